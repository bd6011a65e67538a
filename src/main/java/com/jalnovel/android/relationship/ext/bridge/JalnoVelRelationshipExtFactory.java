package com.jalnovel.android.relationship.ext.bridge;

import com.game.sdk.builder.Adapter;
import com.game.sdk.utils.UniLogUtils;
import com.jalnovel.android.relationship.ext.base.IJalnoVelRelationshipExt;

/**
 * Creates the implementation that Adapter.adapterRelationship() names; null when it cannot be had.
 */
public class JalnoVelRelationshipExtFactory {

    private static final class InstanceHolder {
        static final JalnoVelRelationshipExtFactory instance = new JalnoVelRelationshipExtFactory();
    }

    public static JalnoVelRelationshipExtFactory getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelRelationshipExtFactory() {
    }

    public IJalnoVelRelationshipExt getRealGameSdk() {
        try {
            return (IJalnoVelRelationshipExt) Class.forName(Adapter.adapterRelationship()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            UniLogUtils.d("JalnoVelRelationshipExtFactory no implementation: " + e);
            return null;
        }
    }
}
