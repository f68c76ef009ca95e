package com.ralbevio.connect.android.connectmod.composeui.model

/**
 * Container class to hold information about composables on a screen
 */
data class ScreenComposables(
    val logicalPageName: String,
    val composables: List<ComposableProperties>
)
