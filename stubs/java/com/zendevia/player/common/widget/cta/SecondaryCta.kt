// Stand-in for the outside SDK's com.zendevia.player.common.widget.cta.SecondaryCta: the smaller
// call-to-action button shown beside a video's products; it shows the video's call to action and
// records what it was set up with.
package com.zendevia.player.common.widget.cta

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.zendevia.common.feed.Video
import com.zendevia.player.common.tracking.AutoPlayTrackingCommander

class SecondaryCta @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    var scopeId: String? = null
        private set
    var video: Video? = null
        private set
    var trackingCommander: AutoPlayTrackingCommander? = null
        private set

    init {
        gravity = Gravity.CENTER
    }

    fun init(scopeId: String, video: Video, trackingCommander: AutoPlayTrackingCommander?) {
        this.scopeId = scopeId
        this.video = video
        this.trackingCommander = trackingCommander
        text = video.callToAction?.typeTranslation
    }

    fun destroy() {
        scopeId = null
        video = null
        trackingCommander = null
        text = null
    }
}
