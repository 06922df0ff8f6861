/*
 * Error event carrying a message, which toString prints as Error(message=...).
 */
package com.zendevia.videofeed.internal

internal data class ErrorResult(val message: String) : FeedEvent {
    override fun toString(): String = "Error(message=$message)"
}
