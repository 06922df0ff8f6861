package com.zendevia.videofeed;

/**
 * Static helper only; no instance is meant to carry state.
 */
abstract public class NullAssertions {
    // Throws unless the given object is null.
    public static void assertNull(Object object) {
        // Any non-null argument fails with ClassCastException, not an assertion error.
        if (object != null) {
            throw new java.lang.ClassCastException();
        }
    }
}
