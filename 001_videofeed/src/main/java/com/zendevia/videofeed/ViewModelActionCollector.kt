package com.zendevia.videofeed

import com.zendevia.videofeed.internal.EmptyFeedAction
import com.zendevia.videofeed.internal.FeedAction
import com.zendevia.videofeed.internal.OpenFeedElementAtIndex
import com.zendevia.videofeed.internal.LoadingAction
import com.zendevia.videofeed.internal.LoadDataAction
import com.zendevia.videofeed.internal.EndOfFeedAction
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
     * The mapping is fixed: each action gives the FeedViewState of its name. Only
     * OpenFeedElementAtIndex reaches the view; with no listener set, the other actions are dropped.
     */
    override suspend fun emit(value: FeedAction) {
        when (value) {
            is OpenFeedElementAtIndex -> {
                feedView.startPlayerPager(value)
            }
            EmptyFeedAction.INSTANCE -> {
                feedView.feedViewStateListener?.onLoadStateChanged(FeedViewState.EmptyFeed)
            }
            EndOfFeedAction.INSTANCE -> {
                feedView.feedViewStateListener?.onLoadStateChanged(FeedViewState.EndOfFeed)
            }
            LoadDataAction.INSTANCE -> {
                feedView.feedViewStateListener?.onLoadStateChanged(FeedViewState.LoadData)
            }
            LoadingAction.INSTANCE -> {
                feedView.feedViewStateListener?.onLoadStateChanged(FeedViewState.Loading)
            }
        }
    }
}
