/*
 * Fills a product card from a `Product`: the title, the image with a placeholder fallback, and a
 * price area whose content depends on availability and `hidePrice`.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.common.locale.internal.LocaleHelper
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.R
import com.zendevia.shopping.internal.getPriceLabelsForVideo
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckProductBinding
import com.zendevia.videofeed.internal.util.LayoutRatioUtil

internal fun FwVideoFeedPlayerDeckProductBinding.bindProduct(
    product: Product,
    imageLoader: ImageLoader
) {
    productTitle.text = product.name
    // When the product has no main image URL, the light placeholder drawable is shown instead.
    product.mainProductImage?.url?.let { imageLoader.load(it, productImage) }
        ?: productImage.setImageResource(R.drawable.fw_shopping__product_placeholder_light)
    // Unavailable products show the sold-out label and hide the whole price container, whatever
    // `hidePrice` says.
    if (!product.isAvailable) {
        soldOutLabel.visibility = View.VISIBLE
        productPriceContainer.visibility = View.GONE
    } else {
        soldOutLabel.visibility = View.GONE
        if (product.hidePrice) {
            productPriceContainer.visibility = View.GONE
        } else {
            productPriceContainer.visibility = View.VISIBLE
            val priceLabels = product.getPriceLabelsForVideo(LocaleHelper.locale).let {
                // The discount loses its surrounding parentheses, so "(-20%)" becomes "-20%";
                // `removeSurrounding` changes the text only when both ends match.
                it.copy(discount = it.discount?.removeSurrounding("(", ")"))
            }
            with(priceLabels) {
                productPrice.apply {
                    // A null or empty price hides the view and clears its text, so a recycled card
                    // never keeps a value from an earlier product.
                    if (price.isNullOrEmpty()) {
                        visibility = View.GONE
                        text = ""
                    } else {
                        visibility = View.VISIBLE
                        text = price
                    }
                }
                productOriginalPrice.apply {
                    if (originalPrice.isNullOrEmpty()) {
                        visibility = View.GONE
                        text = ""
                    } else {
                        visibility = View.VISIBLE
                        text = originalPrice
                    }
                }
                LayoutRatioUtil.setTextOrHide(productDiscount, discount)
            }
        }
    }
}
