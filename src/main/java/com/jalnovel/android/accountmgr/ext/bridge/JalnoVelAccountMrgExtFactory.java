package com.jalnovel.android.accountmgr.ext.bridge;

import com.game.sdk.builder.Adapter;
import com.game.sdk.utils.UniLogUtils;
import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;

/**
 * Creates the implementation that Adapter.adapterAccountMgr() names; null when it cannot be had.
 */
public class JalnoVelAccountMrgExtFactory {

    private static final class InstanceHolder {
        static final JalnoVelAccountMrgExtFactory instance = new JalnoVelAccountMrgExtFactory();
    }

    public static JalnoVelAccountMrgExtFactory getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelAccountMrgExtFactory() {
    }

    public IJalnoVelAccountMrgExt getRealGameSdk() {
        try {
            return (IJalnoVelAccountMrgExt) Class.forName(Adapter.adapterAccountMgr()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            UniLogUtils.d("JalnoVelAccountMrgExtFactory no implementation: " + e);
            return null;
        }
    }
}
