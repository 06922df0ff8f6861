// Stand-in for the outside SDK's com.zendevia.common.product.Product: a product shown with a video.
package com.zendevia.common.product

data class Product(
    val id: String,
    val name: String,
    val hidden: Boolean? = null,
)
