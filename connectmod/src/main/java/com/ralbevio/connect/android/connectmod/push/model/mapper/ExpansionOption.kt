/*
 * Maps the expansionOption string to how a notification expands. Matching is case-sensitive, and
 * any other value, including empty, gives NoExpansion.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper

sealed class ExpansionOption {
    object Text : ExpansionOption()
    object Image : ExpansionOption()
    object NoExpansion : ExpansionOption()

    companion object {
        fun fromJson(option: String): ExpansionOption {
            return when (option) {
                "text" -> Text
                "image" -> Image
                else -> NoExpansion
            }
        }
    }
}
