// Stand-in for the Unity engine's player view (the engine is not rebuilt): a plain FrameLayout that
// keeps the activity in front and every message that the game's scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** What reached the game, in order: "gameObject method message". */
    public static final List<String> sentMessages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        addPhoneCallListener();
    }

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        this(context);
    }

    protected void addPhoneCallListener() {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        synchronized (sentMessages) {
            sentMessages.add(line);
        }
        Log.i("Unity", line);
    }
}
