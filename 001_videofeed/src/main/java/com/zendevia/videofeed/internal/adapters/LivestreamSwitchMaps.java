/*
 * Builds at class load a table from LivestreamStatus ordinals to switch case numbers: IDLE 1,
 * REPLAY 2, COMPLETED 3, and every other status 0.
 */
package com.zendevia.videofeed.internal.adapters;

import com.zendevia.common.livestream.LivestreamStatus;

/**
 * Ordinal lookup table for switches over livestream status.
 */
public abstract class LivestreamSwitchMaps {

    public static final int[] LIVESTREAM_STATUS;

    static {
        int[] statuses = new int[LivestreamStatus.values().length];
        // A NoSuchFieldError for a constant missing at runtime is caught, which leaves that slot
        // 0.
        try {
            statuses[LivestreamStatus.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[LivestreamStatus.REPLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[LivestreamStatus.COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        LIVESTREAM_STATUS = statuses;
    }
}
