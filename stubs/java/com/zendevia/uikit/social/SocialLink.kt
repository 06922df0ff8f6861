// Stand-in for the outside SDK's com.zendevia.uikit.social helpers: the style and the platform
// icon of a social link's text.
package com.zendevia.uikit.social

import android.widget.TextView
import com.zendevia.common.social.SocialLinkStyle

/** Colours the link's text as [style] says; without a style the text keeps its colour. */
fun TextView.applySocialLinkStyle(style: SocialLinkStyle?) {
    style?.let { setTextColor(it.textColor) }
}

/** Puts the icon [iconRes] before the text, [paddingDimenRes] away from it, or no icon for null. */
fun TextView.setSocialLinkStartIcon(iconRes: Int?, paddingDimenRes: Int) {
    if (iconRes == null) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        return
    }
    setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    compoundDrawablePadding = resources.getDimensionPixelSize(paddingDimenRes)
}
