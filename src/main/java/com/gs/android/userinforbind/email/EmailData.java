package com.gs.android.userinforbind.email;

import copy.google.json.annotations.SerializedName;

/**
 * Answer of the mail-send request: the ticket that names the sent mail in the later check.
 */
public class EmailData {

    @SerializedName("email_ticket")
    public String emailTicket;
}
