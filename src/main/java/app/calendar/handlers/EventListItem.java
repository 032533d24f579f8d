/*
 * Data holder for one row of EventsListAdapter, which reads day, title, description, info and
 * category.
 */
package app.calendar.handlers;

public class EventListItem
{
    public String title, description, info;
    /**
     * EventsListAdapter picks the row colours and image from values 1 to 6.
     */
    public int category;
    public int day;

    public EventListItem(int id, int day, String title, String description, String info, int category)
    {
        this.day = day;
        this.title = title;
        this.description = description;
        this.info = info;
        this.category=category;
    }

}
