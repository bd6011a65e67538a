package com.jalnovel.android.relationship.ext;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.relationship.ext.base.IJalnoVelRelationshipExt;
import com.jalnovel.android.relationship.ext.bridge.JalnoVelRelationshipExtFactory;

/**
 * Process-wide facade that forwards every call to the implementation supplied by
 * JalnoVelRelationshipExtFactory; without one, each call is dropped and its listener never invoked.
 */
public class JalnoVelRelationshipExt implements IJalnoVelRelationshipExt {

    private IJalnoVelRelationshipExt mJalnoVelRelationshipExt = null;

    private static final class InstanceHolder {
        static final JalnoVelRelationshipExt instance = new JalnoVelRelationshipExt();
    }

    public static JalnoVelRelationshipExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelRelationshipExt() {
        mJalnoVelRelationshipExt = JalnoVelRelationshipExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void queryFriendshipAuthorization(JalnoVelListener jalnoVelListener) {
        if (mJalnoVelRelationshipExt != null) {
            mJalnoVelRelationshipExt.queryFriendshipAuthorization(jalnoVelListener);
        }
    }

    /**
     * Not live when no implementation was supplied.
     */
    @Override
    public boolean liveState() {
        return mJalnoVelRelationshipExt != null && mJalnoVelRelationshipExt.liveState();
    }

    @Override
    public void startLiveWithFailure(JalnoVelListener jalnoVelListener) {
        if (mJalnoVelRelationshipExt != null) {
            mJalnoVelRelationshipExt.startLiveWithFailure(jalnoVelListener);
        }
    }
}
