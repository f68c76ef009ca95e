package com.ralbevio.connect.android.connectmod

import com.tl.uic.Tealeaf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun customEventReachesCollector() = Collector().use { collector ->
        Connect.init(RuntimeEnvironment.getApplication())
        Connect.enable("key", collector.url)
        Connect.logCustomEvent("hello", hashMapOf("a" to "b"))
        Tealeaf.flushAll(false)
        println(collector.messages)
        assertEquals(1, collector.ofType("CUSTOM_EVENT").size)
    }
}
