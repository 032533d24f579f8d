/*
 * Stand-in for Firebase's messaging service (a Google server, not rebuilt): the Service that the
 * app extends and registers; a message reaches it by a call to onMessageReceived, a new token by
 * onNewToken. Both do nothing unless overridden.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
