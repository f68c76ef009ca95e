/*
 * Function object that tells its Work the unsubscribe request was canceled by calling onCanceled.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import com.ralbevio.connect.android.connectmod.push.core.Work

internal class UnsubscribeCanceledAction(private val work: Work<Unit>): () -> Unit {

    override fun invoke() {
        work.onCanceled()
    }
}
