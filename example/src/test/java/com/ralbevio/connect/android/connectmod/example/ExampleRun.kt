/*
 * Drives the example app end to end under Robolectric against a local Collector that use closes
 * afterwards. The test launches the app with the collector URL, idles the main looper, and finds
 * the Compose root below android.R.id.content. It flattens that root's semantics tree to locate
 * the "Sign up" node and clicks its centre with raw touch events. It then polls for a push
 * registration for up to 5 seconds before flushing and printing.
 */
package com.ralbevio.connect.android.connectmod.example

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ralbevio.connect.android.connectmod.Collector
import com.tl.uic.TLFCache
import com.tl.uic.Tealeaf
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the example app under Robolectric: launches ExampleActivity against a collector on
 * 127.0.0.1, presses "Sign up" with a touch on its bounds, flushes, and prints what the collector
 * received, one JSON message a line.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    /**
     * idleFor advances the paused main looper by 100 ms, running posted tasks and any delayed ones
     * due by then. Each step that posts work calls this before the next step looks at state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun run() = Collector().use { collector ->
        val intent = Intent(RuntimeEnvironment.getApplication(), ExampleActivity::class.java)
            .putExtra(ExampleActivity.EXTRA_COLLECTOR_URL, collector.url)
        val activity = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup().get()
        idle()

        val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // Depth-first, parent before children, so first() below returns the outermost node whose
        // Text contains "Sign up".
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // The first child of the content view's Compose view is cast to RootForTest to reach its
        // semanticsOwner.
        val button = (composeView.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode.all()
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "Sign up" } == true }
        val center = button.boundsInWindow.center
        // A down followed by an up at the same point forms a click. Idling after each event lets
        // Compose process it before the next one.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            // downTime and eventTime are both now, and metaState is 0. Coordinates are in window
            // space, matching boundsInWindow.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, center.x, center.y, 0))
            idle()
        }

        // The push registration is sent once the HMS token arrives on its own thread.
        val end = System.currentTimeMillis() + 5000
        // The loop ends when a PUSH_REGISTRATION is cached or 5000 ms pass. A timeout does not
        // fail the test; the output then simply lacks the registration.
        while (TLFCache.getMessages().none { it.optString("type") == "PUSH_REGISTRATION" } && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
        // Flushing before reading collector.messages lets the printed list include the cached
        // messages, the click event among them.
        Tealeaf.flushAll(false)
        collector.messages.forEach { println(it) }
    }
}
