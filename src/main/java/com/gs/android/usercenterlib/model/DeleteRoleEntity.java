/*
 * A Gson model holding the role-deletion notice and success message, read from the keys
 * revoke_apply_notice and revoke_apply_success_message. A field stays null when its key is absent.
 */
package com.gs.android.usercenterlib.model;

import com.google.gson.annotations.SerializedName;

public class DeleteRoleEntity {

    // 提示语
    @SerializedName("revoke_apply_notice")
    private String revokeApplyNotice;
    @SerializedName("revoke_apply_success_message")
    private String revokeApplySuccessMessage;

    public String getRevokeApplyNotice() {
        return revokeApplyNotice;
    }

    public void setRevokeApplyNotice(String revokeApplyNotice) {
        this.revokeApplyNotice = revokeApplyNotice;
    }

    public String getRevokeApplySuccessMessage() {
        return revokeApplySuccessMessage;
    }

    public void setRevokeApplySuccessMessage(String revokeApplySuccessMessage) {
        this.revokeApplySuccessMessage = revokeApplySuccessMessage;
    }
}
