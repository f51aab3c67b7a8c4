/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (one Firebase Cloud Messaging push).
 * Firebase Cloud Messaging and Google Cloud Messaging need Google Play services on the device and
 * Google's servers, neither of which can be had here. This is a plain stand-in with only the members
 * the app calls.
 */
package com.google.firebase.messaging;

import java.util.Map;

/**
 * Carries the data payload of one message.
 */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
