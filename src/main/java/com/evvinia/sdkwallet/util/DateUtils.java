/*
 * Formats, parses and converts date strings using SimpleDateFormat patterns, most of them listed
 * as constants here. Every method builds a new formatter per call with the default locale.
 * formatNow and formatDaysFromNow use the GMT+8 zone, while the other methods use the device's
 * default zone. Parsing goes through parseDate, which returns null on failure; the reformat
 * methods then hand back their input string instead of throwing.
 */
package com.evvinia.sdkwallet.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A <code>DateUtil</code> wrap DateFormat to reformat date
 */
public class DateUtils {

    /**
     * Pattern constants for the format and reformat methods. They are public and not final, so
     * assigning one changes every later use.
     */
    public static String DATE_FORMAT_DASH = "yyyy-MM-dd";

    public static String DATE_FORMAT_DOT = "yyyy.MM.dd";

    public static String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String DATE_COMPACT = "yyyyMMdd";

    public static String DATETIME_COMPACT = "yyyyMMddHHmmss";

    public static String DATETIME_MILLIS_COMPACT = "yyyyMMddHHmmssSSS";

    public static String TIME_FORMAT = "HH:mm:ss";

    public static String TIME_COMPACT = "HHmmss";

    /**
     * Format the current date in GMT+8
     *
     * @param format "mm/dd" or "yyyy"
     * @return formated date, empty if format is empty
     */
    public static String formatNow(String format) {
        if (StringUtils2.isEmpty(format))
            return "";
        // A fresh formatter per call means threads never share SimpleDateFormat state.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // The zone is fixed to GMT+8 whatever the device zone is, so the same instant can print
        // differently than with formatDate.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dateFormat.format(new Date());
    }

    /**
     * Format the current date plus the given number of days in GMT+8
     *
     * @param format "mm/dd" or "yyyy"
     * @return formated date, empty if format is empty
     */
    public static String formatDaysFromNow(String format, int days) {
        if (StringUtils2.isEmpty(format))
            return "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // addDays shifts the date using the default zone; the shifted instant is then printed in
        // GMT+8.
        return dateFormat.format(addDays(new Date(), days));
    }

    /**
     * Reformat date of compact date format ("yyyyMMdd") or compact datetime
     * format ("yyyyMMddHHmmss")
     *
     * @param formatted     format of the result date
     * @param unformatedStr the original date String
     * @return reformatted String, the original String if it can't be reformatted
     */
    public static String reformatDate(String formatted, String unformatedStr) {
        // yyyyMMdd, MM/dd, not handle .? (IOS use . as separator)
        if (StringUtils2.isEmpty(formatted) || StringUtils2.isEmpty(unformatedStr)
                || unformatedStr.contains("-") || unformatedStr.contains(" "))
            return unformatedStr;
        // The output formatter uses the default zone, the same zone parseDate uses, so the
        // wall-clock fields carry through unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat(formatted, Locale.getDefault());

        String format = null;
        // The input length picks the pattern: 8 characters means DATE_COMPACT and 14 means
        // DATETIME_COMPACT. Any other length, such as 12, is returned untouched. Inputs containing
        // "-" or a space were already returned above.
        if (unformatedStr.length() == 8)
            format = DATE_COMPACT;
        else if (unformatedStr.length() == 14)
            format = DATETIME_COMPACT;
        else
            return unformatedStr;
        // A parse failure gives null, and the input string is returned as it came.
        Date past = parseDate(format, unformatedStr);

        if (past == null)
            return unformatedStr;

        return formatter.format(past);
    }

    /**
     * Reformat date given the original format.
     *
     * @param unformatedStr   input string needs to be format
     * @param originalFormat original format in string
     * @param formatted      format of the result date
     * @return reformatted String, the original String if it can't be reformatted
     */
    public static String reformatDateFrom(String originalFormat, String formatted, String unformatedStr) {
        // yyyyMMdd, MM/dd, not handle .? (IOS use . as separator)
        if (StringUtils2.isEmpty(originalFormat) || StringUtils2.isEmpty(unformatedStr))
            return unformatedStr;
        // The output pattern is used exactly as given. Only a failed parse of the input below
        // leads to the input being returned.
        SimpleDateFormat formatter = new SimpleDateFormat(formatted, Locale.getDefault());

        Date past = parseDate(originalFormat, unformatedStr);

        if (past == null)
            return unformatedStr;

        return formatter.format(past);
    }

    // Generic function for format
    public static String formatDate(String formatted, Date curr) {
        if (StringUtils2.isEmpty(formatted))
            return "";
        if (curr == null)
            return "";
        SimpleDateFormat formatter = new SimpleDateFormat(formatted, Locale.getDefault());
        // Uses the default zone, not GMT+8.
        return formatter.format(curr);
    }

    public static Date addDays(Date date, int add) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Negative values move back in time. Calendar rolls over month and year ends, so adding 1
        // to the last day of a month gives the first day of the next.
        calendar.add(Calendar.DAY_OF_MONTH, add);
        return calendar.getTime();
    }

    /**
     * Reformat date given the original format, truncating the input to its
     * first 8 characters
     *
     * @param originalFormat original format in string
     * @param formatted      format of the result date
     * @param unformatedStr  the original date String
     * @return reformatted String, the truncated String if it can't be reformatted
     */
    public static String reformatTruncatedDate(String originalFormat, String formatted, String unformatedStr) {
        if (StringUtils2.isEmpty(originalFormat) || StringUtils2.isEmpty(unformatedStr))
            return unformatedStr;
        // Only the first 8 characters are parsed, so a 14-character compact datetime keeps just
        // its date part. originalFormat must describe that prefix.
        if (unformatedStr.length() > 8)
            unformatedStr = unformatedStr.substring(0, 8);
        SimpleDateFormat formatter = new SimpleDateFormat(formatted, Locale.getDefault());
        Date past = parseDate(originalFormat, unformatedStr);
        // On failure the truncated string, not the full input, is returned.
        if (past == null)
            return unformatedStr;
        return formatter.format(past);
    }

    /**
     * Parse string of formatted to date given the format
     *
     * @param dateFormat         formated date String
     * @param dateString the original date String
     * @return parsed date, null if empty or wrong format
     */
    public static Date parseDate(String dateFormat, String dateString) {
        if (StringUtils2.isEmpty(dateFormat)
                || StringUtils2.isEmpty(dateString))
            return null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
            // DateFormat.parse(String) reads from the start and may stop before the end of the
            // text. The formatter is lenient by default, so out-of-range fields roll over instead
            // of failing.
            return formatter.parse(dateString);

        } catch (ParseException e) {
            // The error is only printed; callers learn of it through the null result.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * to format the time
     *
     * @param dateFormat formated date String
     * @param timestring string minisecond timestamp
     * @return formatted time, empty if format or timestamp is missing
     */
    public static String formatTimestamp(String dateFormat, String timestring) {
        if (StringUtils2.isEmpty(dateFormat)) {
            return "";
        }
        // An empty string passes this check but then fails Long.parseLong below, which also
        // returns "".
        if (timestring == null) {
            return "";
        }
        long msCount;
        try {
            // The string is read as milliseconds since the epoch; for example, "0" formats as the
            // epoch instant in the default zone.
            msCount = Long.parseLong(timestring);
        } catch (NumberFormatException e) {
            return "";
        }
        Date nowTime = new Date();
        nowTime.setTime(msCount);
        SimpleDateFormat sfd = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sfd.format(nowTime);
    }
}
