/*
 * Maps LivestreamStatus ordinals to case numbers: IDLE 1, REPLAY 2, COMPLETED 3, all others 0.
 * These numbers are independent of FeedSwitchMaps, where REPLAY is 3, so the tables are not
 * interchangeable.
 */
package com.zendevia.videofeed.internal.adapters;

import com.zendevia.common.livestream.LivestreamStatus;

public abstract class LivestreamSwitchMaps {
   public static final int[] LIVESTREAM_STATUS;

   static {
      int[] statuses = new int[LivestreamStatus.values().length];
      try {
         statuses[LivestreamStatus.IDLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         statuses[LivestreamStatus.REPLAY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         statuses[LivestreamStatus.COMPLETED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      LIVESTREAM_STATUS = statuses;
   }
}
