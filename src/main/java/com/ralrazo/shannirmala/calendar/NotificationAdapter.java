/*
 * Binds a list that mixes AppNotification rows and Google Mobile Ads native ads into a
 * RecyclerView, picking the row layout with instanceof and giving each item a stable id.
 * Notification rows are coloured by their group number. A tap on a row reads that row back from
 * DatabaseHelper and shows it in a popup. The delete button runs the database delete on a single
 * background thread, then posts the list removal back to the Notifications activity's UI thread.
 * Binding does nothing unless the adapter's context is an active, non-finishing Notifications
 * activity, so the adapter must be built with that activity as its context.
 */
package com.ralrazo.shannirmala.calendar;

import Q0.a_2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int TYPE_NOTIFICATION = 0;
    private static final int TYPE_AD = 1;

    private Context context;
    /**
     * Kept by reference, so removals made after a delete also change the caller's list.
     */
    private List<Object> mixedList;
    private DatabaseHelper myDb;
    /**
     * One worker thread, so database deletes run one at a time in the order they were clicked.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public NotificationAdapter(Context context, List<Object> mixedList) {
        this.context = context;
        this.mixedList = mixedList;
        this.myDb = new DatabaseHelper(context);
        // Set in the constructor, before any observer is attached, because RecyclerView rejects
        // this change once observers are registered. It relies on getItemId returning the same id
        // for an item every time.
        setHasStableIds(true);
    }

    /**
     * Registers each asset view with the NativeAdView and fills the text from the ad. setNativeAd
     * is called last, after all asset views are registered.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (nativeAd.getBody() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.GONE);
        }
        // Views are recycled, so the body and the call-to-action are made visible again explicitly
        // whenever the ad has them.
        if (nativeAd.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.GONE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Reads one notification by id and shows it in a popup. Cursor columns used: 2 title, 3
     * description, 4 group, 5 date, 10 URL. The popup colour is chosen from the group.
     */
    public void dialog_notifications(long notificationId) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View reg = inflater.inflate(R.layout.notification_pop_up, null);

        TextView title = (TextView) reg.findViewById(R.id.title_popup);
        TextView text = (TextView) reg.findViewById(R.id.description);
        TextView date = (TextView) reg.findViewById(R.id.date_popup);
        Button seemore = (Button) reg.findViewById(R.id.see_more);
        // Stays 4 (red) when the cursor is null, has no rows, or a read throws before column 4 is
        // read.
        int notificationGroup = 4;
        try {
            Cursor res = myDb.get_notification(notificationId);
            if (res != null){
                if(res.moveToFirst()){
                    title.setText(res.getString(2));
                    text.setText(res.getString(3));
                    date.setText(res.getString(5));
                    // Keep track of group for color
                    notificationGroup = res.getInt(4);
                    final String url = res.getString(10);

                    // TextUtils.isEmpty is true for both null and an empty string, so either one
                    // hides the see-more button.
                    if (TextUtils.isEmpty(url)) {
                        seemore.setVisibility(View.GONE);
                    } else {
                        seemore.setVisibility(View.VISIBLE);
                        seemore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                }catch (Exception e) {
                                    Toast.makeText(context, "Cannot Open URL!", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }

                            }
                        });
                        // Set button color based on notification group
                        switch (notificationGroup) {
                            case 1:
                                seemore.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                                seemore.setTextColor(Color.BLACK);
                                break;
                            case 2:
                                seemore.setBackgroundColor(context.getResources().getColor(R.color.royal_blue));
                                seemore.setTextColor(Color.WHITE);
                                break;
                            case 3:
                                seemore.setBackgroundColor(context.getResources().getColor(R.color.popup_close));
                                seemore.setTextColor(Color.WHITE);
                                break;
                            case 4:
                                seemore.setBackgroundColor(context.getResources().getColor(R.color.red));
                                seemore.setTextColor(Color.WHITE);
                                break;
                            case 5:
                            case 6:
                                seemore.setBackgroundColor(context.getResources().getColor(R.color.purple));
                                seemore.setTextColor(Color.WHITE);
                                break;
                        }
                    }
                }
                res.close(); // Close the cursor
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        a_2 builder = new a_2(context);
        builder.m = reg;
        final ConstraintLayout cl = (ConstraintLayout) reg.findViewById(R.id.layout);

        // Dialog color follows the notification group
        switch (notificationGroup) {
            case 1: builder.a(R.color.yellow); break;
            case 2: builder.a(R.color.royal_blue); break;
            case 3: builder.a(R.color.popup_close); break;
            case 4: builder.a(R.color.red); break;
            case 5: case 6: builder.a(R.color.purple); break;
        }
        builder.b(R.drawable.btn);
        builder.c = false;
        builder.d = true;
        builder.f = true;
        builder.g = true;
        builder.e();
    }

    @Override
    public int getItemCount() {
        return mixedList.size();
    }

    /**
     * A notification uses its database id. An ad uses Long.MAX_VALUE minus its hashCode, which
     * puts ad ids near the top of the long range: hashCode 42 gives 9223372036854775765. A
     * negative hashCode wraps around, so -5 gives Long.MIN_VALUE + 4.
     */
    @Override
    public long getItemId(int position) {
        Object item = mixedList.get(position);
        if (item instanceof AppNotification) {
            return ((AppNotification) item).getId();
        } else if (item instanceof NativeAd) {
            // Ensure AdMob ad objects also have unique IDs.
            // hashCode() can have collisions.
            return Long.MAX_VALUE - ((NativeAd) item).hashCode();
        }
        // Reached only for items that are neither AppNotification nor NativeAd.
        return position; // Fallback
    }

    @Override
    public int getItemViewType(int position) {
        if (mixedList.get(position) instanceof AppNotification) {
            return TYPE_NOTIFICATION;
        } else {
            // Everything else uses the NativeAdViewHolder.
            return TYPE_AD;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Context context = this.context;
        // Skips binding when the context is not an active, non-finishing Notifications activity. A
        // recycled holder then keeps its earlier content.
        if (!(context instanceof Notifications)) {
            return;
        }
        Notifications notifications = (Notifications) context;
        if (!notifications.isActive || notifications.isFinishing()) {
            return;
        }


        if (holder instanceof NotificationViewHolder) {
            final NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
            // The cast holds because getItemViewType gave this position TYPE_NOTIFICATION, which
            // only AppNotification items get.
            final AppNotification singleNotification = (AppNotification) mixedList.get(position);

            notificationHolder.title.setText(singleNotification.getTitle());
            notificationHolder.text.setText(singleNotification.getText());
            notificationHolder.date.setText(singleNotification.getDate());

            // A group outside 1 to 6 changes no colours, so a recycled holder keeps the colours of
            // whatever it showed last.
            switch (singleNotification.getNotificationgroup()) {
                case 1:
                    notificationHolder.bg.setBackgroundColor(this.context.getResources().getColor(R.color.yellow));
                    notificationHolder.title.setTextColor(Color.BLACK);
                    notificationHolder.text.setTextColor(Color.BLACK);
                    notificationHolder.date.setTextColor(Color.BLACK);
                    break;
                case 2:
                    notificationHolder.bg.setBackgroundColor(this.context.getResources().getColor(R.color.royal_blue));
                    notificationHolder.title.setTextColor(Color.WHITE);
                    notificationHolder.text.setTextColor(Color.WHITE);
                    notificationHolder.date.setTextColor(Color.WHITE);
                    break;
                case 3:
                    notificationHolder.bg.setBackgroundColor(this.context.getResources().getColor(R.color.popup_close));
                    notificationHolder.title.setTextColor(Color.WHITE);
                    notificationHolder.text.setTextColor(Color.WHITE);
                    notificationHolder.date.setTextColor(Color.WHITE);
                    break;
                case 4:
                    notificationHolder.bg.setBackgroundColor(this.context.getResources().getColor(R.color.red));
                    notificationHolder.title.setTextColor(Color.WHITE);
                    notificationHolder.text.setTextColor(Color.WHITE);
                    notificationHolder.date.setTextColor(Color.WHITE);
                    break;
                case 5:
                case 6:
                    notificationHolder.bg.setBackgroundColor(this.context.getResources().getColor(R.color.purple));
                    notificationHolder.title.setTextColor(Color.WHITE);
                    notificationHolder.text.setTextColor(Color.WHITE);
                    notificationHolder.date.setTextColor(Color.WHITE);
                    break;
            }

            notificationHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is looked up again at click time because earlier removals may have
                    // shifted it since this holder was bound.
                    final int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Object itemToDeleteObj = mixedList.get(currentPosition);
                    if (itemToDeleteObj instanceof AppNotification) {
                        final int notificationId = ((AppNotification) itemToDeleteObj).getId();
                        Log.d("NotificationAdapter", "Delete clicked for Notification ID: " + notificationId);
                        // The database delete runs on the executor to keep it off the main thread.
                        // Its boolean result is handed back through runOnUiThread, because changes
                        // to the list and the notify calls must happen on the main thread.
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                final boolean deleted = myDb.deletenotifications(String.valueOf(notificationId));
                                // Run results on the main thread
                                ((Notifications) context).runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Found again here: a delete that finished first may have
                                        // shifted the row since the click.
                                        int removedPosition = mixedList.indexOf(itemToDeleteObj);
                                        if (deleted && removedPosition != -1) {
                                            Toast.makeText(context, "Notification Deleted!", Toast.LENGTH_SHORT).show();
                                            mixedList.remove(removedPosition);
                                            notifyItemRemoved(removedPosition);
                                            // Rebinds the rows after the removed one so their
                                            // contents match the shifted list.
                                            notifyItemRangeChanged(removedPosition, mixedList.size());

                                            // Update empty view visibility
                                            if (mixedList.size() > 0) {
                                                // The list size counts ads, so a list that holds
                                                // only ads still hides the empty view.
                                                Notifications.norecview.setVisibility(View.INVISIBLE);
                                            } else {
                                                Notifications.norecview.setVisibility(View.VISIBLE);
                                            }
                                        } else if (!deleted) {
                                            Toast.makeText(context, "Notification Delete Failed!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Only notifications can be deleted
                        Toast.makeText(context, "Cannot delete this item!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Set again on every bind, so the click always uses the notification bound most
            // recently to this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int notificationId = singleNotification.getId();
                    Log.d("NotificationAdapter", "Item clicked for Notification ID: " + notificationId);
                    dialog_notifications(notificationId);
                }
            });
        } else if (holder instanceof NativeAdViewHolder) {
            if (notifications.isActive && !notifications.isFinishing()) {
                NativeAdView adView = ((NativeAdViewHolder) holder).getAdView();
                // Every item that is not an AppNotification is cast to NativeAd here, so the list
                // may hold only these two types.
                populateNativeAdView((NativeAd) mixedList.get(position), adView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than TYPE_NOTIFICATION gets the native ad layout.
        if (viewType == TYPE_NOTIFICATION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_list_notifications, parent, false);
            return new NotificationViewHolder(view);
        } else { // TYPE_AD or any other type that should be an ad
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_view_layout, parent, false);
            return new NativeAdViewHolder(view);
        }
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            // The root of native_ad_view_layout is the NativeAdView itself.
            this.adView = (NativeAdView) itemView;
        }

        public NativeAdView getAdView() {
            return adView;
        }
    }
}
