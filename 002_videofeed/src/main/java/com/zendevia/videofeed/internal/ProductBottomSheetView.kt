/*
 * Shows a product list in a bottom sheet that starts collapsed with zero peek height and cannot be
 * dragged or hidden; the close button collapses it. bind sets the sheet's maximum height and
 * rebuilds the close button and adapter, and setBottomSheetMaxHeight sizes the list. Slides fade
 * the close container via ProductBottomSheetCallback. While expanded, the touch overrides and the
 * scroll listener stop scrollable ancestors from taking list gestures.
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendevia.common.dpToPx
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.videofeed.OnProductClickListener
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckProductsViewBinding
import com.zendevia.videofeed.internal.adapters.ProductListAdapter
import com.zendevia.viewoptions.ViewOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.min

internal class ProductBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated first, since the sheet behavior below looks up bottomSheetContainer through it.
     */
    val binding: FwVideoFeedPlayerDeckProductsViewBinding =
        FwVideoFeedPlayerDeckProductsViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Nothing in this class adds to it; it is read when sizing the list and copied into the
     * adapter on each bind.
     */
    internal val products = mutableListOf<Product>()

    private val productItemHeightLazy = lazy(ProductItemHeightProvider(context))
    private val productItemHeight by productItemHeightLazy

    private val closeButtonSizeLazy = lazy(OpenCloseSizeProvider(context))
    private val closeButtonSize by closeButtonSizeLazy

    /**
     * ProductBottomSheetCallback invokes it with every slide offset.
     */
    internal var slideOffsetCallback: (Float) -> Unit = NoOpSlideOffsetCallback.instance

    /**
     * BottomSheetBehavior.from throws unless bottomSheetContainer is in a CoordinatorLayout with a
     * BottomSheetBehavior.
     */
    private val bottomSheetBehavior =
        BottomSheetBehavior.from(binding.bottomSheetContainer).apply {
            // Zero peek height makes the collapsed sheet show nothing; bind replaces the zero
            // maxHeight.
            peekHeight = 0
            maxHeight = 0
            expandedOffset = dpToPx(16f, context)
            // Users cannot swipe it and it cannot be hidden, so state changes come from code such
            // as the close button.
            isDraggable = false
            isHideable = false
            skipCollapsed = false
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(ProductBottomSheetCallback(this@ProductBottomSheetView))
        }


    init {
        // Matches the collapsed start; alpha otherwise changes only during a slide.
        binding.closeContainer.alpha = 0.0f
    }

    /**
     * The adapter's click lambda reads this property on each click, so replacing it after bind
     * works without rebinding.
     */
    var onProductClickListener: OnProductClickListener = OnProductClickListener { }

    private fun setupCloseButton(viewOptions: ViewOptions) {
        val close: AppCompatImageView = binding.close
        close.setOnClickListener { bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
        val closeBackgroundColor = viewOptions.playerDeckProductOption.toggleBackgroundColor

        ViewCompat.setBackgroundTintList(close, ColorStateList.valueOf(closeBackgroundColor))
        val imageColor = viewOptions.playerDeckProductOption.toggleArrowColor
        ImageViewCompat.setImageTintList(close, ColorStateList.valueOf(imageColor))
    }

    /**
     * Never intercepts itself; it only uses expanded-state down events to send disallow requests
     * up the tree.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val x = ev.x
                val y = ev.y

                val recyclerView = binding.recyclerView
                val recyclerViewLocation = IntArray(2)
                recyclerView.getLocationInWindow(recyclerViewLocation)
                val recyclerViewLeft = recyclerViewLocation[0]
                val recyclerViewTop = recyclerViewLocation[1]

                val thisViewLocation = IntArray(2)
                getLocationInWindow(thisViewLocation)
                val thisViewLeft = thisViewLocation[0]
                val thisViewTop = thisViewLocation[1]

                // ev coordinates are local to this view, so adding this view's window position and
                // subtracting the list's gives list-local ones: this view at y 100, list at y 300
                // and ev.y 250 give relativeY 50, inside the list.
                val relativeX = x + thisViewLeft - recyclerViewLeft
                val relativeY = y + thisViewTop - recyclerViewTop

                if (relativeX >= 0 &&
                    relativeX <= recyclerView.width &&
                    relativeY >= 0 &&
                    relativeY <= recyclerView.height) {
                    // A down event inside the RecyclerView stops the ancestors,
                    // up to the first vertically scrollable one, from intercepting
                    var p = parent
                    while (p != null) {
                        // The request precedes the scroll test, so the first vertically scrollable
                        // ancestor is included.
                        p.requestDisallowInterceptTouchEvent(true)
                        if (p is View && (
                                p.canScrollVertically(1) ||
                                    p.canScrollVertically(-1))) {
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
     * On up or cancel while expanded, undoes the down-event requests along the same ancestors.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Let the ancestors intercept again
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                var p = parent
                while (p != null) {
                    p.requestDisallowInterceptTouchEvent(false)
                    if (p is View && (
                            p.canScrollVertically(1) ||
                                p.canScrollVertically(-1))) {
                        break
                    }
                    p = p.parent
                }
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Leaves the RecyclerView's own height alone; setBottomSheetMaxHeight sizes it from the
     * products.
     */
    fun bind(
        viewOptions: ViewOptions,
        imageLoader: ImageLoader,
        maxHeight: Int
    ) {
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.maxHeight = maxHeight

        setupCloseButton(viewOptions)
        setupProducts(viewOptions, imageLoader)
    }

    fun setBottomSheetMaxHeight(maxHeight: Int) {
        bottomSheetBehavior.maxHeight = maxHeight

        // The RecyclerView is as tall as its products, but no taller than
        // the space left below the close button

        val defaultHeight = productItemHeight * (products.size)
        // Example: 5 items of 80px give 400; maxHeight 500 with a 48px close button leaves 452, so
        // the list is 400px, while maxHeight 300 caps it at 252. With no products it is 0px.
        val height = maxHeight - closeButtonSize
        binding.recyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = min(defaultHeight, height)
        }
    }

    /**
     * Sets a callback to be invoked on each slide event
     */
    fun setSlideOffsetCallback(callback: (Float) -> Unit) {
        slideOffsetCallback = callback
    }

    /**
     * Builds a new adapter on every call, so each bind replaces the earlier adapter and its scroll
     * listener.
     */
    private fun setupProducts(viewOptions: ViewOptions, imageLoader: ImageLoader) {
        with(binding) {
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            recyclerView.setNestedScrollingEnabled(true)
            recyclerView.setAdapter(
                ProductListAdapter(
                    viewOptions = viewOptions,
                    imageLoader = imageLoader
                ) { product -> onProductClickListener.onProductClick(product) }
            )
            val radius = dpToPx(8f, context).toFloat()
            recyclerView.outlineProvider = RoundedOutlineProvider(radius)
            recyclerView.clipToOutline = true
            // Clears every scroll listener on the list, including any from an earlier bind.
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(ProductBottomSheetScrollListener(this@ProductBottomSheetView))
        }

        // Submits a copy, so later edits to products don't reach the adapter; an empty list
        // submits nothing.
        if (products.isNotEmpty()) {
            (binding.recyclerView.adapter as? ProductListAdapter)?.submitList(products.toList())
        }
    }

    /**
     * Ancestors that cannot currently scroll either way, such as one whose content fits, are
     * skipped.
     */
    internal fun findScrollableParent(): ViewParent? {
        var parent: ViewParent? = this.parent
        while (parent != null) {
            if (parent is View && (parent.canScrollVertically(1) || parent.canScrollVertically(-1))) {
                // First ancestor that can scroll vertically
                return parent
            }
            parent = parent.parent
        }
        return null
    }
}
