package com.base.annotation.enums;

/**
 * Kind of target a route entry names. UNKNOWN marks a root entry, whose class is a route group.
 */
public enum RouteType {
    ACTIVITY,
    PROVIDER,
    UNKNOWN
}
