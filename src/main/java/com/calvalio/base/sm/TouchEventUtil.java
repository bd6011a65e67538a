/*
 * Turns a MotionEvent into readable labels for its input source, its device name and its first
 * pointer's tool type. Each method returns "Unknown" on a null event or on any thrown error
 * instead of propagating it.
 */
package com.calvalio.base.sm;

import android.view.InputDevice;
import android.view.MotionEvent;

@SuppressWarnings("unused")
public class TouchEventUtil {

	public static String getSource(MotionEvent ev) {
		
		try {
			if (ev == null) {
				return "Unknown";
			}
			// The source is compared as a whole value, so a bitmask combining several sources
			// matches no case and yields Unknown.
			switch (ev.getSource()) {
				case InputDevice.SOURCE_DPAD:
					return "D-Pad";
				case InputDevice.SOURCE_GAMEPAD:
					return "Gamepad";
				case InputDevice.SOURCE_JOYSTICK:
					return "Joystick";
				case InputDevice.SOURCE_KEYBOARD:
					return "Keyboard";
				case InputDevice.SOURCE_MOUSE:
					return "Mouse";
				case InputDevice.SOURCE_ROTARY_ENCODER:
					return "Rotary Encoder";
				case InputDevice.SOURCE_STYLUS:
					return "Stylus";
				case InputDevice.SOURCE_TOUCHSCREEN:
					return "Touchscreen";
				case InputDevice.SOURCE_TOUCH_NAVIGATION:
					return "Touch Navigation";
				case InputDevice.SOURCE_TRACKBALL:
					return "Trackball";

				default:
					return "Unknown";
			}
		} catch (Throwable unused) {
			return "Unknown";
		}
	}

	public static String getDeviceName(MotionEvent ev) {
		
		try {
			if (ev == null) {
				return "Unknown";
			}
			int deviceId = ev.getDeviceId();
			// getDevice returns null when no input device has this id, which is reported as
			// Virtual Device rather than Unknown.
			InputDevice device = InputDevice.getDevice(deviceId);
			if (device != null) {
				return device.getName();
			}
			return "Virtual Device";
		} catch (Throwable unused) {
			return "Unknown";
		}
	}

	public static String getToolType(MotionEvent ev) {
		
		// There is no null check here: a null event throws inside the try and is caught, giving
		// Unknown.
		try {
			int tooltype = ev.getToolType(0);// 获取事件第一个下标的工具类型
			switch (tooltype) {
				case MotionEvent.TOOL_TYPE_FINGER:
					return "Finger";
				case MotionEvent.TOOL_TYPE_STYLUS:
					return "Stylus";
				case MotionEvent.TOOL_TYPE_MOUSE:
					return "Mouse";
				case MotionEvent.TOOL_TYPE_ERASER:
					return "Eraser";
				default:
					return "Unknown";
			}
		} catch (Throwable unused) {
			return "Unknown";
		}
	}
}
