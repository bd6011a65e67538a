package com.gs.android.userinforbind.email;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the mail-send request: the ticket that names the sent mail in the later check.
 */
public class EmailData {

    @SerializedName("email_ticket")
    public String emailTicket;
}
