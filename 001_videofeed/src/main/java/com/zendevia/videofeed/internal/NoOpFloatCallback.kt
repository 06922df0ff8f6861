/*
 * Shared float callback that ignores its argument, used as a default where no listener is set.
 */
package com.zendevia.videofeed.internal

internal val NoOpFloatCallback: (Float) -> Unit = { /* no-op */ }
