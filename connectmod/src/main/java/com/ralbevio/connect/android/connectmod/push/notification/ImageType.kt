package com.ralbevio.connect.android.connectmod.push.notification

/**
 * A enum of image types in size of notifications.
 */
enum class ImageType {
    /**
     * Picks the crop and sizing applied when loading.
     */
    LargeIcon,
    ExpandedImage
}
