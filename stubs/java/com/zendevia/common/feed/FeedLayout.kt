// Stand-in for the outside SDK's com.zendevia.common.feed FeedLayout and FeedTitlePosition.
package com.zendevia.common.feed

enum class FeedLayout { HORIZONTAL, VERTICAL, GRID }

/** NESTED draws the title over the thumbnail, STACKED below it. */
enum class FeedTitlePosition { NESTED, STACKED }
