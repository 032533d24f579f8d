/*
 * Holds one notification's id, title, text, date text and type code. The read flag is taken but
 * not kept, and both Integer arguments are unboxed, so neither may be null.
 */
package app.calendar.handlers;

public class NotificationItem {
    public int id;
    public String title;
    public String text;
    public String date;
    public int type;
    public NotificationItem(int id, String title, String text, String date, Integer isRead, Integer type) {
        this.id = id;
        boolean mRead;
        mRead = isRead != 0;
        this.title = title;
        this.text = text;
        this.date = date;
        this.type = type;
    }
}
