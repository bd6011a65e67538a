package com.base.commonlib.device;

import com.base.rc.CollectorManager;

/**
 * Whether a device attribute may not be read. The blacklist is the one the collector gets from
 * the server's feature flags (CollectorManager.setBlackList).
 */
public class AttriBlackHelper {

    public static boolean isAttriInBlack(int attrId) {
        return CollectorManager.getInstance().isInBlackList(String.valueOf(attrId));
    }
}
