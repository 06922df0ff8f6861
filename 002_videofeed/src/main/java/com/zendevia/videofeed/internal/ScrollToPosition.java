/*
 * Immutable feed action carrying one target position. Equality and hash depend on that int alone.
 */
package com.zendevia.videofeed.internal;

public final class ScrollToPosition extends FeedAction {
   public final int position;

   public ScrollToPosition(int position) {
      this.position = position;
   }

   public String toString() {
      return "ScrollToPosition(position=" + this.position + ')';
   }

   public int hashCode() {
      // The position itself serves as the hash, so equal positions always hash equally; position 5
      // hashes to 5.
      return this.position;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScrollToPosition)) {
         return false;
      } else {
         ScrollToPosition that = (ScrollToPosition)other;
         if (this.position != that.position) {
            return false;
         } else {
            return true;
         }
      }
   }
}
