package com.base.twitter;

/** The outcome of a Twitter share; cancle is the name the SDK's callers use. */
public interface IShare {
    void success();

    void cancle();

    void failure();

    void authFailure();
}
