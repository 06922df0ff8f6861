// Stand-in for the outside SDK's com.zendevia.imageloading.firework module: a scope's image loader.
package com.zendevia.imageloading.firework

import com.zendevia.di.functions.module
import com.zendevia.imageloading.ImageLoader

val imageLoaderModule = module {
    singleProvide(ImageLoader::class.java) { ImageLoader() }
}
