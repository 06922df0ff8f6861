/*
 * Shared suspend lambda that returns at once without doing anything.
 */
package com.zendevia.videofeed.internal

internal val NoOpSuspendLambda: suspend () -> Unit = { /* no-op */ }
