/*
 * Sends an analytics event to one of three GameSDK tracking channels, chosen by TrackType. The
 * event name and parameter map are passed on unchanged.
 */
package com.game.platform9626official.stub;

import android.content.Context;

import com.gs.android.GameSDK;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.Map;

public class EventManagerImpl {

    public void trackEvent(Context activity, TrackType trackType, String eventName, String contentId, String actionName, Map<String, Object> params) {

        try {

            // A null trackType throws here and is caught below, so nothing is tracked. A TrackType
            // value without a case here also tracks nothing.
            switch (trackType) {
                case DEFAULT:
                    // Only this channel uses contentId and actionName, and it needs no Context.
                    GameSDK.getInstance().internalTrackEvent(eventName, contentId, actionName, params);
                    break;
                case FIREBASE:
                    GameSDK.getInstance().firebaseTrackEvent(activity, eventName, params);
                    break;
                case APPSFLYER:
                    GameSDK.getInstance().appsflyerTrackEvent(activity, eventName, params);
                    break;
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown, so a failed track never reaches the
            // caller.
            e.printStackTrace();
        }

    }
}
