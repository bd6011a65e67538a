/*
 * Forwards the host activity's lifecycle events to the GameSDK singleton and logs each through
 * UniLogUtils. Only resume, pause and destroy reach GameSDK, as appOnline, appOffline and
 * appDestroy. The other callbacks only log, and onCreate does nothing at all.
 */
package com.game.platform9626official.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.sdk.utils.UniLogUtils;
import com.gs.android.GameSDK;

public class ActivityStubImpl {

    /**
     * Empty, so nothing in this class depends on onCreate having run first.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    public void onStart(Activity activity) {
        UniLogUtils.d("ActivityStubImpl onStart");
    }

    public void onResume(Activity activity) {
        // Runs before the log line and is matched by appOffline in onPause, so each resume and
        // pause cycle sends GameSDK one call of each.
        GameSDK.getInstance().appOnline(activity);
        UniLogUtils.d("ActivityStubImpl onResume");
    }

    public void onPause(Activity activity) {
        GameSDK.getInstance().appOffline(activity);
        UniLogUtils.d("ActivityStubImpl onPause");
    }

    public void onRestart(Activity activity) {
        UniLogUtils.d("ActivityStubImpl onRestart");
    }

    public void onStop(Activity activity) {
        UniLogUtils.d("ActivityStubImpl onStop");
    }

    public void onDestroy(Activity activity) {
        // The last GameSDK call this class makes for an activity; it runs before the log line.
        GameSDK.getInstance().appDestroy(activity);
        UniLogUtils.d("ActivityStubImpl onDestroy");
    }

    /**
     * Only logs: requestCode, resultCode and data are neither read nor forwarded.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UniLogUtils.d("ActivityStubImpl onActivityResult");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        UniLogUtils.d("ActivityStubImpl onSaveInstanceState");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        UniLogUtils.d("ActivityStubImpl onNewIntent");
    }
}
