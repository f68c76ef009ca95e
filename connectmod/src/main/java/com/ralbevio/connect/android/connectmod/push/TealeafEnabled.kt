/*
 * Wraps Tealeaf's enabled check as a function value usable only within this file.
 */
package com.ralbevio.connect.android.connectmod.push

import com.tl.uic.Tealeaf

private val TealeafEnabled: () -> Boolean = Tealeaf::isEnabled
