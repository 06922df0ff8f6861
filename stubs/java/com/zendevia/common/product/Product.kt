// Stand-in for the outside SDK's com.zendevia.common.product.Product: a product shown with a video,
// with its units (variants), images and prices.
package com.zendevia.common.product

data class Product(
    val id: String,
    val name: String,
    val hidden: Boolean? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val mainProductImage: ProductImage? = null,
    val hidePrice: Boolean = false,
    /** ISO 4217 code of the prices, such as "USD". */
    val currency: String? = null,
    val units: List<ProductUnit> = emptyList(),
    val isInStock: Boolean = true,
    val isDisabled: Boolean = false,
    /** The unit the viewer picked, if any. */
    val selectedProductUnitId: String? = null,
    val price: Double? = null,
    /** The price before a discount, if there is one. */
    val originalPrice: Double? = null,
) {
    /** Whether the product can be bought: in stock and not disabled. */
    val isAvailable: Boolean get() = isInStock && !isDisabled

    val selectedUnit: ProductUnit? get() = units.firstOrNull { it.id == selectedProductUnitId }
}

/** One unit (variant) of a product, such as a size or a colour. */
data class ProductUnit(
    val id: String,
    val name: String? = null,
    val image: ProductImage? = null,
    val isAvailable: Boolean? = null,
    val price: Double? = null,
    val originalPrice: Double? = null,
    val currency: String? = null,
)

data class ProductImage(val url: String?)
