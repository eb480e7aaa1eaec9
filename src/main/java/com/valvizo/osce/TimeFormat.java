/*
 * Converts between milliseconds and minutes and seconds for timer display and input.
 */
package com.valvizo.osce;

public final class TimeFormat {
    public static final int secondsPart(int millis) {
        // Seconds within the minute; 125000 ms gives 5.
        return (millis / 1000) % 60;
    }

    public static final int toMillis(String minute, String second) {
        // Blank fields count as zero, so ("", "30") gives 30000; non-numeric text throws
        // NumberFormatException.
        String minutes = minute.length() == 0 ? "0" : minute;
        second = second.length() == 0 ? "0" : second;
        return (Integer.valueOf(minutes).intValue() * 60000) + (Integer.valueOf(second).intValue() * 1000);
    }

    public static final int minutesPart(int millis) {
        return (millis / 1000) / 60;
    }

    public static final String formatClock(int millis) {
        int secondsPart = secondsPart(millis);
        int minutesPart = minutesPart(millis);
        // Seconds are padded to two digits: 65000 ms gives "1:05".
        return minutesPart + ":" + (secondsPart < 10 ? "0" + secondsPart : Integer.valueOf(secondsPart));
    }

    public static final String describe(int millis) {
        boolean hasBoth = false;
        int secondsPart = secondsPart(millis);
        int minutesPart = minutesPart(millis);
        boolean hasSeconds = secondsPart != 0;
        boolean hasMinutes = minutesPart != 0;
        if (hasMinutes & hasSeconds) {
            hasBoth = true;
        }
        // 125000 gives "2 minutes and 5 seconds"; anything under one second gives an empty string.
        if (hasBoth) {
            return minutesPart + " minutes and " + secondsPart + " seconds";
        } else if (hasMinutes) {
            return minutesPart + " minutes";
        } else {
            return hasSeconds ? secondsPart + " seconds" : "";
        }
    }
}
