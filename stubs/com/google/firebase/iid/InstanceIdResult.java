/*
 * Stand-in for Firebase's instance id result (a Google service, not rebuilt): the token that
 * FirebaseInstanceId made on the device.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
