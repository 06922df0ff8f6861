/*
 * Watches a flow of PlaybackUiState and makes the view holder's thumbnail invisible whenever a
 * state asks for it to be hidden.
 */
package com.zendevia.videofeed.internal.adapters;

import android.view.View;

import com.zendevia.videofeed.internal.util.PlaybackUiState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * FlowCollector of PlaybackUiState that hides the thumbnail view
 * once PlaybackUiState.shouldHideThumbnail() returns true.
 */
public final class OverlayVisibilityCollector implements FlowCollector {

    public final FeedItemViewHolder viewHolder;

    public OverlayVisibilityCollector(FeedItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        PlaybackUiState playbackUiState = (PlaybackUiState) obj;

        // This only hides the thumbnail. A later state that does not ask for hiding leaves it
        // invisible, since nothing here shows it again.
        if (playbackUiState.shouldHideThumbnail()) {
            // INVISIBLE, unlike GONE, keeps the thumbnail's layout space.
            viewHolder.getThumbnailView().setVisibility(View.INVISIBLE);
        }

        return Unit.INSTANCE;
    }
}
