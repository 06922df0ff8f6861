/*
 * Base for deck item holders: it carries item-click and accessibility-focus callbacks that start
 * as no-op objects, and it resolves the image loader, view options and deck player holder from the
 * scope returned by diScopeProvider. Subclasses implement bind and release.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding
import com.zendevia.videofeed.internal.util.DeckPlayerHolder
import com.zendevia.viewoptions.ViewOptions

internal abstract class BaseDeckViewHolder(
    binding: FwVideoFeedPlayerDeckItemBinding,
    val diScopeProvider: () -> DiScope,
) : BindingViewHolder(binding) {

    var itemClickListener: (PlayerDeckItem, Int) -> Unit = NoOpItemIntCallback
    var accessibilityFocusListener: (View, Int) -> Unit = NoOpViewIntCallback

    /**
     * Each resolve call invokes diScopeProvider again and asks that scope anew, and the holder
     * stores no result.
     */
    fun resolveImageLoader(): ImageLoader =
        diScopeProvider.invoke().provide(createKey("", ImageLoader::class.java), ParametersHolder())
    fun resolveViewOptions(): ViewOptions =
        diScopeProvider.invoke().provide(createKey("", ViewOptions::class.java), ParametersHolder())
    fun resolveDeckViewModel(): DeckPlayerHolder =
        diScopeProvider.invoke().provide(createKey("", DeckPlayerHolder::class.java), ParametersHolder())

    abstract fun bind(item: PlayerDeckItem, index: Int, payloads: List<Any>)

    abstract fun release()
}
