// Stand-in for the outside SDK's com.zendevia.shopping.internal price labels: a product's or a
// unit's price, its price before a discount and the discount, formatted for a locale.
package com.zendevia.shopping.internal

import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductUnit
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.roundToInt

data class PriceLabels(
    val price: String?,
    val originalPrice: String?,
    val discount: String?,
    /** The discount in whole percent, when there is one. */
    val discountPercent: Int? = null,
)

fun Product.getPriceLabelsForVideo(locale: Locale): PriceLabels = priceLabels(price, originalPrice, currency, locale)

fun ProductUnit.getSelectedUnitPriceLabel(locale: Locale): PriceLabels = priceLabels(price, originalPrice, currency, locale)

/** The discount in short, such as "-25%". */
fun PriceLabels.compactDiscountLabel(locale: Locale): String? = discountPercent?.let { "-${formatPercent(it, locale)}" }

/** Labels for [price]; the original price and the discount only when [originalPrice] is higher. */
private fun priceLabels(price: Double?, originalPrice: Double?, currency: String?, locale: Locale): PriceLabels {
    if (price == null) return PriceLabels(null, null, null)
    val before = originalPrice?.takeIf { it > price }
    val percent = before?.let { ((it - price) / it * 100).roundToInt() }
    return PriceLabels(
        price = formatPrice(price, currency, locale),
        originalPrice = before?.let { formatPrice(it, currency, locale) },
        discount = percent?.let { "${formatPercent(it, locale)} off" },
        discountPercent = percent,
    )
}

/** The amount in [currency] as [locale] writes it, such as "$12.50" or "12,50 €". */
private fun formatPrice(amount: Double, currency: String?, locale: Locale): String {
    val code = currency?.let { runCatching { Currency.getInstance(it) }.getOrNull() }
    if (code == null) {
        val number = NumberFormat.getNumberInstance(locale).apply { minimumFractionDigits = 2; maximumFractionDigits = 2 }
        return listOfNotNull(number.format(amount), currency).joinToString(" ")
    }
    return NumberFormat.getCurrencyInstance(locale).apply { this.currency = code }.format(amount)
}

private fun formatPercent(percent: Int, locale: Locale): String = NumberFormat.getPercentInstance(locale).format(percent / 100.0)
