package com.ralbevio.connect.android.connectmod.composeui.customcomposable

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.IntSize
import com.ralbevio.connect.android.connectmod.composeui.ComposeGestureRegistry
import com.ralbevio.connect.android.connectmod.composeui.ConnectComposeUiHelper
import com.ralbevio.connect.android.connectmod.composeui.UUIDGenerator
import com.ralbevio.connect.android.connectmod.composeui.model.TextFieldProperties
import com.ibm.eo.util.LogInternal
import java.util.UUID

/**
 * Passed as the type tag to UUIDGenerator. Changing it can change every generated friendly id for
 * this field type.
 */
private const val TAG = "LoggedTextField"

/**
 * Composable wrapper for BasicTextField with Connect logging capability.
 *
 * This component renders a standard text input field similar to Material Design's TextField
 * and logs its properties using connectLogComposable. It provides a way to track
 * text field properties and user interactions through the Connect SDK.
 *
 * @param value The current text content and selection state are held in a TextFieldValue
 * @param onValueChange Called when the input text is changed by the user
 * @param modifier Modifier to be applied to the layout
 * @param enabled Controls the enabled state of the text field. When false, the text field will
 * be neither editable nor focusable, and will appear disabled to accessibility services
 * @param readOnly Controls the editable state of the text field. When true, the text field
 * cannot be modified, but a user can still focus, select and copy the text
 * @param textStyle Text style of the text being typed
 * @param label The label to be displayed inside the text field container
 * @param placeholder The placeholder to be displayed when the text field is empty
 * @param leadingIcon Optional leading icon to be displayed at the beginning of the text field
 * @param trailingIcon Optional trailing icon to be displayed at the end of the text field
 * @param prefix Optional prefix to be displayed at the beginning of the text field
 * @param suffix Optional suffix to be displayed at the end of the text field
 * @param supportingText Optional supporting text to be displayed below the text field
 * @param isError Indicates if the text field's current value is in an error state
 * @param visualTransformation Controls the visual transformation of the text being typed
 * @param keyboardOptions Software keyboard options that contain configuration such as KeyboardType
 * @param keyboardActions When the input service emits an IME action, the corresponding callback is called
 * @param singleLine When set to true, this text field becomes a single horizontally scrolling text field
 * @param maxLines The maximum height in terms of maximum number of visible lines
 * @param minLines The minimum height in terms of minimum number of visible lines
 * @param interactionSource The MutableInteractionSource that will be used to dispatch FocusInteraction.Focus
 * @param shape Defines the shape of this text field's container
 * @param colors TextFieldColors that will be used to resolve the colors used for this text field
 * in different states
 * @param onGesture Optional callback invoked with the name of a detected gesture
 * @param maskLabel Optional label used as the content description and for the friendly id
 */
