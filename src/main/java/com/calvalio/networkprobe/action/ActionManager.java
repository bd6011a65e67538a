package com.calvalio.networkprobe.action;

import android.content.Context;

import com.calvalio.networkprobe.listener.OnProbeListener;

public class ActionManager {

    /**
     * Every mode probes all cached addresses; the mode only names the run in the log.
     */
    public static IAction createAction(Context context, int mode, OnProbeListener listener) {
        return new ProbeAction(context.getApplicationContext(), mode, listener);
    }
}
