package com.gs.android.usercenterlib.useremail;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the message list.
 */
public class UserMessageEntity {

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("title")
    private String title;

    /**
     * Seconds since the epoch.
     */
    @SerializedName("create_time")
    private long createTime;

    /**
     * 1 read, 0 unread.
     */
    @SerializedName("is_read")
    private int read;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read == 1;
    }

    public void setRead(boolean read) {
        this.read = read ? 1 : 0;
    }
}
