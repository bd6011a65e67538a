package com.gs.android.usercenterlib.useremail;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One page of /sdk/message/query_message_list: the messages after the cursor, the account's read
 * and unread totals, how many days a message is kept, and the content of the newest message.
 */
public class UserMessageListDataEntity {

    @SerializedName("list")
    private List<UserMessageEntity> messageList;

    @SerializedName("read_total")
    private int readTotal;

    @SerializedName("unread_total")
    private int unreadTotal;

    @SerializedName("validity_days")
    private int validityDays;

    @SerializedName("default_message")
    private UserMessageContentEntity userMessageContentEntity;

    public List<UserMessageEntity> getMessageList() {
        return messageList;
    }

    public int getReadTotal() {
        return readTotal;
    }

    public int getUnreadTotal() {
        return unreadTotal;
    }

    public int getValidityDays() {
        return validityDays;
    }

    public UserMessageContentEntity getUserMessageContentEntity() {
        return userMessageContentEntity;
    }

    @Override
    public String toString() {
        return "UserMessageListDataEntity{messages=" + (messageList == null ? 0 : messageList.size())
                + ", readTotal=" + readTotal + ", unreadTotal=" + unreadTotal
                + ", validityDays=" + validityDays + "}";
    }
}
