// Stand-in for the AppsFlyer SDK's event parameter names (the SDK's public constant values).
package com.appsflyer;

public interface AFInAppEventParameterName {
    String REVENUE = "af_revenue";
    String CURRENCY = "af_currency";
}
