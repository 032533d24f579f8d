/*
 * Keeps the app's bundled SQLite database, Events.db, and reads and writes its EVENTS, USER_EVENTS
 * and NOTIFICATIONS tables. checkDatabase copies the asset into place when the file is missing, or
 * opens it through the helper so onUpgrade runs when the stored version is below 4. For stored
 * versions 1 to 3, onUpgrade replaces the EVENTS rows with those of the bundled Events2.db, and
 * for 1 and 2 it also adds date and time columns to NOTIFICATIONS. The query and write methods
 * skip that version check: they open the shared db field with openDatabase and close it with
 * closeDb. So checkDatabase must run first for the copy and upgrade to apply.
 */
package app.calendar.handlers;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Two connections can exist side by side. One is the connection SQLiteOpenHelper manages, which is
 * opened only by getWritableDatabase in checkDatabase and handed to onUpgrade. The other is the
 * one kept in db, and close() shuts both.
 */
public class EventsDbHelper extends SQLiteOpenHelper {

    /**
     * openDatabase sets this at the start of each query or write method, and closeDb closes it,
     * but nothing resets it to null. After a call it therefore holds a closed database, and a
     * failed open leaves that earlier value, or null, in place.
     */
    public SQLiteDatabase db;
    /**
     * Gives the database path and the asset manager for every file operation. It is the same
     * Context handed to the superclass.
     */
    public final Context appContext;

    /**
     * getWritableDatabase compares version 4 with the file's stored user_version. A lower stored
     * version makes the helper call onUpgrade inside a transaction and stamp 4 once it returns
     * normally.
     */
    public EventsDbHelper(Context context) {
        super(context, "Events.db", null, 4);
        this.appContext = context;
    }


