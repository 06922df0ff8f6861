package com.zendevia.videofeed.internal.adapters

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.PlayIcon
import kotlin.math.min

/**
 * Binds the play icon to an ImageView.
 *
 * Caches the last used resource ID and tint color so the drawable is only
 * recreated when one of them changes.
 */
internal class PlayIconBinder(
    private val imageView: ImageView
) {
    // Cache last icon state to avoid unnecessary recreation
    private var lastIconRes: Int? = null
    /**
     * Stays null when no tint is set, so a change between no tint and a tint also triggers a
     * rebuild.
     */
    private var lastTintColor: Int? = null

    /**
     * Binds play icon with optional custom size constraint
     */
    fun bindPlayIcon(
        layoutOption: LayoutOption,
        defaultIconRes: Int,
        defaultWidth: Int,
        maxWidth: Int,
    ) {
        // Calculate new icon resource and tint color
        val iconOption = layoutOption.playIcon as? PlayIcon.CustomIcon
        val newIconRes = iconOption?.image?.drawableRes ?: defaultIconRes
        val newTintColor = iconOption?.image?.tintColor

        // Only recreate drawable if icon or tint changed
        val iconChanged = lastIconRes == null || 
                          newIconRes != lastIconRes || 
                          newTintColor != lastTintColor

        if (iconChanged) {
            // mutate() gives this view its own drawable state, so setTint does not alter other
            // users of the same resource.
            val drawable = ContextCompat.getDrawable(imageView.context, newIconRes)?.mutate()
            newTintColor?.let { drawable?.setTint(it) }
            imageView.setImageDrawable(drawable)

            lastIconRes = newIconRes
            lastTintColor = newTintColor
        }

        // Update size - ensures square dimensions with min(iconWidth, maxWidth)
        // Only update layout params if size actually changed
        val iconWidth = layoutOption.playIconWidth ?: defaultWidth
        // A width above maxWidth is clamped, e.g. 80 with a max of 48 gives a 48x48 icon.
        val actualSize = min(iconWidth, maxWidth)

        val currentWidth = imageView.layoutParams.width
        val currentHeight = imageView.layoutParams.height

        // Writing layoutParams again forces a new layout pass, so it happens only when the size
        // actually differs.
        if (currentWidth != actualSize || currentHeight != actualSize) {
            imageView.layoutParams.apply {
                width = actualSize
                height = actualSize
                // Reassigning the params makes the ImageView request a new layout with the updated
                // size.
                imageView.layoutParams = this
            }
        }
    }
}
