/*
 * Provides Compose modifiers that report a composable's on-screen geometry to
 * ScreenComposableManager from layout callbacks. connectLogComposable builds the properties,
 * derives an accessibility label, hint and id from them, and passes the text through ValueUtil
 * against the current screen. It then records either a position plus a copy holding the returned
 * text, or just the unmodified properties. connectMaskComposable and connectMask record only a
 * label-less position. connectLogComposable and connectMask skip callbacks whose geometry has not
 * changed, while connectMaskComposable reports on every positioning pass. Exceptions inside any
 * callback are logged and never rethrown.
 */
package com.ralbevio.connect.android.connectmod.composeui

import android.annotation.SuppressLint
import android.graphics.Rect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.unit.IntSize
import com.ralbevio.connect.android.connectmod.composeui.model.BasicTextProperties
import com.ralbevio.connect.android.connectmod.composeui.model.ButtonProperties
import com.ralbevio.connect.android.connectmod.composeui.model.ComposableProperties
import com.ralbevio.connect.android.connectmod.composeui.model.OutlinedTextFieldProperties
import com.ralbevio.connect.android.connectmod.composeui.model.TextComposableProperties
import com.ralbevio.connect.android.connectmod.composeui.model.TextFieldProperties
import com.ralbevio.connect.android.connectmod.composeui.util.ScreenComposableManager
import com.ibm.eo.util.LogInternal
import com.tl.uic.model.Position
import com.tl.uic.model.kotlin.Accessibility
import com.tl.uic.util.ValueUtil

object ConnectComposeUiHelper {
    /**
     * createProperties is called only when position or size has changed, so the properties reflect
     * state at that layout pass rather than at composition time.
     */
    fun <T : ComposableProperties> Modifier.connectLogComposable(
        createProperties: () -> T
    ): Modifier = composed(inspectorInfo = { name = "connectLogComposable" }) {
        // Starts as null, so the first layout callback always reports; the state is remembered per
        // use of the modifier.
        val lastPositionAndSize = remember {
            mutableStateOf<Pair<Offset, IntSize>?>(null)
        }

        onGloballyPositioned { coordinates ->
            val currentPosition = coordinates.positionInRoot()
            val currentSize = coordinates.size

            val currentState = Pair(currentPosition, currentSize)

            // Pair equality compares both offset and size, so a move from (0,10) to (0,12) with
            // the same size still triggers a new report.
            if (lastPositionAndSize.value != currentState) {
                lastPositionAndSize.value = currentState

                try {
                    // Get the actual position in the window
                    val bounds = coordinates.boundsInWindow()

                    // Float window bounds are truncated toward zero by toInt, so a left edge of
                    // 10.7 becomes 10.
                    val rect = Rect(
                        bounds.left.toInt(),
                        bounds.top.toInt(),
                        bounds.right.toInt(),
                        bounds.bottom.toInt()
                    )

                    val properties = createProperties()
                    // Only TextComposableProperties and ButtonProperties can yield a label; every
                    // other type gets an empty string, which sends it to the else branch below.
                    val contentDescription = when (properties) {
                        is TextComposableProperties -> properties.contentDescription ?: ""
                        is ButtonProperties -> properties.contentDescription ?: ""
                        else -> ""
                    }

                    val accessibility = Accessibility()
                    accessibility.label = contentDescription
                    // Text field types without a placeholder get an empty hint, while all other
                    // types get null.
                    accessibility.hint = when (properties) {
                        is OutlinedTextFieldProperties -> properties.placeholder ?: ""
                        is TextFieldProperties -> properties.placeholder ?: ""
                        else -> null
                    }
                    accessibility.id = properties.id

                    // A TextComposableProperties value may stay null, whereas buttons and other
                    // types fall back to an empty string.
                    val text: String? = when (properties) {
                        is TextComposableProperties -> properties.value
                        is ButtonProperties -> properties.buttonText ?: ""
                        else -> ""
                    }

                    val newText = ValueUtil.compareAccessibilityListAndMask(
                        ScreenComposableManager.getCurrentScreen(),
                        accessibility,
                        text
                    )

                    // A position is recorded only when a label exists and ValueUtil returned
                    // different text; the comparison ignores case, so "abc" against "ABC" counts
                    // as unchanged.
                    if (!accessibility.label.isNullOrEmpty() && !text.equals( newText,true)) {
                        val position = Position()
                        position.x = currentPosition.x.toInt()
                        position.y = currentPosition.y.toInt()
                        // The position carries the text returned by ValueUtil, not the original
                        // text.
                        position.label = newText
                        position.height = currentSize.height
                        position.width = currentSize.width
                        position.rect = rect

                        ScreenComposableManager.addAccessiblePosition(position)

                        // This when has no else branch, so property types other than the four
                        // listed are not added on this path.
                        when (properties) {
                            is OutlinedTextFieldProperties -> {
                                ScreenComposableManager.addComposable(composable =
                                    properties.copy(value = newText!!)
                                )
                            }
                            is BasicTextProperties -> {
                                ScreenComposableManager.addComposable(composable =
                                    properties.copy(value = newText!!)
                                )
                            }
                            is TextFieldProperties -> {
                                ScreenComposableManager.addComposable(composable =
                                    properties.copy(value = newText!!)
                                )
                            }
                            is ButtonProperties -> {
                                // buttonText is copied as-is, so a null result from ValueUtil is
                                // stored without a non-null assertion.
                                ScreenComposableManager.addComposable(composable =
                                    properties.copy(buttonText = newText)
                                )
                            }
                        }
                    } else {
                        // The unmodified properties are stored when there is no label or when the
                        // text came back unchanged.
                        ScreenComposableManager.addComposable(properties)
                    }
                } catch (e: Exception) {
                    // Logging here keeps a failure in property creation or masking from
                    // propagating into the layout pass.
                    LogInternal.logException(
                        "Connect",
                        e
                    )
                }
            }
        }
    }

