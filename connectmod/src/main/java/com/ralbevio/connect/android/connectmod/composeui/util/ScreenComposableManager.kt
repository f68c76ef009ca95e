package com.ralbevio.connect.android.connectmod.composeui.util

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import com.ralbevio.connect.android.connectmod.composeui.model.ButtonProperties
import com.ralbevio.connect.android.connectmod.composeui.model.ComposableProperties
import com.ralbevio.connect.android.connectmod.composeui.model.OutlinedTextFieldProperties
import com.ralbevio.connect.android.connectmod.composeui.model.TextComposableProperties
import com.ralbevio.connect.android.connectmod.composeui.model.TextFieldProperties
import com.ralbevio.connect.android.connectmod.model.ConnectPosition
import com.ralbevio.connect.android.connectmod.model.toConnect
import com.ralbevio.connect.android.connectmod.model.toTealeaf
import com.tl.uic.model.Position
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton manager for tracking composable components and their data on the current screen.
 *
 * This manager maintains a map of composable IDs to their properties and provides
 * methods to add, retrieve, and clear screen data. It also tracks the current
 * logical content page name.
 *
 * Thread Safety: Uses ConcurrentHashMap for safe concurrent access.
 */
object ScreenComposableManager {

    private const val TAG = "SCREEN_COMPOSABLE_MANAGER"
    private val composableDataMap = ConcurrentHashMap<String, ComposableProperties>()
    private var currentScreen: String? = null

    // Track the previous screen
    private var referrerScreen: String? = null

    /**
     * List of accessibility-enabled positions.
     */
    private val _accessiblePositionList = mutableListOf<Position>()

    /**
     * Builds the flat key/value description sent for one composable. Every value is a string
     * except enabled and readOnly, which stay Boolean. A type not handled below gets only the
     * common keys.
     */
    private fun toMap(composable: ComposableProperties): Map<String, Any> {
        val isTextField = composable is TextFieldProperties

        // Masking depends only on whether a content description is set, not on its text. Any other
        // subtype is never masked.
        val isMasked = when (composable) {
            is TextFieldProperties -> composable.contentDescription != null
            is OutlinedTextFieldProperties -> composable.contentDescription != null
            is TextComposableProperties -> composable.contentDescription != null
            is ButtonProperties -> composable.contentDescription != null
            else -> false
        }

        // id is reused for both id and cssId, and type for both type and subType.
        val map = mutableMapOf<String, Any>(
            "id" to composable.id,
            "cssId" to composable.id,
            "idType" to "-4",
            "type" to composable.type,
            "subType" to composable.type,
            "position" to mapOf(
                "x" to composable.position.x.toInt().toString(),
                "y" to composable.position.y.toInt().toString(),
                "width" to composable.size.width.toString(),
                "height" to composable.size.height.toString()
            ),
            "zIndex" to "501",
            "originalId" to "",
            "masked" to isMasked.toString()
        )

        if (isTextField || composable is OutlinedTextFieldProperties) {
            // The cast cannot fail here because the check above already ensured the value is one of
            // these two types.
            val textFieldComposable = composable as TextComposableProperties
            map["tlType"] = "textField"

            // Any weight heavier than Normal counts as bold; for example Medium (500) gives true.
            // A null weight gives false.
            val isBold = (textFieldComposable.textStyle.fontWeight?.compareTo(FontWeight.Normal))?.let { it > 0 } ?: false

            val isItalic = textFieldComposable.textStyle.fontStyle == androidx.compose.ui.text.font.FontStyle.Italic

            map["currState"] = mapOf(
                "text" to textFieldComposable.value,
                "font" to mapOf(
                    "family" to (textFieldComposable.textStyle.fontFamily ?: "default"),
                    "size" to textFieldComposable.textStyle.fontSize.toString(),
                    "bold" to isBold.toString(),
                    "italic" to isItalic.toString()
                )
            )

            map["style"] = mapOf(
                "textColor" to (textFieldComposable.textStyle.color.toArgb() and 0xFFFFFF).toString(),
                "textAlphaColor" to textFieldComposable.textStyle.color.alpha.toString(),
                "textAlign" to (textFieldComposable.textStyle.textAlign ?: "Start")
            )

            // The accessibility label is the content description, so a labelled field is also
            // reported as masked.
            if (textFieldComposable.contentDescription != null) {
                map["accessibility"] = mapOf(
                    "id" to textFieldComposable.id,
                    "label" to textFieldComposable.contentDescription,
                    "hint" to ""
                )
            } else {
                map["accessibility"] = emptyMap<String, String>()
            }

            // Only TextFieldProperties carries enabled and readOnly. Outlined fields omit both
            // keys.
            if (isTextField) {
                map["enabled"] = composable.enabled
                map["readOnly"] = composable.readOnly
            }
        } else if (composable is TextComposableProperties) {
            // A single newline anywhere in the text makes it a textArea. For example, "a\nb" gives
            // textArea and "ab" gives label.
            map["tlType"] = if (composable.value.contains("\n")) "textArea" else "label"

            val isBold = (composable.textStyle.fontWeight?.compareTo(FontWeight.Normal))?.let { it > 0 } ?: false
            val isItalic = composable.textStyle.fontStyle == androidx.compose.ui.text.font.FontStyle.Italic

            map["currState"] = mapOf(
                "text" to composable.value,
                "font" to mapOf(
                    "family" to (composable.textStyle.fontFamily ?: "default"),
                    "size" to composable.textStyle.fontSize.toString(),
                    "bold" to isBold.toString(),
                    "italic" to isItalic.toString()
                )
            )

            map["style"] = mapOf(
                "textColor" to (composable.textStyle.color.toArgb() and 0xFFFFFF).toString(),
                "textAlphaColor" to composable.textStyle.color.alpha.toString(),
                "textAlign" to (composable.textStyle.textAlign ?: "Start")
            )

            if (composable.contentDescription != null) {
                map["accessibility"] = mapOf(
                    "id" to composable.id,
                    "label" to composable.contentDescription,
                    "hint" to ""
                )
            } else {
                map["accessibility"] = emptyMap<String, String>()
            }
        } else if (composable is ButtonProperties) {
            map["tlType"] = "button"
            map["currState"] = mapOf(
                "text" to composable.buttonText,
                "font" to mapOf("family" to "default"),
                "size" to "",
                "bold" to "default",
                "italic" to ""
            )
            if (composable.contentDescription != null) {
                map["accessibility"] = mapOf(
                    "id" to composable.id,
                    "label" to composable.contentDescription,
                    "hint" to ""
                )
            } else {
                map["accessibility"] = emptyMap<String, String>()
            }
        }

        return map
    }

