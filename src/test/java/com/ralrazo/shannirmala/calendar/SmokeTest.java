package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void resources() {
        assertEquals("Open", RuntimeEnvironment.getApplication().getString(R.string.open));
        new android.support.v7.widget.RecyclerView(RuntimeEnvironment.getApplication());
    }
}
