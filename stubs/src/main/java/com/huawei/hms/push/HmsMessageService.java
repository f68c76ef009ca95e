// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service that receives push events; every callback does nothing until overridden. */
public class HmsMessageService extends Service {

    /** Not bindable. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A new push token was issued. */
    public void onNewToken(String token) {
    }

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Messages were deleted on the server before delivery. */
    public void onDeletedMessages() {
    }

    /** An upstream message was sent. */
    public void onMessageSent(String msgId) {
    }

    /** An upstream message could not be sent. */
    public void onSendError(String msgId, Exception exception) {
    }
}
