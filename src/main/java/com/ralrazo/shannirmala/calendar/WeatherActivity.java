/*
 * Shows the current weather and ten forecast slots for the device's last known location, and saves
 * the shown texts in shared preferences so they appear again on the next launch. onCreate binds
 * the views, builds the Retrofit service, applies the theme and shows the saved values. Permission
 * checks then lead through checklocon to getLastKnownLocation, which passes the coordinates to
 * CallAPI. CallAPI sends the current-weather and forecast requests side by side; each success
 * fills its own views and overwrites its own saved keys, and a failure only hides the progress
 * bar. onResume repeats the location check each time the screen comes back to the front.
 */
package com.ralrazo.shannirmala.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the bound views, the location client and the Retrofit service for the activity's lifetime;
 * every view field stays null until initializeUI runs.
 */
public class WeatherActivity extends AppCompatActivity {

    /**
     * Name of the preferences file that both load*UIElements methods write and
     * loadCachedWeatherData reads; a value appears again only if the reading key matches the
     * writing key.
     */
    public static final String weatherdata = "weatherdata";
    /**
     * The weather server's base URL; a run or test may point it at another server.
     */
    static public String baseUrl = "https://api.openweathermap.org/data/2.5/";
    /**
     * Request code sent with each location permission request and matched in
     * onRequestPermissionsResult, which ignores answers carrying any other code.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 100;
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    // API-related
    private OpenWeatherMapService weatherService;
    /**
     * Built in onCreate from baseUrl as it stands at that moment, so changing baseUrl later leaves
     * this instance unchanged; Retrofit's builder rejects a base URL that does not end in a slash.
     */
    private Retrofit retrofit;

    private String dayFromDate = "";
    private String temp = "";
    private String typew = "";
    private String city = null;

    // Location-related
    private Double currentLatitude;
    /**
     * Together with currentLatitude, holds the last fix passed to CallAPI; both stay null until a
     * location arrives.
     */
    private Double currentLongitude;
    /**
     * Created in onCreate before any permission path can reach getLastKnownLocation, which calls
     * it without a null check.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;

    // UI components
    private ImageView img;
    /**
     * Forecast slot n uses the dn img, day, temp and type views, and loadForecastUIElements fills
     * it from list entry 2n, so d1 shows entry 2 and d10 shows entry 20.
     */
    private ImageView d1img, d2img, d3img, d4img, d5img, d6img, d7img, d8img, d9img, d10img;
    private ScrollView scroll;
    private ProgressBar progressBar;
    private TextView celcius, wind, type, type2, today, online, updated, humidity, address;
    private TextView d1day, d2day, d3day, d4day, d5day, d6day, d7day, d8day, d9day, d10day;
    private TextView d1temp, d2temp, d3temp, d4temp, d5temp, d6temp, d7temp, d8temp, d9temp, d10temp;
    private TextView d1type, d2type, d3type, d4type, d5type, d6type, d7type, d8type, d9type, d10type;
    private LinearLayout forecastbg, adviewbg;

    // AlertDialog
    private AlertDialog alertDialog;

    // Default resource
    private int drawable = R.drawable.rain;

    // Date formatting
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * dateFormat parses a forecast entry's text and dayFormat rewrites it as month abbreviation,
     * day and 12-hour time; for example an entry at 15:00:00 shows 03:00 PM. Both use the default
     * time zone, so the clock time in the text is kept unchanged. They are only used on the UI
     * thread, which matters because SimpleDateFormat is not thread-safe.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("MMM dd hh:mm aa");

    // Preferences and theme
    SharedPreferences prefs;
    /**
     * Theme index read in setAppTheme from the THEME preferences; only the values 0 and 1 change
     * anything.
     */
    int def_theme;

