package com.calvalio.base.sm;

import com.base.commonlib.device.BatterReceiver;

import org.json.JSONObject;

import java.util.Locale;

public class BatteryHelper {

    /**
     * Returns null if building the JSON fails. A level of 85 is written as "0.85", and any plugged
     * value above zero counts as charging.
     */
    static String getBatteryInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tm", TsHelper.getCurTs());
            jsonObject.put("val", String.format(Locale.US, "%.2f", BatterReceiver.batteryLevel * 0.01d));
            int isCharging = BatterReceiver.plugged > 0 ? 1 : 0;
            jsonObject.put("is_in_charging", isCharging);
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
