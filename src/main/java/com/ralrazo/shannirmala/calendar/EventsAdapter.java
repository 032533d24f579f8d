/*
 * Shows a mixed list in which Events rows and NativeAd items are interleaved. getItemViewType
 * picks the row type from each item's class, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder checks the holder class again before casting, so a row is bound only when
 * holder and item agree. Event rows are coloured by event group, show an English weekday taken
 * from the title when one is found, and translate four fixed info strings. Ad rows are filled by
 * NativeAdViewHolder.populateNativeAd.
 */
package com.ralrazo.shannirmala.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.D_2;
import androidx.recyclerview.widget.c0_2;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;
import java.util.List;

public class EventsAdapter extends D_2 {

    /**
     * View type codes returned by getItemViewType; an item of any other class gets -1.
     */
    private static final int VIEW_TYPE_EVENT = 1;
    private static final int VIEW_TYPE_NATIVE_AD = 2;

    /**
     * Held by reference; positions index it directly, so it must change only together with a
     * notification to the adapter.
     */
    private List<Object> mixedList;
    private Context context;
    private DatabaseHelper myDb;

    public EventsAdapter(Context context, List<Object> mixedList) {
        this.context = context;
        this.mixedList = mixedList;
        myDb = new DatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return mixedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mixedList.get(position);
        if (item instanceof Events) {
            return VIEW_TYPE_EVENT;
        } else if (item instanceof NativeAd) {
            return VIEW_TYPE_NATIVE_AD;
        }
        // An item that is neither Events nor NativeAd yields -1. onCreateViewHolder sends every
        // non-event type, this one included, to the ad layout, and binding then logs an error for
        // it.
        return -1;
    }

