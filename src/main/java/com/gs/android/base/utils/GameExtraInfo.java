package com.gs.android.base.utils;

import com.gs.android.base.config.GameModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra facts the game hands to the SDK (GameSDK.setGameExtraInfo).
 */
public class GameExtraInfo {

    private static final Map<String, String> extraInfo = new HashMap<>();

    public static synchronized void setGameExtraInfo(Map<String, String> info) {
        extraInfo.clear();
        if (info != null) {
            extraInfo.putAll(info);
        }
    }

    /**
     * "1" on an emulator, else "0": the game's own "is_emu" when it gave one, otherwise the SDK's
     * device check.
     */
    public static synchronized String isEmu() {
        String isEmu = extraInfo.get("is_emu");
        if (isEmu != null) {
            return isEmu;
        }
        return GameModel.isSimulator();
    }
}
