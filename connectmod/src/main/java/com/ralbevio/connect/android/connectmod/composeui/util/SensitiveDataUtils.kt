/*
 * Flags a content description as sensitive when it contains any listed keyword, ignoring case.
 */
package com.ralbevio.connect.android.connectmod.composeui.util

internal fun isSensitiveComposable(contentDescription: String?): Boolean {
    val keywords = listOf("password", "secret", "ssn", "creditcard")
    // A null description yields false; substring matching means "UserPassword" counts as
    // sensitive.
    return contentDescription?.let { desc ->
        keywords.any { desc.contains(it, ignoreCase = true) }
    } ?: false
}
