package com.ralrazo.shannirmala.calendar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The OpenWeatherMap current-weather reply ("weather" endpoint), with the fields WeatherActivity
 * reads.
 */
public class CurrentWeatherResponse {

    private int id;
    private String name;
    private Main main;
    private Wind wind;
    private Sys sys;
    private List<Weather> weather;

    /** The city's id, which its page on openweathermap.org/city/ takes. */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public Sys getSys() {
        return sys;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    /** Temperatures in the requested units, humidity in percent. */
    public static class Main {
        @SerializedName("temp_max")
        private double tempMax;
        private int humidity;

        public double getTempMax() {
            return tempMax;
        }

        public int getHumidity() {
            return humidity;
        }
    }

    /** Wind speed in metres per second for metric units. */
    public static class Wind {
        private double speed;

        public double getSpeed() {
            return speed;
        }
    }

    public static class Sys {
        private String country;

        public String getCountry() {
            return country;
        }
    }

    /** One weather condition: its group (Rain, Clouds ...) and description. */
    public static class Weather {
        private String main;
        private String description;

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }
    }
}
