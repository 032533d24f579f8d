package com.ralrazo.shannirmala.calendar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The OpenWeatherMap 5 day / 3 hour forecast reply ("forecast" endpoint), with the fields
 * WeatherActivity reads.
 */
public class ThreeHourForecastResponse {

    private List<Forecast> list;

    public List<Forecast> getList() {
        return list;
    }

    /** One three-hourly entry; dt_txt is its time as "yyyy-MM-dd HH:mm:ss". */
    public static class Forecast {
        @SerializedName("dt_txt")
        private String dtTxt;
        private CurrentWeatherResponse.Main main;
        @SerializedName("weather")
        private List<CurrentWeatherResponse.Weather> weatherArray;

        public String getDtTxt() {
            return dtTxt;
        }

        public CurrentWeatherResponse.Main getMain() {
            return main;
        }

        public List<CurrentWeatherResponse.Weather> getWeatherArray() {
            return weatherArray;
        }
    }
}
