/*
 * Static string-building helpers: concatenation of a string with a char, int or object, builders
 * seeded with text, appending an XML parser's position description, and sending a concatenated
 * string to a TextView or to a verbose log. No helper keeps state, so they can be called in any
 * order.
 */
package app.format;

import android.util.Log;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public class IntPrefixFormatter {
    public static StringBuilder newBuilder(String text) {
      return new StringBuilder().append(text);
   }

   public static int lengthPlus(Object value, int extra) {
      // String.valueOf gives "null" for a null value, so null counts as 4 characters. Example:
      // lengthPlus(123, 2) returns 3 + 2 = 5.
      return String.valueOf(value).length() + extra;
   }

   /**
    * capacity only sizes the initial buffer; StringBuilder grows as needed, so a small capacity
    * still yields the full result.
    */
   public static String concatWithCapacity(int capacity, String first, String second, String third) {
      return (new StringBuilder(capacity)).append(first).append(second).append(third).toString();
   }

   public static String concatChar(String text, char suffix) {
      return text + suffix;
   }
    public static String concatInt(String text, int suffix) {
      return text + suffix;
   }
    public static String concatObject(String text, Object suffix) {
      // A null suffix appends the text "null" through Java string concatenation.
      return text + suffix;
   }
    /**
     * The caller's builder is changed in place, and its whole content, not just the appended part,
     * is returned.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
      builder.append(parser.getPositionDescription());
      builder.append(suffix);
      return builder.toString();
   }
    public static StringBuilder newBuilder(String prefix, Object value, String suffix) {
      return (new StringBuilder()).append(prefix).append(value).append(suffix);
   }
    public static void setConcatText(String text, String concatString, TextView textView) {
      textView.setText(text + concatString);
   }

   /**
    * The arguments come in the order message, value, tag, which is the reverse of Log.v's
    * tag-first order.
    */
   public static void logVerbose(String StringVar, Object concatString, String logTag) {
      Log.v(logTag, StringVar + concatString);
   }

   public static String concat(String s, Object o, String s2) {
      return s + o + s2;
   }

   public static String concat(String s, String s2) {
      return s + s2;
   }
}
