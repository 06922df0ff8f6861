// Stand-in for the outside SDK's image loading (com.zendevia.imageloading): loads an image into a
// view; a local file is enough here.
package com.zendevia.imageloading

import android.graphics.BitmapFactory
import android.widget.ImageView

class ImageLoader {
    fun load(url: String, target: ImageView) {
        target.setImageBitmap(BitmapFactory.decodeFile(url.removePrefix("file://")))
    }
}
