// Stand-in for the outside SDK's com.zendevia.common.feed.FeedPadding: the feed's padding, in
// pixels.
package com.zendevia.common.feed

class FeedPadding(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) {
    val start = paddingStart
    val top = paddingTop
    val end = paddingEnd
    val bottom = paddingBottom
}
