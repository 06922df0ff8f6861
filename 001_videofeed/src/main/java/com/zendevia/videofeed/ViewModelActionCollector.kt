package com.zendevia.videofeed

import com.zendevia.videofeed.internal.DismissAction
import com.zendevia.videofeed.internal.FeedAction
import com.zendevia.videofeed.internal.OpenFeedElementAtIndex
import com.zendevia.videofeed.internal.RefreshAction
import com.zendevia.videofeed.internal.RetryAction
import com.zendevia.videofeed.internal.ShareAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ViewModelActionCollector] is responsible for:
 * 1) Receiving [FeedAction]s from the ViewModel via a Flow and mapping them to [FeedViewState] values
 * (loading, endOfFeed, loadData or emptyFeed) for the [FeedViewStateListener].
 * 2) Calling [FwVideoFeedView.startPlayerPager] when an element should be opened.
 */
internal class ViewModelActionCollector(
    private val feedView: FwVideoFeedView,
) : FlowCollector<FeedAction> {
    /**
     * The mapping is fixed: Dismiss gives EmptyFeed, Share gives EndOfFeed, Retry gives LoadData
     * and Refresh gives Loading. Only OpenFeedElementAtIndex reaches the view; with no listener
     * set, the other actions are dropped.
     */
    override suspend fun emit(value: FeedAction) {
        when (value) {
            is OpenFeedElementAtIndex -> {
                feedView.startPlayerPager(value)
            }
            DismissAction.INSTANCE -> {
                feedView.feedViewStateListener?.onLoadStateChanged(FeedViewState.EmptyFeed)
            }
            ShareAction.INSTANCE -> {
                feedView.feedViewStateListener?.onLoadStateChanged(FeedViewState.EndOfFeed)
            }
            RetryAction.INSTANCE -> {
                feedView.feedViewStateListener?.onLoadStateChanged(FeedViewState.LoadData)
            }
            RefreshAction.INSTANCE -> {
                feedView.feedViewStateListener?.onLoadStateChanged(FeedViewState.Loading)
            }
        }
    }
}
