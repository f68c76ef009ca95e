/*
 * Function object that completes its Work with Unit when the unsubscribe request succeeds.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import com.ralbevio.connect.android.connectmod.push.core.Work

internal class UnsubscribeSuccessAction(private val work: Work<Unit>): () -> Unit {

    override fun invoke() {
        work.onSuccess(Unit)
    }
}
