/*
 * Turns timestamps into display strings and calendar fields, and formats elapsed durations with
 * unit words from the app's string resources. Most methods take Unix seconds and multiply by
 * MILLIS_PER_SECOND before building a Date. startOfToday, millisUntil's result and the duration
 * formatters work in milliseconds instead. Formatting goes either through the static
 * SimpleDateFormat instances, which all callers share, or through a fresh formatter per call,
 * always in the default time zone and locale.
 */
package app.util;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static final String TAG = "TimeUtils";

    public static final String DATE_TIME_AM_PM = "MM/dd/yyyy hh:mm:ss a";

    public static final String DATE_TIME_PLAIN = "MMM dd, yyyy HH:mm:ss";

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            DATE_TIME_PLAIN);

    public static final String DATE_PLAIN = "MMM dd, yyyy";

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            DATE_PLAIN);

    public static final String ISO_DATE_PATTERN = "yyyy-MM-dd";

    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat(
            ISO_DATE_PATTERN);

    public static final String MONTH_DAY_PATTERN = "MM/dd";

    public static final String DAY_PATTERN = "dd";

    public static final SimpleDateFormat dayFormat = new SimpleDateFormat(
            DAY_PATTERN);

    public static final String MONTH_PATTERN = "MM";

    public static final SimpleDateFormat monthFormat = new SimpleDateFormat(
            MONTH_PATTERN);

    public static final String ISO_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat(
            ISO_DATE_TIME_PATTERN);

    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_MINUTE = 60000;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    public static final long MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;

    public static final int DAYS_PER_MONTH = 30;
    public static final int DAYS_30 = 30;
    public static final int THIRTY_DAYS = 30;

    public static final long MILLIS_PER_30_DAYS = 2592000000L;

    public static final long MILLIS_PER_HALF_DAY = 43200000L;

    public static final long ONE_MINUTE_MILLIS = 60000L;

    public static final long MILLIS_PER_60_DAYS = 5184000000L;

    public static String formatWithPattern(String pattern, long unixTime) {
        // A new formatter on each call lets any pattern be used without touching the shared
        // instances.
        Date temp = new Date(unixTime * MILLIS_PER_SECOND);

        return new SimpleDateFormat(pattern).format(temp);
    }

    public static int getDayOfMonth(long unixTime) {
        Calendar c = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the same timestamp can give a
        // different day in another zone.
        c.setTime(new Date(unixTime * MILLIS_PER_SECOND));

        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthIndex(long unixTime) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(unixTime * MILLIS_PER_SECOND));

        // Calendar.MONTH is zero-based: January gives 0 and December 11.
        return c.get(Calendar.MONTH);
    }

    // describes a duration by its largest whole unit, from minutes up to days
    public static String formatRelativeTime(long milliseconds) {
        // Anything under one minute, negative values included, reads as right now.
        if (milliseconds < MILLIS_PER_MINUTE) {
            return DiaryApplication.getInstance().getString(R.string.right_now);
        }

        if (milliseconds < MILLIS_PER_HOUR) { // less than 60 mins
            // Whole minutes are joined to the unit word with no space, unlike the hour and day
            // branches: 150000 ms gives 2 followed by the mins string.
            return milliseconds / MILLIS_PER_MINUTE
                    + DiaryApplication.getInstance().getString(R.string.mins);
        }

        if (milliseconds < MILLIS_PER_DAY) { // less than one day then show hours
            long hours = milliseconds / MILLIS_PER_HOUR;

            // 7200000 ms gives 2, a space and the plural hours word; a value from one hour up to
            // just under two hours picks the singular.
            return hours
                    + (hours == 1 ?

                    " " + DiaryApplication.getInstance().getString(R.string.hour)

                    : " " + DiaryApplication.getInstance().getString(R.string.hours))
                    ;
        }


        long days = milliseconds / MILLIS_PER_DAY;
        long hoursLeft = (milliseconds - days * MILLIS_PER_DAY) / MILLIS_PER_HOUR;

        // Days are truncated and leftover hours dropped: 90000000 ms (25 hours) gives 1 with the
        // singular day word.
        return days + (days == 1 ?
            " " + DiaryApplication.getInstance().getString(R.string.day)
            : " " + DiaryApplication.getInstance().getString(R.string.days))
        ;
    }

    public static int getHourOfDay(long unixTime) {
        // Date.getHours returns the 0–23 hour in the default time zone.
        return new Date(unixTime * MILLIS_PER_SECOND).getHours();
    }

    public static String formatHourMinute(long unixTime) {  // example: 13:05, 09:05
        Date d = new Date(unixTime * MILLIS_PER_SECOND);

        String minutes = String.valueOf(d.getMinutes());
        String hours = String.valueOf(d.getHours());

        // Pads each part to two digits, so 9 hours 5 minutes becomes 09:05.
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }

        if (hours.length() < 2) {
            hours = "0" + hours;
        }

        return hours + ":" + minutes;
    }

    public static String monthOf(long unixTime) {
        // Index 1 of the yyyy-MM-dd text is the two-digit month string, e.g. "03", unlike the
        // zero-based int of getMonthIndex.
        String[] partsString = formatIsoDate(unixTime).split("-");

        return partsString[1];
    }

    public static String formatMonth(long unixTime) {
        return formatTimestamp(unixTime, monthFormat);
    }

    public static String formatDateTime(long unixTime) {
        return formatTimestamp(unixTime, dateTimeFormat);
    }

    public static String formatTimestamp(long seconds, SimpleDateFormat format) {
        // The argument is seconds and is scaled to milliseconds here for Date.
        Date now = new Date(seconds * MILLIS_PER_SECOND);
        return format.format(now);
    }

    public static String formatIsoDate(long unixTime) {
        return formatTimestamp(unixTime, isoDateFormat);
    }

    public static String getChineseWeekday(long unixTime) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(unixTime * MILLIS_PER_SECOND));

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // DAY_OF_WEEK runs from SUNDAY to SATURDAY, so the default branch covers only Saturday.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            default:
                return "周六";
        }
    }

    public static String getEnglishWeekday(long unixTime) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(unixTime * MILLIS_PER_SECOND));

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Same mapping as getChineseWeekday, with English names.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "Sunday";
            case Calendar.MONDAY:
                return "Monday";
            case Calendar.TUESDAY:
                return "Tuesday";
            case Calendar.WEDNESDAY:
                return "Wednesday";
            case Calendar.THURSDAY:
                return "Thursday";
            case Calendar.FRIDAY:
                return "Friday";
            default:
                return "Saturday";
        }
    }

    public static int getYear(long unixTime) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(unixTime * MILLIS_PER_SECOND));

        return c.get(Calendar.YEAR);
    }

    public static String formatDay(long unixTime) {
        return formatTimestamp(unixTime, dayFormat);
    }

    public static String countdownPattern() {
        // The resource word is wrapped in single quotes so SimpleDateFormat prints it as literal
        // text instead of reading its letters as pattern fields.
        return "dd '" + DiaryApplication.getInstance().getString(R.string.day_or_days) + "' HH:mm:ss";
    }


    public static String nowPattern(String patternStr) {
        SimpleDateFormat formatter = new SimpleDateFormat(patternStr);
        Date date = new Date(System.currentTimeMillis());

        return formatter.format(date);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Clears the time fields in the default zone, giving local midnight in milliseconds, not
        // the seconds most of this class uses.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startOfToday = calendar.getTimeInMillis();

        return startOfToday;
    }

    public static String formatNow(SimpleDateFormat simpleDateFormat) {
        // Divides by MILLIS_PER_SECOND because formatTimestamp expects seconds; the sub-second
        // part is dropped.
        return formatTimestamp(nowMillis() / MILLIS_PER_SECOND, simpleDateFormat);
    }

    public static String formatNowDateTime() {
        return formatDateTime(nowMillis() / MILLIS_PER_SECOND);
    }


    public static String formatOneDecimal(long unixTime) {
        String pattern = "##0.0";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        // Dividing as a double keeps the fraction, and ##0.0 shows one decimal with the default
        // locale's separator: 1500 gives 1.5 and 12345 gives 12.3.
        return decimalFormat.format((double)unixTime / 1000);
    }

    public static long millisUntil(long unixTime) {
        // Scales a seconds timestamp to milliseconds and subtracts now, so a time in the past
        // gives a negative value.
        return unixTime * MILLIS_PER_SECOND - System.currentTimeMillis();
    }


    public static String formatDuration(long durationMillis, boolean needDays) {
        // Each smaller unit subtracts what the larger units already counted, so 90061000 ms splits
        // into 1 day, 1 hour, 1 minute and 1 second.
        long days = TimeUnit.MILLISECONDS.toDays(durationMillis);
        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis) -
                TimeUnit.DAYS.toHours(days);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis) -
                TimeUnit.DAYS.toMinutes(days) -
                TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis) -
                TimeUnit.DAYS.toSeconds(days) -
                TimeUnit.HOURS.toSeconds(hours) -
                TimeUnit.MINUTES.toSeconds(minutes);

        StringBuilder daysStringBuilder = new StringBuilder();
        StringBuilder hoursStringBuilder = new StringBuilder();
        StringBuilder minutesStringBuilder = new StringBuilder();
        StringBuilder secondsStringBuilder = new StringBuilder();

        if (needDays) {
            // With needDays, only days % 7 is shown. A nonzero remainder is always one digit and
            // gets a leading 0.
            if (days % 7 != 0) daysStringBuilder.append("0");
        } else {
            // Without needDays, the full day count is padded only when it is below 10.
            if (days < 10) daysStringBuilder.append("0");
        }

        if (hours < 10) hoursStringBuilder.append("0");
        if (minutes < 10) minutesStringBuilder.append("0");
        if (seconds < 10) secondsStringBuilder.append("0");

        if (needDays) {
            if (days % 7 != 0) daysStringBuilder.append(days % 7);
        } else {
            daysStringBuilder.append(days);
        }
        hoursStringBuilder.append(hours);
        minutesStringBuilder.append(minutes);
        secondsStringBuilder.append(seconds);

        // With needDays and days % 7 equal to 0, the day part and its label are left out:
        // 604800000 ms (7 days) gives 00:00:00. Otherwise 90061000 ms gives 01, the day_or_days
        // word, then 01:01:01.
        return (needDays && (days % 7 == 0) ?
                daysStringBuilder.append(hoursStringBuilder).append(":").append(minutesStringBuilder).append(":").append(secondsStringBuilder).toString()
                :
                daysStringBuilder.append(
                        " " + DiaryApplication.getInstance().getString(R.string.day_or_days) + " "
                ).append(hoursStringBuilder).append(":").append(minutesStringBuilder).append(":").append(secondsStringBuilder).toString()
        );


    }

    public static String formatDurationDays(long durationMillis) {
        long days = TimeUnit.MILLISECONDS.toDays(durationMillis);
        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis) -
                TimeUnit.DAYS.toHours(days);

        StringBuilder daysStringBuilder = new StringBuilder();
        StringBuilder hoursStringBuilder = new StringBuilder();

        // Days and hours are padded to two digits when below 10, and minutes and seconds are
        // dropped: 90000000 ms gives "01 D 01 H".
        if (days < 10) daysStringBuilder.append("0");

        if (hours < 10) hoursStringBuilder.append("0");

        daysStringBuilder.append(days);

        hoursStringBuilder.append(hours);

        return
                daysStringBuilder.append(" D").append(" ").append(hoursStringBuilder).append(" H").toString()
                ;

    }

    public static long parseDateToMillis(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // SimpleDateFormat parses leniently by default, so an out-of-range field such as month
            // 13 rolls over instead of failing.
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return calendar.getTimeInMillis();

        } catch (Exception ex) {
            // Unparseable or null input returns 0 instead of throwing.
            return 0;
        }
    }
}
