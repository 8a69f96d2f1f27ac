/*
 * Converts between Date values and strings. One timestamp pattern with a zone offset is used both
 * to parse and to format, and other patterns produce display text. A new SimpleDateFormat is
 * created on every call, so no formatter instance is shared between callers or threads.
 */
package cz.alrenex.androidskeleton.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    public final static String TAG = DateUtils.class.getName();

    public static Date toDate(String dateString){

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        Date date = null;
        try {
            date = df.parse(dateString);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return date;
    }

    public static String toString(Date date){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        return df.format(date);
    }

    public static String toDateTimeString(Date date) {
        // The default locale makes the weekday and month names come out in the device language.
        DateFormat df = new SimpleDateFormat("EEEE dd.MMMM yyyy HH:mm", Locale.getDefault());
        return df.format(date);
    }

    public static String toTimeString(Date date) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(date);
    }

    public static List<Date> toDateList(List<String> dateStringList){
        List<Date> dateList = new ArrayList<>();
        // A null list gives null, while an unparseable entry becomes a null element. This keeps
        // each result at the same index as its input string.
        if (dateStringList !=null){
            for (String dateString: dateStringList){
                dateList.add(DateUtils.toDate(dateString));
            }
        }else {
            dateList = null;
        }
        return dateList;
    }
}