    @Override
    public void onBackPressed() {
        // Handles both the back key and the toolbar Up button; the slide-down exit animation has
        // to be set right after finish to apply to this closing.
        finish();
        overridePendingTransition(R.anim.stationary, R.anim.slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        // Initialize UI components
        initializeUI();

        // Initialize Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // All later requests in CallAPI go through this one service instance.
        weatherService = retrofit.create(OpenWeatherMapService.class);

        // Initialize Fused Location Provider
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Check location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives later in onRequestPermissionsResult; this branch fetches nothing
            // itself.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            // With permission already held, the fetch starts at once, without the GPS and network
            // checks that checklocon adds.
            getLastKnownLocation();
        }

        // Set up toolbar
        setupToolbar();

        // Check Google Play Services
        if (!isGooglePlayServicesAvailable(this)) {
            Toast.makeText(this, "You can't use this service without Google Play Services installed!", Toast.LENGTH_SHORT).show();
            // finish only schedules the close, so the rest of onCreate still runs and the steps
            // below still use the bound views.
            finish();
        }

        // Set app theme
        setAppTheme();

        // Load cached weather data
        loadCachedWeatherData();

        // WeatherService Online button
        online.setOnClickListener(v -> {
            // city holds the numeric city id, as text, from the last current-weather response;
            // loadCachedWeatherData does not restore it, so it stays null until a request succeeds
            // in this activity instance.
            if (city != null) {
                // Opens the city id's page on the weather service's site in whichever app handles
                // the view intent.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://openweathermap.org/city/" + city)));
            } else {
                Toast.makeText(this, "Can't find your city!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Must run before setAppTheme, loadCachedWeatherData and the click listener in onCreate, since
     * each of them calls methods on these fields; an id missing from activity_weather leaves its
     * field null.
     */
    private void initializeUI() {
        // Initialize all views
        today = findViewById(R.id.today);
        celcius = findViewById(R.id.celcius);
        type = findViewById(R.id.type);
        type2 = findViewById(R.id.type2);
        img = findViewById(R.id.img);
        wind = findViewById(R.id.wind);
        humidity = findViewById(R.id.humidity);
        address = findViewById(R.id.address);
        scroll = findViewById(R.id.scroll);
        online = findViewById(R.id.online);
        progressBar = findViewById(R.id.progressBar);
        updated = findViewById(R.id.updated);
        forecastbg = findViewById(R.id.forecastbg);

        // Initialize forecast day views
        d1day = findViewById(R.id.d1day);
        d2day = findViewById(R.id.d2day);
        d3day = findViewById(R.id.d3day);
        d4day = findViewById(R.id.d4day);
        d5day = findViewById(R.id.d5day);
        d6day = findViewById(R.id.d6day);
        d7day = findViewById(R.id.d7day);
        d8day = findViewById(R.id.d8day);
        d9day = findViewById(R.id.d9day);
        d10day = findViewById(R.id.d10day);

        // Initialize forecast temperature text views
        d1temp = findViewById(R.id.d1temp);
        d2temp = findViewById(R.id.d2temp);
        d3temp = findViewById(R.id.d3temp);
        d4temp = findViewById(R.id.d4temp);
        d5temp = findViewById(R.id.d5temp);
        d6temp = findViewById(R.id.d6temp);
        d7temp = findViewById(R.id.d7temp);
        d8temp = findViewById(R.id.d8temp);
        d9temp = findViewById(R.id.d9temp);
        d10temp = findViewById(R.id.d10temp);

        // Initialize forecast type text views
        d1type = findViewById(R.id.d1type);
        d2type = findViewById(R.id.d2type);
        d3type = findViewById(R.id.d3type);
        d4type = findViewById(R.id.d4type);
        d5type = findViewById(R.id.d5type);
        d6type = findViewById(R.id.d6type);
        d7type = findViewById(R.id.d7type);
        d8type = findViewById(R.id.d8type);
        d9type = findViewById(R.id.d9type);
        d10type = findViewById(R.id.d10type);

        // Initialize forecast image views
        d1img = findViewById(R.id.d1img);
        d2img = findViewById(R.id.d2img);
        d3img = findViewById(R.id.d3img);
        d4img = findViewById(R.id.d4img);
        d5img = findViewById(R.id.d5img);
        d6img = findViewById(R.id.d6img);
        d7img = findViewById(R.id.d7img);
        d8img = findViewById(R.id.d8img);
        d9img = findViewById(R.id.d9img);
        d10img = findViewById(R.id.d10img);
    }

    /**
     * getSupportActionBar returns the toolbar only after setSupportActionBar, so the Up button
     * setup has to follow that call.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Weather Forecast");
        toolbar.setTitleTextColor(getResources().getColor(R.color.whitecolor));
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Returns true only when the status is 0, the success code; any other status returns false,
     * and only the codes listed below also show an error dialog.
     */
    private boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if (status != 0) {
            // Only user-resolvable errors get an error dialog
            if (status == 1 || status == 2 || status == 3 || status == 9) {
                googleApiAvailability.getErrorDialog(activity, status, 2404, null).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu_main has to contain the refresh item that onOptionsItemSelected
        // handles.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar Up arrow takes the same path as the back key, including the exit animation.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.refresh) {
            Refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With permission held, runs checklocon, which starts a fetch itself once GPS and network are
     * both on. Without permission it asks again, and when the system reports that the user has
     * declined before, it first shows an explanation dialog whose OK button sends the request and
     * whose Cancel button asks nothing.
     */
    private void Refresh() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (checklocon()) {
                getLastKnownLocation();
            }
        } else {
            // Request permission if not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user *asynchronously*
                new AlertDialog.Builder(this)
                        .setTitle("Location Permission Required")
                        .setMessage("This app needs location permission to show weather data.")
                        .setPositiveButton("OK", (dialog, which) ->
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION))
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                        .show();
            } else {
                // No explanation needed, request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }
    /**
     * Runs the checks in order and stops at the first one that fails, showing that check's
     * settings dialog and returning false. Only when both pass does it start the location fetch
     * and return true. For example, with GPS on but no active network it shows the network dialog.
     * An exception from isProviderEnabled counts as GPS off.
     */
    private boolean checklocon() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            // GPS treated as disabled
        }
        try {
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            // Network provider state is ignored
        }

        // GPS is checked before connectivity, so with both off only the GPS dialog shows; after
        // the user comes back, onResume checks again and then shows the network dialog if it is
        // still needed.
        if (!gps_enabled) {
            showLocationSettingsDialog("GPS Disabled!", "Please enable GPS to fetch weather data.", SettingsType.GPS);
            return false;
        } else if (!isInternetAvailable()) {
            showLocationSettingsDialog("Network Unavailable!", "Network should be enabled to get weather data.", SettingsType.NETWORK);
            return false;
        } else {
            getLastKnownLocation();
            return true;
        }


    }

    /**
     * Counts a network that is connected or still connecting; with no active network at all the
     * result is false.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds a dialog from the settings_dialog layout that cannot be cancelled, so the user has to
     * choose: Cancel closes the whole activity, and OK opens the matching system settings screen.
     * When the user comes back, onResume runs checklocon again, which either shows the dialog anew
     * or starts the fetch. Each call replaces the alertDialog field, so that field refers only to
     * the latest dialog.
     */
    private void showLocationSettingsDialog(String title, String message, SettingsType type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);

        // Inflate the custom layout for the dialog
        View dialogView = getLayoutInflater().inflate(R.layout.settings_dialog, null);
        TextView titleTextView = dialogView.findViewById(R.id.alertTitle);
        TextView messageTextView = dialogView.findViewById(R.id.message);
        Button cancelButton = dialogView.findViewById(R.id.button1);
        Button okButton = dialogView.findViewById(R.id.button2);

        // Set the custom view to the dialog
        alertDialog.setView(dialogView);

        titleTextView.setText(title);
        messageTextView.setText(message);

        cancelButton.setOnClickListener(v -> finish());

        okButton.setOnClickListener(v -> {

                Intent intent;
                // GPS opens the location source settings and NETWORK opens the Wi-Fi settings.
                if (type == WeatherActivity.SettingsType.GPS) {
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                } else if (type == WeatherActivity.SettingsType.NETWORK) {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                } else {
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                }
                startActivity(intent);

            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Selects which settings screen the OK button of the dialog in showLocationSettingsDialog
     * opens.
     */
    public enum SettingsType {
        GPS,
        NETWORK
    }

    /**
     * Does nothing without the permission. When the fused client has no stored location, and when
     * the request fails, it hides the progress bar and shows a message; only an actual fix goes on
     * to CallAPI.
     */
    private void getLastKnownLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(location -> {
                            if (location != null) {
                                Double latitude = location.getLatitude();
                                Double longitude = location.getLongitude();
                                currentLatitude = latitude;
                                currentLongitude = longitude;
                                // The coordinates come straight from the location, so they are
                                // non-null when unboxed into CallAPI's double parameters.
                                CallAPI(currentLatitude, currentLongitude);
                            } else {
                                Toast.makeText(this, "Unable to fetch location.", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        })
                        .addOnFailureListener(e -> {
                            Toast.makeText(this, "Failed to fetch location.", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        });

        }
    }

    /**
     * Starts two independent asynchronous requests with the same coordinates, key and metric
     * units; their answers can arrive in either order, and each one updates only its own part of
     * the screen. The progress bar shown here is hidden by the current-weather success or by
     * either failure, so a forecast success alone leaves it visible until the current-weather
     * answer arrives.
     */
    private void CallAPI(double latitude, double longitude) {
        String apiKey = getString(R.string.weather_api_key);
        runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));

        // Fetch current weather data
        Call<CurrentWeatherResponse> currentWeatherCall = weatherService.getCurrentWeather(latitude, longitude, apiKey, "metric");
        currentWeatherCall.enqueue(new Callback<CurrentWeatherResponse>() {
            @Override
            public void onResponse(Call<CurrentWeatherResponse> call, Response<CurrentWeatherResponse> response) {
                // A non-success HTTP status or an empty body takes the same path as a transport
                // error in onFailure.
                if (response.isSuccessful() && response.body() != null) {
                    CurrentWeatherResponse currentWeather = response.body();
                    updateCurrentWeatherUI(currentWeather);
                } else {
                    handleAPIFailure("Failed to fetch current weather data.");
                }
            }

            @Override
            public void onFailure(Call<CurrentWeatherResponse> call, Throwable t) {
                handleAPIFailure(t.getMessage());
            }
        });

        // Fetch 3-hour forecast data
        Call<ThreeHourForecastResponse> forecastCall = weatherService.getThreeHourForecast(latitude, longitude, apiKey, "metric");
        // Queued straight after the first call without waiting for its answer.
        forecastCall.enqueue(new Callback<ThreeHourForecastResponse>() {
            @Override
            public void onResponse(Call<ThreeHourForecastResponse> call, Response<ThreeHourForecastResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ThreeHourForecastResponse forecast = response.body();
                    updateForecastUI(forecast);
                } else {
                    handleAPIFailure("Failed to fetch forecast data.");
                }
            }

            @Override
            public void onFailure(Call<ThreeHourForecastResponse> call, Throwable t) {
                handleAPIFailure(t.getMessage());
            }
        });
    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread and posts it otherwise,
     * so the views are touched only on that thread, whichever thread delivers the callback.
     */
    private void updateCurrentWeatherUI(CurrentWeatherResponse currentWeather) {
        runOnUiThread(() -> {
            loadCurrentWeatherUIElements(currentWeather);
        });
    }

    private void updateForecastUI(ThreeHourForecastResponse forecast) {
        runOnUiThread(() -> {
            loadForecastUIElements(forecast);
        });
    }

    /**
     * Leaves the views and the saved keys as they were, so the last shown or cached values stay on
     * screen.
     */
    private void handleAPIFailure(String errorMessage) {
        runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
        });
    }

    /**
     * Needs a response with main, wind, sys and at least one weather entry, where element 0 sets
     * the type texts and the icon. It saves the texts as shown, units and labels included, so
     * loadCachedWeatherData can put the exact strings back.
     */
    private void loadCurrentWeatherUIElements(CurrentWeatherResponse currentWeather) {
        progressBar.setVisibility(View.GONE);

        // Initialize shared preferences to save today's weather
        SharedPreferences sp = getSharedPreferences(weatherdata, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Convert and display temperature
        int celciusValue = (int) Math.round(currentWeather.getMain().getTempMax());
        celcius.setText(celciusValue + "\u2103");

        // Convert and display wind speed
        int windSpeedMps = (int) Math.round(currentWeather.getWind().getSpeed());
        // The speed is rounded before it is scaled, so rounding happens twice. For example, 4.6
        // becomes 5, and 5 × 3.6 = 18 is shown as 18.
        int windSpeedKph = (int) Math.round(windSpeedMps * 3.6);
        wind.setText("Winds: " + windSpeedKph + " KMH");

        // Display humidity
        int humidityValue = Math.round(currentWeather.getMain().getHumidity());
        humidity.setText("Humidity: " + humidityValue + "%");

        // Display address
        String location = currentWeather.getName() + ", " + currentWeather.getSys().getCountry();
        address.setText(location);
        // Kept for the online button's link in onCreate.
        city = String.valueOf(currentWeather.getId());

        // Display main weather type and description
        type.setText(currentWeather.getWeather().get(0).getMain());
        // The description is shown in parentheses below the main type.
        type2.setText("(" + currentWeather.getWeather().get(0).getDescription() + ")");

        // Set weather icon based on main weather condition
        setWeatherIcon(currentWeather.getWeather().get(0).getMain());

        // Save today's weather data to shared preferences
        editor.putString("todaytemp", celcius.getText().toString());
        editor.putString("todaywind", wind.getText().toString());
        editor.putString("todayhumidity", humidity.getText().toString());
        editor.putString("todaytype", type.getText().toString());
        editor.putString("todaytype2", type2.getText().toString());
        editor.putString("todayaddress", address.getText().toString());
        // The icon id is computed again here; for Clear it depends on the hour at the moment of
        // this call.
        editor.putInt("todayimg", getCurrentWeatherIconResource(currentWeather.getWeather().get(0).getMain()));

        // Display today's date
        Date dt = Calendar.getInstance().getTime();
        // Today's date comes from the device clock, not from any time in the response.
        String da = new SimpleDateFormat("MMM dd").format(dt);
        today.setText("Today, " + da);

        // Display last updated time
        Calendar calendar = Calendar.getInstance();
        // The update time is also taken from the device clock when the response is shown.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a").format(calendar.getTime());
        updated.setText("Last updated (" + time + ")");

        // Save last updated time to shared preferences
        editor.putString("updated", updated.getText().toString());

        // apply writes all of the puts above together in the background; nothing is stored if the
        // method throws before this line.
        editor.apply();
    }

    /**
     * Fills the ten forecast slots from every second list entry, indexes 2 through 20, so the list
     * must hold at least 21 entries or get throws. Slot n takes entry 2n, so i = 2 fills d1 and i
     * = 20 fills d10. Each slot shows the entry's time, its rounded maximum temperature, its type
     * with the description, and an icon.
     */
    private void loadForecastUIElements(ThreeHourForecastResponse forecast) {
        // Initialize shared preferences to save forecast weather
        SharedPreferences sp = getSharedPreferences(weatherdata, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String mainWeatherType;
        String description;
        String temperature;

        // Loop through every second 3-hour forecast entry
        for (int i = 2; i < 21; i += 2) {
            try {
                // Parse and format date/time for display
                String dateString = forecast.getList().get(i).getDtTxt();
                // A ParseException from this line skips only this slot; its views and saved keys
                // keep their earlier values while the other slots still update.
                Date parsedDate = dateFormat.parse(dateString);
                String currdate = dayFormat.format(parsedDate);

                // Convert and format temperature
                int tempMax = (int) Math.round(forecast.getList().get(i).getMain().getTempMax());
                temperature = tempMax + "\u2103";

                // Get main weather type and description
                mainWeatherType = forecast.getList().get(i).getWeatherArray().get(0).getMain();
                // For example, main Rain with the description light rain gives "Rain (light
                // rain)".
                description = mainWeatherType + " (" + forecast.getList().get(i).getWeatherArray().get(0).getDescription() + ")";

                // Set appropriate weather icon and update UI
                int imgResId = getForecastIconResource(mainWeatherType);

                // The cases are exactly the ten loop values, and each one saves under keys named
                // after its slot, the same keys loadCachedWeatherData reads.
                switch (i) {
                    case 2:
                        setForecastUI(d1img, d1day, d1temp, d1type, imgResId, currdate, temperature, description);
                        editor.putInt("d1img", imgResId);
                        editor.putString("d1day", currdate);
                        editor.putString("d1temp", temperature);
                        editor.putString("d1type", description);
                        break;
                    case 4:
                        setForecastUI(d2img, d2day, d2temp, d2type, imgResId, currdate, temperature, description);
                        editor.putInt("d2img", imgResId);
                        editor.putString("d2day", currdate);
                        editor.putString("d2temp", temperature);
                        editor.putString("d2type", description);
                        break;
                    case 6:
                        setForecastUI(d3img, d3day, d3temp, d3type, imgResId, currdate, temperature, description);
                        editor.putInt("d3img", imgResId);
                        editor.putString("d3day", currdate);
                        editor.putString("d3temp", temperature);
                        editor.putString("d3type", description);
                        break;
                    case 8:
                        setForecastUI(d4img, d4day, d4temp, d4type, imgResId, currdate, temperature, description);
                        editor.putInt("d4img", imgResId);
                        editor.putString("d4day", currdate);
                        editor.putString("d4temp", temperature);
                        editor.putString("d4type", description);
                        break;
                    case 10:
                        setForecastUI(d5img, d5day, d5temp, d5type, imgResId, currdate, temperature, description);
                        editor.putInt("d5img", imgResId);
                        editor.putString("d5day", currdate);
                        editor.putString("d5temp", temperature);
                        editor.putString("d5type", description);
                        break;
                    case 12:
                        setForecastUI(d6img, d6day, d6temp, d6type, imgResId, currdate, temperature, description);
                        editor.putInt("d6img", imgResId);
                        editor.putString("d6day", currdate);
                        editor.putString("d6temp", temperature);
                        editor.putString("d6type", description);
                        break;
                    case 14:
                        setForecastUI(d7img, d7day, d7temp, d7type, imgResId, currdate, temperature, description);
                        editor.putInt("d7img", imgResId);
                        editor.putString("d7day", currdate);
                        editor.putString("d7temp", temperature);
                        editor.putString("d7type", description);
                        break;
                    case 16:
                        setForecastUI(d8img, d8day, d8temp, d8type, imgResId, currdate, temperature, description);
                        editor.putInt("d8img", imgResId);
                        editor.putString("d8day", currdate);
                        editor.putString("d8temp", temperature);
                        editor.putString("d8type", description);
                        break;
                    case 18:
                        setForecastUI(d9img, d9day, d9temp, d9type, imgResId, currdate, temperature, description);
                        editor.putInt("d9img", imgResId);
                        editor.putString("d9day", currdate);
                        editor.putString("d9temp", temperature);
                        editor.putString("d9type", description);
                        break;
                    case 20:
                        setForecastUI(d10img, d10day, d10temp, d10type, imgResId, currdate, temperature, description);
                        editor.putInt("d10img", imgResId);
                        editor.putString("d10day", currdate);
                        editor.putString("d10temp", temperature);
                        editor.putString("d10type", description);
                        break;
                }

            } catch (ParseException ex) {
                // After the trace is printed the loop goes on to the next slot.
                ex.printStackTrace();
            }
        }
        // Saves the keys of every slot that parsed, in one write.
        editor.apply();
    }
    /**
     * The icon goes into the view's background, the same way loadCachedWeatherData restores it.
     */
    private void setForecastUI(ImageView imageView, TextView dayTextView, TextView tempTextView, TextView typeTextView, int imgResId, String day, String temperature, String description) {
        imageView.setBackgroundResource(imgResId);
        dayTextView.setText(day);
        tempTextView.setText(temperature);
        typeTextView.setText(description);
    }

    /**
     * Called in onCreate before any response can arrive, so the last saved texts are shown until
     * fresh data replaces them. When a key has no saved value yet, each text falls back to its own
     * built-in default and each icon to the drawable field.
     */
    private void loadCachedWeatherData() {
        SharedPreferences sp = getSharedPreferences(weatherdata, Context.MODE_PRIVATE);
        celcius.setText(sp.getString("todaytemp", "26\u00b0C"));
        wind.setText(sp.getString("todaywind", "5KMH"));
        humidity.setText(sp.getString("todayhumidity", "90%"));
        address.setText(sp.getString("todayaddress", "Matara, LK"));
        type.setText(sp.getString("todaytype", "Rain"));
        type2.setText(sp.getString("todaytype2", "(moderate rain)"));
        img.setBackgroundResource(sp.getInt("todayimg", drawable));
        updated.setText(sp.getString("updated", "Last Updated(2019-04-06 12:00:00 PM)"));
        d1day.setText(sp.getString("d1day", "April 06 12:00 AM"));
        d2day.setText(sp.getString("d2day", "April 06 12:00 AM"));
        d3day.setText(sp.getString("d3day", "April 06 12:00 AM"));
        d4day.setText(sp.getString("d4day", "April 06 12:00 AM"));
        d5day.setText(sp.getString("d5day", "April 06 12:00 AM"));
        d6day.setText(sp.getString("d6day", "April 06 12:00 AM"));
        d7day.setText(sp.getString("d7day", "April 06 12:00 AM"));
        d8day.setText(sp.getString("d8day", "April 06 12:00 AM"));
        d9day.setText(sp.getString("d9day", "April 06 12:00 AM"));
        d10day.setText(sp.getString("d10day", "April 06 12:00 AM"));
        d1temp.setText(sp.getString("d1temp", "26\u00b0C"));
        d2temp.setText(sp.getString("d2temp", "26\u00b0C"));
        d3temp.setText(sp.getString("d3temp", "26\u00b0C"));
        d4temp.setText(sp.getString("d4temp", "26\u00b0C"));
        d5temp.setText(sp.getString("d5temp", "26\u00b0C"));
        d6temp.setText(sp.getString("d6temp", "26\u00b0C"));
        d7temp.setText(sp.getString("d7temp", "26\u00b0C"));
        d8temp.setText(sp.getString("d8temp", "26\u00b0C"));
        d9temp.setText(sp.getString("d9temp", "26\u00b0C"));
        d10temp.setText(sp.getString("d10temp", "26\u00b0C"));
        d1type.setText(sp.getString("d1type", "Rain (light rain)"));
        d2type.setText(sp.getString("d2type", "Rain (light rain)"));
        d3type.setText(sp.getString("d3type", "Rain (light rain)"));
        d4type.setText(sp.getString("d4type", "Rain (light rain)"));
        d5type.setText(sp.getString("d5type", "Rain (light rain)"));
        d6type.setText(sp.getString("d6type", "Rain (light rain)"));
        d7type.setText(sp.getString("d7type", "Rain (light rain)"));
        d8type.setText(sp.getString("d8type", "Rain (light rain)"));
        d9type.setText(sp.getString("d9type", "Rain (light rain)"));
        d10type.setText(sp.getString("d10type", "Rain (light rain)"));
        d1img.setBackgroundResource(sp.getInt("d1img", drawable));
        d2img.setBackgroundResource(sp.getInt("d2img", drawable));
        d3img.setBackgroundResource(sp.getInt("d3img", drawable));
        d4img.setBackgroundResource(sp.getInt("d4img", drawable));
        d5img.setBackgroundResource(sp.getInt("d5img", drawable));
        d6img.setBackgroundResource(sp.getInt("d6img", drawable));
        d7img.setBackgroundResource(sp.getInt("d7img", drawable));
        d8img.setBackgroundResource(sp.getInt("d8img", drawable));
        d9img.setBackgroundResource(sp.getInt("d9img", drawable));
        d10img.setBackgroundResource(sp.getInt("d10img", drawable));
    }


    private void loadCachedData() {
    }

    private void setWeatherIcon(String mainWeatherType) {
        // Define image resources for weather drawables
        int imageResource = getCurrentWeatherIconResource(mainWeatherType);
        img.setBackgroundResource(imageResource);
    }

    /**
     * Maps the main condition text to an icon, and any text not listed falls back to clear. The
     * text must not be null, because a switch on a null string throws.
     */
    private int getCurrentWeatherIconResource(String mainWeatherType) {
        switch (mainWeatherType) {
            case "Thunderstorm":
                return R.drawable.weather;
            case "Drizzle":
                return R.drawable.drizzle;
            case "Rain":
                return R.drawable.rain;
            case "Snow":
                return R.drawable.snow;
            case "Clear":
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // HOUR_OF_DAY 18 still passes the check, so clear is chosen from 6:00 through
                // 18:59; for example 18:30 gives clear and 19:00 gives moon.
                return (hour >= 6 && hour <= 18) ? R.drawable.clear : R.drawable.moon;
            case "Clouds":
                return R.drawable.cloudy;
            case "Mist":
            case "Smoke":
            case "Haze":
            case "Dust":
            case "Fog":
            case "Sand":
            case "Ash":
            case "Squall":
            case "Tornado":
                return R.drawable.mist;
            default:
                return R.drawable.clear;
        }
    }
    /**
     * Uses the same table as getCurrentWeatherIconResource, including the Clear rule that reads
     * the device's current hour, and serves the forecast slots.
     */
    private int getForecastIconResource(String mainWeatherType) {
        switch (mainWeatherType) {
            case "Thunderstorm":
                return R.drawable.weather;
            case "Drizzle":
                return R.drawable.drizzle;
            case "Rain":
                return R.drawable.rain;
            case "Snow":
                return R.drawable.snow;
            case "Clear":
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                return (hour >= 6 && hour <= 18) ? R.drawable.clear : R.drawable.moon;
            case "Clouds":
                return R.drawable.cloudy;
            case "Mist":
            case "Smoke":
            case "Haze":
            case "Dust":
            case "Fog":
            case "Sand":
            case "Ash":
            case "Squall":
            case "Tornado":
                return R.drawable.mist;
            default:
                return R.drawable.clear;
        }
    }

    /**
     * Reads selected_theme from the THEME preferences, with 0 when it is unset. A value of 0 only
     * sets the navigation bar color and light-navigation-bar styling. A value of 1 recolors the
     * scroll and forecast backgrounds and all thirty forecast texts. Any other value keeps the
     * look the layout sets. It relies on initializeUI having already bound scroll and forecastbg.
     */
    private void setAppTheme() {
        prefs = getSharedPreferences("THEME", MODE_PRIVATE);
        def_theme = prefs.getInt("selected_theme", 0);
        if (def_theme == 0) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(getResources().getColor(R.color.whitecolor));
            // setSystemUiVisibility replaces all earlier visibility flags with this single one.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else if (def_theme == 1) {
            scroll.setBackgroundColor(getResources().getColor(R.color.white));
            forecastbg.setBackgroundColor(getResources().getColor(R.color.white));
            // The views are looked up again by id instead of through the fields; the result is the
            // same because both refer to the same views.
            int[] textViewIds = {R.id.d1day, R.id.d2day, R.id.d3day, R.id.d4day, R.id.d5day, R.id.d6day, R.id.d7day, R.id.d8day, R.id.d9day, R.id.d10day,
                    R.id.d1temp, R.id.d2temp, R.id.d3temp, R.id.d4temp, R.id.d5temp, R.id.d6temp, R.id.d7temp, R.id.d8temp, R.id.d9temp, R.id.d10temp,
                    R.id.d1type, R.id.d2type, R.id.d3type, R.id.d4type, R.id.d5type, R.id.d6type, R.id.d7type, R.id.d8type, R.id.d9type, R.id.d10type};

            for (int id : textViewIds) {
                TextView textView = findViewById(id);
                textView.setTextColor(getResources().getColor(R.color.whitecolor));
            }
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on each return to the foreground, including coming back from a
        // settings screen, so each return checks again and fetches again once the checks pass.
        super.onResume();
        // Check location settings if permission is granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checklocon();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(this.getClass().getSimpleName(),  "onPause()");
    }

    /**
     * When permission is granted it runs checklocon, which may still show a settings dialog first;
     * when it is refused it shows a message and closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An interrupted request, such as onResume's repeat of onCreate's while the first
                // is still open, delivers an empty grantResults; it is no answer and is ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Check location settings and fetch the location
                       checklocon();
                    }
                } else if (grantResults.length > 0) {
                    Toast.makeText(this, "Can't use this service without permission!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
        }
    }
}
