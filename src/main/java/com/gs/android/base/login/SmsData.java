package com.gs.android.base.login;

/**
 * What a sent SMS code gives back: the ticket that the login with that code must carry.
 */
public class SmsData {
    public String smsTicket;
}
