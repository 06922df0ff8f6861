// Stand-in for the outside SDK's com.zendevia.common.video types: a video's badge and where a
// video came from on social media.
package com.zendevia.common.video

enum class Badge { AD }

enum class ExternalMediaSource { TIKTOK, INSTAGRAM, YOUTUBE, UNKNOWN }

data class ExternalMedia(val source: ExternalMediaSource?, val username: String?, val url: String?)
