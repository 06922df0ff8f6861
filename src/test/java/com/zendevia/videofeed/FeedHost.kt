package com.zendevia.videofeed

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.SdkStateHolder
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.common.video.Badge
import com.zendevia.feed.HostFeed
import com.zendevia.videofeed.internal.adapters.FeedItemViewHolder
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * A host activity for the views under test, with the SDK started on a feed of videos whose
 * second element is a livestream on air and third an ad.
 */
internal class FeedHost(elementCount: Int = 30, private val pageSize: Int = 10) {
    /**
     * The window starts focused, since the feed pauses playback while it has no window focus.
     */
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().windowFocusChanged(true).get()
    /**
     * A real 9 x 16 PNG in the cache, so posters load from a local file path.
     */
    private val thumbnail = File(activity.cacheDir, "thumbnail.png").apply {
        outputStream().use { Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    /**
     * Index 1 becomes the livestream "l1" with video "v1" as its trailer; index 2 carries the ad
     * badge.
     */
    val elements: List<FeedElement> = (0 until elementCount).map { index ->
        val video = Video("v$index", "Video $index", posterUrl = thumbnail.path, badge = Badge.AD.takeIf { index == 2 })
        if (index == 1) Livestream("l1", "Live 1", LivestreamStatus.ACTIVE, trailer = video, posterUrl = thumbnail.path) else video
    }

    init {
        startSdk()
    }

    /**
     * Replaces the feeds the SDK serves, so a test can swap in another feed at any time.
     */
    fun startSdk(feed: HostFeed = HostFeed(elements, pageSize)) = SdkStateHolder.initialize(mapOf(FeedResource.Discovery to feed))

    /** Puts the SDK back as it is before the host starts it. */
    fun stopSdk() {
        // Setting `feeds` back to null by reflection lets tests see the SDK as not started.
        SdkStateHolder::class.java.getDeclaredField("feeds").apply { isAccessible = true }.set(SdkStateHolder, null)
    }

    fun show(view: View) {
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        idle()
    }

    /** Runs the main thread for a tenth of a second of its clock. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main thread in steps of its clock until [condition] holds between two of them. */
    fun stepUntil(condition: () -> Boolean) {
        // At most 500 steps of 10 ms, that is 5 seconds of looper clock. No real time passes, so
        // work off the main thread does not move on between steps.
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        fail("Never happened")
    }

    /** Runs the main thread, and lets list diffs finish off it, until [condition] holds. */
    fun waitUntil(condition: () -> Boolean) {
        // At most 300 rounds of 100 ms of looper clock plus a 10 ms real sleep, about 30 seconds
        // of clock and 3 seconds of wall time.
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("Timed out waiting")
    }
}

internal val FwVideoFeedView.recyclerView: RecyclerView get() = binding.recyclerView

/** The feed item holders on screen, in adapter order. */
internal val FwVideoFeedView.itemHolders: List<FeedItemViewHolder>
    get() = (0 until recyclerView.childCount)
        .mapNotNull { recyclerView.getChildViewHolder(recyclerView.getChildAt(it)) as? FeedItemViewHolder }
        .sortedBy { it.bindingAdapterPosition }

/**
 * The first of the two title views that is VISIBLE, or null when neither is.
 */
internal val FeedItemViewHolder.shownTitle: String?
    get() = listOf(titleView, nestedTitleView).firstOrNull { it.visibility == View.VISIBLE }?.text?.toString()
