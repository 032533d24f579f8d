package com.ralrazo.shannirmala.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import weather.LocalWeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric does the host's part. Opens the launcher activity from the manifest
 * (MAIN/LAUNCHER), then, with -Dactivity=Name, that declared activity by an explicit intent,
 * on a device with a camera and the manifest's permissions granted (the weather screen gets the
 * local weather server and a location fix). Prints the texts of the screen's visible views and
 * saves a PNG of it under target/. Not a test: surefire runs it only when named
 * (mvn -B test -Dtest=StartApp [-Dactivity=WeatherActivity]).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true); // QRActivity's back camera
        Activity activity = open(pm.getLaunchIntentForPackage(app.getPackageName()));
        String name = System.getProperty("activity", "");
        if (name.equals("WeatherActivity")) { // the local weather server and a fix in Colombo
            WeatherActivity.baseUrl = LocalWeatherServer.start().baseUrl();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(6.93);
            fix.setLongitude(79.86);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        if (!name.isEmpty() && !activity.getClass().getSimpleName().equals(name)) {
            activity = open(new Intent().setClassName(app, getClass().getPackage().getName() + "." + name));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 30; i++) { // answers from other threads (database, weather server) post back
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return activity;
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
