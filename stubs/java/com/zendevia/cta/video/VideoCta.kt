// Stand-in for the outside SDK's com.zendevia.cta.video names of the call-to-action click, the
// same types as com.zendevia.player.common.video's.
package com.zendevia.cta.video

typealias VideoCtaClickNotifier = com.zendevia.player.common.video.VideoCtaClickNotifier

typealias VideoCtaInfo = com.zendevia.player.common.video.VideoCtaInfo
