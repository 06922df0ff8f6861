/*
 * Drives the example activity on a simulated device, lets its pages load, prints the feed and deck
 * rows, clicks the first feed row and reports any activity it starts. It then prints the recorded
 * listener lines and saves a screenshot of the whole window.
 */
package com.zendevia.videofeed.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.player.pager.PlayerActivity
import com.zendevia.videofeed.FwPlayerDeckView
import com.zendevia.videofeed.FwVideoFeedView
import com.zendevia.videofeed.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the example under Robolectric, prints what its screen shows and writes a screenshot to
 * target/example.png. Run it with: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xxhdpi")
class ExampleRun {
    @Test
    fun run() {
        // setup takes the activity through create, start and resume, so onCreate has built both
        // views.
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // Pages arrive a tenth of a second after they are asked for; lists are compared off the
        // main thread.
        repeat(30) {
            // Thirty rounds advance the main looper by 3 seconds of simulated time in all, while
            // the sleeps give other threads 600 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        printFeed(activity.feedView)
        printDeck(activity.deckView)

        val recyclerView = activity.feedView.requireViewById<RecyclerView>(R.id.recycler_view)
        // Clicks only if a holder is laid out at position 0; otherwise the click is skipped.
        recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
        // Lets work the click posted run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Prints only when some activity was started; -1 is printed when the intent lacks the
        // video index extra.
        shadowOf(activity).nextStartedActivity?.let { intent ->
            println("Opened ${intent.component?.shortClassName} at video ${intent.getIntExtra(PlayerActivity.EXTRA_VIDEO_INDEX, -1)}")
        }
        println("The listeners received:")
        activity.received.forEach { println("  $it") }

        val root = activity.window.decorView
        // The decor view is laid out by now; a zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/example.png")
        // PNG is lossless, so the quality of 100 changes nothing; the relative path resolves
        // against the working directory.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printDeck(deckView: FwPlayerDeckView) {
        val recyclerView = deckView.requireViewById<RecyclerView>(R.id.recyclerView)
        // The adapter count can exceed the rows printed below, which are only the children
        // currently attached.
        println("Deck: ${recyclerView.adapter?.itemCount ?: 0} rows")
        (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }
            .sortedBy { recyclerView.getChildAdapterPosition(it) }
            .forEach { println("  ${recyclerView.getChildAdapterPosition(it)}: ${it.contentDescription}") }
    }

    private fun printFeed(feedView: FwVideoFeedView) {
        val recyclerView = feedView.requireViewById<RecyclerView>(R.id.recycler_view)
        val progressBar = feedView.requireViewById<View>(R.id.progress_bar)
        println("Feed: ${recyclerView.adapter?.itemCount ?: 0} rows, loading: ${progressBar.visibility == View.VISIBLE}")
        (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }
            .sortedBy { recyclerView.getChildAdapterPosition(it) }
            .forEach { item ->
                val title = listOf(R.id.include_title, R.id.include_stacked_title)
                    .mapNotNull { item.findViewById<TextView>(it) }
                    .firstOrNull { it.visibility == View.VISIBLE }?.text
                val badge = item.findViewById<TextView>(R.id.live_badge)?.takeIf { it.visibility == View.VISIBLE }?.text
                // A row with no visible title that holds a loading item view is printed as loading
                // more.
                val row = if (title == null && item.findViewById<View>(R.id.loading_item) != null) "(loading more)" else title
                // An empty or absent badge adds nothing; otherwise it follows the row in brackets.
                println("  ${recyclerView.getChildAdapterPosition(item)}: $row${if (badge.isNullOrEmpty()) "" else " [$badge]"}")
            }
    }
}
