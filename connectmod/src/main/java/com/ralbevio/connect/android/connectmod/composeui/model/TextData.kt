/*
 * Builds a nested map that describes a full-screen root view as an image control, putting the
 * screen size in both its image and position entries.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import com.ralbevio.connect.android.connectmod.Connect

/**
 * Builds the layout control entry describing the root Compose view, sized to the screen.
 */
fun createRootLayoutControl() : Map<String, Any> {
    // Each line calls the service again; if it is absent, both values are null and the toString()
    // calls below write the string "null".
    val width = Connect.getEnvironmentalDataService()?.width
    val height = Connect.getEnvironmentalDataService()?.height
    val style = mutableMapOf<String,Any>()
    style["borderColor"] = 0
    style["borderAlpha"] = 1
    style["borderRadius"] = 0

    val image = mutableMapOf<String,Any>()
    image["width"] = width.toString()
    image["height"] = height.toString()
    image["value"] = ""
    image["mimeExtension"] = ""
    image["type"] = "image"
    image["base64Image"] = ""

    // Position values are strings, with the view anchored at the top-left corner.
    val position = mutableMapOf<String, String>()
    position["y"] = "0"
    position["x"] = "0"
    position["width"] = width.toString()
    position["height"] = height.toString()

    val control = mutableMapOf<String, Any>()
    control["zIndex"] = 500
    control["type"] = "ComposeImageView"
    control["subType"] = "UIView"
    control["tlType"] = "image"
    control["id"] = "[w,0],[v,0],[v,0],[ComposeView,0]"
    control["position"] = position
    control["idType"] = -4
    control["style"] = style
    // The cssId is the id with its brackets and commas removed.
    control["cssId"] = "w0v0v0ComposeView0"
    control["image"] = image

    return control

}
