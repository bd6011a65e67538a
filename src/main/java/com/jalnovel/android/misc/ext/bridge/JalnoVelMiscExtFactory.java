package com.jalnovel.android.misc.ext.bridge;

import com.game.sdk.builder.Adapter;
import com.game.sdk.utils.UniLogUtils;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;

/**
 * Creates the implementation that Adapter.adapterMisc() names; null when it cannot be had.
 */
public class JalnoVelMiscExtFactory {

    private static final class InstanceHolder {
        static final JalnoVelMiscExtFactory instance = new JalnoVelMiscExtFactory();
    }

    public static JalnoVelMiscExtFactory getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelMiscExtFactory() {
    }

    public IJalnoVelMiscExt getRealGameSdk() {
        try {
            return (IJalnoVelMiscExt) Class.forName(Adapter.adapterMisc()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            UniLogUtils.d("JalnoVelMiscExtFactory no implementation: " + e);
            return null;
        }
    }
}
