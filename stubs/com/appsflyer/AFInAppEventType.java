// Stand-in for the AppsFlyer SDK's event names (the SDK's public constant values).
package com.appsflyer;

public interface AFInAppEventType {
    String PURCHASE = "af_purchase";
}
