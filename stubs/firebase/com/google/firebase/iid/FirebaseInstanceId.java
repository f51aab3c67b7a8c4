/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID, which gives the
 * device token used by Firebase Cloud Messaging).
 * Firebase Cloud Messaging and Google Cloud Messaging need Google Play services on the device and
 * Google's servers, neither of which can be had here. This is a plain stand-in with only the members
 * the app calls.
 */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this install's token: a random id made once per process.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return TOKEN;
    }
}
