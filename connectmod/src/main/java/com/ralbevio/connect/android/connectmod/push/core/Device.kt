/*
 * Decides which push service backend to use and reads the device's EMUI version, reaching Huawei,
 * Google and hidden platform classes only through reflection, so none of them has to be present at
 * build time. getMobileServiceType runs an HMS check and a Play Services plus Firebase check, both
 * replaceable by the caller, then applies a fixed priority table to the two booleans.
 * getDeviceEmuiVersion combines a system-property read with a BuildEx field read. The failures
 * these helpers catch are logged and turned into false, an empty name or a zero code instead of
 * being thrown.
 */
package com.ralbevio.connect.android.connectmod.push.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

private const val TAG = "MobileService"

/**
 * Holds no state, so every call repeats the reflective lookups and nothing is cached between
 * calls.
 */
internal object Device {
    /**
     * Gets the HuaweiApiAvailability singleton, asks it for an availability code and compares that
     * code with ConnectionResult.SUCCESS, which is read at runtime rather than hardcoded.
     */
    private fun isHMSAvailable(context: Context): Boolean {
        return try {
            val apiInstance = Class.forName("com.huawei.hms.api.HuaweiApiAvailability")
                .getDeclaredMethod("getInstance")
                .invoke(null)
            val result = Class.forName("com.huawei.hms.api.HuaweiApiAvailability")
                .getDeclaredMethod("isHuaweiMobileServicesAvailable", Context::class.java)
                .invoke(apiInstance, context) as Int
            val success = Class.forName("com.huawei.hms.api.ConnectionResult")
                .getDeclaredField("SUCCESS")
                .get(null) as Int
            val isAvailable = result == success
            if (isAvailable) {
                Log.d(TAG, "HMS is available and functional")
            } else {
                Log.w(TAG, "HMS not available, result code: $result")
            }
            isAvailable
        } catch (e: ClassNotFoundException) {
            Log.d(TAG, "HMS library not present on classpath — skipping HMS detection")
            false
        } catch (e: Exception) {
            Log.w(TAG, "HMS availability check failed", e)
            false
        }
    }

    // Checks Google Play Services availability and the presence of Firebase Messaging classes
    private fun isGMSAvailable(context: Context): Boolean {
        return try {
            val apiInstance = Class.forName("com.google.android.gms.common.GoogleApiAvailability")
                .getDeclaredMethod("getInstance")
                .invoke(null)
            // getDeclaredMethod searches only methods declared directly on the instance's runtime
            // class, not inherited ones.
            val result = apiInstance.javaClass.getDeclaredMethod(
                "isGooglePlayServicesAvailable", Context::class.java
            ).invoke(apiInstance, context) as Int

            // 0 is the Play Services success result code
            if (result == 0) {
                // Verify Firebase Messaging is present on the classpath
                return try {
                    Class.forName("com.google.firebase.messaging.FirebaseMessaging")
                    Class.forName("com.google.android.gms.tasks.Task")
                    Log.d(TAG, "Firebase Messaging classes found — FCM is available")
                    true
                } catch (fcmException: ClassNotFoundException) {
                    Log.w(TAG, "Firebase Messaging classes not found: ${fcmException.message}")
                    false
                } catch (fcmException: Exception) {
                    Log.w(TAG, "Firebase Messaging not functional: ${fcmException.message}")
                    false
                }
            } else {
                Log.w(TAG, "Google Play Services not available: $result")
                false
            }
        } catch (e: Exception) {
            Log.w(TAG, "GMS availability check failed", e)
            false
        }
    }

    /**
     * Matches manufacturer or brand against HUAWEI or HONOR, ignoring case. For example, brand
     * "honor" with any manufacturer returns true.
     */
    private fun isHuaweiDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND

