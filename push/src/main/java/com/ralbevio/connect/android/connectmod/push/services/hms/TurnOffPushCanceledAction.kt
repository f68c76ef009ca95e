/*
 * Function object that tells its Work the turn-off request was canceled by calling onCanceled.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import com.ralbevio.connect.android.connectmod.push.core.Work

internal class TurnOffPushCanceledAction(private val work: Work<Unit>): () -> Unit {

    override fun invoke() {
        work.onCanceled()
    }
}
