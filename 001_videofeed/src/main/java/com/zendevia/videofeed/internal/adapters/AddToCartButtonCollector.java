/*
 * Collects a flow of DeckAddToCartStatus values. For each one it updates the held image button
 * through DeckProductBinder.setAddToCartButtonState.
 */
package com.zendevia.videofeed.internal.adapters;

import android.widget.ImageButton;

import com.zendevia.shopping.view.DeckAddToCartStatus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects DeckAddToCartStatus and applies DeckProductBinder.setAddToCartButtonState.
 */
public final class AddToCartButtonCollector implements FlowCollector {

    public final ImageButton addToCartButton;

    public AddToCartButtonCollector(ImageButton addToCartButton) {
        this.addToCartButton = addToCartButton;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits any other type.
        DeckAddToCartStatus status = (DeckAddToCartStatus) obj;
        DeckProductBinder.setAddToCartButtonState(addToCartButton, status);
        // Returns Unit at once, because the binder call takes no continuation and so emit never
        // suspends.
        return Unit.INSTANCE;
    }
}
