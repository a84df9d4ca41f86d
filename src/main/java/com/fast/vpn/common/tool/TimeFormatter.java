/*
 * Turns durations, mostly in seconds, into display text. formatHms is the zero-padded base form
 * that formatDuration, formatMinutes and formatAuto fall back to; toDisplayPair picks an amount
 * and unit that formatTime and splitDuration render; the hour formatters share roundUpToTenth. All
 * methods are static and keep no state.
 */
package com.fast.vpn.common.tool;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {

    public static final int MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    public static final int SECONDS_PER_DAY = 24 * 60 * 60;
    public static final int SECONDS_PER_HOUR = 60 * 60;
    public static final int SECONDS_PER_MINUTE = 60;

    public static final int MILLIS_PER_HOUR = 60 * 60 * 1000;
    public static final int MILLIS_PER_SEC = 1000;
    public static final int MILLIS_PER_MINUTE = 60 * 1000;


    /**
     * Whole minutes plus one for any nonzero input, exact multiples included: 1 ms gives 1, 60 000
     * ms gives 2, 0 gives 0.
     */
    public static int toMinutesRoundUp(long duration_ms) {
        if (duration_ms == 0L) return 0;
        return (int) (duration_ms / MILLIS_PER_MINUTE + 1);
    }


    /**
     * Negative input counts as 0. 3725 s gives "01:02:05"; hours are padded to two digits but not
     * capped, so 360 000 s gives "100:00:00".
     */
    @Nullable
    public static String formatHms(int duration_s) {
        if (duration_s < 0) duration_s = 0;
        int hour = duration_s / SECONDS_PER_HOUR;
        int mint = (duration_s % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int sec = (duration_s % SECONDS_PER_MINUTE);
        String h = hour < 10 ? ("0" + String.valueOf(hour)) : String.valueOf(hour);
        String m = mint < 10 ? ("0" + String.valueOf(mint)) : String.valueOf(mint);
        String s = sec < 10 ? ("0" + String.valueOf(sec)) : String.valueOf(sec);
        return (h + ":" + m + ":" + s);
    }

    @Nullable
    public static String formatHmsSpaced(int duration_s) {
        // 0 gives null rather than text, which ProgressAnimator relies on to leave its TextView
        // unchanged.
        if (duration_s == 0) return null;
        int hour = duration_s / SECONDS_PER_HOUR;
        int mint = (duration_s % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int sec = (duration_s % SECONDS_PER_MINUTE);
        String h = hour < 10 ? ("0" + String.valueOf(hour)) : String.valueOf(hour);
        String m = mint < 10 ? ("0" + String.valueOf(mint)) : String.valueOf(mint);
        String s = sec < 10 ? ("0" + String.valueOf(sec)) : String.valueOf(sec);
        return (h + "  :  " + m + "  :  " + s);
    }

    public static String formatDuration(int social_interval_s) {
        // Up to and including one day prints as formatHms, e.g. 86 400 s gives "24:00:00". Beyond
        // that the whole-day count plus one is shown: 90 000 s is 1 day and prints "2 Days".
        if (social_interval_s < SECONDS_PER_DAY || social_interval_s == SECONDS_PER_DAY) return formatHms(social_interval_s);
        long days = social_interval_s / SECONDS_PER_DAY;
        int rest = social_interval_s % SECONDS_PER_DAY;
        int hour = rest / SECONDS_PER_HOUR;
        int mint = (rest % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;

        return String.valueOf(days + 1) + " Days";
    }

    public static String formatHours(int social_interval_s) {
        double hours = ((double) social_interval_s) / (double) SECONDS_PER_HOUR;
        int hour_i = (int) hours;
        // A partial hour passes through roundUpToTenth and is then cast to int, which drops the
        // tenth: 5 400 s is 1.5 and prints "1 hour", 7 200 s prints "2 hours", 0 prints "0 hour".
        if (social_interval_s % SECONDS_PER_HOUR > 0) {
            hour_i = (int) roundUpToTenth(hours);
        }
        return hour_i + (hour_i > 1 ? " hours" : " hour");
    }

    public static String formatMinutes(int social_interval_s) {
        // A day or more goes to formatHms; shorter spans round up to whole minutes, e.g. 61 s
        // gives "2 mins" and 60 s gives "1 mins".
        if (social_interval_s > SECONDS_PER_DAY || social_interval_s == SECONDS_PER_DAY) return formatHms(social_interval_s);
        long minutes = social_interval_s / SECONDS_PER_MINUTE;
        if (social_interval_s % SECONDS_PER_MINUTE > 0) minutes++;
        return minutes + (" mins");
    }


    /**
     * Same count as formatHours with the caller's unit, made plural by appending "s" when above 1,
     * e.g. (7200, " hr") gives "2 hrs".
     */
    public static String formatHoursWithUnit(int social_interval_s, String unit) {
        double hours = ((double) social_interval_s) / (double) SECONDS_PER_HOUR;
        int hour_i = (int) hours;
        if (social_interval_s % SECONDS_PER_HOUR > 0) {
            hour_i = (int) roundUpToTenth(hours);
        }
        return hour_i + (hour_i > 1 ? unit + "s" : unit);
    }



    /**
     * Rounds up to whole minutes without the one-day check and appends unit with no space added,
     * e.g. (90, "m") gives "2m".
     */
    public static String formatMinutesWithUnit(int social_interval_s, String unit) {
        long minutes = social_interval_s / SECONDS_PER_MINUTE;
        if (social_interval_s % SECONDS_PER_MINUTE > 0) minutes++;
        return minutes + (unit);
    }


    /**
     * Rounds away from zero at one decimal: 1.21 gives 1.3, -1.21 gives -1.3. new
     * BigDecimal(double) takes the exact binary value, so a double stored slightly above its
     * decimal form, like 0.1, becomes 0.2.
     */
    public static double roundUpToTenth(double value) {
        BigDecimal bd = new BigDecimal(value);
        BigDecimal roundedToTenths = bd.setScale(1, RoundingMode.UP);
        return roundedToTenths.doubleValue();
    }

    /**
     * Minutes by floor division pick the unit: up to 120 minutes stays in mins (7 200 s gives 120
     * mins), up to 24 hours in hours (7 260 s gives 2 hours), else days (90 000 s is 1 500 mins,
     * 25 hours, 1 day).
     */
    public static Pair<Integer, String> toDisplayPair(int social_interval_s) {
        int mins = social_interval_s / SECONDS_PER_MINUTE;
        if (mins <= 120) return new Pair<Integer, String>(mins, "mins");

        int hours = mins / 60;
        if (hours <= 24) return new Pair<Integer, String>(hours, "hours");
        //1 day = 24hour
        int days = hours / 24;
        return new Pair<Integer, String>(days, "days");
    }

    /** The amount and unit of toDisplayPair as one text, e.g. 1800 s gives "30 mins". */
    public static String formatTime(int social_interval_s) {
        Pair<Integer, String> pair = toDisplayPair(social_interval_s);
        return pair.first + " " + pair.second;
    }

    /** toDisplayPair as two texts, e.g. 1800 s gives ("30", "mins"). */
    public static Pair<String, String> splitDuration(int social_interval_s) {
        Pair<Integer, String> pair = toDisplayPair(social_interval_s);
        return new Pair<>(String.valueOf(pair.first), pair.second);
    }

    @Nullable
    public static String formatAuto(int duration_s) {
        if (duration_s < 0) duration_s = 0;
        // Both branches end in formatHms, since formatMinutes sends anything of a day or more
        // there.
        if (duration_s > SECONDS_PER_DAY) return formatMinutes(duration_s);
        return formatHms(duration_s);
    }

    /**
     * Hours appear only when nonzero and are not padded: 3 725 s gives "1:02:05", 125 s gives
     * "02:05". The Formatter uses the default locale for its digits.
     */
    public static String formatElapsed(long timeSec) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        long seconds = timeSec % 60;
        long minutes = (timeSec / 60) % 60;
        long hours = timeSec / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

}