    @Deprecated("Exposes a Tealeaf type. Kept for compatibility (CA-137818). Use connectAccessiblePositionList instead.")
    var accessiblePositionList: List<Position>
        get() = _accessiblePositionList.toList()
        set(value) {
            // The setter replaces the whole list rather than merging into it.
            _accessiblePositionList.clear()
            _accessiblePositionList.addAll(value)
        }

    @Deprecated("Takes a Tealeaf type. Kept for compatibility (CA-137818). Use addAccessiblePosition(ConnectPosition) instead.")
    fun addAccessiblePosition(position: Position) {
        _accessiblePositionList.add(position)
    }

    var connectAccessiblePositionList: List<ConnectPosition>
        get() = _accessiblePositionList.map { it.toConnect() }
        set(value) {
            _accessiblePositionList.clear()
            _accessiblePositionList.addAll(value.map { it.toTealeaf() })
        }

    fun addAccessiblePosition(position: ConnectPosition) {
        _accessiblePositionList.add(position.toTealeaf())
    }

    fun clearAccessiblePositionList() {
        _accessiblePositionList.clear()
    }

    /**
     * Sets the current logical content page name.
     *
     * @param logicalPageName The content name
     */
    fun setCurrentScreen(logicalPageName: String) {
        currentScreen = logicalPageName
    }

    /**
     * Gets the referrer screen (previous screen).
     *
     * @return The referrer screen name
     */
    fun getReferrerScreen(): String? {
        return referrerScreen
    }

    /**
     * Sets the referrer screen (previous screen).
     *
     * @param referrer The content name to set as referrer
     */
    fun setReferrerScreen(referrer: String) {
        referrerScreen = referrer
    }

    /**
     * Updates the current screen and clears all tracked data.
     *
     * Does not modify the referrerScreen value.
     *
     * @param logicalPageName The logical screen content name
     */
    fun resetCurrentScreen(logicalPageName: String) {
        // Drops the previous screen's composables and positions before switching the name. The
        // referrer is left as it is.
        composableDataMap.clear()
        _accessiblePositionList.clear()
        currentScreen = logicalPageName
    }


    fun getCurrentScreen(): String? {
        return currentScreen
    }

    /**
     * Adds a composable component to the current screen data.
     *
     * @param composable The composable properties to track
     */
    fun addComposable(composable: ComposableProperties) {
        // Keyed by id, so adding a composable with an existing id replaces the earlier entry.
        composableDataMap[composable.id] = composable
    }

    /**
     * Retrieves all tracked composables for the current screen.
     *
     * @return List of maps where each map describes a tracked composable
     */
    fun getAllComposables(): List<Map<String,Any>> {
        // Each call builds new maps from the current entries. Their order follows the map's
        // iteration order, not the order they were added.
        return composableDataMap.values.map { toMap(it) }
    }

    /**
     * Clears the current screen name, all tracked composable data and accessible positions.
     */
    fun clearCurrentScreen() {
        currentScreen = null
        composableDataMap.clear()
        _accessiblePositionList.clear()
    }
}