    @Override
    public c0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EVENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_events, parent, false);
            return new EventsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);
            return new NativeAdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(c0_2 holder, int position) {
        // Read here for the ad check; the event branch reads the same position again.
        Object item = mixedList.get(position);

        // Dispatch is on the holder class. The item is cast straight to Events, relying on
        // getItemViewType having chosen this holder only for Events items.
        if (holder instanceof EventsViewHolder) {
            EventsViewHolder holder1 = (EventsViewHolder) holder;

            Events singlelisting = (Events) mixedList.get(position);
            // Stays 0 when the getter throws, so such an event falls to the last branch below.
            int eventgroup = 0;
            try {
                eventgroup = singlelisting.getEventgroup();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Group 1 keeps a black day number; groups 2 to 4 differ only in background and use a
            // white day number; groups 5 and 6 share one background and also show an image.
            if (eventgroup == 1) {
                holder1.bg.setBackgroundColor(context.getResources().getColor(R.color.public_event_bg));

                holder1.day_num.setTextColor(Color.BLACK);
                holder1.title.setTextColor(Color.BLACK);
                holder1.description.setTextColor(Color.BLACK);
                holder1.info.setTextColor(context.getResources().getColor(R.color.info_title));
                holder1.eventimg.setVisibility(View.GONE);
            } else if (eventgroup == 2) {
                holder1.bg.setBackgroundColor(context.getResources().getColor(R.color.commemoration_bg));

                holder1.day_num.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.BLACK);
                holder1.description.setTextColor(Color.BLACK);
                holder1.info.setTextColor(context.getResources().getColor(R.color.info_title));
                holder1.eventimg.setVisibility(View.GONE);
            } else if (eventgroup == 3) {
                holder1.bg.setBackgroundColor(context.getResources().getColor(R.color.mercantile_bg));

                holder1.day_num.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.BLACK);
                holder1.description.setTextColor(Color.BLACK);
                holder1.info.setTextColor(context.getResources().getColor(R.color.info_title));
                holder1.eventimg.setVisibility(View.GONE);
            } else if (eventgroup == 4) {
                holder1.bg.setBackgroundColor(context.getResources().getColor(R.color.bank_bg));

                holder1.day_num.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.BLACK);
                holder1.description.setTextColor(Color.BLACK);
                holder1.info.setTextColor(context.getResources().getColor(R.color.info_title));
                holder1.eventimg.setVisibility(View.GONE);
            } else if (eventgroup == 5 || eventgroup == 6) {
                holder1.bg.setBackgroundColor(context.getResources().getColor(R.color.poya_bg));

                holder1.day_num.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.BLACK);
                holder1.description.setTextColor(Color.BLACK);
                holder1.info.setTextColor(context.getResources().getColor(R.color.info_title));
                holder1.eventimg.setVisibility(View.VISIBLE);

                // Groups 5 and 6 differ only in which drawable is shown.
                if(eventgroup == 5) {
                    holder1.eventimg.setImageDrawable(context.getResources().getDrawable(R.drawable.poya_celebration_event));
                } else {
                    holder1.eventimg.setImageDrawable(context.getResources().getDrawable(R.drawable.day_poya_event));
                }

            } else {
                // Any other group, 0 included, only hides the image; background and text colours
                // are not set in this branch.
                holder1.eventimg.setVisibility(View.GONE);
            }

            String day_of_week = null;

            try {
                int day = singlelisting.getDay();
                String day_text;
                // Pads single digits so the day always has two characters, e.g. 7 becomes "07"
                // while 12 stays "12".
                if (day < 10) {
                    day_text = "0" + day;
                } else {
                    day_text = String.valueOf(day);
                }
                holder1.day_num.setText(day_text);

                // Takes the second space-separated word of the title and strips square brackets,
                // e.g. "first [second] third" gives "second". A title with no space throws here,
                // the catch leaves day_of_week null, and the full title is shown.
                day_of_week = singlelisting.getTitle().split(" ")[1];
                day_of_week = day_of_week.replaceAll("[\\[\\]]", "").trim();
                // Create a HashMap to associate Sinhala day names with English day names
                HashMap<String, String> dayNames = new HashMap<>();
                dayNames.put("\u0d89\u0dbb\u0dd2\u0daf\u0dcf", "Sunday");
                dayNames.put("\u0dc3\u0db3\u0dd4\u0daf\u0dcf", "Monday");
                dayNames.put("\u0d85\u0d9f\u0dc4\u0dbb\u0dd4\u0dc0\u0dcf\u0daf\u0dcf", "Tuesday");
                dayNames.put("\u0db6\u0daf\u0dcf\u0daf\u0dcf", "Wednesday");
                dayNames.put("\u0db6\u0dca\u200d\u0dbb\u0dc4\u0dc3\u0dca\u0db4\u0dad\u0dd2\u0db1\u0dca\u0daf\u0dcf", "Thursday");
                dayNames.put("\u0dc3\u0dd2\u0d9a\u0dd4\u0dbb\u0dcf\u0daf\u0dcf", "Friday");
                dayNames.put("\u0dc3\u0dd9\u0db1\u0dc3\u0dd4\u0dbb\u0dcf\u0daf\u0dcf", "Saturday");

                // Check if the Sinhala day name is in the HashMap and replace it with the English one
                if (dayNames.containsKey(day_of_week)) {
                    day_of_week = dayNames.get(day_of_week);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty result also falls back, e.g. "first []" strips to "" and the full title is
            // shown.
            if (day_of_week != null && !day_of_week.isEmpty()) {
                holder1.title.setText(day_of_week);
            } else {
                holder1.title.setText(singlelisting.getTitle());
            }
            holder1.description.setText(singlelisting.getDescription());

            // Replace the info text if needed
            try {
                // Create a HashMap to associate Sinhala info text with English one
                HashMap<String, String> tinfos = new HashMap<>();
                // Only these four keys are replaced, matched by exact equality with getInfo(); any
                // other text, null included, is shown unchanged.
                tinfos.put("\u0dbb\u0dcf\u0da2\u0dca\u200d\u0dba, \u0db6\u0dd0\u0d82\u0d9a\u0dd4 \u0dc3\u0dc4 \u0dc0\u0dd9\u0dc5\u0dd9\u0db3 \u0db1\u0dd2\u0dc0\u0dcf\u0da9\u0dd4",
                        "Public, Bank and Mercantile Holiday");
                tinfos.put("\u0dbb\u0dcf\u0da2\u0dca\u200d\u0dba \u0dc3\u0dc4 \u0db6\u0dd0\u0d82\u0d9a\u0dd4 \u0db1\u0dd2\u0dc0\u0dcf\u0da9\u0dd4",
                        "Public and Bank Holiday");
                tinfos.put("\u0dc3\u0dd0\u0db8\u0dbb\u0dd4\u0db8\u0dca", "Celebration");
                tinfos.put("\u0db6\u0dd0\u0d82\u0d9a\u0dd4 \u0db1\u0dd2\u0dc0\u0dcf\u0da9\u0dd4", "Bank Holiday");

                String temp_info = singlelisting.getInfo();

                // Check if the info text is in the HashMap and replace it with the English one
                if (tinfos.containsKey(temp_info)) {
                    holder1.info.setText(tinfos.get(temp_info));
                } else {
                    holder1.info.setText(temp_info);  // Keep the original text if no replacement is found
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Typeface sinhala1 = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala1.otf");
            Typeface sinhala1bold = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala1bold.otf");

            Typeface sinhala2 = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala2.ttf");
            Typeface sinhala2bold = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala2bold.ttf");

            // Only the second bold font is applied: the title gets it with the normal style and
            // the description with the bold style.
            holder1.title.setTypeface(sinhala2bold, Typeface.NORMAL);
            holder1.description.setTypeface(sinhala2bold, Typeface.BOLD);
            holder1.info.setTypeface(sinhala2bold);

        } else if (holder instanceof NativeAdViewHolder && item instanceof NativeAd) {
            Log.d("ADS DEV:", "Binding native ad at position: " + position);
            NativeAd nativeAd = (NativeAd) mixedList.get(position);
            ((NativeAdViewHolder) holder).populateNativeAd(nativeAd);
        } else {
            Log.e("ADS DEV:", "Unexpected holder or item type at position: " + position);
        }

    }


    /**
     * Ad row whose root view must itself be a NativeAdView, since the constructor casts itemView
     * directly. It registers the media, headline, body and call-to-action views with that
     * NativeAdView and keeps the advertiser and rating views itself.
     */
    public static class NativeAdViewHolder extends c0_2 {
        TextView adAdvertiser;
        RatingBar adStarRating;
        NativeAdView adView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            adView = (NativeAdView) itemView;

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adAdvertiser = adView.findViewById(R.id.ad_advertiser);
            adStarRating = adView.findViewById(R.id.ad_stars);
        }

        /**
         * Each optional part is shown only when its getter returns non-null and is set to GONE
         * otherwise; this also clears anything left from an ad this recycled holder showed before.
         */
        public void populateNativeAd(NativeAd nativeAd) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

            if (nativeAd.f() != null) {
                adView.getMediaView().setMediaContent(nativeAd.f());
            }

            if (nativeAd.c() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.c());
            } else {
                adView.getBodyView().setVisibility(View.GONE);
            }

            if (nativeAd.d() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.d());
            } else {
                adView.getCallToActionView().setVisibility(View.GONE);
            }

            if (nativeAd.b() != null) {
                adAdvertiser.setVisibility(View.VISIBLE);
                adAdvertiser.setText(nativeAd.b());
            } else {
                adAdvertiser.setVisibility(View.GONE);
            }

            if (nativeAd.g() != null) {
                adStarRating.setVisibility(View.VISIBLE);
                // The non-null value is converted with floatValue() because setRating takes a
                // float.
                adStarRating.setRating(nativeAd.g().floatValue());
            } else {
                adStarRating.setVisibility(View.GONE);
            }

            // Called last, after every view is filled, so the NativeAdView receives the ad only
            // once its views hold the ad's content.
            adView.setNativeAd(nativeAd);
        }

    }

}
