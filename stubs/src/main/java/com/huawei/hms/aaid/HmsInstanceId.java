// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

/**
 * Push tokens and the AAID of the app. Made-up values are kept in the app's SharedPreferences
 * ({@value #PREFS}), so they stay the same for the app until deleted.
 */
public class HmsInstanceId {

    /** SharedPreferences file holding tokens ("token/appId/scope") and the AAID ("aaid"). */
    static final String PREFS = "com.huawei.hms.aaid.stand_in";

    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * Returns the token for this app id and scope, making one if there is none; the same token
     * is returned until {@link #deleteToken}. Throws ApiException for a blank app id.
     */
    public String getToken(String appId, String scope) throws ApiException {
        String key = tokenKey(appId, scope);
        synchronized (LOCK) {
            String token = prefs.getString(key, null);
            if (token == null) {
                // Two dash-free random UUIDs, so 64 hex characters, made up locally; the real SDK
                // gets its token from HMS.
                token = newId() + newId();
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }

    /** Forgets the token for this app id and scope. Throws ApiException for a blank app id. */
    public void deleteToken(String appId, String scope) throws ApiException {
        String key = tokenKey(appId, scope);
        synchronized (LOCK) {
            prefs.edit().remove(key).commit();
        }
    }

    /** Returns a completed task whose AAID stays the same for the app. */
    public Task<AAIDResult> getAAID() {
        String id;
        synchronized (LOCK) {
            id = prefs.getString("aaid", null);
            if (id == null) {
                id = newId();
                prefs.edit().putString("aaid", id).commit();
            }
        }
        TaskCompletionSource<AAIDResult> source = new TaskCompletionSource<>();
        source.setResult(new AAIDResult(id));
        return source.getTask();
    }

    private static String tokenKey(String appId, String scope) throws ApiException {
        if (appId == null || TextUtils.isEmpty(appId.trim())) {
            throw new ApiException("App id is blank");
        }
        return "token/" + appId + "/" + scope;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
