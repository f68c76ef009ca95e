/*
 * Adapts an HMS AAIDResult to AAIDResultWrapper, reading its id from the wrapped result on every
 * access.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper.hms

import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper
import com.huawei.hms.aaid.entity.AAIDResult

internal class HmsAAIDResultWrapperImpl(private val aaidResult: AAIDResult) : AAIDResultWrapper {
    override val id: String
        get() = aaidResult.id

}
