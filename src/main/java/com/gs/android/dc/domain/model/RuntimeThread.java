package com.gs.android.dc.domain.model;

/**
 * The thread an APICallback is answered on.
 */
public enum RuntimeThread {
    MAIN
}
