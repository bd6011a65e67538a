package com.gs.android.usercenterlib.useremail;

import com.gs.android.base.trackdata.OperationsTrackDataApi;

/**
 * Result events of the message requests.
 */
public class TrackMessageUtils {

    public static void trackResultMessage(String eventId, boolean success, int code, String msg) {
        OperationsTrackDataApi.apiEvent("my_message", eventId,
                OperationsTrackDataApi.createStringHashMap("result", success ? "1" : "2",
                        "code", String.valueOf(code), "message", msg));
    }
}