    /**
     * Has no remembered state, so a position is added on every global positioning callback,
     * including ones where nothing moved.
     */
    fun Modifier.connectMaskComposable(): Modifier =
        composed(
            inspectorInfo = { name = "connectMaskComposable" },
            factory = {
                onGloballyPositioned { layoutCoordinates ->
                    try {
                        val bounds = layoutCoordinates.boundsInWindow()
                        val rect = Rect(
                            bounds.left.toInt(),
                            bounds.top.toInt(),
                            bounds.right.toInt(),
                            bounds.bottom.toInt()
                        )

                        val position = Position().apply {
                            // x and y are relative to the compose root, while rect uses window
                            // bounds; the two differ when the root is offset within the window.
                            x = layoutCoordinates.positionInRoot().x.toInt()
                            y = layoutCoordinates.positionInRoot().y.toInt()
                            // A null label distinguishes these entries from the labelled positions
                            // added by connectLogComposable.
                            label = null
                            height = layoutCoordinates.size.height
                            width = layoutCoordinates.size.width
                            this.rect = rect
                        }

                        ScreenComposableManager.addAccessiblePosition(position)
                    } catch (e: Exception) {
                        LogInternal.logException(
                            "Error in connectMaskComposable",
                            e,
                        )
                    }
                }
            }
        )

    /**
     * composed is needed here because the factory uses remember to hold the last reported
     * geometry.
     */
    @SuppressLint("UnnecessaryComposedModifier")
    fun Modifier.connectMask(): Modifier = composed(
        inspectorInfo = if (isDebugInspectorInfoEnabled) {
            debugInspectorInfo { name = "connectMask" }
        } else {
            NoInspectorInfo
        }
    ) {
        // Both states start at zero, so an element whose first layout is at the window origin with
        // zero size is not reported until it moves or grows.
        val componentPosition = remember { mutableStateOf(Offset.Zero) }
        val componentSize = remember { mutableStateOf(IntSize.Zero) }

        then(
            Modifier.onGloballyPositioned { layoutCoordinates ->
                val newPosition = layoutCoordinates.localToWindow(Offset.Zero)
                val newSize = layoutCoordinates.size

                if (newPosition != componentPosition.value || newSize != componentSize.value) {
                    componentPosition.value = newPosition
                    componentSize.value = newSize

                    try {
                        val bounds = layoutCoordinates.boundsInWindow()
                        val rect = Rect(
                            bounds.left.toInt(),
                            bounds.top.toInt(),
                            bounds.right.toInt(),
                            bounds.bottom.toInt()
                        )

                        val position = Position().apply {
                            x = layoutCoordinates.positionInRoot().x.toInt()
                            y = layoutCoordinates.positionInRoot().y.toInt()
                            label =  null
                            height = layoutCoordinates.size.height
                            width = layoutCoordinates.size.width
                            this.rect = rect
                        }

                        ScreenComposableManager.addAccessiblePosition(position)
                    } catch (e: Exception) {
                        // This uses the same log message as connectMaskComposable, so log entries
                        // do not identify which of the two modifiers failed.
                        LogInternal.logException(
                            "Error in connectMaskComposable",
                            e,
                        )
                    }
                }
            }
        )
    }

}
