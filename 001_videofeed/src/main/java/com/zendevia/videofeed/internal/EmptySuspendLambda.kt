/*
 * A suspend callable that does nothing and returns Unit.
 */
package com.zendevia.videofeed.internal

internal class EmptySuspendLambda {
    suspend operator fun invoke() = Unit
}
