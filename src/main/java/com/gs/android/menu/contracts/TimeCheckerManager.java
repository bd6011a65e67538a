/*
 * Decides whether a user falls below a lower age bound or between the lower and upper bounds, and
 * keeps a six-day wait deadline in GameSpUtils. The bounds come from setUnderLimitedAgeAndUnderAge
 * and must be set before setAgeRangeList, which builds labels from them only when both are
 * positive. When the label list has entries and the user has picked one, the checks compare the
 * pick against the list; otherwise they compute full years from the birth date setters. The
 * deadline is written by the email verify screen on a decline and read back by getRemainingDays.
 */
package com.gs.android.menu.contracts;

import android.text.TextUtils;

import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeCheckerManager {
    private final static String TAG = "TimeCheckerManager";
    /**
     * Birth date parts, with a one-based month; 0 means unset, which isBirthDayDataLegal rejects.
     */
    private int birthYear = 0;
    private int birthMonth = 0;
    private int birthDay = 0;
    /**
     * Lower and upper age bounds; a 0 in either keeps the age check switch off.
     */
    private int underLimitAge = 0;
    private int underAge = 0;
    /**
     * Labels in a fixed order: index 0 is built from the under string, 1 from the between string
     * and 2 from the over string.
     */
    public ArrayList<String> ageRangeList;
    public int currentVerificationStrategy = 1;
    public String CurrentRegionCode = "";
    public String userCurrentAgeRange; //用户选择最终的年龄段

    public boolean isBetweenTargetYear() {
        // When the list is filled and a pick exists, the picked label decides the result; index 1
        // is the between label.
        if (isAgeRangeSwitchOpen() && !TextUtils.isEmpty(userCurrentAgeRange) && getAgeRangeList().size() > 2) {
            return userCurrentAgeRange.equals(getAgeRangeList().get(1));
        }
        Calendar CurrentTime = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        // Calendar months are zero-based, hence birthMonth - 1.
        birthDay.set(this.birthYear, this.birthMonth - 1, this.birthDay);
        int age = CurrentTime.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        int monthNow = CurrentTime.get(Calendar.MONTH);
        int monthBirth = birthDay.get(Calendar.MONTH);

        int dayOfMonthNow = CurrentTime.get(Calendar.DAY_OF_MONTH);
        int dayOfMonthBirth = birthDay.get(Calendar.DAY_OF_MONTH);
        if (dayOfMonthNow - dayOfMonthBirth < 0) {//如果日期小 应该保证是 满周岁
            monthNow = monthNow - 1;
        }

        // Age counts completed years. In the birth month, with a birth day of 20 and today the
        // 10th, the day difference is negative, so monthNow drops below the birth month and the
        // year difference loses one.
        if (monthNow - monthBirth < 0) {
            age = age - 1;
        }
        LogUtils.d(TAG, "age is：" + age);
        // Between means underLimitAge <= age < underAge; with bounds 13 and 18, ages 13 to 17
        // pass.
        return age >= this.underLimitAge && age < this.underAge;
    }

    /**
     * Uses the same age calculation as isBetweenTargetYear, but compares the picked label with
     * index 0 instead.
     */
    public boolean isUnderTargetYear() {
        if (isAgeRangeSwitchOpen() && !TextUtils.isEmpty(userCurrentAgeRange) && getAgeRangeList().size() > 2) {
            return userCurrentAgeRange.equals(getAgeRangeList().get(0));
        }
        Calendar CurrentTime = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.set(this.birthYear, this.birthMonth - 1, this.birthDay);
        int age = CurrentTime.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        int monthNow = CurrentTime.get(Calendar.MONTH);
        int monthBirth = birthDay.get(Calendar.MONTH);

        int dayOfMonthNow = CurrentTime.get(Calendar.DAY_OF_MONTH);
        int dayOfMonthBirth = birthDay.get(Calendar.DAY_OF_MONTH);
        if (dayOfMonthNow - dayOfMonthBirth < 0) {//如果日期小 应该保证是 满周岁
            monthNow = monthNow - 1;
        }

        if (monthNow - monthBirth < 0) {
            age = age - 1;
        }
        LogUtils.d(TAG, "age is：" + age);
        // With a lower bound of 13, ages 12 and below count as under.
        return age < this.underLimitAge;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setUnderLimitedAgeAndUnderAge(int underLimitAge, int underAge) {
        this.underLimitAge = underLimitAge;
        this.underAge = underAge;
    }

    public boolean isAgeCheckSwitchOpen() {
        // Both bounds must be positive; a single zero keeps age checks and the label list off.
        if (this.underLimitAge > 0 && this.underAge > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isBirthDayDataLegal() {
        if (this.birthYear > 0 && this.birthMonth > 0 && this.birthDay > 0) {
            return true;
        }
        return false;
    }

    /**
     * 距离保存的时间戳还剩的天数（向上取整）
     *
     * @return 剩余天数，已到期或未保存时为 0
     */
    public int getRemainingDays() {
        // Reads the deadline written by setSixDayAfterTimeStamp; an unset or non-positive value
        // gives 0.
        long sixDayAfterTimeStamp = GameSpUtils.getInstance().getLong("six_day_after_time_stamp");
        long currentTimeMillis = System.currentTimeMillis();
        if (sixDayAfterTimeStamp > 0 && currentTimeMillis > 0) {
            long remainingTime = sixDayAfterTimeStamp - currentTimeMillis;
            if (remainingTime > 0) {
                // Whole days, rounded up: 1.5 days left, which is 129,600,000 ms, gives 2.
                int days = (int) Math.ceil((double) remainingTime / (24 * 60 * 60 * 1000));
                if (days > 0) {
                    return days;
                } else {
                    GameSpUtils.getInstance().remove("six_day_after_time_stamp");
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * 保存当前时间 days 天后的时间戳
     *
     * @param days 天数
     */
    public void setSixDayAfterTimeStamp(long days) {
        // days is a long, so the product is computed in long; 6 days adds 518,400,000 ms.
        long sixDayAfterTimeStamp = System.currentTimeMillis() + days * 24 * 60 * 60 * 1000;
        GameSpUtils.getInstance().putLong("six_day_after_time_stamp", sixDayAfterTimeStamp);
    }

    /**
     * Stores the same kind of deadline, counted from deniedTime instead of now.
     */
    public void setSixDayAfterTimeStamp(long deniedTime, long days) {
        long sixDayAfterTimeStamp = deniedTime + days * 24 * 60 * 60 * 1000;
        GameSpUtils.getInstance().putLong("six_day_after_time_stamp", sixDayAfterTimeStamp);
    }

    /**
     * verificationType 1, with both bounds set and an application context present, builds the
     * three labels. Any other case clears the list, which turns isAgeRangeSwitchOpen off and makes
     * the checks fall back to the birth date.
     */
    public void setAgeRangeList(int verificationType) {
        //未开关 或者走的不是年龄段审单 要清除AgeRangeList
        if (isAgeCheckSwitchOpen() && verificationType == 1 && SDKLoader.applicationContext != null) {
            this.ageRangeList = new ArrayList<>();
            //字段从本地读取

            int under_string_id = ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_age_under");
            int between_string_id = ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_age_between");
            int over_string_id = ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_age_over");
            String underAgeText = SDKLoader.applicationContext.getString(under_string_id);
            String betweenAgeText = SDKLoader.applicationContext.getString(between_string_id);
            String overAgeText = SDKLoader.applicationContext.getString(over_string_id);

            // Each template is filled with the bounds: the under label with underLimitAge, the
            // between label with both, and the over label with underAge.
            String underAgeRange = String.format(underAgeText, underLimitAge);
            String betweenAgeRange = String.format(betweenAgeText, underLimitAge, underAge);
            String overAgeRange = String.format(overAgeText, underAge, underAge);

            this.ageRangeList.add(underAgeRange);
            this.ageRangeList.add(betweenAgeRange);
            this.ageRangeList.add(overAgeRange);
        } else {
            if (this.ageRangeList != null) {
                this.ageRangeList.clear();
            }
        }
    }

    public void setAgeVerificationStrategy(int verificationStrategy, String regionCode) {
        this.currentVerificationStrategy = verificationStrategy;
        // A null or empty region code is stored as an empty string, so this setter never stores
        // null.
        if (TextUtils.isEmpty(regionCode)) {
            this.CurrentRegionCode = "";
        } else {
            this.CurrentRegionCode = regionCode;
        }

    }


    public boolean isAgeRangeSwitchOpen() {
        // Range mode counts as on only while the list has entries.
        if (this.ageRangeList != null && !this.ageRangeList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Creates the list on first use, so callers get an empty list instead of null.
     */
    public List<String> getAgeRangeList() {
        if (this.ageRangeList == null) {
            this.ageRangeList = new ArrayList<>();
        }
        return this.ageRangeList;
    }


    public void setUserCurrentAgeRange(String userCurrentAgeRange) {
        this.userCurrentAgeRange = userCurrentAgeRange;
    }

}