@Composable
fun LoggedTextField(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = TextFieldDefaults.shape,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    onGesture: ((String) -> Unit)? = null,
    maskLabel: String? = null
) {

    // --- Stable UUID and Gesture Registry Registration ---
    val componentPosition = remember { mutableStateOf(Offset.Zero) }
    // IntSize.Zero and Offset.Zero mean no layout has been measured yet. The registration check
    // relies on these sentinels, so a field that really sits at the window origin is treated as
    // unmeasured.
    val componentSize = remember { mutableStateOf(IntSize.Zero) }
    // ComponentData는 ComposeGestureRegistry에 직접 등록될 객체입니다.
    val componentData = remember { mutableStateOf<ComposeGestureRegistry.ComponentData?>(null) }

    // 상태 추적
    val isFocused = remember { mutableStateOf(false) }

    // Stable UUID 생성
    val randomShortId = remember { UUID.randomUUID().toString().substring(0, 8) } // 임시 ID 생성
    // Re-derived only when maskLabel changes. randomShortId stays fixed for the life of this
    // composition, so two fields with the same maskLabel still get distinct values through their
    // own random eight-character ids. Only the second element of the returned pair is kept.
    val friendlyUuid = remember(maskLabel) {
        UUIDGenerator.generateFriendlyUUID(TAG, maskLabel, null, randomShortId).second
    }

    // LaunchedEffect(key1)을 사용하여 위치/크기 정보가 안정화된 후에만 등록
    LaunchedEffect(componentData.value) {
        // Runs again each time onGloballyPositioned sets a new componentData. Position, size and
        // componentData all start at their zero or null values, so the first pass registers
        // nothing; the pass after the first layout registers the measured field.
        if (componentPosition.value != Offset.Zero && componentSize.value != IntSize.Zero && componentData.value != null) {
            // The forced non-null is covered by the null check in the same condition, since both
            // read the same state in one pass.
            ComposeGestureRegistry.register(componentData.value!!)
        }
    }

    // ---------------------------------------------------

    // Material Design 기본 크기 지정
    val finalModifier = modifier
        .defaultMinSize(
            minWidth = TextFieldDefaults.MinWidth,
            minHeight = TextFieldDefaults.MinHeight
        )
        .onGloballyPositioned { coordinates ->
            // 위치는 localToWindow로 구함 (좌상단 기준)
            val newPosition = coordinates.localToWindow(Offset.Zero)
            // Size is in whole pixels and position is the top-left corner in window coordinates.
            // Together they describe the rectangle the gesture registry is given for this field.
            val newSize = coordinates.size
            //   - 위치/크기가 실제로 변경될 때만 업데이트
            //   - 변경되지 않았다면 불필요한 재할당을 막아 불필요한 recomposition 방지
            if (newPosition != componentPosition.value || newSize != componentSize.value) {
                // Both values are written before componentData is rebuilt, because the new
                // ComponentData reads topLeft and size back from these states. Reversing the order
                // would record the previous layout.
                componentPosition.value = newPosition
                componentSize.value = newSize
                // ComponentData를 생성
                componentData.value = ComposeGestureRegistry.ComponentData(
                    uuid = friendlyUuid,
                    componentType = "Text",
                    position = componentPosition.value,
                    size = componentSize.value
                )
            }
        }

    // The call below adds the logging modifier on top of finalModifier, so the minimum size and
    // the position tracking stay part of the chain that is logged.

    // 로깅용 TextField 속성을 제공하는 modifier 적용
    val modifierWithLog = with(ConnectComposeUiHelper) { finalModifier.connectLogComposable {
        // This lambda reads componentPosition and componentSize when it runs, so the logged
        // position and size are whatever the last layout pass stored, Zero before the first one.
        // label and placeholder are composable lambdas, so toString() yields the lambda's own
        // description, not the rendered label text.
        TextFieldProperties(
            id = friendlyUuid,
            value = value.text,
            textStyle = textStyle,
            contentDescription = maskLabel,
            position = componentPosition.value,
            size = componentSize.value,
            enabled = enabled,
            readOnly = readOnly,
            label = label?.toString(),
            placeholder = placeholder?.toString(),
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            shape = shape,
            colors = colors
        )
    } }

    // Log - 속성값 모두 끌어 모으기
    LogInternal.log(
        """
        TextField Properties:
        - value: length=${value.text.length}, selection=${value.selection}
        - enabled: $enabled
        - readOnly: $readOnly
        - textStyle: $textStyle
        - label: ${if (label != null) "present" else "null"}
        - placeholder: ${if (placeholder != null) "present" else "null"}
        - leadingIcon: ${if (leadingIcon != null) "present" else "null"}
        - trailingIcon: ${if (trailingIcon != null) "present" else "null"}
        - prefix: ${if (prefix != null) "present" else "null"}
        - suffix: ${if (suffix != null) "present" else "null"}
        - supportingText: ${if (supportingText != null) "present" else "null"}
        - isError: $isError
        - visualTransformation: ${visualTransformation::class.simpleName}
        - keyboardOptions: 
            * keyboardType: ${keyboardOptions.keyboardType}
            * imeAction: ${keyboardOptions.imeAction}
            * capitalization: ${keyboardOptions.capitalization}
            * autoCorrect: ${keyboardOptions.autoCorrect}
        - singleLine: $singleLine
        - maxLines: $maxLines
        - minLines: $minLines
        - shape: ${shape::class.simpleName}
        - contentDescription: $maskLabel
    """.trimIndent()
    )


    // BasicTextField를 사용하여 디자인 시스템 유지
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifierWithLog
            .onFocusChanged { focusState ->
                isFocused.value = focusState.isFocused
            }
            .pointerInput(Unit) { // 제스처 감지
                // The pointerInput key is Unit, so this block is not restarted on recomposition.
                // The lambdas read onGesture when a tap fires, and a null onGesture makes double
                // tap and long press no-ops.
                detectTapGestures(
                    onDoubleTap = { onGesture?.invoke("doubleTap") },
                    onLongPress = { onGesture?.invoke("longPress") }
                )
            },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.merge(
            TextStyle(
                color = textStyle.color
            )
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(Color.Black),
        decorationBox = { innerTextField ->
            // TextFieldDefaults.DecorationBox를 사용하여 실제 텍스트에 decoration 적용
            TextFieldDefaults.DecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                prefix = prefix,
                suffix = suffix,
                supportingText = supportingText,
                shape = shape,
                colors = colors
            )
        }
    )
}
