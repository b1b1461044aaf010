// Stand-in for chatkit (com.stfalcon.chatkit): date helpers for message times and day headers.
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    private DateFormatter() {}

    public interface Formatter {
        String format(Date date);
    }

    public enum Template {
        STRING_DAY_MONTH_YEAR("d MMMM yyyy"),
        TIME("HH:mm");

        private final String pattern;

        Template(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String format(Date date, Template template) {
        if (date == null) return "";
        return new SimpleDateFormat(template.pattern, Locale.getDefault()).format(date);
    }

    public static boolean isToday(Date date) {
        return daysAgo(date) == 0;
    }

    public static boolean isYesterday(Date date) {
        return daysAgo(date) == 1;
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) return false;
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static int daysAgo(Date date) {
        if (date == null) return -1;
        Calendar day = Calendar.getInstance();
        day.setTime(new Date());
        for (int i = 0; i < 2; i++) {
            if (isSameDay(day.getTime(), date)) return i;
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return -1;
    }
}
