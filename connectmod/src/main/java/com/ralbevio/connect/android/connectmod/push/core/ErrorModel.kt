package com.ralbevio.connect.android.connectmod.push.core

import androidx.annotation.VisibleForTesting

/**
 * Error model
 *
 * @property message Error message
 * @property code Error code
 * @property exception Exception that caused the error
 *
 */
@VisibleForTesting
class ErrorModel(
    var message: String? = "Error",
    var code: Int? = 0,
    var exception: Exception? = null
)
