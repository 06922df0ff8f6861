/*
 * Builds, once at class load, a table for switches that maps DeckAddToCartStatus ordinals to case
 * numbers: Idle 1, Loading 2, Success 3, Error 4.
 */
package com.zendevia.videofeed.internal.adapters;

import com.zendevia.shopping.view.DeckAddToCartStatus;

/**
 * Ordinal lookup table for switches over add-to-cart status.
 */
public abstract class DeckAddToCartSwitchMaps {

    public static final int[] DECK_ADD_TO_CART_STATUS;

    static {
        int[] statuses = new int[DeckAddToCartStatus.values().length];
        try {
            // Each entry has its own guard, so a constant absent at runtime zeroes only its own
            // slot while the rest still fill in.
            statuses[DeckAddToCartStatus.Idle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[DeckAddToCartStatus.Loading.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[DeckAddToCartStatus.Success.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[DeckAddToCartStatus.Error.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        DECK_ADD_TO_CART_STATUS = statuses;
    }
}
