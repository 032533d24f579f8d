/*
 * Keeps the app's SQLite calendar database in the app's databases directory, copying it from a
 * bundled asset the first time and upgrading it from a second bundled asset when its stored
 * version is below 14. getInstance hands out one shared helper, and createDataBase should run
 * before the query methods, because they open the file at getDatabasePath directly through opendb
 * rather than through the helper, so no version check happens there. Each public query method sets
 * the shared db field with opendb, runs its statement against EVENTS, USER_EVENTS, NOTIFICATIONS
 * or EMERGENCY, and most release it with closedb before returning. Failures are mostly logged and
 * turned into false, -1, null or a possibly partial list rather than thrown, while onUpgrade
 * rethrows so the helper rolls the upgrade back.
 */
package com.ralrazo.shannirmala.calendar;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.CalendarDate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * getInstance gives callers one shared helper, but the constructor is public too, so a second
 * instance with its own db field can also exist.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_PATH = "/data/data/com.ralrazo.shannirmala.calendar/databases/";
    /**
     * Passed to the helper's constructor: when the file's stored user version is lower, the next
     * getWritableDatabase calls onUpgrade with that stored value as oldVersion and 14 as
     * newVersion.
     */
    private static final int DB_VERSION = 14;
    private static final String DB_NAME = "Events.db";
    /**
     * Shared handle that opendb replaces and closedb closes; every query method reads this field,
     * so a method that runs while another still uses it will share or swap the same handle.
     */
    public SQLiteDatabase db;
    /**
     * Set from the application context when built through getInstance, and used for asset streams
     * and the database file path.
     */
    private final Context myContext;
    private static DatabaseHelper instance;

    /**
     * DatabaseHelper is a singleton class
     *
     * @return the instance of DBHelper
     */
    public static synchronized DatabaseHelper getInstance(Context context) {

        if (instance == null) {
            // The application context is kept, so the long-lived instance does not hold on to the
            // caller's own context.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context
     */
    public DatabaseHelper(Context context) {

        // No cursor factory is passed; DB_VERSION is what triggers onUpgrade when an older copied
        // file is opened.
        super(context, DB_NAME, null, DB_VERSION);
        this.myContext = context;
    }

    /**
     * Creates a empty database on the system and rewrites it with database in Assets folder.
     */
    public void createDataBase() {

        //if the database already exists
        if (checkDataBase()) {
            // On an existing file, getWritableDatabase runs the helper's version check, so
            // onUpgrade fires here whenever the stored version is below 14; close then releases
            // both the helper's handle and db.
            this.getWritableDatabase();
            this.close();
        } else {
            //to make package for the database
            this.getWritableDatabase();
            // The getWritableDatabase call above creates the databases directory and an empty
            // file; closing first lets copyDataBase overwrite it, and the copied asset's own
            // stored version then decides whether onUpgrade runs on the next open.
            try {
                //close database and copy it
                this.close();
                copyDataBase();
            } catch (IOException e) {
                // Error is not an Exception, so callers that catch Exception do not stop a failed
                // copy.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        // Returns true only when the file exists and opens read-write; if the file exists but
        // cannot be opened, openDatabase throws instead of this method returning false.
        boolean checkDB = false;
        SQLiteDatabase checkDBInDatabasePath;
        // getDatabasePath names the file that is both tested and opened.
        File dbFile = myContext.getDatabasePath(DB_NAME);


        if (dbFile.exists()) {
            //database in Database path
            checkDBInDatabasePath = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            Log.d("checkDB", "Database file Exist!");
        } else {
            checkDBInDatabasePath = null;
            Log.d("checkDB", "Database file not Exist!");
        }

        // checkDBInDatabasePath is non-null exactly when the file existed and opened, so this
        // matches the existence test above; the probe handle is closed straight away.
        if (checkDBInDatabasePath != null) {
            checkDB = true;
            checkDBInDatabasePath.close();

        }

        return checkDB;
    }

    /**
     * Copy the database from assets
     *
     * @throws IOException
     */
    private void copyDataBase() throws IOException {

        // The whole asset is copied over the target file. The streams are closed on every path.
        try (InputStream mInput = myContext.getAssets().open(DB_NAME);
             OutputStream mOutput = new FileOutputStream(myContext.getDatabasePath(DB_NAME).getPath())) {
            // Copies in 2048-byte chunks; read returns -1 at the end of the asset, which ends the
            // loop.
            byte[] mBuffer = new byte[2048];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        }
        Log.d("copyDataBase", DB_NAME + " Database file copy success!");
    }

    public void opendb() {
        try {
            // Opens the file directly, not through getWritableDatabase, so no onUpgrade runs here;
            // on SQLException the trace is printed and db keeps whatever value it had before,
            // which is null before the first successful open.
            db = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLException mSQLException) {
            mSQLException.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {

        // Closes the direct handle first, then the helper's own cached handle from
        // getWritableDatabase.
        if (db != null)
            db.close();

        super.close();

    }

    public void closedb() {

        // Closes only the direct handle; the field still refers to the closed object, so a
        // non-null db does not mean it is open.
        if (db != null)
            db.close();

    }

    /**
     * Left empty; the tables come from the asset file that createDataBase copies into place.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Upgrade the datatabase
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The steps below run only when the stored version is lower than DB_VERSION. A stored
        // version outside 1 to 13 matches no branch, so only the result check runs.
        if (newVersion > oldVersion) {
            // Example for oldVersion 1: EVENTS is re-imported with target 2, the NOTIFICATIONS
            // columns are added, and, both codes being 0, the block below re-imports EVENTS with
            // target 14 and then creates and fills EMERGENCY.
            Log.d("onUpgrade", "in onUpgrade. Old is: " + oldVersion + " New is: " + newVersion);
            // Asset name copied into the databases directory by both import methods; each import
            // deletes the copy when it finishes, so the next import finds no leftover file.
            String secondary_db_name = "Events2.db";
            // The codes are 0 for success, 1 for a write failure or a leftover secondary file, and
            // 2 for a failed asset copy. Starting at 0 means a step that never ran is no failure.
            int success = 0;
            int notificationsDBSuccess = 0;
            int emergencySuccess = 0;


            try {
                if (oldVersion == 1) {

                    // This import deletes Events2.db on success, which is why the second EVENTS
                    // import below does not hit the leftover-file check and return 1.
                    success = importEventsFromSecondaryDB(myContext, db, secondary_db_name, 2);
                    notificationsDBSuccess = addNotificationColumns(myContext, db);

                } else if (oldVersion == 2) {

                    // Version 2 skips the first import and only adds the four NOTIFICATIONS
                    // columns before the shared block below.
                    notificationsDBSuccess = addNotificationColumns(myContext, db);

                } else if ((oldVersion == 3) || (oldVersion == 4) || (oldVersion == 5) || (oldVersion == 6)) {

                    // Versions 3 to 6 re-import EVENTS, with target 7; the NOTIFICATIONS
                    // columns are not added on this path.
                    success = importEventsFromSecondaryDB(myContext, db, secondary_db_name, 7);

                }
                // Versions 7 to 13 match no branch above and reach this check with both codes at
                // 0, so for oldVersion 9 only the three steps in this block run.
                if (oldVersion <= 13 && success == 0 && notificationsDBSuccess == 0) {

                    // Versions 1 to 13, once the steps above went through, re-import EVENTS with
                    // target 14. The import deletes Events2.db when it finishes, so it has to come
                    // before importEmergencyFromSecondaryDB, which copies the file from assets
                    // again.
                    success = importEventsFromSecondaryDB(myContext, db, secondary_db_name, 14);
                    // the table creation result is checked together with the notification columns result
                    notificationsDBSuccess = createEmergencyTable(myContext, db);

                    // Runs after the EMERGENCY table exists; it returns 1 if the delete or the
                    // read from the copy throws, and 2 if the asset copy fails.
                    emergencySuccess = importEmergencyFromSecondaryDB(myContext, db, secondary_db_name, 14);


                }

//now check success value
                if (success == 0 && notificationsDBSuccess == 0 && emergencySuccess == 0) {
                    Log.d("onUpgrade", "Database file copy success!");
                } else if (success == 1 || notificationsDBSuccess == 1 || emergencySuccess == 1) {
                    // A code of 1 is checked before 2, so with success 1 and emergencySuccess 2
                    // the write-failure message wins; with oldVersion 1 and a first import
                    // returning 2, the block above is skipped and the next branch throws the copy
                    // error.
                    throw new SQLException("Error while writing new data to Primary DB!");
                } else if (success == 2 || notificationsDBSuccess == 2 || emergencySuccess == 2) {
                    throw new SQLException("Error copying secondary DB!");
                } else if (notificationsDBSuccess == 0 && emergencySuccess == 0) {
                    Log.d("onUpgrade", "new table created, new data copied!");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown, so the helper rolls the upgrade back, keeps the old version and tries
                // again on the next open.
                throw e;
            }

        }
    }

    /**
     * Adds four columns one at a time; if an ALTER throws, for example because the column already
     * exists, the earlier ALTERs stay applied until onUpgrade throws and the helper's upgrade
     * transaction rolls them back.
     */
    private int addNotificationColumns(Context context, SQLiteDatabase db) {

        // Checks that the open database has a backing file before it is altered.
        File pathtoOpen = new File(db.getPath());
        //if file does not exists(it is newly created and therefore have no tables
        if (!pathtoOpen.exists()) {
            throw new RuntimeException("Unable to Import as the Primary Database does not exist!");
        }

        try {
            // Existing rows take each column's DEFAULT; the literal 01 is the integer 1 for MONTH
            // and DAY.
            db.execSQL("ALTER TABLE NOTIFICATIONS ADD COLUMN YEAR INTEGER DEFAULT 2019");
            db.execSQL("ALTER TABLE NOTIFICATIONS ADD COLUMN MONTH INTEGER DEFAULT 01");
            db.execSQL("ALTER TABLE NOTIFICATIONS ADD COLUMN DAY INTEGER DEFAULT 01");
            db.execSQL("ALTER TABLE NOTIFICATIONS ADD COLUMN TIME TEXT DEFAULT '08:00'");

        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        return 0;
    }

    /**
     * Import data to the new table from Events2.db.
     *
     * @param context           Application Context.
     * @param db                The Primary Database (sqlite) which is rivised.
     * @param secondary_db_name The Secondary Database/that contains new data (sqlite).
     */
    @SuppressLint("Range")
    private int importEventsFromSecondaryDB(Context context, SQLiteDatabase db, String secondary_db_name, int
            newVersion) {

        // Returns 0 when EVENTS was replaced from the asset copy, 1 when Events2.db already exists
        // or reading from it throws, and 2 when copying the asset fails; it throws if the primary
        // file is missing.
        File primary_db = new File(db.getPath());

        //creating a secondary database with the information init
        File secondary_db = new File(context.getDatabasePath(secondary_db_name).getPath());
        // One 4096-byte buffer is reused for every read of the asset stream.
        byte[] buffer = new byte[4096];

        if (!primary_db.exists()) {
            throw new RuntimeException("Unable to Import as the Primary Database does not exist!");
        }
        //check if the file exists in data->data->database.
        if (secondary_db.exists()) {
            // Secondary file exists

            return 1;
        }
        // The asset is copied byte for byte into Events2.db before it is opened as a database,
        // because SQLite needs a real file path and cannot open an asset stream.
        try (InputStream mInput = context.getAssets().open(secondary_db_name);
             OutputStream mOutput = new FileOutputStream(secondary_db)) {
            int mLength;
            while ((mLength = mInput.read(buffer)) > 0) {
                mOutput.write(buffer, 0, mLength);
            }
            mOutput.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // When the asset copy fails, return code 2, EVENTS has not been touched yet.
            // A partial copy is deleted, so it does not block the next import.
            secondary_db.delete();
            return 2;
        }

        // Opened outside the try below, so a failure to open the copy propagates to onUpgrade's
        // catch instead of returning 1.
        SQLiteDatabase sdb = SQLiteDatabase.openDatabase(secondary_db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // One ContentValues is cleared and refilled for each row, so no column from a previous row
        // carries over.
        ContentValues values = new ContentValues();
        // The source cursor is read before the delete and the inserts on db, and it is closed on
        // every path.
        try (Cursor c = sdb.query("EVENTS", null, null, null, null, null, null)) {
            //delete all data from table
            db.execSQL("delete from EVENTS");
            // The delete above runs before this nested transaction, but inside onUpgrade it still
            // sits in the helper's upgrade transaction, so a thrown upgrade rolls back the delete
            // and the inserts together.
            db.beginTransaction();
            try {
                // Each source row is copied column by column by name; ID is not copied from the
                // source row.
                while (c.moveToNext()) {
                    values.clear();
                    values.put("YEAR", c.getInt(c.getColumnIndex("YEAR")));
                    values.put("MONTH", c.getInt(c.getColumnIndex("MONTH")));
                    // DAY is read as a string while YEAR and MONTH are read as integers; SQLite
                    // stores the value by the target column's affinity.
                    values.put("DAY", c.getString(c.getColumnIndex("DAY")));
                    values.put("TITLE", c.getString(c.getColumnIndex("TITLE")));
                    values.put("DESCRIPTION", c.getString(c.getColumnIndex("DESCRIPTION")));
                    values.put("INFO", c.getString(c.getColumnIndex("INFO")));
                    values.put("EVENTGROUP", c.getInt(c.getColumnIndex("EVENTGROUP")));
                    values.put("LANCODE", c.getInt(c.getColumnIndex("LANCODE")));
                    // insert returns -1 for a row it cannot add instead of throwing, so such a row
                    // does not change this method's result of 0.
                    db.insert("EVENTS", null, values);

                }
                // Marked successful before setVersion, so a failing setVersion only logs and the
                // inserted rows are still committed by endTransaction.
                db.setTransactionSuccessful();

                try {
                    // When called from onUpgrade, the helper writes DB_VERSION itself after
                    // onUpgrade returns, so the version set here is replaced by 14 on success.
                    db.setVersion(newVersion);
                    Log.d("changeversion", "version changed Successfully!");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("changeversion", "version changed Unsuccessfull!");
                }
            } finally {
                // Ends the nested transaction; inside onUpgrade its changes are kept only if the
                // helper's outer transaction commits.
                db.endTransaction();
            }

            // The copy is closed before it is deleted, so the file is not removed while a handle
            // to it is open.
            sdb.close();

            try {
                // Uses the literal name, which is the value onUpgrade passes as secondary_db_name.
                context.deleteDatabase("Events2.db");
                Log.d("OnDelete", "Secondary DB Deleted Successfully!");

            } catch (Exception e) {
                Log.d("OnDelete", "Secondary DB Delete Failed!");
                e.printStackTrace();
            }


            return 0;


        } catch (Exception e) {

            e.printStackTrace();
            Log.d("importfromsecondarydbC", "catch!");
            // The copy is closed and deleted, so it does not block the next import.
            sdb.close();
            context.deleteDatabase(secondary_db_name);

            return 1;
        }

    }


    /**
     * Deletes every NOTIFICATIONS row; true is returned whether or not any rows existed.
     */
    public boolean deleteAllnotifications() {

        opendb();

        try {
            db.delete("NOTIFICATIONS", null, null);

            closedb();
            return true;

        } catch (Exception e) {

            e.printStackTrace();
            closedb();
            return false;

        }

    }

    /**
     * The id string is bound as a parameter; true is returned even when no row has that ID, since
     * the deleted count is not checked.
     */
    public boolean deletenotifications(String ids) {

        opendb();
        try {

            db.delete("NOTIFICATIONS", "ID = ?", new String[]{ids});

            closedb();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            closedb();
            return false;
        }
    }

    /**
     * Same shape as deletenotifications, but on USER_EVENTS; a missing ID still returns true.
     */
    public boolean deletemyevents(String ids) {

        opendb();
        try {

            db.delete("USER_EVENTS", "ID = ?", new String[]{ids});

            closedb();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            closedb();
            return false;
        }
    }






    /**
     * Returns a live cursor and leaves db open so the cursor can still be read; the caller must
     * close it, and the next opendb call replaces db. Null is returned if the query throws.
     */
    public Cursor get_user_event(long rowId) {
        opendb();
        try {
            Cursor mCursor = db.rawQuery("SELECT * FROM USER_EVENTS WHERE ID=" + rowId, null);
            return mCursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same as get_user_event for NOTIFICATIONS: the cursor is returned open with db left open, and
     * null on an exception.
     */
    public Cursor get_notification(long rowId) {
        opendb();
        try {
            Cursor mcursor = db.rawQuery("SELECT * FROM NOTIFICATIONS WHERE ID=" + rowId, null);
            return mcursor;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Counts rows with READ = 0 through the cursor's row count; the finally block closes the
     * cursor and db after the return value is fixed, and 0 is returned on any exception.
     */
    public int getunreadnotificationcount() {

        opendb();
        Cursor cursor = null;
        int cou = 0;
        try {
            cursor = db.rawQuery("SELECT * FROM NOTIFICATIONS WHERE READ=0", null);
            if (cursor != null) {
                cou = cursor.getCount();
            }

            return cou;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }
    }

    /**
     * Reads the first row matching the ID; positions follow the projection, so 1 (STATUS) and 9
     * (LANCODE) are fetched but not passed to UserEvents. Returns null when no row matches or the
     * query throws.
     */
    public UserEvents getUserEvents(int id) {

        opendb();
        Cursor cursor = null;
        UserEvents events_2 = null;
        try {
            cursor = db.query("USER_EVENTS", new String[]{"ID",
                            "STATUS", "TITLE", "DESCRIPTION", "INFO", "YEAR", "MONTH", "DAY",
                            "TIME", "LANCODE", "EVENTGROUP"}, "ID=?", new String[]{String.valueOf(id)}, null,
                    null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    int eid = cursor.getInt(0);
                    String title = cursor.getString(2);
                    String desc = cursor.getString(3);
                    String loc = cursor.getString(4);
                    int yr = cursor.getInt(5);
                    int mo = cursor.getInt(6);
                    int day = cursor.getInt(7);
                    String tim = cursor.getString(8);
                    int eg = cursor.getInt(10);


                    events_2 = new UserEvents(eid, title, desc, loc, yr, mo, day, tim, eg);
                }
            }
            else{
               Log.d("DB Helper: getUEvents", "try:Database Error!, Cursor null!");
            }

            return events_2;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: getUEvents", "try:Database Error!");
            return null;
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }
    }

    /**
     * Two separate statements without a transaction: the row with oldid gets the new date fields,
     * then whichever row has ID 1 is renumbered to newid. With oldid 1 and newid 5, row 1 is
     * updated and becomes row 5; if the second statement throws, the first update stays and false
     * is returned.
     */
    public boolean updateWelcomeNotificationTime(Integer yr, Integer month, Integer date, String newtime, String newDate, Integer oldid, Integer newid) {


        opendb();

        try {

            ContentValues values = new ContentValues();
            values.put("YEAR", yr);
            values.put("MONTH", month);
            values.put("DAY", date);
            values.put("TIME", newtime);
            values.put("DATE", newDate);

            db.update("NOTIFICATIONS", values, "ID = ?", new String[]{String.valueOf(oldid)});

            db.execSQL("UPDATE NOTIFICATIONS SET ID =" + newid + " WHERE ID = 1");

            closedb();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            closedb();
            return false;
        }

    }

    /**
     * Marks every unread notification as read in one statement; true is returned even when none
     * were unread.
     */
    public boolean updateNotificationRead() {

        opendb();

        try {
            db.execSQL("UPDATE NOTIFICATIONS SET READ = 1 WHERE READ = 0");

            closedb();
            return true;
        } catch (SQLException e) {

            e.printStackTrace();
            closedb();
            return false;

        }
    }


    /**
     * Merges EVENTS and USER_EVENTS with UNION, which also drops rows identical across both, keeps
     * rows for the given language or LANCODE 3, matches the exact day, month and year, and sorts
     * by EVENTGROUP. On an exception the rows read so far are returned.
     */
    public List<Events> listEventsForDay(int day, int month, int year, int lancode) {
        opendb();
        List<Events> events2 = new ArrayList<>();
        Cursor cursor = null;

        try {
            //get events from events and userevents
            String db_qry = "SELECT * FROM " +
                    "( SELECT ID, YEAR, MONTH, DAY, TITLE, DESCRIPTION, INFO, EVENTGROUP, LANCODE FROM EVENTS " +
                    "UNION SELECT ID, YEAR, MONTH, DAY, TITLE, DESCRIPTION, INFO, EVENTGROUP, LANCODE FROM USER_EVENTS )" +
                    " WHERE (LANCODE = ? OR LANCODE = 3) AND YEAR = ? AND MONTH = ? AND DAY = ? ORDER BY EVENTGROUP ASC";
            cursor = db.rawQuery(db_qry, new String[]{String.valueOf(lancode), String.valueOf(year), String.valueOf(month), String.valueOf(day)});

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        // Positions follow the inner SELECT's column list; position 8 (LANCODE) is
                        // only used in the filter.
                        int eid = cursor.getInt(0);
                        int yr = cursor.getInt(1);
                        int mo = cursor.getInt(2);
                        int dy = cursor.getInt(3);
                        String title = cursor.getString(4);
                        String description = cursor.getString(5);
                        String info = cursor.getString(6);
                        int eventGroup = cursor.getInt(7);


                        events2.add(new Events(eid, yr, mo, dy, title, description, info, eventGroup));

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }

        return events2;
    }

    /**
     * list user events
     *
     * @return list
     */
    public List<UserEvents> getAllUserEvents() {
        // Returns USER_EVENTS rows with STATUS 1, reading SELECT * by position, so positions 0 to
        // 10 rely on the table's column order matching the projection in getUserEvents; an
        // exception returns the rows read so far.
        opendb();
        Cursor cursor = null;
        List<UserEvents> uevents = new ArrayList<>();
        try {
            String db_qry = "SELECT * FROM USER_EVENTS WHERE STATUS=1";
            cursor = db.rawQuery(db_qry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        UserEvents events = new UserEvents();
                        events.setId(cursor.getInt(0));
                        events.setTitle(cursor.getString(2));
                        events.setDescription(cursor.getString(3));
                        events.setInfo(cursor.getString(4));
                        events.setYear(cursor.getInt(5));
                        events.setMonth(cursor.getInt(6));
                        events.setDay(cursor.getInt(7));
                        events.setTime(cursor.getString(8));
                        events.setEventgroupp(cursor.getInt(10));
                        uevents.add(events);
                    } while (cursor.moveToNext());
                }
            } else {
                Log.d("DB Helper: getAlUEvents", "try:Database Error!, Cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: getAlUEvents", "catch:Database Error!");
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }


        return uevents;


    }


    /**
     * store user events data to the database
     *
     * @param title       title of the event
     * @param description description of the event
     * @param info        info of the event
     * @param year        year
     * @param month       month
     * @param day         day
     * @param time        time
     * @param lan         lan
     * @param eventgroup  event group
     * @param status      status 1/0
     * @param read        read 1/0
     * @return the row id of the new event, or -1 on failure
     */

    public long insertDataUserEvents(Integer status, String title, String description, String info,

                                     Integer year, Integer month, Integer day, String time, Integer lan,
                                     Integer eventgroup, Integer read
    ) {
        // Null Integer or String arguments are stored as SQL NULL; insert catches its own SQL
        // errors and returns -1, which is passed on, otherwise the new row id is returned.
        opendb();

        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        values.put("TITLE", title);
        values.put("DESCRIPTION", description);
        values.put("INFO", info);
        values.put("YEAR", year);
        values.put("MONTH", month);
        values.put("DAY", day);
        values.put("TIME", time);
        values.put("LANCODE", lan);
        values.put("EVENTGROUP", eventgroup);
        values.put("READ", read);
        long id = db.insert("USER_EVENTS", null, values);
        if (id == -1) {
            Log.d("DB Helper:insrtDUEvents", "User Event Added Failed!");
            closedb();
            return -1;
        } else {
            Log.d("DB Helper:insrtDUEvents", "User Event Added Successfully!");
            closedb();
            return id;

        }

    }

    /**
     * Stores a notification with a caller-chosen ID, so a duplicate ID makes insert fail and this
     * return -1.
     */
    public long insertDataNotification(Integer id, Integer read, String title, String text,

                                       Integer notificationGroup, Integer year, Integer month, Integer day, String time,
                                       String date, String url
    ) {
        opendb();

        long nid;
        ContentValues values = new ContentValues();

        try {
            values.put("ID", id);
            values.put("READ", read);
            values.put("TITLE", title);
            values.put("TEXT", text);
            values.put("NOTIFICATIONGROUP", notificationGroup);
            values.put("YEAR", year);
            values.put("MONTH", month);
            values.put("DAY", day);
            values.put("TIME", time);
            values.put("DATE", date);
            values.put("URL", url);
            nid = db.insert("NOTIFICATIONS", null, values);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("insertnotification", "Catch: has exception!");
            // 0 marks the exception path; the check below folds it and insert's -1 into one -1, so
            // a genuine row id of 0 is also reported as -1.
            nid = 0;
        }

        if ((nid == -1) || (nid == 0)) {

            closedb();
            return -1;
        } else {

            closedb();
            return nid;
        }

    }

    /**
     * Search data from EVENTS
     *
     * @param calmon   Current Month
     * @param callan   Current Language
     * @param calyear  Current Year
     * @return list of events
     */

    public synchronized List<Events> listevents(int calmon, int callan, int calyear) {

        // Same merge of EVENTS and USER_EVENTS as listEventsForDay, for a whole month and sorted
        // by DAY; the ints are concatenated into the SQL. EVENTGROUP 6 rows match the month in any
        // year, others need YEAR = calyear, so with calmon 4 a group-6 row from another year's
        // April is included.
        opendb();
        List<Events> events2 = new ArrayList<>();
        Cursor cursor = null;

        try {
            String db_2_qr = "SELECT * FROM (" +
                    "   SELECT ID, YEAR, MONTH, DAY, TITLE, DESCRIPTION, INFO, EVENTGROUP, LANCODE FROM EVENTS" +
                    "   UNION" +
                    "   SELECT ID, YEAR, MONTH, DAY, TITLE, DESCRIPTION, INFO, EVENTGROUP, LANCODE FROM USER_EVENTS" +
                    ") WHERE (LANCODE="+callan+" OR LANCODE=3)" +
                    "   AND MONTH="+calmon +
                    "   AND (" +
                    " (EVENTGROUP != 6 AND YEAR="+calyear+")" +
                    "       OR (EVENTGROUP = 6)" +
                    " ) ORDER BY DAY ASC";

            cursor = db.rawQuery(db_2_qr, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        int eid = cursor.getInt(0);
                        int yr = cursor.getInt(1);
                        int mo = cursor.getInt(2);
                        int dy = cursor.getInt(3);
                        String title = cursor.getString(4);
                        String description = cursor.getString(5);
                        String info = cursor.getString(6);
                        int eventGroup = cursor.getInt(7);

                        events2.add(new Events(eid, yr, mo, dy, title, description, info, eventGroup));

                    } while (cursor.moveToNext());
                }
            }
            else{
                Log.d("DB Helper: listevents", "try:Database Error!, Cursor null!");
            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.d("DB Helper: listevents", "catch:Database Error!");

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }

        return events2;
    }


    /**
     * Lists every notification sorted by YEAR, MONTH, DAY then TIME; the explicit ASC applies to
     * TIME and the others use SQLite's default ascending order.
     */
    public List<AppNotification> listmynotification(){
        opendb();

        Cursor cursor =null;
        List<AppNotification> events3 = new ArrayList<>();

        try{



            String db_2_query = "SELECT * FROM NOTIFICATIONS ORDER BY YEAR,MONTH,DAY,TIME ASC";
            cursor = db.rawQuery(db_2_query, null);

            if(cursor != null) {
                if (cursor.moveToFirst()) {// Reading form first or not.
                    do {

                        // Columns are read by position; Integer.parseInt on position 0 throws for
                        // a NULL or non-numeric value, and the catch then returns the
                        // notifications read so far.
                        int eid = Integer.parseInt(cursor.getString(0));
                        String title = cursor.getString(2);
                        String text = cursor.getString(3);
                        String url = cursor.getString(10);
                        String date = cursor.getString(5);
                        int read = cursor.getInt(1);
                        int nt = cursor.getInt(4);
                        events3.add(new AppNotification(eid, title, text, url, date, read, nt));


                    } while (cursor.moveToNext());     //for keep reading untill last line.
                }
            }
            else{
                Log.d("DB Helper: listmynotifi", "try:Database Error!, Cursor null!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listmynotifi", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }

        //return list
        return events3;

    }

    /**
     * This method search festival data from the database
     *
     */

    public List<CalendarDate> listfest(int value, int lang_val) {

        // Returns the dates of EVENTS rows whose EVENTGROUP and LANCODE equal the two arguments
        // exactly; unlike listevents, LANCODE 3 rows are not added. listbank, listholi and
        // listpoya run the same query and differ only in their log tags.
        opendb();
        List<CalendarDate> events2 = new ArrayList<>();
        Cursor cursor = null;
        String db2_qur = "SELECT YEAR, MONTH, DAY FROM EVENTS WHERE EVENTGROUP=" + value + " AND LANCODE=" + lang_val;
        try {
            cursor = db.rawQuery(db2_qur, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        // Dates are read as strings and parsed; a NULL or non-numeric value
                        // throws, and the catch returns the dates collected so far.
                        int yr = Integer.parseInt(cursor.getString(0));
                        int mo = Integer.parseInt(cursor.getString(1));
                        int dy = Integer.parseInt(cursor.getString(2));
                        events2.add(new CalendarDate(yr, mo, dy));
                        cursor.moveToNext();                                            //for keep reading untill last line.
                    }
                }
            }
            else{
                Log.d("DB Helper: listfest", "try:Database Error!, Cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listfest", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();

        }

        return events2;
    }


    /**
     * This method search bank holiday data from the database
     *
     */

    public List<CalendarDate> listbank(int value, int lang_val) {

        // Same query and parsing as listfest, with its own log tag.
        opendb();
        List<CalendarDate> events2 = new ArrayList<>();
        Cursor cursor = null;


        String db2_q = "SELECT YEAR, MONTH, DAY FROM EVENTS WHERE EVENTGROUP=" + value + " AND LANCODE=" + lang_val;
        try {
            cursor = db.rawQuery(db2_q, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        int yr = Integer.parseInt(cursor.getString(0));
                        int mo = Integer.parseInt(cursor.getString(1));
                        int dy = Integer.parseInt(cursor.getString(2));
                        events2.add(new CalendarDate(yr, mo, dy));
                        cursor.moveToNext();                                            //for keep reading untill last line.
                    }
                }
            }
            else{
                Log.d("DB Helper: listbank", "try:Database Error!, Cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listbank", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }
        return events2;
    }

    /**
     * Returns USER_EVENTS rows of one group sorted by date and time; a null eventgp is
     * concatenated as the text null, giving a comparison that matches no row.
     */
    public List<UserEvents> listmyevents(Integer eventgp) {
        opendb();
        Cursor cursor = null;
        List<UserEvents> events2 = new ArrayList<>();

        try {

            String db_1_query = "SELECT * FROM USER_EVENTS WHERE EVENTGROUP=" + eventgp + " ORDER BY YEAR,MONTH,DAY,TIME ASC";//result
            cursor = db.rawQuery(db_1_query, null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int eid = cursor.getInt(0);
                        String title = cursor.getString(2);
                        String description = cursor.getString(3);
                        String info = cursor.getString(4);
                        int yr = cursor.getInt(5);
                        int mo = cursor.getInt(6);
                        int dy = cursor.getInt(7);
                        String tim = cursor.getString(8);
                        // Index 10 is EVENTGROUP, the same column getUserEvents passes as its group.
                        int eventGroup = cursor.getInt(10);
                        events2.add(new UserEvents(eid, title, description, info, yr, mo, dy, tim, eventGroup));
                    } while (cursor.moveToNext());
                }
            }
            else{
                Log.d("DB Helper: listmyevents", "try:Database Error!, Cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listmyevents", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }

        return events2;
    }

    /**
     * This method search holiday calendar data from the database
     *
     */

    public List<CalendarDate> listholi(int value, int lang_val) {

        // Same query and parsing as listfest, with its own log tag.
        opendb();
        List<CalendarDate> events2 = new ArrayList<>();
        Cursor cursor = null;


        String db2_q = "SELECT YEAR, MONTH, DAY FROM EVENTS WHERE EVENTGROUP=" + value + " AND LANCODE=" + lang_val;

        try {
            cursor = db.rawQuery(db2_q, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        int yr = Integer.parseInt(cursor.getString(0));
                        int mo = Integer.parseInt(cursor.getString(1));
                        int dy = Integer.parseInt(cursor.getString(2));
                        events2.add(new CalendarDate(yr, mo, dy));
                        cursor.moveToNext();                                            //for keep reading untill last line.
                    }
                }
            }
            else{
                Log.d("DB Helper: listholi", "try:Database Error!, Cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listholi", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }
        return events2;
    }
    /**
     * This method search Poya holiday data from the database
     *
     */

    public List<CalendarDate> listpoya(int value, int lang_val) {

        // Same query and parsing as listfest, with its own log tag.
        opendb();
        List<CalendarDate> events2 = new ArrayList<>();
        Cursor cursor = null;


        String db2_q = "SELECT YEAR, MONTH, DAY FROM EVENTS WHERE EVENTGROUP=" + value + " AND LANCODE=" + lang_val;

        try {
            cursor = db.rawQuery(db2_q, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        int yr = Integer.parseInt(cursor.getString(0));
                        int mo = Integer.parseInt(cursor.getString(1));
                        int dy = Integer.parseInt(cursor.getString(2));
                        events2.add(new CalendarDate(yr, mo, dy));
                        cursor.moveToNext();                                            //for keep reading until last line.
                    }
                }
            }
            else{
                Log.d("DB Helper: listpoya", "try:Database Error!, Cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listpoya", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }
        return events2;
    }
    /**
     * Collects the dates of USER_EVENTS rows in either of two groups, with no language filter; a
     * date appears once per matching row, so duplicates are kept.
     */
    public List<CalendarDate> listuserevents(int cor, int cir) {

        opendb();
        List<CalendarDate> events2 = new ArrayList<>();
        Cursor cursor = null;


        String ud = "SELECT YEAR, MONTH, DAY FROM USER_EVENTS WHERE EVENTGROUP=" + cor + " OR EVENTGROUP=" + cir;

        try {
            cursor = db.rawQuery(ud, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {

                        int yr = Integer.parseInt(cursor.getString(0));
                        int mo = Integer.parseInt(cursor.getString(1));
                        int dy = Integer.parseInt(cursor.getString(2));
                        events2.add(new CalendarDate(yr, mo, dy));
                        cursor.moveToNext();                                                        //for keep reading untill last line.
                    }
                }
            }else{
                Log.d("DB Helper: listuevents", "try:Database Error!, Cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listuevents", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }
        return events2;
    }
    /**
     * This method search Emergency data from the database
     *
     */

    public List<Emergency> listemergency() {

        // Reads each EMERGENCY row as id, title and number by position; a NULL id makes parseInt
        // throw and the rows read so far are returned.
        opendb();
        List<Emergency> events2 = new ArrayList<>();
        Cursor cursor = null;

        try {

            String ud = "SELECT * FROM EMERGENCY";//result
            cursor = db.rawQuery(ud, null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        int eid = Integer.parseInt(cursor.getString(0));
                        String title = cursor.getString(1);
                        String number = cursor.getString(2);

                        events2.add(new Emergency(eid, title, number));

                    } while (cursor.moveToNext());     //for keep reading untill last line.
                }
            }else{
                Log.d("DB Helper: listmyemerge", "try:Database Error!, Cursor null!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listmyemerge", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closedb();
        }
        return events2;
    }
    /**
     * This method creates the EMERGENCY table.
     *
    */private int createEmergencyTable(Context context, SQLiteDatabase db) {

        // Returns 0 when the table is created and 1 when execSQL throws; without IF NOT EXISTS an
        // existing EMERGENCY table throws, so onUpgrade then throws and the upgrade rolls back.
        File pathtoOpen = new File(db.getPath());
        //if file does not exists(it is newly created and therefore have no tables
        if (!pathtoOpen.exists()) {
            throw new RuntimeException("Unable to Import as the Primary Database does not exist!");
        }

        String table_emergency = " CREATE TABLE EMERGENCY " +
                "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "title TEXT, " +
                "number TEXT);";

        try{
            db.execSQL(table_emergency);
            Log.d("onUpgrade ct success", "created success");

        } catch (Exception e) {
            e.printStackTrace();
             Log.d("onUpgrade ct failed", "created failed");
            return 1;

        }

        return 0;


    } @SuppressLint("Range")
    private int importEmergencyFromSecondaryDB(Context context, SQLiteDatabase db, String secondary_db_name, int
            newVersion) {

        // Same copy, open, replace and delete steps as importEventsFromSecondaryDB, on the
        // EMERGENCY table, with the same return codes 0, 1 and 2.
        File primary_db = new File(db.getPath());

        //creating a secondary database with the information init
        File secondary_db = new File(context.getDatabasePath(secondary_db_name).getPath());
        byte[] buffer = new byte[4096];

        if (!primary_db.exists()) {
            throw new RuntimeException("Unable to Import as the Primary Database does not exist!");
        }
        //check if the file exists in data->data->database.
        if (secondary_db.exists()) {
            // Secondary file exists

            return 1;
        }
        try (InputStream mInput = context.getAssets().open(secondary_db_name);
             OutputStream mOutput = new FileOutputStream(secondary_db)) {
            int mLength;
            while ((mLength = mInput.read(buffer)) > 0) {
                mOutput.write(buffer, 0, mLength);
            }
            mOutput.flush();

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("onUpgrade cf emergency","copying4");
            // A partial copy is deleted, so it does not block the next import.
            secondary_db.delete();
            return 2;
        }

        // Opened outside the try below, so a failure here propagates to onUpgrade's catch rather
        // than returning 1.
        SQLiteDatabase sdb = SQLiteDatabase.openDatabase(secondary_db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // The source cursor is closed on every path; it is read while the target table is cleared
        // and refilled.
        try (Cursor c = sdb.query("EMERGENCY", null, null, null, null, null, null)) {
            //delete all data from table
            db.execSQL("delete from EMERGENCY");
            db.beginTransaction();
            try {
                while (c.moveToNext()) {
                    values.clear();
                    values.put("title", c.getString(c.getColumnIndex("title")));
                    values.put("number", c.getString(c.getColumnIndex("number")));

                    // Only title and number are copied, so each row gets a new id from the
                    // AUTOINCREMENT key created in createEmergencyTable.
                    db.insert("EMERGENCY", null, values);

                }
                db.setTransactionSuccessful();

                try {
                    // As in the EVENTS import, the helper writes DB_VERSION after onUpgrade
                    // returns, replacing this value on success.
                    db.setVersion(newVersion);
                    Log.d("changeversion", "version changed Successfully!");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("changeversion", "version changed Unsuccessfull!");
                }
            } finally {
                db.endTransaction();
            }

            sdb.close();

            try {
                // Deletes the copy by its literal name, matching what onUpgrade passes, so the
                // asset is copied afresh on any later import.
                context.deleteDatabase("Events2.db");
                Log.d("OnDelete", "Secondary DB Deleted Successfully!");

            } catch (Exception e) {
                Log.d("OnDelete", "Secondary DB Delete Failed!");
                e.printStackTrace();
            }


            return 0;


        } catch (Exception e) {

            e.printStackTrace();
            Log.d("importfromsecondarydbC", "catch!");
            // The copy is closed and deleted, so it does not block the next import.
            sdb.close();
            context.deleteDatabase(secondary_db_name);

            return 1;
        }

    }

}
