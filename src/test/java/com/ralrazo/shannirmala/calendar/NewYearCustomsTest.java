/*
 * Starts NewYearCustoms under Robolectric and checks that the title and four Sinhala text views
 * are shown with text, and that the first Sinhala view has a typeface. It then checks that
 * choosing the action bar's home (up) item finishes the screen.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewYearCustomsTest {

    @Test
    public void showsTheCustomsAndGoesUp() {
        NewYearCustoms activity = Robolectric.buildActivity(NewYearCustoms.class).setup().get();

        TextView title = activity.findViewById(R.id.title);
        assertTrue(title.getText().length() > 0);
        int[] ids = {R.id.sinhala_title, R.id.sinhala_title9, R.id.sinhala_title17, R.id.sinhala_title1s};
        for (int id : ids) {
            TextView text = activity.findViewById(id);
            assertTrue(text.isShown() && text.getText().length() > 0);
        }
        assertNotNull(((TextView) activity.findViewById(R.id.sinhala_title)).getTypeface());
        assertFalse(activity.isFinishing());

        // The activity was checked as not finishing just above, so this click alone is what makes
        // it finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
