package com.zendevia.videofeed

import com.zendevia.videofeed.internal.LoadingEvent
import com.zendevia.videofeed.internal.FeedEvent
import com.zendevia.videofeed.internal.adapters.BaseVideoFeedAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the state emitted by the ViewModel.
 *
 * Keeps the adapter's loading state in sync.
 */
internal class ViewModelStateCollector(
    private val feedView: FwVideoFeedView,
    private val listAdapter: BaseVideoFeedAdapter
) : FlowCollector<FeedEvent> {
    /**
     * Only LoadingEvent turns loading on, and every other event turns it off, so any
     * later event ends a refresh indicator.
     */
    override suspend fun emit(value: FeedEvent) {
        if (value == LoadingEvent.INSTANCE) {
            feedView.setLoading(listAdapter, true)
        } else {
            feedView.setLoading(listAdapter, false)
        }
    }
}
