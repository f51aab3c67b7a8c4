/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (the service that receives
 * Firebase Cloud Messaging pushes).
 * Firebase Cloud Messaging and Google Cloud Messaging need Google Play services on the device and
 * Google's servers, neither of which can be had here. This is a plain stand-in with only the members
 * the app calls.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A plain Service; subclasses override onMessageReceived, which is called with each message.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
