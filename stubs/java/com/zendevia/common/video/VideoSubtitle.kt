// Stand-in for the outside SDK's com.zendevia.common.video.VideoSubtitle: one subtitle track of a
// video, by its locale.
package com.zendevia.common.video

/** [locale] is a language tag, such as "en" or "fr-CA". */
data class VideoSubtitle(val locale: String)
