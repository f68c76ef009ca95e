/*
 * Exposes Tealeaf's enabled check as a function reference private to this file.
 */
package com.ralbevio.connect.android.connectmod.push

import com.tl.uic.Tealeaf

private val ResetBootstrapTealeafEnabled: () -> Boolean = Tealeaf::isEnabled
