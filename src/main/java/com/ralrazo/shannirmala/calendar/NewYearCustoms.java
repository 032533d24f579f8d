/*
 * Shows a static screen of Sinhala text. onCreate inflates the layout and loads two bold font
 * assets. It sets a fixed title string in one of them and installs the layout's toolbar as the
 * support action bar with an up arrow. It then applies that font to part of the text views. Both
 * the system back key and the toolbar up arrow end in onBackPressed, which closes the screen with
 * a slide that mirrors the entry slide set in onCreate.
 */
package com.ralrazo.shannirmala.calendar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class NewYearCustoms extends AppCompatActivity {


    /**
     * Filled in onCreate from the sinhala_title ids in an interleaved order: n1 is sinhala_title,
     * n11 is sinhala_title1, n2 is sinhala_title2, n22 is sinhala_title3, and so on. The digits in
     * a field name therefore do not match its id suffix.
     */
    TextView n1;
    TextView n11;
    TextView n2;
    TextView n22;
    TextView n3;
    TextView n33;
    TextView n4;
    TextView n44;
    TextView n5;
    TextView n55;
    TextView n6;
    TextView n66;
    TextView n7;
    TextView n77;
    TextView n8;
    TextView n88;
    TextView n9;
    TextView n99;
    TextView n10;

    Typeface sinhala1bold;
    Typeface sinhala2bold;

    TextView title;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newyearcustoms);

        sinhala1bold = Typeface.createFromAsset(getAssets(),"fonts/sinhala1bold.otf");
        sinhala2bold = Typeface.createFromAsset(getAssets(),"fonts/sinhala2bold.ttf");



        title = (TextView) findViewById(R.id.title);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarr);
        title.setText("\u0dc3\u0dd2\u0d82\u0dc4\u0dbd \u0d85\u0dbd\u0dd4\u0dad\u0dca \u0d85\u0dc0\u0dd4\u0dbb\u0dd4\u0daf\u0dd4 \u0db1\u0dd0\u0d9a\u0dd0\u0dad\u0dca \u0da0\u0dcf\u0dbb\u0dd2\u0dad\u0dca\u200d\u0dbb");


        title.setTypeface(sinhala2bold,Typeface.BOLD);


        int white = getResources().getColor(R.color.white);
        toolbar.setTitleTextColor(white);
        // setSupportActionBar has to run before getSupportActionBar, or the call below would not
        // return this toolbar's action bar.
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();

        // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Placed in onCreate so the opening transition slides this screen in from the right.
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);



        n1 = (TextView) findViewById(R.id.sinhala_title);
        n11 = (TextView) findViewById(R.id.sinhala_title1);
        n2 = (TextView) findViewById(R.id.sinhala_title2);
        n22 = (TextView) findViewById(R.id.sinhala_title3);
        n3 = (TextView) findViewById(R.id.sinhala_title4);
        n33 = (TextView) findViewById(R.id.sinhala_title5);
        n4 = (TextView) findViewById(R.id.sinhala_title6);
        n44 = (TextView) findViewById(R.id.sinhala_title7);
        n5 = (TextView) findViewById(R.id.sinhala_title8);
        n55 = (TextView) findViewById(R.id.sinhala_title9);
        n6 = (TextView) findViewById(R.id.sinhala_title10);
        n66 = (TextView) findViewById(R.id.sinhala_title11);
        n7 = (TextView) findViewById(R.id.sinhala_title12);
        n77 = (TextView) findViewById(R.id.sinhala_title13);
        n8 = (TextView) findViewById(R.id.sinhala_title14);
        n88 = (TextView) findViewById(R.id.sinhala_title15);
        n9 = (TextView) findViewById(R.id.sinhala_title16);
        n99 = (TextView) findViewById(R.id.sinhala_title17);
        n10 = (TextView) findViewById(R.id.sinhala_title1s);



        // Only n1 to n9 get sinhala2bold here; n11 to n99 and n10 keep whatever typeface the
        // layout gives them.
        n1.setTypeface(sinhala2bold,Typeface.BOLD);
        n2.setTypeface(sinhala2bold,Typeface.BOLD);
        n3.setTypeface(sinhala2bold,Typeface.BOLD);
        n4.setTypeface(sinhala2bold,Typeface.BOLD);
        n5.setTypeface(sinhala2bold,Typeface.BOLD);
        n6.setTypeface(sinhala2bold,Typeface.BOLD);
        n7.setTypeface(sinhala2bold,Typeface.BOLD);
        n8.setTypeface(sinhala2bold,Typeface.BOLD);
        n9.setTypeface(sinhala2bold,Typeface.BOLD);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Sends the up arrow through onBackPressed so both ways out share the same finish and
            // slide animation.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