    /**
     * Empty because the tables come from the bundled asset. When the file is missing,
     * checkDatabase lets the helper create an empty Events.db and then overwrites it with the
     * asset's copy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Runs inside the helper's transaction, and every nonzero step code becomes an exception so
     * the whole upgrade rolls back. For example, a version 1 file runs importSecondaryDb and then
     * addNotificationColumns, while a version 3 file only re-imports.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //DataBaseVersion Upgrade
        if (newVersion > oldVersion) {
            Log.d("onUpgrade","in onUpgrade. Old is: "+oldVersion+" New is: "+newVersion);

            try{
                // Both results start at 0, so a step that no case runs does not read as an error
                // in the checks below.
                int result1= 0; //OK:0; PROBLEM WITH PRIMARY DB:1; PROBLEM WITH SECONDARY DB: 2
                int result2 = 0; //OK:0; PROBLEM WITH PRIMARY DB:1; PROBLEM WITH SECONDARY DB: 2

                //result2 is the flag for the notification columns
                switch (oldVersion) {
                    // The cases do not fall through. Versions 1 and 2 run both steps, and version
                    // 3 re-imports the events and stamps version 4.
                    case 1:
                        // The 2 passed here is written inside the transaction. The helper stamps
                        // newVersion after onUpgrade returns, so a successful upgrade still ends
                        // at 4.
                        result1 = importSecondaryDb(appContext, db, "Events2.db", 2);
                        // Runs even when the import above reported 1 or 2, because the codes are
                        // only checked together afterwards.
                        result2 = addNotificationColumns(appContext, db);
                        break;
                    case 2:
                        result1 = importSecondaryDb(appContext, db, "Events2.db", 4);
                        result2 = addNotificationColumns(appContext, db);
                        break;
                    case 3:
                        result1 = importSecondaryDb(appContext, db, "Events2.db", 4);
                        break;
                }

                //add all dbimport results to check the completion
                if(result1 == 0 && result2 == 0 ) {
                    //if result 1 or result 2 is error, there will be a flag with 1 or 2
                    Log.d("onUpgrade", "Database file copy success!");
                }else if(result1 == 1 || result2 == 1){
                    // Code 1 is tested before code 2. A mixed outcome such as result1 = 2 and
                    // result2 = 1 therefore reports the primary DB message.
                    throw new SQLException("Error while writing new data to Primary DB!");
                }else if(result1 == 2 || result2 == 2){
                    throw new SQLException("Error copying secondary DB!");
                }
            }catch(Exception e){
                // The catch also sees the RuntimeException thrown when the primary file is
                // missing, as well as the SQLExceptions above. All of these are unchecked, which
                // lets throw e compile without a throws clause.
                e.printStackTrace();
                // Rethrown, so the helper rolls the upgrade back, keeps the old version and tries
                // again on the next open.
                throw e;
            }
        }

    }


    //Importing Secondary Database
    public final int importSecondaryDb (Context context, SQLiteDatabase currentDb, String secondaryDbName, int version){


        // Copies the asset into the app's database directory and opens the copy. It then replaces
        // every EVENTS row of currentDb with the copy's EVENTS rows, stamps version and deletes
        // the copy. It returns 0 on success, 1 when the copy file already exists or a later step
        // fails, and 2 when the asset copy fails.
        File currentDbFile = new File(currentDb.getPath());
        File secondaryDbFile = new File(context.getDatabasePath(secondaryDbName).getPath());
        // Data moves in chunks of up to 4096 bytes. The loop writes only the count each read
        // returns, so the last short chunk is not padded.
        byte[] buffer = new byte[4096];


        // A missing primary file throws instead of returning a code, and onUpgrade rethrows it.
        if (!currentDbFile.exists()) {
            throw new RuntimeException("Unable to Import as the Primary Database does not exist!");
        }

        // A file already at that path, whatever it holds, ends the import with code 1 before any
        // EVENTS row is touched.
        if (secondaryDbFile.exists()) {
            //If PRE DB already exists, nothing is imported
            return 1;
        } else {

            //Copy the secondary/Previous DB [More data] from assets folder
            // The asset and the target file share secondaryDbName, so the asset must be
            // bundled under the same name the database path uses.
            try (InputStream src = context.getAssets().open(secondaryDbName);
                 FileOutputStream dst = new FileOutputStream(secondaryDbFile)) {

                int read;
                // With a non-empty buffer, read returns at least one byte or -1 at end of stream.
                // The > 0 test therefore stops exactly at the end.
                while ((read = src.read(buffer)) > 0) {
                    dst.write(buffer, 0, read);
                }

                dst.flush();

            } catch (IOException ex) {
                ex.printStackTrace();
                // A copy failure returns 2, which onUpgrade reports as a secondary DB problem. A
                // partial copy is deleted, so it does not block the next import.
                secondaryDbFile.delete();
                return 2;
            }

        }

        //Get Secondary Database in Internal Storage
        SQLiteDatabase preDb = SQLiteDatabase.openDatabase(secondaryDbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        //Copy rows from the EVENTS table of the Secondary Database
        //and insert them into the primary database

        ContentValues cv = new ContentValues();

        // The cursor on the copy is opened before the primary rows are deleted. A copy without an
        // EVENTS table throws here, reaches the outer catch and leaves EVENTS untouched.
        try (Cursor cursor = preDb.query("EVENTS", null, null, null, null, null, null)) {

            //delete all rows from primary db
            currentDb.execSQL("delete from EVENTS");

            //begin transaction
            currentDb.beginTransaction();

            // The delete above runs before beginTransaction, but inside the helper's upgrade
            // transaction, which a failed import rolls back with it.
            try {
                // Rows are inserted without their ID, so the ID values in the primary table do not
                // come from the copy. DAY is read and stored through getString, while the other
                // numeric columns go through getInt.
                while (cursor.moveToNext()) {

                    //clear cv
                    cv.clear();

                    //populate cv with previous data
                    cv.put("YEAR", cursor.getInt(cursor.getColumnIndex("YEAR")));
                    cv.put("MONTH", cursor.getInt(cursor.getColumnIndex("MONTH")));
                    cv.put("DAY", cursor.getString(cursor.getColumnIndex("DAY")));
                    cv.put("TITLE", cursor.getString(cursor.getColumnIndex("TITLE")));
                    cv.put("DESCRIPTION", cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                    cv.put("INFO", cursor.getString(cursor.getColumnIndex("INFO")));
                    cv.put("EVENTGROUP", cursor.getInt(cursor.getColumnIndex("EVENTGROUP")));
                    cv.put("LANCODE", cursor.getInt(cursor.getColumnIndex("LANCODE")));

                    // insert returns -1 instead of throwing when a row breaks a constraint. Such a
                    // row is left out, and the import still reports success.
                    currentDb.insert("EVENTS",null,cv);

                }

                // The transaction is marked successful before setVersion. A failure while stamping
                // the version is therefore only logged and does not undo the imported rows.
                currentDb.setTransactionSuccessful();
                try {
                    currentDb.setVersion(version);
                    Log.d("changeversion","version changed Successfully!");
                }catch(Exception e){
                    e.printStackTrace();
                    Log.d("changeversion","version changed Unsuccessfull!");
                }
            } finally {
                // This ends only the nested transaction. The deleted and inserted rows become
                // permanent only when the helper's outer upgrade transaction commits.
                currentDb.endTransaction();
            }

            //Close PRE DB
            preDb.close();

            //Delete PRE DB
            try {
                // deleteDatabase removes the copy together with the journal files SQLite keeps
                // beside it.
                context.deleteDatabase("Events2.db");
                Log.d("OnDelete", "Secondary DB Deleted Successfully!");
            }catch (Exception e){
                Log.d("OnDelete", "Secondary DB Delete Failed!");
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Reached from the query, the delete, the insert loop or endTransaction. By then
            // try-with-resources has already closed the cursor.
            e.printStackTrace();
            Log.d("importfromsecondarydbC", "catch!");
            // The copy is closed and deleted, so it does not block the next import.
            preDb.close();
            context.deleteDatabase(secondaryDbName);
            // Any failure after the file copy returns 1, which onUpgrade reports as a primary DB
            // problem.
            return 1;
        }
        return 0;
    }

    // Add new notification columns
    public final int addNotificationColumns(Context context, SQLiteDatabase currentDb) {

        // Appends YEAR, MONTH, DAY and TIME to NOTIFICATIONS, and existing rows take the defaults
        // until updateNotificationDate sets real values. It returns 0 when all four statements
        // run, and 1 when any throws, for instance because a column already exists.
        File currentDbFile = new File(currentDb.getPath());

        if (!currentDbFile.exists()) {
            throw new RuntimeException("Unable to Import as the Primary Database does not exist!");
        }

        //add the date and time columns to the notifications table
        try {

            // Each ALTER runs on its own. If a later one throws, the columns already added stay
            // until the helper rolls the upgrade back, which onUpgrade triggers by throwing on
            // code 1.
            String addYear = "ALTER TABLE NOTIFICATIONS ADD COLUMN YEAR INTEGER DEFAULT 2019";
            currentDb.execSQL(addYear);
            // SQLite reads 01 as the integer 1, so MONTH and DAY both default to 1.
            String addMonth = "ALTER TABLE NOTIFICATIONS ADD COLUMN MONTH INTEGER DEFAULT 01";
            currentDb.execSQL(addMonth);
            String addDay = "ALTER TABLE NOTIFICATIONS ADD COLUMN DAY INTEGER DEFAULT 01";
            currentDb.execSQL(addDay);
            // TIME is text, so getNotifications and getUserEventsByGroup sort it as a string.
            // Zero-padded HH:MM values follow clock order, so '08:00' sorts before '14:30', but
            // '9:30' would sort after '10:00'.
            String addTime = "ALTER TABLE NOTIFICATIONS ADD COLUMN TIME TEXT DEFAULT '08:00'";
            currentDb.execSQL(addTime);

            return 0;
        }catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }


    //Copy the Events Database from assets if it does not exist yet
    public void checkDatabase(){

        // On a fresh install, getWritableDatabase creates an empty version 4 file, along with the
        // database directory, and close releases it before the asset overwrites it. The asset file
        // keeps its own stored version, so the next checkDatabase call compares that version with
        // 4 and may run onUpgrade.
        boolean dbExist= checkDB();
        if (!dbExist){
            //copy db from assets folder then open
            this.getWritableDatabase();
            try {
                this.close();
                copyDatabaseFromAssets();
            }catch (IOException e){
                // The IOException becomes an Error, which a caller's catch (Exception) block does
                // not catch.
                throw new Error("Error copying database");
            }
        }else {
            //open db
            this.getWritableDatabase();
            // Opening through the helper is what runs onUpgrade for an existing file whose stored
            // version is below 4. A failed upgrade throws out of getWritableDatabase before this
            // close.
            this.close();
        }
    }

    /**
     * Returns true only when the file exists and SQLite can open it read-write. A file that exists
     * but cannot be opened makes openDatabase throw out of this method instead of returning false.
     */
    private boolean checkDB() {
        SQLiteDatabase checkDB = null;

        // The existence check and the open use the context's database path.
        if (appContext.getDatabasePath("Events.db").exists()) {
            checkDB = SQLiteDatabase.openDatabase(appContext.getDatabasePath("Events.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            Log.d("checkDB", "Database file Exist!");
        }else {
            Log.d("checkDB", "Database file not Exist!");
        }

        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Writes the bundled asset over Events.db, truncating any existing file. checkDatabase closes
     * the helper's connection before calling this.
     */
    public final void copyDatabaseFromAssets() throws IOException{

        //Open your local db as the input stream
        //Open the empty db as the output stream
        try (InputStream myInput= appContext.getAssets().open("Events.db");
             FileOutputStream myOutput = new FileOutputStream(appContext.getDatabasePath("Events.db"))) {
            //transfer bytes from the inputfile to the output file
            byte[] buffer = new byte[2048];
            int read;
            while ((read = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, read);
            }
            //close the streams
            myOutput.flush();
        }

        Log.d("copyDataBase", "Events.db Database file copy success!");

    }

    /**
     * Opens a new connection straight from the file path, which skips the helper's version check
     * and onUpgrade. On SQLException it only logs and leaves db as it was, so the caller's next
     * use of db throws.
     */
    public void openDatabase() {
        try {
            String mPath = appContext.getDatabasePath("Events.db").getPath();
            db = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
        }catch (SQLException sqle){
            sqle.printStackTrace();
        }
    }

    /**
     * Closes the extra connection in db as well as the helper's own. checkDatabase's this.close()
     * therefore also shuts a db left open, for example after getNotificationById.
     */
    @Override
    public synchronized void close() {
        if(db != null)
            db.close();
        super.close();
    }
    /**
     * Closes only the connection in db and keeps the reference. getNotificationById is the one
     * query method that returns without calling this.
     */
    public void closeDb(){
        if(db != null)
            db.close();
    }

    //listPoya from Database
    public List<CalendarDate> listPoya(int group, int langCode){
        // group and langCode go into the SQL as integers, so 2 and 1 give WHERE EVENTGROUP=2 AND
        // LANCODE=1. Any exception is logged and the dates read so far are returned, so the result
        // is never null but may be partial.
        openDatabase();
        List<CalendarDate> datelist = new ArrayList<>();
        Cursor cursor = null;
        try{

            cursor = db.rawQuery("SELECT YEAR, MONTH, DAY FROM EVENTS WHERE EVENTGROUP=" + group + " AND LANCODE=" + langCode, null);

            if(cursor!=null){

                if(cursor.moveToFirst()){

                    while(!cursor.isAfterLast()){

                        // Each column is read as a string and parsed, which also accepts the DAY
                        // text written by the import. A NULL or non-numeric value makes parseInt
                        // throw, and the list ends before that row.
                        int year = Integer.parseInt(cursor.getString(0));
                        int month = Integer.parseInt(cursor.getString(1));
                        int day = Integer.parseInt(cursor.getString(2));

                        datelist.add(new CalendarDate(year, month, day));

                        cursor.moveToNext();

                    }
                }
            }else{
                Log.d("DB Helper: listpoya","try:Database Error!, Cursor null!");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("DB Helper: listpoya","catch:Database Error!");
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return datelist;

    }

    //listFestival from Database
    public List<CalendarDate> listFestivals(int group, int langCode){
        // Uses the same query and parsing as listPoya, and only the log tag differs. The group
        // argument alone decides which events come back.
        openDatabase();
        List<CalendarDate> datelist = new ArrayList<>();
        Cursor cursor = null;
        try{

            cursor = db.rawQuery("SELECT YEAR, MONTH, DAY FROM EVENTS WHERE EVENTGROUP=" + group + " AND LANCODE=" + langCode, null);

            if(cursor!=null){

                if(cursor.moveToFirst()){

                    while(!cursor.isAfterLast()){

                        int year = Integer.parseInt(cursor.getString(0));
                        int month = Integer.parseInt(cursor.getString(1));
                        int day = Integer.parseInt(cursor.getString(2));

                        datelist.add(new CalendarDate(year, month, day));

                        cursor.moveToNext();

                    }
                }
            }else{
                Log.d("DB Helper: listfest","try:Database Error!, Cursor null!");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("DB Helper: listfest","catch:Database Error!");
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return datelist;

    }

    //listHolidays from Database
    public List<CalendarDate> listHolidays(int group, int langCode){
        // Uses the same query, parsing and partial-result handling as listPoya, with its own log
        // tag.
        openDatabase();
        List<CalendarDate> datelist = new ArrayList<>();
        Cursor cursor = null;
        try{

            cursor = db.rawQuery("SELECT YEAR, MONTH, DAY FROM EVENTS WHERE EVENTGROUP=" + group + " AND LANCODE=" + langCode, null);

            if(cursor!=null){

                if(cursor.moveToFirst()){

                    while(!cursor.isAfterLast()){

                        int year = Integer.parseInt(cursor.getString(0));
                        int month = Integer.parseInt(cursor.getString(1));
                        int day = Integer.parseInt(cursor.getString(2));

                        datelist.add(new CalendarDate(year, month, day));

                        cursor.moveToNext();

                    }
                }
            }else{
                Log.d("DB Helper: listholi","try:Database Error!, Cursor null!");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("DB Helper: listholi","catch:Database Error!");
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return datelist;

    }

    //listBankHolidays from Database
    public List<CalendarDate> listBankHolidays(int group, int langCode){
        // Uses the same query, parsing and partial-result handling as listPoya, with its own log
        // tag.
        openDatabase();
        List<CalendarDate> datelist = new ArrayList<>();
        Cursor cursor = null;
        try{

            cursor = db.rawQuery("SELECT YEAR, MONTH, DAY FROM EVENTS WHERE EVENTGROUP=" + group + " AND LANCODE=" + langCode, null);

            if(cursor!=null){

                if(cursor.moveToFirst()){

                    while(!cursor.isAfterLast()){

                        int year = Integer.parseInt(cursor.getString(0));
                        int month = Integer.parseInt(cursor.getString(1));
                        int day = Integer.parseInt(cursor.getString(2));

                        datelist.add(new CalendarDate(year, month, day));

                        cursor.moveToNext();

                    }
                }
            }else{
                Log.d("DB Helper: listbank","try:Database Error!, Cursor null!");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("DB Helper: listbank","catch:Database Error!");
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return datelist;

    }

    //List UEvents from Database
    public List<CalendarDate> listUserEventDates(int search_hol, int search_poya){
        // Reads USER_EVENTS with no language filter and keeps rows in either of the two groups, so
        // passing the same value twice selects one group. Parsing and failure handling match
        // listPoya.
        openDatabase();
        List<CalendarDate> datelist = new ArrayList<>();
        Cursor cursor = null;
        try{

            cursor = db.rawQuery("SELECT YEAR, MONTH, DAY FROM USER_EVENTS WHERE EVENTGROUP=" + search_hol + " OR EVENTGROUP=" + search_poya, null);

            if(cursor!=null){

                if(cursor.moveToFirst()){

                    while(!cursor.isAfterLast()){

                        int year = Integer.parseInt(cursor.getString(0));
                        int month = Integer.parseInt(cursor.getString(1));
                        int day = Integer.parseInt(cursor.getString(2));

                        datelist.add(new CalendarDate(year, month, day));

                        cursor.moveToNext();

                    }
                }
            }else{
                Log.d("DB Helper: listuevents","try:Database Error!, Cursor null!");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("DB Helper: listuevents","catch:Database Error!");
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return datelist;

    }

    //List Events from Database
    public List<EventListItem> listEvents(int month, int langCode, int year){
        // Merges the EVENTS and USER_EVENTS rows of one month and year, ordered by DAY. For
        // example, langCode 1 keeps rows whose LANCODE is 1 or 3.
        openDatabase();
        List<EventListItem> eventlist = new ArrayList<>();
        Cursor cursor = null;
        try{

            // UNION, unlike UNION ALL, drops a row only when all nine selected columns match
            // another row. The outer WHERE then filters the combined rows, so LANCODE 3 rows
            // appear for every langCode.
            cursor = db.rawQuery("SELECT * " +
                    "FROM( " +
                    "SELECT ID,YEAR, MONTH, DAY, TITLE, DESCRIPTION, INFO, EVENTGROUP, LANCODE" +
                    " FROM EVENTS" +
                    " UNION " +
                    "SELECT ID,YEAR, MONTH, DAY, TITLE, DESCRIPTION, INFO, EVENTGROUP, LANCODE" +
                    " FROM USER_EVENTS" +
                    ")"+
                    " WHERE (LANCODE=" + langCode + " OR LANCODE=3) AND MONTH=" + month + " AND YEAR=" + year +
                    " ORDER BY DAY ASC" , null);


            //Check whether the cursor is not null then collect all the data
            if(cursor!=null){
                //Check whether the cursor is move first then collect data
                if(cursor.moveToFirst()){
                    // Indexes follow the inner SELECT list: 0 is ID, 3 DAY, 4 TITLE, 5
                    // DESCRIPTION, 6 INFO and 7 EVENTGROUP. YEAR, MONTH and LANCODE only filter.
                    // The do-while reads the first row because moveToFirst already moved onto it.
                    do{
                        int id = cursor.getInt(0);
                        int day = cursor.getInt(3);
                        String title = cursor.getString(4);
                        String description = cursor.getString(5);
                        String info = cursor.getString(6);
                        int eventGroup = cursor.getInt(7);

                        eventlist.add(new EventListItem(id, day, title, description, info, eventGroup));

                    }while(cursor.moveToNext());
                }

            }else{
                Log.d("DB Helper: listevents","try:Database Error!, Cursor null!");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("DB Helper: listevents","catch:Database Error!");
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return eventlist;

    }

    //List User Events from Database
    public List<EventItem> getUserEvents(){
        // Lists only rows with STATUS=1. SELECT * columns are read by position, assuming the
        // table's column order matches getUserEvent's projection, where index 1 is STATUS, 9
        // LANCODE and 10 EVENTGROUP.
        openDatabase();
        List<EventItem> userEventlist = new ArrayList<>();
        Cursor cursor = null;
        try{

            cursor = db.rawQuery("SELECT * FROM USER_EVENTS WHERE STATUS=1", null);

            if(cursor!=null){

                if(cursor.moveToFirst()){

                    do{
                        EventItem userEvent = new EventItem();

                        userEvent.id = cursor.getInt(0);
                        userEvent.title = cursor.getString(2);
                        userEvent.description = cursor.getString(3);
                        userEvent.info = cursor.getString(4);
                        userEvent.year = cursor.getInt(5);
                        userEvent.month = cursor.getInt(6);
                        userEvent.day = cursor.getInt(7);
                        userEvent.time = cursor.getString(8);
                        // Under that order, index 10 is EVENTGROUP, so category holds the event's
                        // group.
                        userEvent.category = cursor.getInt(10);

                        userEventlist.add(userEvent);

                    }while(cursor.moveToNext());

                }
            }else{
                Log.d("DB Helper: getAlUEvents","try:Database Error!, Cursor null!");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("DB Helper: getAlUEvents","catch:Database Error!");
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return userEventlist;
    }


    //Get User Event by Id from User Event Database
    public EventItem getUserEvent(int id){
        // The id is bound to the ? as a string argument instead of being written into the SQL
        // text. The explicit projection fixes the indexes read below whatever the table's column
        // order.
        openDatabase();
        Cursor cursor = null;
        EventItem userEvent = null;

        try{

            cursor = db.query("USER_EVENTS",
                    new String[]{"ID", "STATUS", "TITLE", "DESCRIPTION", "INFO", "YEAR",
                            "MONTH", "DAY", "TIME", "LANCODE", "EVENTGROUP"},
                    "ID=?",
                    new String[]{String.valueOf(id)},
                    null, null, null, null);

            //if no user event is found then null is returned
            //if the user event id is found then collect data
            if(cursor!=null){
                if(cursor.moveToFirst()){
                    // The constructor takes the same fields that getUserEvents assigns, so
                    // LANCODE at index 9 is not carried over. With no matching row, the method
                    // returns null.
                    userEvent = new EventItem(cursor.getInt(0), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6),
                            cursor.getInt(7), cursor.getString(8), cursor.getInt(10));

                }
            }else{
                Log.d("DB Helper: getUEvents","try:Database Error!, Cursor null!");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("DB Helper: getUEvents","try:Database Error!");
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return userEvent;
    }

    //get my notification messages from database
    public List<NotificationItem> getNotifications() {

        // Returns every notification ordered by YEAR, MONTH and DAY, then by TIME as text. Indexes
        // 0 to 5 are read as id, status, title, text, category and date. ALTER TABLE appends
        // columns, so the four added on upgrade come after these and do not shift them.
        openDatabase();
        List<NotificationItem> myNotifications = new ArrayList<>();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery("SELECT * FROM NOTIFICATIONS ORDER BY YEAR,MONTH,DAY,TIME ASC", null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {
                        // ID is read as a string and parsed. A NULL or non-integer ID throws, and
                        // the notifications collected so far are returned.
                        int id = Integer.parseInt(cursor.getString(0));
                        String title = cursor.getString(2);
                        String text = cursor.getString(3);
                        String date = cursor.getString(5);
                        Integer status = cursor.getInt(1);
                        Integer category = cursor.getInt(4);

                        myNotifications.add(new NotificationItem(id, title, text, date, status, category));

                    } while (cursor.moveToNext());

                }
            } else {
                Log.d("DB Helper: listmynotifi", "try:Database Error!, Cursor null!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listmynotifi", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return myNotifications;
    }

    //get my notification messages from database
    public Cursor getNotificationById(long id) {

        // Returns the open cursor and leaves db open, so the caller owns the cursor and must close
        // it, then call closeDb or close. A later openDatabase call replaces db without closing
        // this connection. Returns null if the query throws.
        openDatabase();
        Cursor cursor = null;

        try {

            // The long id is written into the SQL text, so 7 gives WHERE ID=7. No matching row
            // gives an empty cursor, not null.
            cursor = db.rawQuery("SELECT * FROM NOTIFICATIONS WHERE ID=" + id, null);

            return cursor;

        } catch (Exception e) {
            e.printStackTrace();
            return cursor;
        }
    }

    //Get and return Unread notificationCount
    public int countUnreadNotifications(){
        // getCount runs the query and counts the rows with READ=0. On any exception the count
        // stays 0, so a 0 alone does not prove there are no unread notifications.
        openDatabase();
        Cursor cursor = null;
        int count = 0;
        try {

            cursor = db.rawQuery("SELECT * FROM NOTIFICATIONS WHERE READ=0", null);
            if(cursor!=null){
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return count;
    }

    /**
     * Sets the date fields of row oldId and then renumbers that row to latestId; this order
     * matters because the first update finds the row by oldId. The two statements share no
     * transaction, so if the renumbering throws, for example on a constraint, the new date stays
     * and false is returned. true only means that neither statement threw, even when no row had
     * oldId.
     */
    public boolean updateNotificationDate(Integer year, Integer month, Integer day, String time, String date, Integer oldId, Integer latestId){
        openDatabase();

        try{
            ContentValues cv = new ContentValues();

            cv.put("YEAR", year);
            cv.put("MONTH", month);
            cv.put("DAY", day);
            cv.put("TIME", time);
            cv.put("DATE", date);

            //update the original date
            db.update("NOTIFICATIONS", cv, "ID = ?", new String[]{String.valueOf(oldId)});
            // update the id to proper index to be unique
            db.execSQL("UPDATE NOTIFICATIONS SET ID = ? WHERE ID = ?", new Object[]{latestId, oldId});

            closeDb();
        }catch (Exception e){
            e.printStackTrace();
            closeDb();
            return false;
        }

        return true;
    }

    /**
     * Stores the caller's id as ID, unlike insertUserEvent. insert itself returns -1 on a
     * constraint failure such as a repeated id, and a row ID of 0 is also reported as -1. Any
     * other exception is logged and likewise returns -1.
     */
    public long insertNotification(Integer id, Integer read, String title, String text, Integer notificationGroup, Integer year, Integer month, Integer day, String time, String date){

        openDatabase();
        ContentValues cv = new ContentValues();
        try {

            cv.put("ID", id);
            cv.put("READ", read);
            cv.put("TITLE", title);
            cv.put("TEXT", text);
            cv.put("NOTIFICATIONGROUP", notificationGroup);
            cv.put("YEAR", year);
            cv.put("MONTH", month);
            cv.put("DAY",day);
            cv.put("TIME",time);
            cv.put("DATE",date);

            long check = db.insert("NOTIFICATIONS", null, cv);

            if (check == -1 || check == 0) {
                //Unable to add notification
                closeDb();
                return -1;
            }
            //Notification Added Successfully
            closeDb();
            return check;

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("insertnotification", "Catch: has exception!");

        }
        closeDb();
        return -1;
    }

    //Add User Event to private user event database
    public long insertUserEvent(Integer status, String title, String description, String info, Integer year,
                                Integer month, Integer day, String time,
                                Integer lanCode, Integer eventGroup, Integer read){
        // Leaves ID out of the values and returns the row ID that insert reports, or -1 when
        // insert fails. Only rows with STATUS 1 appear in getUserEvents, while listEvents,
        // listUserEventDates and getUserEventsByGroup ignore STATUS.
        openDatabase();

        ContentValues cv = new ContentValues();

        cv.put("STATUS", status);
        cv.put("TITLE", title);
        cv.put("DESCRIPTION", description);
        cv.put("INFO", info);
        cv.put("YEAR", year);
        cv.put("MONTH", month);
        cv.put("DAY", day);
        cv.put("TIME", time);
        cv.put("LANCODE", lanCode);
        cv.put("EVENTGROUP", eventGroup);
        cv.put("READ", read);


        long check = db.insert("USER_EVENTS", null, cv);

        if(check == -1){
            Log.d("DB Helper:insrtDUEvents","User Event Added Failed!");
            closeDb();
            return -1;
        }
        Log.d("DB Helper:insrtDUEvents","User Event Added Successfully!");
        closeDb();
        return check;

    }

    //list User Events of an EventGroup, ordered by date and time
    public List<EventItem> getUserEventsByGroup(Integer eventGroup){

        // eventGroup is joined into the SQL text, so a null Integer gives EVENTGROUP=null, which
        // matches no row, and an empty list comes back. Rows are read by the same SELECT *
        // positions as getUserEvents, so category at index 10 equals eventGroup.
        openDatabase();
        List<EventItem> myEvents = new ArrayList<>();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery("SELECT * FROM USER_EVENTS WHERE EVENTGROUP=" + eventGroup + " ORDER BY YEAR,MONTH,DAY,TIME ASC", null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {
                        int id = cursor.getInt(0);
                        String title = cursor.getString(2);
                        String description = cursor.getString(3);
                        String info = cursor.getString(4);
                        int year = cursor.getInt(5);
                        int month = cursor.getInt(6);
                        int day = cursor.getInt(7);
                        String time = cursor.getString(8);
                        int category = cursor.getInt(10);

                        myEvents.add(new EventItem(id, title, description, info, year, month, day, time, category));

                    } while (cursor.moveToNext());

                }
            } else {
                Log.d("DB Helper: listmyevents", "try:Database Error!, Cursor null!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DB Helper: listmyevents", "catch:Database Error!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return myEvents;

    }
}