        return manufacturer.equals("HUAWEI", ignoreCase = true) ||
                manufacturer.equals("HONOR", ignoreCase = true) ||
                brand.equals("HUAWEI", ignoreCase = true) ||
                brand.equals("HONOR", ignoreCase = true)
    }

    /**
     * SystemProperties is a hidden platform class, so it is reached by name and the lint warning
     * is suppressed.
     */
    @SuppressLint("PrivateApi")
    private fun getEmuiVersionName(): String {
        // Remains the return value if any of the caught reflective steps throws.
        var emuiVersionName = ""
        try {
            val systemPropertiesClass: Class<*> = Class.forName("android.os.SystemProperties")
            val getMethod: Method =
                systemPropertiesClass.getDeclaredMethod("get", String::class.java)
            // Passes the class as the receiver. Java reflection ignores the receiver when the
            // method is static.
            emuiVersionName = getMethod.invoke(
                systemPropertiesClass,
                "ro.build.version.emui"
            ) as String
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e(TAG, "NoSuchMethodException")
        } catch (e: IllegalAccessException) {
            Log.e(TAG, "IllegalAccessException")
        } catch (e: InvocationTargetException) {
            Log.e(TAG, "InvocationTargetException")
        }
        Log.i(TAG, "Emui version name: $emuiVersionName")
        return emuiVersionName
    }

    /**
     * Reads the static EMUI_SDK_INT field. The result stays 0 if the class or field is missing or
     * the field is null.
     */
    private fun getEmuiVersionCode(): Int {
        var emuiSdkInt: Any? = null
        var emuiVersionCodeValue = 0
        try {
            val clsBuildEx = Class.forName("com.huawei.android.os.BuildEx\$VERSION")
            val fieldEmuiSdkInt = clsBuildEx.getDeclaredField("EMUI_SDK_INT")
            // Allows the field to be read even if it is not public.
            fieldEmuiSdkInt.setAccessible(true)
            // Kotlin's index operator here calls Field.get, and the receiver is ignored for a
            // static field.
            emuiSdkInt = fieldEmuiSdkInt[clsBuildEx]
            if (emuiSdkInt != null) emuiVersionCodeValue = emuiSdkInt as Int
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "ClassNotFoundException: ")
        } catch (e: NoSuchFieldException) {
            Log.e(TAG, "NoSuchFieldException: ")
        } catch (e: IllegalAccessException) {
            Log.e(TAG, "IllegalAccessException: ")
        } catch (e: ClassCastException) {
            Log.e(TAG, "ClassCastException: getEMUIVersionCode is not a number$emuiSdkInt")
        }
        Log.i(TAG, "emuiVersionCodeValue: $emuiVersionCodeValue")
        return emuiVersionCodeValue
    }

    /**
     * Both checkers always run before the decision, even when the priority makes one result
     * irrelevant. Tests can pass fake checkers in place of the reflective defaults.
     */
    fun getMobileServiceType(
        context: Context,
        firstPriority: MobileServiceType? = null,
        hmsChecker: (Context) -> Boolean = ::isHMSAvailable,
        gmsChecker: (Context) -> Boolean = ::isGMSAvailable
    ): MobileServiceType {
        context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        )

        Log.d(TAG, "Detecting mobile service type - Device: ${Build.MANUFACTURER} ${Build.MODEL}")
        val hmsAvailable = hmsChecker.invoke(context)
        val gmsAvailable = gmsChecker.invoke(context)

        Log.d(TAG, "Service availability - HMS: $hmsAvailable, GMS: $gmsAvailable, firstPriority: $firstPriority")

        // An explicit priority never falls back to the other service. For example, FCM priority
        // with HMS true and GMS false gives NON. With no priority and both services available, HMS
        // wins.
        when {
            // Honor an explicit first priority
            firstPriority == MobileServiceType.HMS && hmsAvailable -> {
                Log.i(TAG, "Using HMS (explicit priority)")
                return MobileServiceType.HMS
            }
            firstPriority == MobileServiceType.HMS && !hmsAvailable -> {
                Log.w(TAG, "HMS requested but not available — no fallback")
                return MobileServiceType.NON
            }
            // Honor first priority — GMS requested but not available, no fallback to HMS
            firstPriority == MobileServiceType.FCM && gmsAvailable -> {
                Log.i(TAG, "Using GMS (explicit priority)")
                return MobileServiceType.FCM
            }
            firstPriority == MobileServiceType.FCM && !gmsAvailable -> {
                Log.w(TAG, "GMS requested but not available — no fallback")
                return MobileServiceType.NON
            }
            // Yields NON whatever the availability results are.
            firstPriority == MobileServiceType.NON -> {
                Log.w(TAG, "NON is not a valid priority")
                return MobileServiceType.NON
            }
            // Reached only when firstPriority is null.
            hmsAvailable -> {
                Log.i(TAG, "Using HMS")
                return MobileServiceType.HMS
            }
            gmsAvailable -> {
                Log.i(TAG, "Using FCM")
                return MobileServiceType.FCM
            }
            else -> {
                Log.w(TAG, "No mobile service available")
                return MobileServiceType.NON
            }
        }
    }

    /**
     * The name and the code fail independently. For example, if the property read succeeds but
     * BuildEx is absent, the result is EmuiVersion(name, 0).
     */
    fun getDeviceEmuiVersion(): EmuiVersion {
        return EmuiVersion(
            name = getEmuiVersionName(),
            code = getEmuiVersionCode()
        )
    }
}
