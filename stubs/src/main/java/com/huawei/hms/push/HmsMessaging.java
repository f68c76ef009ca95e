// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;

import java.util.HashSet;
import java.util.Set;

/**
 * Push switches of the app. The auto-init flag (default off), the push-on flag (default on) and
 * the subscribed topics are kept in the app's SharedPreferences ({@value #PREFS}: "auto_init",
 * "push_on", "topics").
 */
public class HmsMessaging {

    /** SharedPreferences file holding the flags and topics. */
    static final String PREFS = "com.huawei.hms.push.stand_in";

    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public boolean isAutoInitEnabled() {
        return prefs.getBoolean("auto_init", false);
    }

    public void setAutoInitEnabled(boolean enabled) {
        prefs.edit().putBoolean("auto_init", enabled).commit();
    }

    /** Turns push on; returns a completed task. */
    public Task<Void> turnOnPush() {
        prefs.edit().putBoolean("push_on", true).commit();
        return done(null);
    }

    /** Turns push off; returns a completed task. */
    public Task<Void> turnOffPush() {
        prefs.edit().putBoolean("push_on", false).commit();
        return done(null);
    }

    /** Adds the topic; the completed task fails with ApiException for a blank topic. */
    public Task<Void> subscribe(String topic) {
        return updateTopics(topic, true);
    }

    /** Removes the topic; the completed task fails with ApiException for a blank topic. */
    public Task<Void> unsubscribe(String topic) {
        return updateTopics(topic, false);
    }

    private Task<Void> updateTopics(String topic, boolean add) {
        if (topic == null || TextUtils.isEmpty(topic.trim())) {
            return done(new ApiException("Topic is blank"));
        }
        synchronized (LOCK) {
            Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
            if (add) {
                topics.add(topic);
            } else {
                topics.remove(topic);
            }
            prefs.edit().putStringSet("topics", topics).commit();
        }
        return done(null);
    }

    private static Task<Void> done(Exception failure) {
        // Tasks here are already complete on return, so listeners added later run at once on the
        // caller's thread; the real SDK completes them later.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (failure != null) {
            source.setException(failure);
        } else {
            source.setResult(null);
        }
        return source.getTask();
    }
}
