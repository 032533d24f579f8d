/*
 * Checks that checkDatabase turns an Events.db of version 1, 2 or 3 into version 4. writeOld
 * builds the old schema with one row in each table and stamps its version; upgradeFrom runs the
 * helper and checks the shared outcome, version 4, no Events2.db copy and the user event kept.
 * Each test then checks that the old event was replaced by imported ones. A further test leaves a
 * stray Events2.db so the import throws, and checks that the file keeps version 3 and its old
 * rows.
 */
package app.calendar.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An Events.db left by app versions 1-3 is upgraded by checkDatabase (as Home calls it). */
@RunWith(RobolectricTestRunner.class)
public class EventsDbHelperUpgradeTest {
    /**
     * The application context, whose database path is where each test writes Events.db and reads
     * it back.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes the older database: one event of its own, one user event, one notification. */
    private File writeOld(int version, boolean notificationDates) {
        File file = context.getDatabasePath("Events.db");
        // getDatabasePath only builds the path; mkdirs creates the databases folder the file is
        // opened in.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE EVENTS (ID INTEGER PRIMARY KEY AUTOINCREMENT, YEAR INTEGER, MONTH INTEGER, DAY INTEGER,"
                + " TITLE TEXT, DESCRIPTION TEXT, INFO TEXT, EVENTGROUP INTEGER, LANCODE INTEGER)");
        old.execSQL("CREATE TABLE USER_EVENTS (ID INTEGER PRIMARY KEY AUTOINCREMENT, STATUS INTEGER, TITLE TEXT,"
                + " DESCRIPTION TEXT, INFO TEXT, YEAR INTEGER, MONTH INTEGER, DAY INTEGER, TIME TEXT, LANCODE INTEGER,"
                + " EVENTGROUP INTEGER, READ INTEGER)");
        // Versions 1 and 2 have no notification date columns; passing true adds YEAR, MONTH, DAY
        // and TIME, as the version 3 tests do.
        old.execSQL("CREATE TABLE NOTIFICATIONS (ID INTEGER PRIMARY KEY, READ INTEGER, TITLE TEXT, TEXT TEXT,"
                + " NOTIFICATIONGROUP INTEGER, DATE TEXT" + (notificationDates
                ? ", YEAR INTEGER, MONTH INTEGER, DAY INTEGER, TIME TEXT)" : ")"));
        // This April 2018 event exists only in the old file, so finding it after an upgrade means
        // the events were not re-imported.
        old.execSQL("INSERT INTO EVENTS (YEAR, MONTH, DAY, TITLE, DESCRIPTION, INFO, EVENTGROUP, LANCODE)"
                + " VALUES (2018, 4, 2, '[02 Monday]', 'Old event', 'Old', 1, 1)");
        // Columns in table order: id 7, status 1, title '[20 Sunday]', description 'Party', info
        // 'At home', 20 January 2019 at 10:00, lancode 3, group 5, read 0.
        old.execSQL("INSERT INTO USER_EVENTS VALUES (7, 1, '[20 Sunday]', 'Party', 'At home', 2019, 1, 20, '10:00', 3, 5, 0)");
        old.execSQL("INSERT INTO NOTIFICATIONS (ID, READ, TITLE, TEXT, NOTIFICATIONGROUP, DATE)"
                + " VALUES (9, 0, 'Hello', 'Text', 4, 'Monday')");
        // Stamps the version the helper upgrades from and that the tests read back afterwards.
        old.setVersion(version);
        // Closed so the helper opens the file on its own.
        old.close();
        return file;
    }

    private EventsDbHelper upgradeFrom(int version, boolean notificationDates) {
        File file = writeOld(version, notificationDates);
        EventsDbHelper helper = new EventsDbHelper(context);
        helper.checkDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(4, db.getVersion());
        db.close();
        // Events2.db is the temporary import copy and must be gone after a successful upgrade.
        assertFalse("import copy left behind", context.getDatabasePath("Events2.db").exists());
        // The file holds one user row, so get(0) is it and 'Party' shows user data outlived the
        // upgrade.
        assertEquals("Party", helper.getUserEvents().get(0).description);
        return helper;
    }

    private static List<String> aprilEvents(EventsDbHelper helper) {
        List<String> titles = new ArrayList<>();
        // Collects the description of each item listEvents returns for month 4 of 2018, with 1 as
        // its middle argument.
        for (EventListItem item : helper.listEvents(4, 1, 2018)) titles.add(item.description);
        return titles;
    }

    @Test
    public void fromVersion1ImportsEventsAndDatesNotifications() {
        EventsDbHelper helper = upgradeFrom(1, false);
        List<String> april = aprilEvents(helper);
        assertFalse(april.contains("Old event"));
        assertEquals(true, april.contains("Vesak Full Moon Poya Day"));
        // The single notification survives the upgrade with its title.
        List<NotificationItem> notifications = helper.getNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Hello", notifications.get(0).title);

        // re-dating a notification gives that notification, not row 1, its new id
        helper.updateNotificationDate(2019, 1, 20, "09:00", "Sunday", 9, 12);
        // 9 is the row's old id and 12 its new one; with one row, get(0) is the re-dated
        // notification.
        assertEquals(12, helper.getNotifications().get(0).id);
    }

    @Test
    public void fromVersion2ImportsEventsAndDatesNotifications() {
        EventsDbHelper helper = upgradeFrom(2, false);
        List<String> april = aprilEvents(helper);
        assertFalse(april.contains("Old event"));
        assertEquals(true, april.contains("Vesak Full Moon Poya Day"));
        assertEquals(1, helper.getNotifications().size());
    }

    @Test
    public void failedImportKeepsTheOldVersionForTheNextStart() throws Exception {
        File file = writeOld(3, true);
        // a copy left behind by an import that was cut short makes this import fail
        assertTrue(context.getDatabasePath("Events2.db").createNewFile());

        // The method reference builds a new helper at once; only its checkDatabase call must throw
        // SQLException.
        assertThrows(SQLException.class, new EventsDbHelper(context)::checkDatabase);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Still 3 rather than 4, and the old event still listed below: the failed import changed
        // neither the stamp nor the rows.
        assertEquals(3, db.getVersion());
        db.close();
        assertEquals("Old event", aprilEvents(new EventsDbHelper(context)).get(0));
    }

    @Test
    public void fromVersion3ReimportsEvents() {
        // Version 3 files already have the notification date columns, so true is passed; the
        // events are still replaced.
        EventsDbHelper helper = upgradeFrom(3, true);
        List<String> april = aprilEvents(helper);
        assertFalse(april.contains("Old event"));
        assertEquals(true, april.contains("Vesak Full Moon Poya Day"));
        assertEquals(1, helper.getNotifications().size());
    }
}
