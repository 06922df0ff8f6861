/*
 * Shows products in a bottom sheet driven by BottomSheetBehavior, which starts collapsed with no
 * peek height and cannot be dragged, so only code such as the close button changes its state.
 * Products from bindProducts are kept in pendingProducts; applyOptions builds the adapter and
 * replays them, so either call may come first, and setBottomSheetMaxHeight sizes the list from
 * that stored count. While expanded, a touch on the list stops ancestors up to the first
 * vertically scrollable one from intercepting, and a release or cancel lifts that again.
 */
package com.zendevia.videofeed.internal

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zendevia.common.dpToPx
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.OnProductClickListener
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckProductsViewBinding
import com.zendevia.videofeed.internal.adapters.ProductDeckAdapter
import com.zendevia.videofeed.internal.adapters.RoundRectOutlineProvider
import com.zendevia.videofeed.internal.adapters.StatusCollectionScope
import com.zendevia.viewoptions.ViewOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet container that displays a list of products in the player deck.
 * Its list height adjusts to the product count and the available space.
 */
internal class ProductBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A zero peek height means the collapsed sheet shows nothing; the dp values are turned into
     * pixels where they are used.
     */
    private companion object {
        private const val COLLAPSED_PEEK_HEIGHT = 0
        private const val EXPANDED_OFFSET_DP = 16f
        private const val CORNER_RADIUS_DP = 8f

        private fun noOpProductClick(@Suppress("UNUSED_PARAMETER") product: Product) {}

        /**
         * Looks up onProductClickListener at click time, so reassigning it after applyOptions
         * still reaches the new listener.
         */
        private fun notifyProductClick(view: ProductBottomSheetView, product: Product) {
            view.onProductClickListener.onProductClick(product)
        }

        private fun collapseOnCloseClick(view: ProductBottomSheetView, @Suppress("UNUSED_PARAMETER") viewParam: View) {
            view.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    internal val binding: FwVideoFeedPlayerDeckProductsViewBinding
    /**
     * Latest list from bindProducts; it outlives each adapter rebuilt by applyOptions and supplies
     * the count in setBottomSheetMaxHeight.
     */
    private val pendingProducts = mutableListOf<Product>()

    /**
     * Both sizes come from context on first read and are then cached for the life of this view.
     */
    private val productItemHeightLazy = lazy(ProductItemHeightProvider(context))
    private val productItemHeight: Int
        get() = productItemHeightLazy.value

    private val closeButtonSizeLazy = lazy(OpenCloseSizeProvider(context))
    private val closeButtonSize: Int
        get() = closeButtonSizeLazy.value

    /**
     * Starts as a no-op and is replaced only through setSlideOffsetCallback; the state callback
     * likewise starts null.
     */
    internal var slideOffsetCallback: (Float) -> Unit = NoOpFloatCallback
        private set
    internal var stateChangeCallback: ((Boolean) -> Unit)? = null
        private set

    internal val bottomSheetBehavior: BottomSheetBehavior<*>

    var onProductClickListener: OnProductClickListener = OnProductClickListener { product -> noOpProductClick(product) }
    var onAddToCartClickListener: (Product) -> Unit = { }
    /**
     * Unlike the click listener, these two are read only when the adapter is built, so set them
     * before applyOptions.
     */
    var addToCartStatusBinder: StatusCollectionScope? = null
    var showAddToCart: Boolean = false

    init {
        binding = FwVideoFeedPlayerDeckProductsViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // BottomSheetBehavior.from throws unless bottomSheetContainer sits in a CoordinatorLayout
        // with this behavior attached.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetContainer)
        bottomSheetBehavior.apply {
            peekHeight = COLLAPSED_PEEK_HEIGHT
            // The behavior of material 1.4 has no max height: the list height set in
            // setBottomSheetMaxHeight caps the sheet.
            expandedOffset = EXPANDED_OFFSET_DP.dpToPx(context)
            // With dragging and hiding off, the sheet moves only when its state is set in code,
            // and it never reaches the hidden state.
            isDraggable = false
            isHideable = false
            skipCollapsed = false
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(ProductBottomSheetCallback(this@ProductBottomSheetView))
        }

        binding.closeContainer.alpha = 0f
    }

    private fun setupCloseButton(options: ViewOptions) {
        binding.close.apply {
            setOnClickListener { collapseOnCloseClick(this@ProductBottomSheetView, it) }

            // Apply background color
            ViewCompat.setBackgroundTintList(
                this,
                ColorStateList.valueOf(options.playerDeckProductOption.toggleBackgroundColor)
            )
            // Apply icon color
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(options.playerDeckProductOption.toggleArrowColor)
            )
        }
    }

    /**
     * Runs on every applyOptions, building a new adapter each time with the current add-to-cart
     * settings and replaying stored products into it.
     */
    private fun setupRecyclerView(options: ViewOptions, imageLoader: ImageLoader) {
        val context = context
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            // Enable nested scrolling
            isNestedScrollingEnabled = true

            adapter = ProductDeckAdapter(
                options,
                imageLoader,
                OnProductClickListener { product -> notifyProductClick(this@ProductBottomSheetView, product) },
                AddToCartClickForwarder(this@ProductBottomSheetView),
                addToCartStatusBinder,
                showAddToCart,
            )

            // Add rounded corner clipping
            outlineProvider = RoundRectOutlineProvider(CORNER_RADIUS_DP.dpToPx(context))
            clipToOutline = true

            // Each bind applies the options again; one listener stays.
            clearOnScrollListeners()
            addOnScrollListener(ScrollInterceptListener(this@ProductBottomSheetView))

            // Covers bindProducts calls made before any adapter existed; the copy keeps later
            // edits to pendingProducts out of the adapter.
            if (pendingProducts.isNotEmpty()) {
                (this.adapter as? ProductDeckAdapter)?.submitList(pendingProducts.toList())
            }
        }
    }

    /**
     * Returns the nearest ancestor that can scroll vertically, or null if there is none.
     */
    internal fun findScrollableParent(): ViewParent? {
        var p = parent
        while (p != null) {
            // canScrollVertically(1) and (-1) test downward and upward scrolling, so an ancestor
            // whose content cannot move either way is skipped.
            if (p is View && (p.canScrollVertically(1) || p.canScrollVertically(-1))) {
                return p
            }
            p = p.parent
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val x = ev.x
                val y = ev.y
                val recyclerView = binding.recyclerView

                // Convert coordinates to recyclerview's local space
                val loc = IntArray(2)
                recyclerView.getLocationInWindow(loc)
                val rvLeft = loc[0]
                val rvTop = loc[1]

                val containerLoc = IntArray(2)
                this@ProductBottomSheetView.getLocationInWindow(containerLoc)
                val containerLeft = containerLoc[0]
                val containerTop = containerLoc[1]

                // ev.x and ev.y are relative to this view; adding its window position and
                // subtracting the list's gives list-local values. Example: this view at top 1000,
                // list at top 1100, touch y 150 gives localY 50, inside when the list is at least
                // 50 tall.
                val localX = x + containerLeft - rvLeft
                val localY = y + containerTop - rvTop

                // Touch is inside the recyclerview bounds
                if (localX >= 0 && localX <= recyclerView.width &&
                    localY >= 0 && localY <= recyclerView.height) {

                    // Keep ancestors from intercepting, up to the first vertically scrollable one.
                    var p = parent
                    // Each parent up to and including the first vertically scrollable one gets the
                    // request, so a vertical drag starting on the list stays with it.
                    while (p != null) {
                        p.requestDisallowInterceptTouchEvent(true)

                        // Stop at the first vertically scrollable ancestor.
                        if (p is View && (p.canScrollVertically(1) || p.canScrollVertically(-1))) {
                            break
                        }
                        p = p.parent
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Mirrors the loop in onInterceptTouchEvent with false, releasing the same chain of ancestors
     * when the gesture ends while expanded.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                var p = parent
                while (p != null) {
                    p.requestDisallowInterceptTouchEvent(false)

                    // Stop at the first vertically scrollable ancestor.
                    if (p is View && (p.canScrollVertically(1) || p.canScrollVertically(-1))) {
                        break
                    }
                    p = p.parent
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Needs bindProducts first, since the height uses the stored product count; the list is never
     * taller than its products need.
     */
    fun setBottomSheetMaxHeight(maxHeight: Int) {

        // Resize RecyclerView based on number of products and available space,
        // leaving room for the close button.
        val productCount = pendingProducts.size
        val itemHeight = productItemHeight
        val contentHeight = productCount * itemHeight
        val availableHeight = maxHeight - closeButtonSize
        // Example: 3 products at 200 px with maxHeight 900 and close size 100 give min(600, 800) =
        // 600; 6 products give min(1200, 800) = 800. An empty list gives height 0.
        val targetRecyclerViewHeight = kotlin.math.min(contentHeight, availableHeight)

        binding.recyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
            height = targetRecyclerViewHeight
        }
    }

    /** Lists [products]; the list keeps its own copy. */
    fun bindProducts(products: List<Product>) {
        // The stored list is replaced, not appended to; before applyOptions there is no adapter,
        // so only the stored list is updated.
        pendingProducts.clear()
        pendingProducts.addAll(products)
        (binding.recyclerView.adapter as? ProductDeckAdapter)?.submitList(products.toList())
    }

    fun setSlideOffsetCallback(callback: (Float) -> Unit) {
        slideOffsetCallback = callback
    }

    fun setStateChangeCallback(callback: ((Boolean) -> Unit)?) {
        stateChangeCallback = callback
    }

    /**
     * Applies the view options and image loader.
     */
    internal fun applyOptions(options: ViewOptions, imageLoader: ImageLoader, containerHeight: Int) {
        // Puts the peek height back to zero on every call, then restyles the close button and
        // rebuilds the list adapter.
        bottomSheetBehavior.peekHeight = COLLAPSED_PEEK_HEIGHT

        setupCloseButton(options)
        setupRecyclerView(options, imageLoader)
    }
}
