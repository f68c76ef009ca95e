/*
 * Function object that tells its Work the turn-on request was canceled by calling onCanceled.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import com.ralbevio.connect.android.connectmod.push.core.Work

internal class TurnOnPushCanceledAction(private val work: Work<Unit>): () -> Unit {

    override fun invoke() {
        work.onCanceled()
    }
}
