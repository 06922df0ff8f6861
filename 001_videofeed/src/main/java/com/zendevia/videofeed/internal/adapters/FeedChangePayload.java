/*
 * Immutable value holding three flags: whether autoplay, pip and livestream status changed. equals
 * and hashCode both use all three, so two payloads with the same flags are equal and hash alike.
 */
package com.zendevia.videofeed.internal.adapters;

/**
 * Payload describing which parts of a feed item changed.
 */
public final class FeedChangePayload {

    public final boolean autoplayChanged;
    public final boolean pipChanged;
    public final boolean livestreamStatusChanged;

    public FeedChangePayload(boolean autoplayChanged, boolean pipChanged,
                             boolean livestreamStatusChanged) {
        this.autoplayChanged = autoplayChanged;
        this.pipChanged = pipChanged;
        this.livestreamStatusChanged = livestreamStatusChanged;
    }

    @Override
    public String toString() {
        // Output looks like Payload(autoplayChanged=true, pipChanged=false,
        // livestreamStatusChanged=false).
        return "Payload(autoplayChanged=" + autoplayChanged
                + ", pipChanged=" + pipChanged
                + ", livestreamStatusChanged=" + livestreamStatusChanged + ')';
    }

    @Override
    public int hashCode() {
        // Folds the flags as base-31 digits: true, false, true gives (1*31+0)*31+1 = 962.
        int hash = this.autoplayChanged ? 1 : 0;
        hash = hash * 31 + (this.pipChanged ? 1 : 0);
        hash = hash * 31 + (this.livestreamStatusChanged ? 1 : 0);
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeedChangePayload)) {
            return false;
        } else {
            FeedChangePayload that = (FeedChangePayload) other;
            // Flags are compared in declaration order, and the first mismatch returns false.
            if (this.autoplayChanged != that.autoplayChanged) {
                return false;
            } else if (this.pipChanged != that.pipChanged) {
                return false;
            } else {
                return this.livestreamStatusChanged == that.livestreamStatusChanged;
            }
        }
    }
}
