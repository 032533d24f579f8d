/*
 * Stand-in for Firebase's instance id result (a Google service, not rebuilt): the id and the
 * token that FirebaseInstanceId made on the device.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
