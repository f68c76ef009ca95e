package com.ralbevio.connect.android.connectmod.composeui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

/**
 * Registry for Compose components uses position-based tracking.
 * Enables precise gesture detection and component lookup.
 */
object ComposeGestureRegistry {

    /**
     * Component information structure.
     */
    data class ComponentData(
        val uuid: String,
        val componentType: String,
        val position: Offset,
        val size: IntSize = IntSize.Zero
    ) {
        /**
         * Creates log data map.
         */
        fun toLogData(): Map<String, Any> = mapOf(
            "uuid" to uuid,
            "componentType" to componentType,
            "position" to position,
            "size" to size,
            "timestamp" to System.currentTimeMillis()
        )
    }

    // Component data keyed by uuid
    private val componentsByUuid = mutableMapOf<String, ComponentData>()

    /**
     * Registers a component for gesture tracking.
     */
    fun register(componentData: ComponentData) {
        // Re-registering the same uuid replaces the previous entry.
        componentsByUuid[componentData.uuid] = componentData
    }

    /**
     * Updates component position when layout changes.
     */
    fun updatePosition(uuid: String, position: Offset, size: IntSize) {
        // The map is keyed by uuid, so this scan finds at most the entry stored under that same
        // uuid.
        val oldEntry = componentsByUuid.entries
            .find { it.value.uuid == uuid }

        if (oldEntry != null) {
            componentsByUuid.remove(oldEntry.key)
        }

        // An unknown uuid is ignored; updating never registers a new component.
        oldEntry?.value
            ?.let { existingData ->
                componentsByUuid[uuid] = existingData.copy(
                    position = position,
                    size = size
                )
            }
    }

    /**
     * Finds component at given position.
     * Uses bounding box containment for gesture detection.
     */
    fun findComponentAtPosition(offset: Offset): ComponentData? {
        // Returns the first match in map iteration order, which need not be the innermost
        // component when bounds overlap.
        return componentsByUuid.values.find { componentData ->
            val bounds = Rect(
                offset = componentData.position,
                size = androidx.compose.ui.geometry.Size(
                    width = componentData.size.width.toFloat(),
                    height = componentData.size.height.toFloat()
                )
            )
            // A component still at IntSize.Zero has empty bounds and so is never matched.
            bounds.contains(offset)
        }
    }

    /**
     * Finds ALL components at position for nested scenarios.
     */
    fun findAllComponentsAtPosition(offset: Offset): List<ComponentData> {
        // Same containment test as the single lookup, but keeps every overlapping component.
        return componentsByUuid.values.filter { componentData ->
            val bounds = Rect(
                offset = componentData.position,
                size = androidx.compose.ui.geometry.Size(
                    width = componentData.size.width.toFloat(),
                    height = componentData.size.height.toFloat()
                )
            )
            bounds.contains(offset)
        }
    }

    /**
     * Unregisters component (cleanup).
     */
    fun unregister(uuid: String) {
        // Removing an unknown uuid does nothing and prints nothing.
        componentsByUuid.entries
            .find { it.value.uuid == uuid }?.key
            ?.let {
                componentsByUuid.remove(it)
                println("\ud83d\uddd1\ufe0f Unregistered: $uuid")
            }
    }

    /**
     * Returns a snapshot list, so later registry changes do not affect it.
     */
    fun getAllComponents(): List<ComponentData> = componentsByUuid.values.toList()

    /**
     * Get component by uuid.
     */
    fun getComponentByUuid(uuid: String): ComponentData? =
        componentsByUuid.values.find { it.uuid == uuid }

    /**
     * Clear all registered components.
     */
    fun clear() {
        componentsByUuid.clear()
    }
}
