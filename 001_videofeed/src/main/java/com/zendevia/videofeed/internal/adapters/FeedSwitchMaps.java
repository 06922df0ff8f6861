/*
 * Builds three ordinal lookup tables at class load, for FeedTitlePosition, LivestreamStatus and
 * FeedLayout, so that switches over these enums can branch on small case numbers. Each table is
 * sized to its enum's constant count at runtime, and constants without an entry read 0.
 */
package com.zendevia.videofeed.internal.adapters;

import com.zendevia.common.feed.FeedLayout;
import com.zendevia.common.feed.FeedTitlePosition;
import com.zendevia.common.livestream.LivestreamStatus;

/**
 * Ordinal lookup tables for switches over feed and livestream enums.
 */
public abstract class FeedSwitchMaps {

    public static final int[] FEED_TITLE_POSITION;
    public static final int[] LIVESTREAM_STATUS;
    public static final int[] FEED_LAYOUT;

    static {
        int[] titlePositions = new int[FeedTitlePosition.values().length];
        try {
            // Example: NESTED maps to 1 and STACKED to 2, whatever their ordinals are.
            titlePositions[FeedTitlePosition.NESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            titlePositions[FeedTitlePosition.STACKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        FEED_TITLE_POSITION = titlePositions;

        int[] livestreamStatuses = new int[LivestreamStatus.values().length];
        try {
            // A constant missing at runtime throws NoSuchFieldError here. Catching it per entry
            // leaves that slot 0 and lets the other entries load.
            livestreamStatuses[LivestreamStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            livestreamStatuses[LivestreamStatus.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            livestreamStatuses[LivestreamStatus.REPLAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        LIVESTREAM_STATUS = livestreamStatuses;

        int[] layouts = new int[FeedLayout.values().length];
        try {
            // Only GRID gets a case number; every other layout reads 0.
            layouts[FeedLayout.GRID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        FEED_LAYOUT = layouts;
    }
}
