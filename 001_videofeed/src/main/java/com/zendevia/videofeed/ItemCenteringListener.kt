package com.zendevia.videofeed

import android.view.View
import com.zendevia.videofeed.internal.SetPositionLambda
import kotlinx.coroutines.launch

/**
 * A listener that performs a smooth scroll to center an item in the feed to the middle of the screen.
 */
internal class ItemCenteringListener(private val feedView: FwVideoFeedView) : ((View, Int) -> Unit) {
    override fun invoke(view: View, index: Int) {
        val viewModel = feedView.viewModel
        // Keep the ViewModel's feed position in sync with the centered item.
        if (viewModel.prefetchEnabled) {
            viewModel.pendingFlow.value = index
        } else if (index != viewModel.currentIndex.value) {
            viewModel.setPositionJob?.cancel()
            viewModel.setPositionJob = viewModel.mainScope.value.launch {
                SetPositionLambda(viewModel, index)()
            }
        }

        // Smoothly center the captured view in the viewport.
        feedView.binding.recyclerView.smoothScrollToViewToCenter(view)
    }
}
