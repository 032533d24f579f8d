/*
 * Restores event alarms after the device boots: on the boot-completed broadcast it reads every
 * user event from EventsDbHelper, rebuilds each one's date and time into a shared Calendar and
 * hands it to AlarmReceiver. For each event, cancelAlarm is called with the event's id and then a
 * one-time alarm is scheduled with that same id. The per-event values pass through public fields
 * that are overwritten on every loop turn, so after onReceive returns they hold only the last
 * event's data.
 */
package com.ralrazo.shannirmala.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.calendar.handlers.EventItem;
import app.calendar.handlers.EventsDbHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Filled from getUserEvents on each boot broadcast and stays null until then.
     */
    public List<EventItem> pendingAlarms = null;

    public int alarmId;
    public String repeatType;
    public AlarmReceiver alarmReceiver;
    public Calendar calendar;
    public String dateText,timeText;
    public String [] dateParts,timeParts;
    public int day,month,year,hour,minute;

    @Override
    public void onReceive(final Context context, Intent intent) {

       //Check the intent if it has boot completed flag
        if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){

            Log.d("Boot Receiver","Boot Completed & Captured");

            //Get the database helper
            final EventsDbHelper db =  new EventsDbHelper(context);
            // One Calendar is reused for every event, and each field the alarm needs is set again
            // for each event before scheduling.
            calendar = Calendar.getInstance(); //Current date and time
            alarmReceiver = new AlarmReceiver(); 

            try{
                pendingAlarms = db.getUserEvents();

                if(pendingAlarms.size() == 0){
                    Log.d("Boot Receiver","Pending alarm list empty!");
                } else if( pendingAlarms != null){
                    Log.d("Boot Receiver","Pending alarm list has data!");
                    try{
                        for (EventItem alarm : pendingAlarms) {
                            
                            alarmId = alarm.id;
                            // repeatType is fixed here, so the check below always leaves repeat
                            // false and every event reaches scheduleAlarm.
                            repeatType = "Just one time";
                            // Builds, for example, "2024-3-5 14:30" from year 2024, month 3, day 5
                            // and time "14:30"; parsing with yyyy-MM-dd HH:mm accepts the
                            // single-digit month and day.
                            String dateTime = alarm.year + "-" + alarm.month + "-" + alarm.day + " " + alarm.time;
                            Toast.makeText(context, "Calendar:Active alarm date: " + alarm.year + "-" + alarm.month + "-" + alarm.day + "\n Active Alarm time: " + alarm.time, Toast.LENGTH_SHORT).show();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date = null;
                            try {
                                // If parsing fails, date stays null, the format call below throws,
                                // and the outer catch logs once and skips every remaining event.
                                date = simpleDateFormat.parse(dateTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

                            // Reformatting to dd-MM-yyyy and HH:mm pads the parsed values, so the
                            // example gives "05-03-2024" and "14:30", which the splits below turn
                            // into day 5, month 3, year 2024, hour 14 and minute 30.
                            dateText = sdf1.format(date);
                            timeText = sdf2.format(date);

                            try {
                                dateParts = dateText.split("-");
                                timeParts = timeText.split(":");

                                day = Integer.parseInt(dateParts[0]);
                                month = Integer.parseInt(dateParts[1]);
                                year = Integer.parseInt(dateParts[2]);

                                hour = Integer.parseInt(timeParts[0]);
                                minute = Integer.parseInt(timeParts[1]);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The month parsed with the MM pattern is 1-based while Calendar.MONTH
                            // is 0-based, so the pre-decrement turns 3 (March) into 2; seconds are
                            // zeroed so the alarm lands on the minute.
                            calendar.set(Calendar.MONTH, --month);
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.DAY_OF_MONTH, day);
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            calendar.set(Calendar.SECOND, 0);

                            Boolean repeat = false;

                            if(repeatType.equals("Repeat")){
                                repeat = true;
                            } else if(repeatType.equals("Just one time")){
                                repeat = false;
                            }

                            // The same alarmId goes to both cancelAlarm and scheduleAlarm, and the
                            // cancel always runs before the schedule.
                            alarmReceiver.cancelAlarm(context,alarmId);

                            if(repeat){
                                continue;
                            } else{
                                alarmReceiver.scheduleAlarm(context,calendar,alarmId);
                            }
                        }
                    }catch (Exception e){
                        Log.d("Boot Receiver","Error while setting or deleting alarms!");
                    }
                } else if(pendingAlarms == null){
                    Log.d("Boot Receiver","Database error while getting pending alarm list!");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
