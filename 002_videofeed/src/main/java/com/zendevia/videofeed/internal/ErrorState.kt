/*
 * Feed state carrying an error message, which toString prints as Error(message=...).
 */
package com.zendevia.videofeed.internal

data class ErrorState(val message: String) : FeedState {
    override fun toString(): String = "Error(message=$message)"
}
