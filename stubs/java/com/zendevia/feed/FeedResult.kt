// Stand-in for the outside SDK's feed service (com.zendevia.feed): the result of asking for a page.
package com.zendevia.feed

sealed class FeedResult {
    object Success : FeedResult()

    /** The page had no elements: the feed has ended. */
    object EndOfFeed : FeedResult()

    sealed class Error : FeedResult() {
        object NoInternetConnectionError : Error()

        data class GeneralError(val e: Throwable?) : Error()
    }
}
