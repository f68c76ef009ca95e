/*
 * Pairs an EMUI version's text name with its integer code.
 */
package com.ralbevio.connect.android.connectmod.push.core

data class EmuiVersion(val name: String, val code: Int)
