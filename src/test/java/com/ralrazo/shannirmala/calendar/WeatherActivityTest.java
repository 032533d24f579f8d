/*
 * Runs WeatherActivity against LocalWeatherServer by pointing the static WeatherActivity.baseUrl
 * at it, with a last GPS fix set in Robolectric's location manager. One test waits for the answer,
 * then checks current conditions, ten forecast slots, the SharedPreferences cache and the online
 * link. One checks that a denied location permission closes the screen. One shows cached values
 * with GPS off and checks that refresh asks for location settings. tearDown restores baseUrl and
 * stops any server, since a static change would otherwise carry into later tests.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weather.LocalWeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    /**
     * This is read when the test instance is created, before any test changes the static field, so
     * tearDown can restore it.
     */
    private final String defaultUrl = WeatherActivity.baseUrl;
    private LocalWeatherServer server;

    @After
    public void tearDown() {
        WeatherActivity.baseUrl = defaultUrl;
        // Only the first test starts a server; in the others the field stays null.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsAndCachesWeatherForTheLastFix() throws Exception {
        server = LocalWeatherServer.start();
        WeatherActivity.baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted, the screen goes straight to the fix instead of asking for
        // it as it does in deniedPermissionClosesTheScreen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location galle = new Location(LocationManager.GPS_PROVIDER);
        galle.setLatitude(6.05);
        galle.setLongitude(80.22);
        galle.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, galle);

        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        TextView address = activity.findViewById(R.id.address);
        TextView lastSlot = activity.findViewById(R.id.d10temp);
        // The answer arrives on another thread and is posted back. The loop therefore idles the
        // main looper every 50 ms, up to 200 times (about 10 s), until the address and the last
        // slot are both filled, and the asserts below report whatever was still missing.
        for (int i = 0; i < 200 && !(address.getText().toString().equals("Galle, LK")
                && lastSlot.getText().toString().endsWith("\u2103")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("Galle, LK", address.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.celcius)).getText().toString().matches("-?\\d+\u2103"));
        assertTrue(((TextView) activity.findViewById(R.id.humidity)).getText().toString().matches("Humidity: \\d+%"));
        // the answer is metric: wind in m/s, shown in km/h
        String answer = new Scanner(new URL(server.baseUrl() + "weather?lat=6.05&lon=80.22&appid=k&units=metric")
                .openStream()).useDelimiter("\\A").next();
        // The regex keeps the first number after "speed":, e.g. 3.6.
        double speed = Double.parseDouble(answer.replaceAll(".*\"speed\":([0-9.]+).*", "$1"));
        // The screen rounds the m/s value before converting it: 3.6 rounds to 4, 4 × 3.6 = 14.4,
        // which is shown as "Winds: 14 KMH".
        assertEquals("Winds: " + Math.round(Math.round(speed) * 3.6) + " KMH",
                ((TextView) activity.findViewById(R.id.wind)).getText().toString());
        int[] days = {R.id.d1day, R.id.d2day, R.id.d3day, R.id.d4day, R.id.d5day, R.id.d6day, R.id.d7day, R.id.d8day, R.id.d9day, R.id.d10day};
        int[] temps = {R.id.d1temp, R.id.d2temp, R.id.d3temp, R.id.d4temp, R.id.d5temp, R.id.d6temp, R.id.d7temp, R.id.d8temp, R.id.d9temp, R.id.d10temp};
        int[] types = {R.id.d1type, R.id.d2type, R.id.d3type, R.id.d4type, R.id.d5type, R.id.d6type, R.id.d7type, R.id.d8type, R.id.d9type, R.id.d10type};
        Set<String> shownDays = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            String day = ((TextView) activity.findViewById(days[i])).getText().toString();
            // Each label is a capitalised three-letter word, a two-digit number and a whole hour
            // with AM or PM; a string such as Jan 05 03:00 PM passes.
            assertTrue(day, day.matches("[A-Z][a-z]{2} \\d{2} \\d{2}:00 [AP]M"));
            shownDays.add(day);
            assertTrue(((TextView) activity.findViewById(temps[i])).getText().toString().matches("-?\\d+\u2103"));
            // The type is a word followed by a bracketed detail, e.g. Rain (light rain).
            assertTrue(((TextView) activity.findViewById(types[i])).getText().toString().matches("\\w+ \\(.+\\)"));
        }
        // The labels go into a set, so any repeated slot would shrink its size below ten.
        assertEquals("ten forecast slots, six hours apart", 10, shownDays.size());

        // The cache keys match the view names, and each cached value must equal what the screen
        // shows.
        SharedPreferences cache = app.getSharedPreferences(WeatherActivity.weatherdata, Context.MODE_PRIVATE);
        assertEquals("Galle, LK", cache.getString("todayaddress", null));
        assertEquals(lastSlot.getText().toString(), cache.getString("d10temp", null));

        activity.findViewById(R.id.online).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://openweathermap.org/city/1246294", page.getDataString()); // Galle's city id
    }

    @Test
    public void deniedPermissionClosesTheScreen() {
        // No permission is granted here, so setup leaves a pending location request carrying the
        // screen's request code.
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertEquals(WeatherActivity.MY_PERMISSIONS_REQUEST_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestCode);
        // onResume asked again while onCreate's request was open: that one comes back empty
        activity.onRequestPermissionsResult(WeatherActivity.MY_PERMISSIONS_REQUEST_LOCATION, new String[0], new int[0]);
        // An empty result counts as no answer, so the screen stays open.
        assertTrue(!activity.isFinishing());

        activity.onRequestPermissionsResult(WeatherActivity.MY_PERMISSIONS_REQUEST_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});

        // Only an explicit denial shows this toast and finishes the screen.
        assertEquals("Can't use this service without permission!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsCachedValuesAndRefreshWithGpsOffAsksForLocationSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the cached address is in place before the activity reads
        // it during setup.
        app.getSharedPreferences(WeatherActivity.weatherdata, Context.MODE_PRIVATE).edit()
                .putString("todayaddress", "Kandy, LK").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the GPS provider off, a refresh has no way to get a fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertEquals("Kandy, LK", ((TextView) activity.findViewById(R.id.address)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.refresh);
        // Idling lets any work the refresh posted run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please enable GPS to fetch weather data.",
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The click on button2 must both open the location settings and dismiss the dialog.
        dialog.findViewById(R.id.button2).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertTrue(!dialog.isShowing());
    }
}
