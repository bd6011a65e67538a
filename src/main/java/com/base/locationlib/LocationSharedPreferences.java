package com.base.locationlib;

/**
 * The location library's preferences; GSLocationManager holds one. Nothing in the SDK reads or
 * writes a value through it.
 */
public class LocationSharedPreferences {
}
