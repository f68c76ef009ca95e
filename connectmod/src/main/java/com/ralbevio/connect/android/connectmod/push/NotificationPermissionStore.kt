package com.ralbevio.connect.android.connectmod.push

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat

/**
 * Lightweight SharedPreferences-backed store for the application notification permission state.
 *
 * On Android 13+ (API 33), notifications require the `POST_NOTIFICATIONS` runtime permission.
 * The persisted result is mapped to a nullable `Boolean` tri-state (`null` = unknown,
 * `true` = granted, `false` = denied).
 */
internal object NotificationPermissionStore {

    /**
     * Exposed for tests so they can clear or seed the same preferences file the store reads.
     */
    @VisibleForTesting
    internal const val PREFS_NAME = "connect_push_prefs"

    /**
     * Stored value is the enum name; renaming GRANTED or DENIED would make existing saved values
     * load as UNKNOWN.
     */
    @VisibleForTesting
    internal const val KEY_PERMISSION_STATE = "notification_permission_state"

    enum class State { UNKNOWN, GRANTED, DENIED }

    /** Persists whether the application notification permission was granted or denied. */
    fun save(context: Context, granted: Boolean) {
        val state = if (granted) State.GRANTED else State.DENIED
        // Uses the application context so a short-lived Activity passed in is never held by the
        // preferences.
        context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_PERMISSION_STATE, state.name)
            .apply()
    }

    /**
     * Reads the persisted state; UNKNOWN means nothing valid has been saved yet.
     */
    fun load(context: Context): State {
        // Any missing, blank or unrecognized string falls through to UNKNOWN rather than failing.
        val raw = context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PERMISSION_STATE, null)
        return when (raw) {
            State.GRANTED.name -> State.GRANTED
            State.DENIED.name -> State.DENIED
            else -> State.UNKNOWN
        }
    }

    /**
     * Maps the persisted state to a tri-state:
     * `null` = not requested/unknown, `true` = notifications accepted, `false` = declined.
     */
    fun toAcceptPush(context: Context): Boolean? = when (load(context)) {
        State.GRANTED -> true
        State.DENIED -> false
        State.UNKNOWN -> null
    }

    /**
     * Reconciles the persisted state with the actual OS permission and returns the resulting
     * [PushPermissionState] (`NOT_DETERMINED` when the permission is not granted and nothing
     * has been persisted yet).
     *
     * An OS-revoked permission flips the cache to `DENIED`, an OS-granted permission flips it
     * to `GRANTED`.
     */
    fun resolveAndSync(context: Context): PushPermissionState {
        // Below Android 13 the POST_NOTIFICATIONS permission does not exist and notifications are
        // always allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return PushPermissionState.GRANTED

        // The OS answer is checked first, so a grant or revoke made in system settings overrides
        // the cache.
        val granted = ContextCompat.checkSelfPermission(
            context.applicationContext,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

        return if (granted) {
            // Writes only when the cache differs, avoiding a preferences write on every call while
            // granted.
            if (load(context) != State.GRANTED) save(context, true)
            PushPermissionState.GRANTED
        } else {
            when (load(context)) {
                // A cached grant with no OS grant means the permission was revoked, so the cache
                // is corrected to DENIED.
                State.GRANTED -> {
                    save(context, false)
                    PushPermissionState.DENIED
                }
                State.DENIED -> PushPermissionState.DENIED
                // Not granted and never saved: the user has not answered yet, so this is not
                // treated as denied.
                State.UNKNOWN -> PushPermissionState.NOT_DETERMINED
            }
        }
    }
}
