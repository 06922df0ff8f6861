// Stand-in for the outside SDK's com.zendevia.player.common.widget.adbadge.AdBadgeView: the ad
// badge, labelled and coloured by the ad badge options of the scope it is given.
package com.zendevia.player.common.widget.adbadge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.ad.AdBadgeTextType
import com.zendevia.di.DiManager
import com.zendevia.di.common.provide
import com.zendevia.viewoptions.ViewOptions

class AdBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    fun init(scopeId: String) {
        val option = DiManager.findScope(scopeId)?.provide<ViewOptions>()?.adBadgeOption
        val label = option?.adBadgeLabel ?: AdBadgeOption.DEFAULT_AD_BADGE_LABEL
        text = if (label == AdBadgeTextType.AD) "Ad" else "Sponsored"
        setTextColor(option?.adBadgeTextColor ?: Color.WHITE)
        setBackgroundColor(option?.adBadgeBackColor ?: Color.rgb(245, 124, 0))
        typeface = option?.adBadgeTypeface ?: AdBadgeOption.DEFAULT_AD_BADGE_FONT
    }

    fun destroy() {
        text = ""
    }
}
