/*
 * Binds a product into a deck item's views and styles those views. bindProduct fills the title,
 * subtitle, image, sold-out or price labels and add-to-cart visibility, then resets the button
 * through setAddToCartButtonState. That setter maps any DeckAddToCartStatus to the button's
 * enabled state, opacity, background and icon, so it can also be called on its own.
 * applyPlayerOptions only sets colors and the strike-through, so it does not depend on bindProduct
 * and can run in either order.
 */
@file:JvmName("DeckProductBinder")

package com.zendevia.videofeed.internal.adapters

import android.graphics.Paint
import android.view.View
import android.widget.ImageButton
import androidx.core.graphics.ColorUtils
import com.zendevia.common.locale.internal.LocaleHelper
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.R as ShoppingR
import com.zendevia.shopping.internal.compactDiscountLabel
import com.zendevia.shopping.internal.getPriceLabelsForVideo
import com.zendevia.shopping.internal.getSelectedUnitPriceLabel
import com.zendevia.shopping.view.DeckAddToCartStatus
import com.zendevia.videofeed.R
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckProductBinding
import com.zendevia.videofeed.internal.util.LayoutRatioUtil
import com.zendevia.viewoptions.PlayerDeckProductOption

/**
 * Binds [product] to a deck product item: title, subtitle, image, price or sold-out label
 * and the add-to-cart button.
 */
internal fun FwVideoFeedPlayerDeckProductBinding.bindProduct(
    product: Product,
    imageLoader: ImageLoader,
    showAddToCart: Boolean
) {
    val unit = product.selectedUnit
    // A non-blank unit name is appended in parentheses, for example "Shirt" with unit "Large"
    // gives "Shirt (Large)". A null unit gives a null unit?.name, which counts as blank, so the
    // plain product name is used.
    val displayName = if (unit?.name.isNullOrBlank().not()) "${product.name} (${unit?.name})" else product.name
    productTitle.text = displayName
    val hasSubtitle = !product.subtitle.isNullOrEmpty()
    // The title gets one line when a subtitle is shown and two lines otherwise.
    productTitle.maxLines = if (hasSubtitle) 1 else 2
    productSubtitle.text = product.subtitle
    productSubtitle.visibility = if (hasSubtitle) View.VISIBLE else View.GONE

    // Prefer the selected unit's image and fall back to the main product image.
    val imageUrl = unit?.image?.url ?: product.mainProductImage?.url
    if (imageUrl != null) {
        imageLoader.load(imageUrl, productImage)
    } else {
        productImage.setImageResource(ShoppingR.drawable.fw_shopping__product_placeholder_light)
    }

    // A null unit, or a unit whose isAvailable is null, counts as available. The product's own
    // flag must still be true.
    val isAvailable = unit?.isAvailable != false && product.isAvailable
    if (!isAvailable) {
        soldOutLabel.visibility = View.VISIBLE
        productPriceContainer.visibility = View.GONE
    } else {
        soldOutLabel.visibility = View.GONE
        // hidePrice hides the whole price container, even for an available product.
        if (product.hidePrice) {
            productPriceContainer.visibility = View.GONE
        } else {
            productPriceContainer.visibility = View.VISIBLE
            val locale = LocaleHelper.getLocale()
            val priceLabels =
                unit?.getSelectedUnitPriceLabel(locale) ?: product.getPriceLabelsForVideo(locale)
            LayoutRatioUtil.setTextOrHide(productPrice, priceLabels.price)
            LayoutRatioUtil.setTextOrHide(
                productDiscount,
                priceLabels.compactDiscountLabel(LocaleHelper.getLocale())
            )
            LayoutRatioUtil.setTextOrHide(productOriginalPrice, priceLabels.originalPrice)
        }
    }

    // Add to cart: visible when parent allows it AND product is available
    // AND a single unit exists OR a user has picked a specific unit.
    val cartEnabled = showAddToCart &&
        (product.units.size == 1 || product.selectedUnit != null) &&
        (unit != null && unit.isAvailable != false && product.isAvailable || unit == null && product.isAvailable)
    addToCartButton.visibility = if (cartEnabled) View.VISIBLE else View.GONE
    // Resetting to Idle on every bind stops a Success, Failure or Pending state from an earlier
    // bind carrying over.
    addToCartButton.setAddToCartButtonState(DeckAddToCartStatus.Idle)
}

/**
 * Only Idle leaves the button enabled. Pending dims it to half opacity and keeps the background.
 * Success and Failure drop the background and show a check or close icon. Any other status leaves
 * the button as it was.
 */
internal fun ImageButton.setAddToCartButtonState(status: DeckAddToCartStatus) {
    when (status) {
        DeckAddToCartStatus.Idle -> {
            isEnabled = true
            alpha = 1.0f
            setBackgroundResource(R.drawable.fw_video_feed__bg_add_to_cart)
            setImageResource(R.drawable.fw_video_feed__ic_add)
        }

        DeckAddToCartStatus.Pending -> {
            isEnabled = false
            alpha = 0.5f
            setBackgroundResource(R.drawable.fw_video_feed__bg_add_to_cart)
            setImageResource(R.drawable.fw_video_feed__ic_add)
        }

        DeckAddToCartStatus.Success -> {
            isEnabled = false
            alpha = 1.0f
            background = null
            setImageResource(R.drawable.fw_video_feed__ic_check)
        }

        DeckAddToCartStatus.Failure -> {
            isEnabled = false
            alpha = 1.0f
            background = null
            setImageResource(R.drawable.fw_video_feed__ic_close)
        }

        else -> {}
    }
}

internal fun FwVideoFeedPlayerDeckProductBinding.applyPlayerOptions(options: PlayerDeckProductOption) {
    root.setBackgroundColor(options.itemBackgroundColor)
    productTitle.setTextColor(options.titleTextColor)
    // The subtitle reuses the title color at alpha 140 of 255, which is about 55% opacity.
    productSubtitle.setTextColor(ColorUtils.setAlphaComponent(options.titleTextColor, 140))
    productPrice.setTextColor(options.priceTextColor)
    productDiscount.setTextColor(options.discountTextColor)
    productOriginalPrice.apply {
        // OR-ing keeps the existing paint flags and adds strike-through, so applying the options
        // again changes nothing.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        setTextColor(options.originalPriceTextColor)
    }
}
