// Stand-in for the outside SDK's com.zendevia.shopping.view.ShoppingOverlay: the shopping UI laid
// over a deck item. It records what it was given, shows one product at a time (telling its shown
// and dismiss listeners), adds every product to the cart it is asked to, and hydrates products
// with the shopping products of its parent scope's host feed.
package com.zendevia.shopping.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.product.Product
import com.zendevia.di.DiManager
import com.zendevia.di.common.createKey
import com.zendevia.feed.FeedRepository
import com.zendevia.shopping.ShoppingTrackingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ShoppingOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var parentId: String? = null
    private var onShoppingEvent: ((ShoppingTrackingEvent) -> Unit)? = null
    private var onShown: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private val cartStatuses = HashMap<String, MutableStateFlow<DeckAddToCartStatus>>()

    val parentScopeId: String? get() = parentId
    var feedElement: FeedElement? = null
        private set
    var lastProducts: List<Product> = emptyList()
        private set

    /** The product the overlay shows, null while it is hidden. */
    var shownProduct: Product? = null
        private set
    val isOverlayShown: Boolean get() = shownProduct != null

    /** The stand-in's cart takes every product. */
    val isAddToCartAvailable: Boolean = true

    /** The products the host feed of the parent scope hydrates to, by product id. */
    private val shoppingProducts: Map<String, Product>
        get() = parentId?.let { DiManager.findScope(it) }
            ?.provideOrNull<FeedRepository>(createKey("", FeedRepository::class.java), null)
            ?.feed?.shoppingProducts.orEmpty()

    /** Whether the host gave products to hydrate with. */
    val isProductHydrationEnabled: Boolean get() = shoppingProducts.isNotEmpty()

    fun setParentScopeId(scopeId: String) {
        parentId = scopeId
    }

    fun prepare(feedElement: FeedElement, products: List<Product>, lifecycle: Lifecycle, fragmentManager: FragmentManager) {
        this.feedElement = feedElement
        lastProducts = products
    }

    fun updateProducts(products: List<Product>) {
        lastProducts = products
    }

    fun setOnShoppingEventListener(listener: (ShoppingTrackingEvent) -> Unit) {
        onShoppingEvent = listener
    }

    fun setOnShownListener(listener: () -> Unit) {
        onShown = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    /** Shows [product]. */
    fun onProductCardClicked(product: Product) {
        shownProduct = product
        visibility = VISIBLE
        onShown?.invoke()
    }

    fun hide() {
        if (shownProduct == null) return
        shownProduct = null
        visibility = GONE
        onDismiss?.invoke()
    }

    /** Hides the overlay if it is shown; returns whether it was. */
    fun backButtonPressed(isFromUser: Boolean): Boolean = isOverlayShown.also { hide() }

    fun addToCartStatus(product: Product): Flow<DeckAddToCartStatus> = statusOf(product)

    fun addToCart(product: Product) {
        val status = statusOf(product)
        status.value = DeckAddToCartStatus.Pending
        status.value = DeckAddToCartStatus.Success
    }

    /** Each product comes back as the host hydrated it, or as it was given. */
    suspend fun requestHydration(products: List<Product>): List<Product> =
        shoppingProducts.let { hydrated -> products.map { hydrated[it.id] ?: it } }

    fun destroy() {
        onShoppingEvent = null
        onShown = null
        onDismiss = null
        shownProduct = null
        feedElement = null
        lastProducts = emptyList()
        cartStatuses.clear()
    }

    private fun statusOf(product: Product) = cartStatuses.getOrPut(product.id) { MutableStateFlow(DeckAddToCartStatus.Idle) }
}
