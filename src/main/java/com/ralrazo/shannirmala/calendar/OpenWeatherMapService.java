/*
 * Declares a Retrofit interface for two OpenWeatherMap GET endpoints, current weather and 3-hour
 * forecast. Each sends latitude, longitude, API key and units as query parameters. The paths are
 * relative, so the Retrofit base URL supplies the rest.
 */
package com.ralrazo.shannirmala.calendar;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OpenWeatherMapService {
    // For Current Weather endpoint
    @GET("weather")
    Call<CurrentWeatherResponse> getCurrentWeather(
            @Query("lat") double latitude,
            @Query("lon") double longitude,
            @Query("appid") String apiKey,
            @Query("units") String units
    );

    // For 3-Hour Forecast endpoint
    @GET("forecast")
    Call<ThreeHourForecastResponse> getThreeHourForecast(
            @Query("lat") double latitude,
            @Query("lon") double longitude,
            @Query("appid") String apiKey,
            @Query("units") String units
    );
}
