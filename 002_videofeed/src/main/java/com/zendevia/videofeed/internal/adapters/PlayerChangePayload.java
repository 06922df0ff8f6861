/*
 * Value object of three flags recording which player-related properties changed. Equality compares
 * all three flags, and toString labels it Payload.
 */
package com.zendevia.videofeed.internal.adapters;

public final class PlayerChangePayload {
   public final boolean autoplayChanged;
   public final boolean livestreamStatusChanged;
   public final boolean pipChanged;

   /**
    * The constructor takes autoplay, pip, livestream in that order, which differs from the field
    * declaration order, so positional calls must follow this signature.
    */
   public PlayerChangePayload(boolean autoplayChanged, boolean pipChanged, boolean livestreamStatusChanged) {
      this.autoplayChanged = autoplayChanged;
      this.pipChanged = pipChanged;
      this.livestreamStatusChanged = livestreamStatusChanged;
   }

   public String toString() {
      return "Payload(autoplayChanged=" + this.autoplayChanged + ", pipChanged=" + this.pipChanged + ", livestreamStatusChanged=" + this.livestreamStatusChanged + ')';
   }

   public int hashCode() {
      // The hash folds the flags in constructor order with factor 31. All true gives (1*31+1)*31+1
      // = 993, and all false gives 0.
      int result = this.autoplayChanged ? 1 : 0;
      result = (result * 31 + (this.pipChanged ? 1 : 0)) * 31;
      return result + (this.livestreamStatusChanged ? 1 : 0);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayerChangePayload)) {
         return false;
      } else {
         PlayerChangePayload that = (PlayerChangePayload)other;
         if (this.autoplayChanged != that.autoplayChanged) {
            return false;
         } else if (this.pipChanged != that.pipChanged) {
            return false;
         } else if (this.livestreamStatusChanged != that.livestreamStatusChanged) {
            return false;
         } else {
            return true;
         }
      }
   }
}
