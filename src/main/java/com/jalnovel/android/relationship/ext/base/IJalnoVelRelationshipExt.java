package com.jalnovel.android.relationship.ext.base;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Friendship and live-streaming operations of the relationship extension.
 */
public interface IJalnoVelRelationshipExt {
    void queryFriendshipAuthorization(JalnoVelListener jalnoVelListener);

    /**
     * Whether the user is live now.
     */
    boolean liveState();

    void startLiveWithFailure(JalnoVelListener jalnoVelListener);
}
