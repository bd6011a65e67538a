package com.gs.android.usercenterlib.useremail;

import com.google.gson.annotations.SerializedName;

/**
 * One message with its content, as /sdk/message/query_message_content answers it.
 */
public class UserMessageContentEntity {

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("title")
    private String title;

    /**
     * HTML or plain text.
     */
    @SerializedName("content")
    private String content;

    @SerializedName("create_time")
    private long createTime;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
