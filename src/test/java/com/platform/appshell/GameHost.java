package com.platform.appshell;

/** The Unity game's part: the calls its scripts make into the bridge. */
final class GameHost {
    private GameHost() {
    }

    static void call(AppDriver driver, String api, String json) {
        throw new UnsupportedOperationException("the bridge (GhostSdkApi) is not in the build yet");
    }
}
