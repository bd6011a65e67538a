/*
 * Keeps a year/month/day dropdown set consistent, so that no date after today and no day past the
 * end of its month can be picked. Static helpers build lists of numbers as strings. yearSelect
 * fixes currentYear and narrows the month list, and monthSelect narrows the day list; both go
 * through setReDay, which caps the last day and pulls the shown day back into range. monthSelect
 * reads currentYear, so yearSelect must run first: until then currentYear is 0, which never equals
 * startYear.
 */
package com.gs.android.menu.contracts;

import android.text.TextUtils;
import android.widget.TextView;

import com.gs.android.base.widget.GSContractsDrowdownWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TimeManager {

    private static final int DEFAULT_START_DAY = 1;
    private static final int DEFAULT_END_DAY = 31;

    private static final int DEFAULT_START_MONTH = 1;
    private static final int DEFAULT_END_MONTH = 12;

    private static final int DEFAULT_END_YEAR = 1900;

    private static final int startDay = DEFAULT_START_DAY;
    private static final int endDay = DEFAULT_END_DAY;

    private static final int startMonth = DEFAULT_START_MONTH;
    private static final int endMonth = DEFAULT_END_MONTH;

    private static final int endYear = DEFAULT_END_YEAR;
    /**
     * Set once in the static block from the device clock when the class loads, so it stays fixed
     * for the life of the process.
     */
    private static final int startYear;

    /**
     * Written only by yearSelect; it is 0 before the first call.
     */
    private int currentYear;
    private final GSContractsDrowdownWindow dayPopWindow;
    private final GSContractsDrowdownWindow monthPopWindow;
    private final TextView dayTv;
    private final TextView monthTv;

    /**
     * Month numbers held as strings to match the text values; setReDay treats any month in neither
     * list as February.
     */
    private final List<String> list_month_small;
    private final List<String> list_month_big;

    static {
        Calendar calendar = Calendar.getInstance();
        startYear = calendar.get(Calendar.YEAR);
    }


    public TimeManager(TextView dayTv, TextView monthTv, GSContractsDrowdownWindow dayDrowdownWindow,
                       GSContractsDrowdownWindow monthDrowdownWindow) {
        dayPopWindow = dayDrowdownWindow;
        monthPopWindow = monthDrowdownWindow;
        this.dayTv = dayTv;
        this.monthTv = monthTv;
        String big_month[] = {"1", "3", "5", "7", "8", "10", "12"};
        String small_month[] = {"4", "6", "9", "11"};
        list_month_big = Arrays.asList(big_month);
        list_month_small = Arrays.asList(small_month);
    }


    /**
     * Years run downward from startYear to 1900 inclusive, so index i holds startYear - i;
     * yearSelect relies on this order to turn a position back into a year.
     */
    public static ArrayList<String> getDefaultYearsList() {
        ArrayList<String> years = new ArrayList<>();

        for (int year = startYear; year >= endYear; year--) {
            years.add(Integer.toString(year));
        }

        return years;
    }


    public static ArrayList<String> getDefaultMonthList() {
        return getMonthList(startMonth, endMonth);
    }

    public static ArrayList<String> getDefaultDayList() {
        return getDayList(startDay, endDay);
    }


    /**
     * Both ends are inclusive, and the result is empty when start > end, e.g. (1, 0).
     */
    public static ArrayList<String> getDayList(int start, int end) {
        ArrayList<String> days = new ArrayList<>();

        for (int day = start; day <= end; day++) {
            days.add(Integer.toString(day));
        }

        return days;
    }

    public static ArrayList<String> getMonthList(int start, int end) {
        ArrayList<String> months = new ArrayList<>();

        for (int month = start; month <= end; month++) {
            months.add(Integer.toString(month));
        }

        return months;
    }

    /**
     * position indexes the getDefaultYearsList order, so with startYear 2024, position 0 gives
     * 2024 and position 3 gives 2021.
     */
    public void yearSelect(int position) {
        currentYear = startYear - position;

        int currentMonth;
        int showMonth = 0;

        // With an empty month text, showMonth stays 0 and the day list is left alone; text that is
        // not a number makes parseInt throw NumberFormatException.
        if (monthTv != null && !TextUtils.isEmpty(monthTv.getText().toString())) {
            showMonth = Integer.parseInt(monthTv.getText().toString());
        }

        // In the current year only months up to today's are offered; Calendar.MONTH counts from 0,
        // hence the +1.
        if (currentYear == startYear) {
            currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            if (monthPopWindow != null) {
                monthPopWindow.setData(getMonthList(DEFAULT_START_MONTH, currentMonth));
            }

            if (showMonth > 0) {
                // A shown month at or after today's is pulled back to today's, with days capped at
                // today's date; on March 10 with month 5 shown, the month becomes 3 and the days
                // 1..10.
                if (showMonth >= currentMonth) {
                    if (monthTv != null) {
                        monthTv.setText(String.valueOf(currentMonth));
                    }
                    int currentDay = Calendar.getInstance().get(Calendar.DATE);
                    setReDay(currentYear, currentMonth, DEFAULT_START_DAY, currentDay, list_month_big, list_month_small);
                } else {
                    setReDay(currentYear, showMonth, DEFAULT_START_DAY, DEFAULT_END_DAY, list_month_big, list_month_small);
                }
            }

        } else {
            if (monthPopWindow != null) {

                monthPopWindow.setData(getDefaultMonthList());
            }
            if (showMonth > 0) {
                setReDay(currentYear, showMonth, DEFAULT_START_DAY, DEFAULT_END_DAY, list_month_big, list_month_small);
            }
        }
    }

    /**
     * position is a zero-based index into a list that starts at month 1, so incrementing it gives
     * the month number, e.g. 0 becomes January.
     */
    public void monthSelect(int position) {
        position++;
        int currentMonth;
        if (currentYear == startYear) {

            currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            // Only today's month in the current year stops the days at today's date; any other
            // month gets the full range, which setReDay trims to the month's length.
            if (position == currentMonth) {
                int currentDay = Calendar.getInstance().get(Calendar.DATE);
                setReDay(currentYear, position, DEFAULT_START_DAY, currentDay, list_month_big, list_month_small);
            } else {
                setReDay(currentYear, position, DEFAULT_START_DAY, DEFAULT_END_DAY, list_month_big, list_month_small);
            }
        } else {
            setReDay(currentYear, position, DEFAULT_START_DAY, DEFAULT_END_DAY, list_month_big, list_month_small);
        }

    }

    /**
     * endday is only an upper bound. It is cut to 31 for the big months, 30 for the small ones,
     * and otherwise 29 or 28 by the Gregorian leap rule: 2000 and 2024 give 29, 1900 gives 28.
     * startday is passed through unchanged.
     */
    private void setReDay(int year_num, int monthNum, int startday, int endday, List<String> list_big, List<String> list_small) {
        if (list_big.contains(String.valueOf(monthNum))) {
            if (endday > 31) {
                endday = 31;
            }
            if (dayPopWindow != null) {
                dayPopWindow.setData(getDayList(startday, endday));
            }
        } else if (list_small.contains(String.valueOf(monthNum))) {

            if (endday > 30) {
                endday = 30;
            }
            if (dayPopWindow != null) {
                dayPopWindow.setData(getDayList(startday, endday));
            }

        } else {
            if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {

                if (endday > 29) {
                    endday = 29;
                }

            } else {
                if (endday > 28) {
                    endday = 28;
                }
            }
            if (dayPopWindow != null) {
                dayPopWindow.setData(getDayList(startday, endday));
            }

        }


        // Once the new list is set, a shown day above the new end is lowered to it; a shown 31
        // becomes 30 for month 4.
        if (dayTv != null) {
            String day = dayTv.getText().toString();
            if (!TextUtils.isEmpty(day)) {
                if (endday < Integer.parseInt(day)) {
                    dayTv.setText(String.valueOf(endday));
                }
            }
        }

    }
}
