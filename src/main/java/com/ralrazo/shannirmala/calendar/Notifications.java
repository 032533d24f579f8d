package com.ralrazo.shannirmala.calendar;

import android.support.v7.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.calendar.handlers.EventsDbHelper;
import app.calendar.handlers.NotificationAdapter;
import app.calendar.handlers.NotificationDetailClickListener;
import app.calendar.handlers.NotificationItem;

import java.util.List;

/**
 * Lists the stored notifications, opened from the drawer and from the posted notifications, whose
 * own row then opens.
 * Opening it marks them read, so Home clears its unread count and badge on return.
 */
public class Notifications extends AppCompatActivity {

    /**
     * Static, so NotificationDeleteClickListener can show it when the last row is deleted.
     */
    public static LinearLayout emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        Toolbar toolbar = findViewById(R.id.toolbarMain);
        toolbar.setTitle("Notifications");
        toolbar.setTitleTextColor(getResources().getColor(R.color.White));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        new DatabaseHelper(this).updateNotificationRead();
        loadNotifications();
        // A posted notification opens with its row's id: that row opens as a tap on it does.
        int openedId = getIntent().getIntExtra("notification_id", -1);
        NotificationAdapter adapter = (NotificationAdapter) ((RecyclerView) findViewById(R.id.notification_list)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.notifications.size(); i++) {
            if (adapter.notifications.get(i).id == openedId) {
                new NotificationDetailClickListener(adapter, i).onClick(null);
            }
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Theme 0 gives a white background and 1 matte black, as on the other screens.
        SharedPreferences preferences = getSharedPreferences("THEME", MODE_PRIVATE);
        int theme = preferences.getInt("selected_theme", 0);
        FrameLayout notificationsLayout = findViewById(R.id.notifications);
        if (theme == 0) {
            notificationsLayout.setBackgroundColor(getResources().getColor(R.color.White));
        } else if (theme == 1) {
            notificationsLayout.setBackgroundColor(getResources().getColor(R.color.matte_black));
        }
    }

    public void loadNotifications() {
        EventsDbHelper database = new EventsDbHelper(this);
        emptyView = findViewById(R.id.norecviewevent);
        RecyclerView list = findViewById(R.id.notification_list);
        // Newest first, as on My Events.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        List<NotificationItem> notifications = database.getNotifications();
        if (notifications.size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
            list.setVisibility(View.VISIBLE);
            list.setAdapter(new NotificationAdapter(this, notifications));
        } else {
            list.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
