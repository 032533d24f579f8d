/*
 * Plain data holder for one user event. UserEventsAdapter reads id for the delete and details
 * actions, and year, month, day and time to label the event as past or upcoming.
 */
package app.calendar.handlers;

public class EventItem
{
    public int id;
    public String title, description, info, time;
    /**
     * month is 1-based: UserEventsAdapter subtracts one before setting Calendar.MONTH.
     */
    public int year, month, day, category;

    public EventItem(int id,String title, String description, String info,int year,int month,int day,String time,int category)
    {
        this.id=id;
        this.title = title;
        this.description = description;
        this.info = info;
        this.year=year;
        this.month=month;
        this.day=day;
        this.time=time;
        this.category=category;
    }
    public EventItem()
    {
    }
}
