/*
 * Opens QRActivity on a Robolectric device with a camera and camera permission, then feeds decoded
 * text straight to onQRCodeRead, the callback a real decode would reach. Plain text must be shown,
 * have its points handed to the overlay and be copied to the clipboard on a tap, while a URL must
 * start a VIEW intent instead.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera is a device: the scanner's job runs from onQRCodeRead, as a decode calls it. */
@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    private QRActivity activity;

    @Before
    public void setUp() {
        // A device with a back camera, whose use is granted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The feature and the permission are both set before setup, so onCreate already finds the
        // camera usable.
        activity = Robolectric.buildActivity(QRActivity.class).setup().get();
    }

    @Test
    public void readTextIsShownMarkedAndCopiedOnTap() {
        PointF[] points = {new PointF(10, 20), new PointF(30, 40)};
        activity.onQRCodeRead("Poya day 2019", points);

        TextView result = activity.findViewById(R.id.result_text_view);
        assertEquals("Poya day 2019", result.getText().toString());
        // assertSame requires the overlay to keep the very array passed in, not an equal copy.
        assertSame(points, ((PointsOverlayView) activity.findViewById(R.id.points_overlay_view)).points);
        // Plain text must start no activity; only the URL case below does.
        assertNull(shadowOf(activity).getNextStartedActivity());

        result.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Poya day 2019", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void readUrlIsOpened() {
        activity.onQRCodeRead("https://example.org/calendar", new PointF[0]);
        // The main looper is idled before looking, so an intent that is posted there rather than
        // started at once is still caught.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/calendar", intent.getDataString());
    }
}
