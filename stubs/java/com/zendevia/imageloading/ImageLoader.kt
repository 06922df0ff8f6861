// Stand-in for the outside SDK's image loading (com.zendevia.imageloading): loads an image into a
// view; a local file is enough here.
package com.zendevia.imageloading

import android.graphics.BitmapFactory
import android.widget.ImageView
import java.io.File

class ImageLoader {
    fun load(url: String, target: ImageView) {
        val file = File(url.removePrefix("file://"))
        target.setImageBitmap(if (file.isFile) file.inputStream().use { BitmapFactory.decodeStream(it) } else null)
    }
}
