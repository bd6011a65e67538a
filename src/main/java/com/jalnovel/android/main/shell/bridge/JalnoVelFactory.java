package com.jalnovel.android.main.shell.bridge;

import com.game.sdk.builder.Adapter;
import com.game.sdk.utils.UniLogUtils;
import com.jalnovel.android.main.shell.base.IJalnoVel;

/**
 * Creates the implementation that Adapter.adapterMain() names; null when it cannot be had.
 */
public class JalnoVelFactory {

    private static final class InstanceHolder {
        static final JalnoVelFactory instance = new JalnoVelFactory();
    }

    public static JalnoVelFactory getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelFactory() {
    }

    public IJalnoVel getRealGameSdk() {
        try {
            return (IJalnoVel) Class.forName(Adapter.adapterMain()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            UniLogUtils.d("JalnoVelFactory no implementation: " + e);
            return null;
        }
    }
}
