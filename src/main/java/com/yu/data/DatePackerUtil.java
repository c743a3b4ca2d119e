/*
 * Builds string lists for date and time wheels; getDayList picks the length of the day list from
 * the month and, for February, from isRunYear.
 */
package com.yu.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Item lists for the date wheels: four-digit years, two-digit months, days, hours and minutes.
 */
public class DatePackerUtil {

    /** 1950 up to five years after the current one. */
    public static List<String> getBirthYearList() {
        List<String> list = new ArrayList<>();
        // Computed from the current year on every call, so the list gains one item each new year.
        int last = Calendar.getInstance().get(Calendar.YEAR) + 5;
        for (int year = 1950; year <= last; year++) {
            list.add(String.valueOf(year));
        }
        return list;
    }

    public static List<String> getBirthMonthList() {
        return numbers(1, 12);
    }

    public static List<String> getBirthDay31List() {
        return numbers(1, 31);
    }

    public static List<String> getBirthDay30List() {
        return numbers(1, 30);
    }

    public static List<String> getBirthDay29List() {
        return numbers(1, 29);
    }

    public static List<String> getBirthDay28List() {
        return numbers(1, 28);
    }

    public static List<String> getHour() {
        return numbers(0, 23);
    }

    public static List<String> getMinute() {
        return numbers(0, 59);
    }

    /** Leap year test. */
    public static boolean isRunYear(String year) {
        int y = Integer.parseInt(year);
        // The Gregorian rule: divisible by 4 but not by 100, or divisible by 400; so 104 is a leap
        // year, 100 is not and 400 is.
        return (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
    }

    /** The days of the given month ("01".."12") in the given year. */
    static List<String> getDayList(String year, String month) {
        // "02" and "2" are treated alike because the month is parsed as a number; a non-numeric
        // month throws NumberFormatException.
        switch (Integer.parseInt(month)) {
            case 2:
                return isRunYear(year) ? getBirthDay29List() : getBirthDay28List();
            case 4:
            case 6:
            case 9:
            case 11:
                return getBirthDay30List();
            default:
                return getBirthDay31List();
        }
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Zero-pads values below ten, e.g. 7 becomes "07" and 0 becomes "00", so every item
            // has two digits.
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }
}
