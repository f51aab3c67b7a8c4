/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (the Google Cloud Messaging client).
 * Firebase Cloud Messaging and Google Cloud Messaging need Google Play services on the device and
 * Google's servers, neither of which can be had here. This is a plain stand-in with only the members
 * the app calls.
 */
package com.google.android.gms.gcm;

/**
 * Only the type is used (one unused field).
 */
public class GoogleCloudMessaging {
}
