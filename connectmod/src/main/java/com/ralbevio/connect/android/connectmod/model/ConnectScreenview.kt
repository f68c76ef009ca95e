package com.ralbevio.connect.android.connectmod.model

/**
 * Read-only snapshot; base64Image keeps the caller's array rather than a copy.
 */
class ConnectScreenview(
    val logicalPageName: String?,
    val screenviewType: ConnectScreenviewType?,
    val referringLogicalPageName: String?,
    val className: String?,
    val base64Image: ByteArray?
)
