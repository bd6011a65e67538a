/*
 * Records the latest battery broadcast in static fields that other code reads directly. The values
 * stay at their defaults until the first ACTION_BATTERY_CHANGED arrives, and each later broadcast
 * overwrites them all.
 */
package com.base.commonlib.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatterReceiver extends BroadcastReceiver {
	public static String    batteryTemp    = "0";               // 电池的温度
	public static String    scale          = "0";                 // 电池的最大电量
	public static String    voltage        = "0";               // 电池当前的电压
	public static String    technology     = "0";
	public static String batteryHealth = "unknown";        // 电池的健康
	public static int plugged = 0;
	public static int batteryLevel = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			try {
				// The reset comes first, so that a health value outside the five handled cases, or
				// an exception mid-update, leaves "unknown" rather than the previous reading.
				batteryHealth = "unknown";
				batteryLevel = intent.getIntExtra("level", 0);
				// Integer extras are stored as decimal strings; a missing technology extra becomes
				// the text "null".
				batteryTemp = "" + intent.getIntExtra("temperature", 0);
				voltage = "" + intent.getIntExtra("voltage", 0);
				technology = "" + intent.getStringExtra("technology");
				scale = "" + intent.getIntExtra("scale", 0);
				plugged = intent.getIntExtra("plugged", 0); // 电源来源(AC,USB,WIRE)
				// Maps the BatteryManager constants unknown, good, overheat, dead and over-voltage
				// to "1" through "5", in that order.
				int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
				switch (health) {
					case BatteryManager.BATTERY_HEALTH_UNKNOWN:
						batteryHealth = "1";
						break;
					case BatteryManager.BATTERY_HEALTH_GOOD:
						batteryHealth = "2";
						break;
					case BatteryManager.BATTERY_HEALTH_OVERHEAT:
						batteryHealth = "3";
						break;
					case BatteryManager.BATTERY_HEALTH_DEAD:
						batteryHealth = "4";
						break;
					case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
						batteryHealth = "5";
						break;
				}
			} catch (Exception e) {
			}

		}
	}
}
