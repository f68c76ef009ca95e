/*
 * Pairs a UUID with a readable id. The id is built from the lowercased component type, a label
 * taken from the content description or else the text, and the UUID's first eight characters.
 */
package com.ralbevio.connect.android.connectmod.composeui

import java.util.UUID

object UUIDGenerator {

    private fun buildFriendlyId(
        componentType: String,
        contentDescription: String?,
        text: String?,
        fallbackUUID: String
    ): String {
        val identifierBase = when {
            !contentDescription.isNullOrBlank() -> contentDescription
            !text.isNullOrBlank() -> text
            else -> null
        }

        // Example: "LoggedButtonComposable", "Sign in" and "3f2a9c1e-…" give
        // "button_Sign_in_3f2a9c1e". The label keeps its case and is cut to 120 characters. A
        // fallbackUUID shorter than eight characters makes substring throw.
        return identifierBase?.let {
            "${componentType.lowercase()
                .replace("composable", "")
                .replace("logged", "")
            }_${it.take(120).replace(Regex("\\s+"), "_")}_${fallbackUUID.substring(0, 8)}"
        } ?: "${componentType.lowercase()
            .replace("composable", "")
            .replace("logged", "")
        }_${fallbackUUID.substring(0, 8)}"
    }

    private fun sanitizeForId(input: String): String {
        return input
            .replace(Regex("[^a-zA-Z0-9\\s]"), "")
            .replace(Regex("\\s+"), "_")
            .lowercase()
            .take(120)
    }

    fun generateFriendlyUUID(
        componentType: String,
        contentDescription: String? = null,
        displayText: String? = null,
        fallbackUUID: String = UUID.randomUUID().toString()
    ): Pair<String, String> {
        // The first element is the full UUID, and the second is the readable id.
        return Pair(fallbackUUID, buildFriendlyId(componentType, contentDescription, displayText, fallbackUUID))
    }
}
