package com.jalnovel.android.google.ext.bridge;

import com.game.sdk.builder.Adapter;
import com.game.sdk.utils.UniLogUtils;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;

/**
 * Creates the implementation that Adapter.adapterGoogle() names; null when it cannot be had.
 */
public class JalnoVelGoogleExtFactory {

    private static final class InstanceHolder {
        static final JalnoVelGoogleExtFactory instance = new JalnoVelGoogleExtFactory();
    }

    public static JalnoVelGoogleExtFactory getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelGoogleExtFactory() {
    }

    public IJalnoVelGoogleExt getRealGameSdk() {
        try {
            return (IJalnoVelGoogleExt) Class.forName(Adapter.adapterGoogle()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            UniLogUtils.d("JalnoVelGoogleExtFactory no implementation: " + e);
            return null;
        }
    }
}
