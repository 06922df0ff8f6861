/*
 * Lookup tables that map enum ordinals to small case numbers for FeedTitlePosition,
 * LivestreamStatus and FeedLayout. Each array is sized to its enum's values count. Listed
 * constants get 1, 2 or 3 in the order written, and every unlisted constant keeps the default 0.
 */
package com.zendevia.videofeed.internal.adapters;

import com.zendevia.common.feed.FeedLayout;
import com.zendevia.common.feed.FeedTitlePosition;
import com.zendevia.common.livestream.LivestreamStatus;

public abstract class FeedSwitchMaps {
   public static final int[] FEED_TITLE_POSITION;
   public static final int[] LIVESTREAM_STATUS;
   public static final int[] FEED_LAYOUT;

   static {
      int[] titlePositions = new int[FeedTitlePosition.values().length];
      try {
         // A NoSuchFieldError is swallowed, so a constant absent at runtime leaves its slot at 0
         // instead of failing class initialisation.
         titlePositions[FeedTitlePosition.NESTED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         titlePositions[FeedTitlePosition.STACKED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      FEED_TITLE_POSITION = titlePositions;

      // ACTIVE, PAUSED and REPLAY map to 1, 2 and 3; any other status, for example IDLE, reads 0.
      int[] statuses = new int[LivestreamStatus.values().length];
      try {
         statuses[LivestreamStatus.ACTIVE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         statuses[LivestreamStatus.PAUSED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         statuses[LivestreamStatus.REPLAY.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      LIVESTREAM_STATUS = statuses;

      int[] layouts = new int[FeedLayout.values().length];
      try {
         // Only GRID is mapped, so every other layout reads 0.
         layouts[FeedLayout.GRID.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      FEED_LAYOUT = layouts;
   }
}
