package jp.co.pelberix.nativetools.utils;

import android.os.Handler;
import android.os.Looper;

public class SZThreadUtil {

	/** Runs the task on the main thread: at once when called there, else posted to it. */
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
