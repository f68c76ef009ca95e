/*
 * Declares a composable whose body is empty, so calling it emits no UI.
 */
package com.ralbevio.connect.android.connectmod.composeui

import androidx.compose.runtime.Composable

@Composable
fun ApplyGlobalModifiers() {

}
