/*
 * Maps a Compose screen's Lifecycle events onto Connect calls. ON_RESUME and ON_PAUSE forward the
 * host Activity to Connect.onResume and Connect.onPause, and ON_RESUME also logs the time since
 * ON_CREATE as a load duration. From ON_START to ON_STOP, the Connect activity lifecycle listener
 * setting is forced to "false" if it was on, then set back to "true". Events must arrive in
 * lifecycle order, and the Context given for ON_RESUME or ON_PAUSE must be an Activity.
 */
package com.ralbevio.connect.android.connectmod.composeui

import android.app.Activity
import android.content.Context

import androidx.lifecycle.Lifecycle

import com.ralbevio.connect.android.connectmod.Connect
import com.ralbevio.connect.android.connectmod.PerformanceLogger
import com.ibm.eo.util.LogInternal
import com.tl.uic.TealeafEOLifecycleObject

class LifecycleHandler {
    /**
     * Set at construction, so a resume without an earlier ON_CREATE measures from when this object
     * was made.
     */
    private var _startTime: Long = System.currentTimeMillis()
    /**
     * Stays false until the first ON_START, so an ON_STOP before any start leaves the config
     * alone.
     */
    private var defaultEnableActivityLifeCycleListener: Boolean = false

    private fun onCreateEvent() {
        LogInternal.log("ComposeUiLifecycle - Screen Created")
        _startTime = System.currentTimeMillis()
    }

    private fun onStartEvent() {
        if(defaultEnableActivityLifeCycleListener){
            Connect.updateConfig(Connect.TLF_Enable_Activity_Life_Cycle_Listener,"false",TealeafEOLifecycleObject.getInstance().name())
        }
        LogInternal.log("ComposeUiLifecycle - Screen Started")
    }

    private fun onResumeEvent(context: Context) {
        // The cast throws ClassCastException if the context is not an Activity, for example a
        // wrapped context.
        Connect.onResume(context as Activity, null)
        LogInternal.log("ComposeUiLifecycle - Screen Resumed")
        val endTime = System.currentTimeMillis()
        // Example: created at 1000 ms and resumed at 1250 ms gives a duration of 250.
        val duration = endTime - _startTime
        PerformanceLogger().logPerformanceEvent(navigationStart = 0, loadEventEnd = duration)
    }

    private fun onPauseEvent(context: Context) {
        Connect.onPause(context as Activity, null)
        LogInternal.log("ComposeUiLifecycle - Screen Paused")
    }

    private fun onStopEvent() {
        if(defaultEnableActivityLifeCycleListener){
            // Restores the listener that onStartEvent switched off, when it was on at ON_START.
            Connect.updateConfig(Connect.TLF_Enable_Activity_Life_Cycle_Listener,"true",TealeafEOLifecycleObject.getInstance().name())
        }
        LogInternal.log("ComposeUiLifecycle - Screen Stopped")
    }

    private fun onDestroyEvent() {
        LogInternal.log("ComposeUiLifecycle - Screen Destroyed")
    }

    fun handleLifecycleEvent(event: Lifecycle.Event, context: Context) {
        // Read at ON_START only, before onStartEvent switches the listener off, so ON_STOP
        // restores the value the screen started with.
        if (event == Lifecycle.Event.ON_START)
            defaultEnableActivityLifeCycleListener = Connect.getConfigItemBoolean(Connect.TLF_Enable_Activity_Life_Cycle_Listener,TealeafEOLifecycleObject.getInstance().name())
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreateEvent()
            Lifecycle.Event.ON_START -> onStartEvent()
            Lifecycle.Event.ON_RESUME -> onResumeEvent(context)
            Lifecycle.Event.ON_PAUSE -> onPauseEvent(context)
            Lifecycle.Event.ON_STOP -> onStopEvent()
            Lifecycle.Event.ON_DESTROY -> onDestroyEvent()
            else -> {}
        }
    }
}
