package com.gs.android.loginrecordlib.utils;

import android.content.Context;

import com.gs.android.base.utils.ResourceUtil;

public class TimesUtils {
    /**
     * Turns a millisecond epoch string into a relative description. Returns "" for a null context
     * or unparsable input. Months count as 30 days and years as 360, so 400 days ago gives 400 /
     * 360 = 1 year.
     */
    public static String formatDateStr2Desc(Context context, String dateStr) {
        if (context == null) {
            return "";
        }
        String desc = "";
        try {
            // Convert the input date string to a timestamp.
            long timestamp = Long.parseLong(dateStr);

            // Get the difference between the current time and the incoming time.
            long timeDiff = System.currentTimeMillis() - timestamp;

            // Convert the time difference to seconds.
            timeDiff /= 1000;

            // A future timestamp gives a negative difference and also lands here as just now.
            if (timeDiff < 60) {
                // The passed date is less than 1 minute old.
                desc = context.getString(ResourceUtil.getStringId(context, "gs_string_just_now"));
            } else if (timeDiff / 60 < 60) {
                // The passed date is less than 1 hour old.
                desc = String.format(context.getString(ResourceUtil.getStringId(context, "gs_string_x_minutes_ago")), timeDiff / 60);
            } else if (timeDiff / (60 * 60) < 24) {
                // The passed date is less than 24 hours old.
                desc = String.format(context.getString(ResourceUtil.getStringId(context, "gs_string_x_hours_ago")), timeDiff / (60 * 60));
            } else if (timeDiff / (24 * 60 * 60) < 30) {
                // The passed date is less than 30 days old.
                desc = String.format(context.getString(ResourceUtil.getStringId(context, "gs_string_x_days_ago")), timeDiff / (24 * 60 * 60));
            } else if (timeDiff / (30 * 24 * 60 * 60) < 12) {
                // The passed date is less than 12 months old.
                desc = String.format(context.getString(ResourceUtil.getStringId(context, "gs_string_x_months_ago")), timeDiff / (30 * 24 * 60 * 60));
            } else {
                // The passed date was more than 12 months ago.
                desc = String.format(context.getString(ResourceUtil.getStringId(context, "gs_string_x_years_ago")), timeDiff / (12 * 30 * 24 * 60 * 60));
            }
        } catch (Throwable e) {
            // Unparsable time yields an empty description.
        }

        return desc;

    }
}
