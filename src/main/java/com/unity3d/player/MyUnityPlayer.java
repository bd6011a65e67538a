/*
 * Subclass of UnityPlayer that keeps both parent constructors and skips the phone-call listener
 * setup on Android 12 (API 31) and newer.
 */
package com.unity3d.player;

import android.content.Context;
import android.os.Build;

public class MyUnityPlayer extends UnityPlayer {


    public MyUnityPlayer(Context context) {
        super(context);
    }

    public MyUnityPlayer(UnityPlayerActivity context, IUnityPlayerLifecycleEvents lifecycleEvents) {

        super(context, lifecycleEvents);
    }


    @Override
    protected void addPhoneCallListener() {

        // Returns before the parent method, so on API 31 and up no listener is added.
        if (Build.VERSION.SDK_INT >= 31) return;
        super.addPhoneCallListener();
    }

}
