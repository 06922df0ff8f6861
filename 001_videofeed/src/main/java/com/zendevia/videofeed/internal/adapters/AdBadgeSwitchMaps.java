/*
 * Builds lookup tables once, at class load, that turn FeedLayout and AdBadgeTextType ordinals into
 * small case numbers for switches. Constants without an entry read 0.
 */
package com.zendevia.videofeed.internal.adapters;

import com.zendevia.common.ad.AdBadgeTextType;
import com.zendevia.common.feed.FeedLayout;

/**
 * Ordinal lookup tables for switches over feed layout and ad badge text type.
 */
public abstract class AdBadgeSwitchMaps {

    public static final int[] FEED_LAYOUT;
    public static final int[] AD_BADGE_TEXT_TYPE;

    static {
        int[] layouts = new int[FeedLayout.values().length];
        try {
            // NoSuchFieldError is caught, so a constant missing at runtime leaves its slot 0 and
            // class initialization still finishes.
            layouts[FeedLayout.GRID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        FEED_LAYOUT = layouts;

        int[] badgeTextTypes = new int[AdBadgeTextType.values().length];
        try {
            badgeTextTypes[AdBadgeTextType.SPONSORED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Example: the slot at AD's ordinal holds 2 and SPONSORED's holds 1, whatever order
            // the enum declares them in.
            badgeTextTypes[AdBadgeTextType.AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        AD_BADGE_TEXT_TYPE = badgeTextTypes;
    }
}
