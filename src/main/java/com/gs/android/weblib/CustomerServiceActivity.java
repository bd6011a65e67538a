package com.gs.android.weblib;

import com.gs.android.base.config.GameModel;

/**
 * The customer-service centre page named by the server config (config_customer_service_center_url).
 */
public class CustomerServiceActivity extends WebPageActivity {

    @Override
    String pageUrl() {
        return GameModel.sdkConfig == null ? null : GameModel.sdkConfig.getConfigCustomerServiceCenterUrl();
    }
}
