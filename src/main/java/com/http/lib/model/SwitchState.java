package com.http.lib.model;

/**
 * How a request ended with respect to its hosts: answered by the first host, answered after
 * switching to another one, or failed on every host tried.
 */
public enum SwitchState {
    NO_SWITCH,
    SWITCHED,
    ALL_FAILED
}
