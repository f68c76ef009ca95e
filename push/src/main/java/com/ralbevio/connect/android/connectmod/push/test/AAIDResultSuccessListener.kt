/*
 * Success listener that hands the AAIDResultWrapper a task delivers straight to the callback given
 * at construction, without changing or checking it.
 */
package com.ralbevio.connect.android.connectmod.push.test

import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper

class AAIDResultSuccessListener(private val callback: (AAIDResultWrapper) -> Unit): OnSuccessListenerWrapper<AAIDResultWrapper> {

    override fun onSuccess(result: AAIDResultWrapper) {
        callback.invoke(result)
    }
}
