package com.ralbevio.connect.android.connectmod.push

/**
 * Failure listener that ignores the reported error.
 */
internal val FailureListener: (Exception) -> Unit = { }
