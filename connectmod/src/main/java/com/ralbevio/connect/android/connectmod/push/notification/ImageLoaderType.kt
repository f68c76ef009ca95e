package com.ralbevio.connect.android.connectmod.push.notification

/**
 * A enum of image loading implementations based on Java standard and Glide.
 */
enum class ImageLoaderType {
    /**
     * Selects which ImageLoader implementation is used.
     */
    GLIDE,
    NATIVE
}
