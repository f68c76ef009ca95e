/*
 * Function object that passes the exception from a failed turn-on request to its Work's onFailure,
 * unchanged.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import com.ralbevio.connect.android.connectmod.push.core.Work

internal class TurnOnPushFailureAction(private val work: Work<Unit>): (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        work.onFailure(exception)
    }
}
