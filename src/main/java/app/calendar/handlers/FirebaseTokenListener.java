/*
 * Answers a successful instance-id request with one fixed log line at error priority under the
 * NEW_TOKEN tag; the constructor takes the activity but stores nothing.
 */
package app.calendar.handlers;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.ralrazo.shannirmala.calendar.Home;

/**
 * Logs that the instance token arrived, never its value.
 */
public class FirebaseTokenListener implements OnSuccessListener<InstanceIdResult> {

    public FirebaseTokenListener(Home activity) {
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        Log.e("NEW_TOKEN", "New token received");
    }
}
