/*
 * Ordinal-to-case-number tables for FeedLayout, ExternalMediaSource and AdBadgeTextType. Each
 * table is as long as its enum's values count. Listed constants get 1, 2 or 3 in the order
 * written, and any constant not listed, or missing at runtime, stays 0.
 */
package com.zendevia.videofeed.internal.adapters;

import com.zendevia.common.ad.AdBadgeTextType;
import com.zendevia.common.feed.FeedLayout;
import com.zendevia.common.video.ExternalMediaSource;

public abstract class VideoSwitchMaps {
   public static final int[] FEED_LAYOUT;
   public static final int[] EXTERNAL_MEDIA_SOURCE;
   public static final int[] AD_BADGE_TEXT_TYPE;

   static {
      int[] layouts = new int[FeedLayout.values().length];
      // GRID alone maps to 1, matching the FEED_LAYOUT table in FeedSwitchMaps.
      try {
         layouts[FeedLayout.GRID.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      FEED_LAYOUT = layouts;

      // TIKTOK, INSTAGRAM and YOUTUBE become 1, 2 and 3; every other source reads 0.
      int[] sources = new int[ExternalMediaSource.values().length];
      try {
         sources[ExternalMediaSource.TIKTOK.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         sources[ExternalMediaSource.INSTAGRAM.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         sources[ExternalMediaSource.YOUTUBE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      EXTERNAL_MEDIA_SOURCE = sources;

      // SPONSORED maps to 1 and AD to 2, and any further badge type keeps 0. Each NoSuchFieldError
      // is caught separately, so one missing constant does not skip the others.
      int[] badgeTypes = new int[AdBadgeTextType.values().length];
      try {
         badgeTypes[AdBadgeTextType.SPONSORED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         badgeTypes[AdBadgeTextType.AD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      AD_BADGE_TEXT_TYPE = badgeTypes;
   }
}
