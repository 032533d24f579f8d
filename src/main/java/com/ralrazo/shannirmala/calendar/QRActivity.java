/*
 * Scans QR codes with the back camera through QRCodeReaderView. onCreate checks the camera
 * permission. If it is already granted it builds the scanner at once; otherwise it requests it,
 * and onRequestPermissionsResult builds the scanner when the request succeeds. Each decode shows
 * the text and the detected points. Text that is a valid URL also opens in a viewing app and turns
 * decoding off until onResume turns it back on. Tapping the result copies it to the clipboard.
 * onPause and onResume stop and restart the camera only once the reader view exists.
 */
package com.ralrazo.shannirmala.calendar;

import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class QRActivity extends AppCompatActivity implements QRCodeReaderView.OnQRCodeReadListener {

    /**
     * Request code checked in onRequestPermissionsResult so that results of other requests are
     * ignored.
     */
    private static final int MY_PERMISSION_REQUEST_CAMERA = 0;
    private ViewGroup mainLayout;

    private TextView resultTextView;
    private QRCodeReaderView qrCodeReaderView;
    private CheckBox flashlightCheckBox;
    private CheckBox enableDecodingCheckBox;
    private PointsOverlayView pointsOverlayView;

    private void initQRCodeReaderView() {
        // With attachToRoot true the layout is added to mainLayout and mainLayout is returned, so
        // the lookups below search the whole main layout.
        View content = getLayoutInflater().inflate(R.layout.content_decoder, mainLayout, true);

        qrCodeReaderView = (QRCodeReaderView) content.findViewById(R.id.qrdecoderview);
        resultTextView = (TextView) content.findViewById(R.id.result_text_view);
        flashlightCheckBox = (CheckBox) content.findViewById(R.id.flashlight_checkbox);
        pointsOverlayView = (PointsOverlayView) content.findViewById(R.id.points_overlay_view);

        // Triggers autofocus every 2000 ms.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setPreviewCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);

        flashlightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                qrCodeReaderView.setTorchEnabled(checked);
            }
        });
        resultTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matches("") is true only for empty text, so a tap before any scan copies
                // nothing.
                if(!resultTextView.getText().toString().matches("")){
                    try {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("qr_text", resultTextView.getText().toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(QRActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(QRActivity.this, "Failed to copy!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Started here so the preview runs as soon as the view exists, including when it is built
        // from the permission callback.
        qrCodeReaderView.startCamera();
    }

    // Called when a QR is decoded
// "text" : the text encoded in QR
// "points" : points where QR control points are placed in View
    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        if (URLUtil.isValidUrl(text)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                startActivity(intent);
                // Decoding stops once a viewer is launched so the same code, still in front of the
                // camera, is not opened over and over. onResume turns it back on. If startActivity
                // throws, this line is skipped and decoding stays on.
                qrCodeReaderView.setQRDecodingEnabled(false);
                Log.d("QR","read url");
            } catch (Exception e) {
                // If the intent doesn't resolve, handle the exception.
                Log.d("QR","not a url");

            }
        }

        // Runs on every decode, whether or not the text was a URL.
        resultTextView.setText(text);
        pointsOverlayView.setPoints(points);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr);

        mainLayout = (ViewGroup) findViewById(R.id.main_layout);

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            initQRCodeReaderView();
        } else {
            requestCameraPermission();
        }

        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the navigation bar colour set next
        // actually be drawn by this window.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getResources().getColor(R.color.green2));
    }

    private void requestCameraPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            // -2: shown until dismissed
            Snackbar snackbar = Snackbar.make(mainLayout, "Camera access is required to display the camera preview.", -2);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request the permission
                    ActivityCompat.requestPermissions(QRActivity.this, new
                            String[]{Manifest.permission.CAMERA},
                            MY_PERMISSION_REQUEST_CAMERA);
                }
            };
            // Attach the "OK" action to the snackbar
            snackbar.setAction("OK", listener);
            snackbar.show();

        } else {
            // -1: short duration
            Snackbar.make(mainLayout,
                    "Permission is not available. Requesting camera permission.",
                    -1).show();
            // Requests the permission right away, without waiting for the short snackbar to go.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSION_REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != MY_PERMISSION_REQUEST_CAMERA) {
            return;
        }

        // One permission was requested, so exactly one result is expected. An empty result array,
        // as from an interrupted request, counts as denied.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Camera permission was granted.
            Snackbar.make(mainLayout, "Camera permission was granted.",
                    -1).show();
            initQRCodeReaderView();
        } else {
            // Permission request was denied.
            Snackbar.make(mainLayout, "Camera permission request was denied.",
                    -1).show();
        }
    }
    // Stop camera on pause
    @Override
    public void onPause() {
        super.onPause();
        // The reader view stays null until permission is granted and initQRCodeReaderView runs, so
        // the camera calls are guarded.
        if(qrCodeReaderView != null) {
            qrCodeReaderView.stopCamera();
        }
    }
    // Start camera on resume
    @Override
    public void onResume() {
        super.onResume();
        if(qrCodeReaderView != null) {
            qrCodeReaderView.startCamera();
            // Turns decoding back on after a URL launch turned it off in onQRCodeRead.
            qrCodeReaderView.setQRDecodingEnabled(true);
        }
    }
}
