// Stand-in for the outside SDK's com.zendevia.uikit.FireworkImageView: an image view that loads
// its image through the image loader it is given.
package com.zendevia.uikit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zendevia.imageloading.ImageLoader

class FireworkImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    private var imageLoader: ImageLoader? = null

    /** Whether an image was loaded into the view. */
    val isLoaded: Boolean get() = drawable != null

    fun setImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    /** Loads the image at [url]; the corner radius is drawn by the caller's outline. */
    fun load(url: String?, placeholder: Int?, radius: Int) {
        if (url.isNullOrBlank()) {
            placeholder?.let { setImageResource(it) } ?: setImageDrawable(null)
            return
        }
        imageLoader?.load(url, this)
    }
}
