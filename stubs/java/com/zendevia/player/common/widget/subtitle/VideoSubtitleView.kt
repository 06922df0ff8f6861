// Stand-in for the outside SDK's com.zendevia.player.common.widget.subtitle.VideoSubtitleView: the
// subtitle view of a video player, a SubtitleView.
package com.zendevia.player.common.widget.subtitle

import android.content.Context
import android.util.AttributeSet

class VideoSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SubtitleView(context, attrs)
