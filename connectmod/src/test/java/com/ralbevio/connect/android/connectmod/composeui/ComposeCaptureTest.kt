/*
 * Exercises the Compose capture layer under Robolectric. Each test builds a resumed
 * ComponentActivity, sets Compose content on it and idles the main looper. It then reads results
 * back from ScreenComposableManager, ComposeGestureRegistry, the TLF message cache or a local
 * Collector. setUp resets the current screen and the gesture registry, because both are shared
 * objects that would otherwise carry entries from one test into the next, and tearDown disables
 * Connect. Every assertion relies on the order the helpers keep: set the content, then idle, then
 * read.
 */
package com.ralbevio.connect.android.connectmod.composeui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.Navigator
import androidx.navigation.createGraph
import com.ralbevio.connect.android.connectmod.Collector
import com.ralbevio.connect.android.connectmod.Connect
import com.ralbevio.connect.android.connectmod.composeui.ConnectComposeUiHelper.connectLogComposable
import com.ralbevio.connect.android.connectmod.composeui.ConnectComposeUiHelper.connectMask
import com.ralbevio.connect.android.connectmod.composeui.ConnectComposeUiHelper.connectMaskComposable
import com.ralbevio.connect.android.connectmod.composeui.customcomposable.LoggedTextField
import com.ralbevio.connect.android.connectmod.composeui.model.BasicTextProperties
import com.ralbevio.connect.android.connectmod.composeui.model.createRootLayoutControl
import com.ralbevio.connect.android.connectmod.composeui.util.CaptureEntireScreen
import com.ralbevio.connect.android.connectmod.composeui.util.ScreenComposableManager
import com.ralbevio.connect.android.connectmod.composeui.util.captureEntireScreenWithoutComposable
import com.ralbevio.connect.android.connectmod.composeui.util.isSensitiveComposable
import com.ralbevio.connect.android.connectmod.composeui.util.maskComposeUi
import com.tl.uic.TealeafEOLifecycleObject
import com.tl.uic.Tealeaf
import com.tl.uic.model.Position
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ComposeCaptureTest {
    /**
     * Module name passed to Connect.updateConfig and getConfigItemBoolean, so these tests write
     * and read the capture module's config items.
     */
    private val capture = TealeafEOLifecycleObject.getInstance().name()
    private lateinit var controller: ActivityController<ComponentActivity>
    /**
     * A getter, not a stored value, so it always returns the activity built by the current test's
     * setUp.
     */
    private val activity get() = controller.get()

    /** A navigator for plain destinations, so a NavController runs without a NavHost. */
    @Navigator.Name("plain")
    private class PlainNavigator : Navigator<NavDestination>() {
        // The destinations need no extra data, so a bare NavDestination bound to this navigator is
        // enough for createGraph and navigate.
        override fun createDestination() = NavDestination(this)
    }

    @Before
    fun setUp() {
        // setup() drives create, start and resume, so the window and decor view exist before any
        // setContent call.
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        ScreenComposableManager.clearCurrentScreen()
        ComposeGestureRegistry.clear()
    }

    @After
    fun tearDown() {
        Connect.disable()
    }

    /** Runs the main looper for a few frames, so composition, layout and effects all run. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** A touch at window coordinates, dispatched as the window would. */
    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both "now" and metaState is 0. Going through the decor view
        // sends the event along the window's normal dispatch path, and idle() lets handlers finish
        // before the next event is sent.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        idle()
    }

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) {
        activity.setContent(content = content)
        idle()
    }

    /**
     * first throws NoSuchElementException when no logged composable has this id, so a missing
     * entry fails the test at this line.
     */
    private fun composable(id: String) = ScreenComposableManager.getAllComposables().first { it["id"] == id }

    /**
     * Assumes each logged composable map has a currState map that holds the text.
     */
    @Suppress("UNCHECKED_CAST")
    private fun text(map: Map<String, Any>) = (map["currState"] as Map<String, Any>)["text"]

    /**
     * Assumes the style map holds textColor. The tests compare it as a decimal string of the RGB
     * value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun textColor(map: Map<String, Any>) = (map["style"] as Map<String, Any>)["textColor"]

    /** 0xFF8E24AA: its RGB is 0x8E24AA, 9315498. */
    private val purple = TextStyle(color = androidx.compose.ui.graphics.Color(0xFF8E24AA))

    @Test
    fun connectWrapperEnablesConnectFollowsRoutesAndLifecycle() = Collector().use { collector ->
        val nav = NavController(activity).apply {
            // The navigator must be added before getNavigator and createGraph can resolve it. The
            // graph starts at "home" and has one other route, "detail".
            navigatorProvider.addNavigator(PlainNavigator())
            val plain = navigatorProvider.getNavigator(PlainNavigator::class.java)
            graph = createGraph(startDestination = "home") {
                destination(NavDestinationBuilder(plain, "home"))
                destination(NavDestinationBuilder(plain, "detail"))
            }
        }
        // Sets the lifecycle listener flag before the wrapper is composed, so the checks below can
        // watch its value change across the stop/start cycle.
        Connect.updateConfig("EnableActivityLifeCycleListener", "true", capture)
        // ConnectWrapper gets the collector's URL as its post URL, so flushed messages reach this
        // test's collector.
        show { ConnectComposeUI.ConnectWrapper(nav, postMessageURL = collector.url, appKey = "app-key") { Text("hi") } }
        assertTrue(Connect.isEnabled() && Connect.getHasComposeUI())
        // The graph's start destination becomes the current screen as soon as the wrapper is
        // composed.
        assertEquals("home", ScreenComposableManager.getCurrentScreen())

        nav.navigate("detail")
        idle()
        controller.pause().stop()
        // The flag still reads true after pause and stop, and then reads false once the activity
        // is started again.
        assertTrue(Connect.getConfigItemBoolean("EnableActivityLifeCycleListener", capture))
        controller.start()
        assertFalse(Connect.getConfigItemBoolean("EnableActivityLifeCycleListener", capture))
        controller.resume()
        // flushAll(false) posts the queued messages to the collector, so the ofType reads below
        // can see them.
        Tealeaf.flushAll(false)

        val screens = collector.ofType("SCREENVIEW")
        // One screen view per destination, in navigation order. The second one names the first as
        // its referrer.
        assertEquals(listOf("home", "detail"), screens.map { it.getString("logicalPageName") })
        assertEquals("home", screens[1].getString("referrer"))
        // Only pause and resume show up as LIFECYCLE events. The stop and start calls add no
        // entries here.
        assertEquals(listOf("onPause", "onResume"), collector.ofType("LIFECYCLE").map { it.getString("event") })
        val performance = collector.ofType("PERFORMANCE").single()
        // navigationStart is expected to be exactly 0, while loadEventEnd is only required to be
        // non-negative.
        assertEquals(0, performance.getLong("navigationStart"))
        assertTrue(performance.getLong("loadEventEnd") >= 0)
    }

    @Test
    fun connectWrapperModifierCapturesFocusAndTouches() {
        // Connect is enabled without a collector, so this test reads the gestures from TLFCache
        // instead of flushing them.
        Connect.init(activity.application)
        Connect.enable()
        val focus = FocusRequester()
        show {
            with(ConnectComposeUI) {
                Box(Modifier.size(100.dp).connectWrapperModifier(activity, "box")) {
                    BasicTextField("", {}, Modifier.focusRequester(focus))
                }
            }
        }
        // Focus is requested after composition, because the FocusRequester must first be attached.
        // Gaining focus is expected to log a single keyboard-did-show CONTROL message.
        focus.requestFocus()
        idle()
        // Finds where the content view sits in the window, so a touch 10 px from that point lands
        // inside the 100 dp box.
        val origin = IntArray(2).also { activity.findViewById<android.view.View>(android.R.id.content)!!.getLocationInWindow(it) }
        touch(MotionEvent.ACTION_DOWN, origin[0] + 10f, origin[1] + 10f)
        touch(MotionEvent.ACTION_UP, origin[0] + 10f, origin[1] + 10f)
        idle()

        val gestures = com.tl.uic.TLFCache.getMessages().filter { it.optString("type") == "GESTURE" }
        // Each of the down and up events yields two gesture messages, giving Press, touch,
        // Release, touch in that order.
        assertEquals(listOf("Press", "touch", "Release", "touch"), gestures.map { it.getString("eventType") })
        assertEquals(Connect.TLF_UI_KEYBOARD_DID_SHOW_NOTIFICATION, com.tl.uic.TLFCache.getMessages().single { it.optString("type") == "CONTROL" }.getString("eventType"))
    }

    @Test
    fun connectLogComposableRecordsAndMasksTextTheScreenRulesName() {
        // Labels in this list are masked. The "Secret" label below matches it, so the
        // five-character "hello" is stored as five asterisks.
        Connect.updateConfig("MaskAccessibilityLabelList", "[\"Secret\"]", capture)
        ScreenComposableManager.setCurrentScreen("home")
        // Both props share the text "hello" and have zero offset and size. Only the label differs,
        // so any difference in output comes from the mask rule.
        fun props(id: String, label: String?) = BasicTextProperties(id, "hello", TextStyle.Default, label, Offset.Zero, IntSize.Zero)
        show {
            Box {
                Box(Modifier.size(20.dp).connectLogComposable { props("plain", null) })
                Box(Modifier.size(30.dp).connectLogComposable { props("secret", "Secret") })
                Box(Modifier.size(40.dp).connectMaskComposable())
                Box(Modifier.size(50.dp).connectMask())
            }
        }

        assertEquals("hello", text(composable("plain")))
        assertEquals("*****", text(composable("secret")))
        assertEquals("true", composable("secret")["masked"])
        // Only the masked boxes add accessible positions: the secret-labelled 30 dp box, the 40 dp
        // connectMaskComposable box and the 50 dp connectMask box. The plain 20 dp box adds none.
        val widths = ScreenComposableManager.accessiblePositionList.map { it.width }.toSet()
        // Converts dp to pixels, truncating. At density 1.0, 30 dp gives 30 px; at 2.0 it gives 60
        // px.
        val px = { dp: Int -> (dp * activity.resources.displayMetrics.density).toInt() }
        assertEquals(setOf(px(30), px(40), px(50)), widths)
        // The accessible position for the secret box carries the masked text, not the original
        // label.
        assertEquals("*****", ScreenComposableManager.accessiblePositionList.first { it.width == px(30) }.label)
    }

    @Test
    fun loggedTextFieldLogsItsPropertiesAndRegisters() {
        show {
            // maskLabel "Email" becomes part of the generated id, and the purple style is expected
            // to come back as its decimal RGB string.
            LoggedTextField(value = TextFieldValue("typed"), onValueChange = {}, textStyle = purple, maskLabel = "Email")
        }
        val field = ScreenComposableManager.getAllComposables().single()
        assertEquals("typed", text(field))
        assertEquals("9315498", textColor(field))
        // The id is the prefix textfield_Email_ followed by a generated suffix, so only the prefix
        // is checked.
        assertTrue((field["id"] as String).startsWith("textfield_Email_"))
        // The same id is used as the key in ComposeGestureRegistry, which ties the logged entry to
        // its gesture target.
        val registered = ComposeGestureRegistry.getComponentByUuid(field["id"] as String)
        assertNotNull(registered)
    }

    @Test
    fun screenComposableManagerKeepsScreenReferrerAndClears() {
        ScreenComposableManager.setCurrentScreen("a")
        ScreenComposableManager.setReferrerScreen("start")
        // A text with a newline is logged as textArea. The offset and size come back in a position
        // map of strings, and a null label gives masked "false".
        ScreenComposableManager.addComposable(BasicTextProperties("t", "line1\nline2", purple, null, Offset(1f, 2f), IntSize(3, 4)))
        ScreenComposableManager.addAccessiblePosition(Position())
        val map = ScreenComposableManager.getAllComposables().single()
        assertEquals("textArea", map["tlType"])
        assertEquals(mapOf("x" to "1", "y" to "2", "width" to "3", "height" to "4"), map["position"])
        assertEquals("false", map["masked"])
        assertEquals("9315498", textColor(map))

        // resetCurrentScreen replaces the current screen and empties both lists, but keeps the
        // referrer.
        ScreenComposableManager.resetCurrentScreen("b")
        assertEquals("b", ScreenComposableManager.getCurrentScreen())
        assertEquals("start", ScreenComposableManager.getReferrerScreen())
        assertTrue(ScreenComposableManager.getAllComposables().isEmpty() && ScreenComposableManager.accessiblePositionList.isEmpty())
        ScreenComposableManager.clearCurrentScreen()
        assertNull(ScreenComposableManager.getCurrentScreen())

        // createRootLayoutControl reads the display metrics, so Connect is initialised before it
        // is called.
        Connect.init(RuntimeEnvironment.getApplication())
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics
        @Suppress("UNCHECKED_CAST")
        val position = createRootLayoutControl()["position"] as Map<String, String>
        assertEquals(metrics.widthPixels.toString(), position["width"])
        assertEquals(metrics.heightPixels.toString(), position["height"])
    }

    @Test
    fun gestureRegistryFindsMovesAndUnregistersAndIdsAreFriendly() {
        // outer covers 0..100 on both axes and inner covers 10..30, so (15,15) hits both, (50,50)
        // hits only outer and (150,150) hits neither.
        ComposeGestureRegistry.register(ComposeGestureRegistry.ComponentData("outer", "Box", Offset(0f, 0f), IntSize(100, 100)))
        ComposeGestureRegistry.register(ComposeGestureRegistry.ComponentData("inner", "Text", Offset(10f, 10f), IntSize(20, 20)))
        assertEquals(setOf("outer", "inner"), ComposeGestureRegistry.findAllComponentsAtPosition(Offset(15f, 15f)).map { it.uuid }.toSet())
        assertEquals("outer", ComposeGestureRegistry.findComponentAtPosition(Offset(50f, 50f))?.uuid)
        assertNull(ComposeGestureRegistry.findComponentAtPosition(Offset(150f, 150f)))

        // Moving inner to (60,60) makes it cover 60..80, so (65,65) now falls inside both
        // components.
        ComposeGestureRegistry.updatePosition("inner", Offset(60f, 60f), IntSize(20, 20))
        assertEquals(setOf("outer", "inner"), ComposeGestureRegistry.findAllComponentsAtPosition(Offset(65f, 65f)).map { it.uuid }.toSet())
        ComposeGestureRegistry.unregister("inner")
        assertEquals(listOf("outer"), ComposeGestureRegistry.getAllComponents().map { it.uuid })

        // Each id below ends with the first eight characters of this fallback string, 01234567.
        val fallback = "0123456789abcdef"
        // When the label is null the text is used, and its space becomes an underscore, so "Log
        // in" gives button_Log_in.
        assertEquals("button_Log_in_01234567", UUIDGenerator.generateFriendlyUUID("LoggedButton", null, "Log in", fallback).second)
        // A non-null label wins over the text, so "Close" is used and "x" is ignored.
        assertEquals("button_Close_01234567", UUIDGenerator.generateFriendlyUUID("LoggedButton", "Close", "x", fallback).second)
        // A blank label with null text leaves out the middle part, so only the type prefix and the
        // suffix remain.
        assertEquals("text_01234567", UUIDGenerator.generateFriendlyUUID("TextComposable", " ", null, fallback).second)
        // "User Password" counts as sensitive; "Name" and null do not.
        assertTrue(isSensitiveComposable("User Password") && !isSensitiveComposable("Name") && !isSensitiveComposable(null))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun capturesTheScreenAndMasksARegion() {
        var captured: Bitmap? = null
        show { CaptureEntireScreen(onCaptured = { bitmap: Bitmap -> captured = bitmap }) }
        val root = activity.window.decorView.rootView
        // A full capture matches the root view's size in both dimensions.
        assertEquals(root.width to root.height, captured!!.width to captured!!.height)

        // A white screen with a blue strip along its bottom edge: without the status bar the
        // capture is 40 px shorter and still ends with the screen's bottom row.
        var withoutStatusBar: Bitmap? = null
        show {
            Box(Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color.White)) {
                Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(10.dp).background(androidx.compose.ui.graphics.Color.Blue))
                CaptureEntireScreen(includeStatusBar = false) { withoutStatusBar = it }
            }
        }
        var withoutComposable: Bitmap? = null
        // This form takes the activity directly instead of being composed. Its callback only fires
        // after the looper is idled, hence the idle on the next line.
        captureEntireScreenWithoutComposable(activity, includeStatusBar = false) { withoutComposable = it }
        idle()
        for (bitmap in listOf(withoutStatusBar!!, withoutComposable!!)) {
            assertEquals(root.height - 40, bitmap.height)
            // The bottom row of each capture is taken from the middle column, which lies inside
            // the full-width blue strip.
            assertEquals(Color.BLUE, bitmap.getPixel(bitmap.width / 2, bitmap.height - 1))
        }

        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        // The Rect is 2..5 on both axes. Pixel (3,3) inside it turns gray, while (8,8) keeps the
        // blank bitmap's value of 0.
        maskComposeUi(bitmap, Rect(2, 2, 5, 5))
        assertEquals(Color.GRAY, bitmap.getPixel(3, 3))
        assertEquals(0, bitmap.getPixel(8, 8))
    }
}
