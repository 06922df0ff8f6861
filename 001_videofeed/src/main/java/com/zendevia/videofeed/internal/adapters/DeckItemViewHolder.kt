/*
 * Base for player deck item holders. It carries callbacks that the owner assigns after creation
 * and exposes three services taken from the DI scope that diScopeProvider returns. Subclasses
 * implement the three-argument bind. Each service getter runs a fresh lookup on every access, so a
 * value is never held by the holder.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.viewoptions.ViewOptions

/**
 * Base viewholder for any media deck, with access to imageLoader
 */
internal abstract class DeckItemViewHolder(binding: FwVideoFeedPlayerDeckItemBinding, val diScopeProvider: DiScopeProvider) : BindingViewHolder<FwVideoFeedPlayerDeckItemBinding>(binding) {

    /**
     * Starts as NoOpItemCallback until replaced; ReSyncItemClickListener invokes it with the
     * clicked item and its position.
     */
    var onItemAction : (PlayerDeckItem, Int) -> Unit = NoOpItemCallback
    /**
     * Nullable with no default, so every caller must null-check it before invoking.
     */
    var onOverlayVisibilityChanged : ((Boolean, View) -> Unit)? = null
    var onAccessibilityFocused : (View, Int) -> Unit = NoOpViewIndexCallback

    /**
     * provide's result is cast to a non-null ImageLoader, so a value of another type or a null
     * result fails here at access time.
     */
    val imageLoader: ImageLoader
        get() = diScopeProvider().provide(createKey("", ImageLoader::class.java), ParametersHolder()) as ImageLoader

    val viewOptions: ViewOptions
        get() = diScopeProvider().provide(createKey("", ViewOptions::class.java), ParametersHolder()) as ViewOptions

    val deckHelper: DeckPlayerManager
        get() = diScopeProvider().provide(createKey("", DeckPlayerManager::class.java), ParametersHolder()) as DeckPlayerManager

    abstract fun bind(item: PlayerDeckItem, position: Int, payloads: List<Any>)
}
