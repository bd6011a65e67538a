package com.gs.android.pay.payHistory;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for one page of the logged-in player's past orders.
 */
public class PayHistoryTask {

    /**
     * @param period    the period to query, as the game gives it
     * @param start     start of the time range
     * @param end       end of the time range
     * @param pageSize  orders per page
     * @param token     the page token from the previous answer, "" or null for the first page
     */
    public void execute(int period, long start, long end, int pageSize, String token,
                        final HistoryOrderListener listener) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("access_key", user == null ? "" : user.getAccessKey());
        params.put("period", String.valueOf(period));
        params.put("start_time", String.valueOf(start));
        params.put("end_time", String.valueOf(end));
        params.put("page_size", String.valueOf(pageSize));
        params.put("next_page_token", token == null ? "" : token);

        NetworkUtil.execute(Host.loginHost, NetPath.HISTORY_ORDER, params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Object orders = data == null ? null : data.get("orders");
                Object next = data == null ? null : data.get("next_page_token");
                String ordersJson = orders == null ? "[]"
                        : orders instanceof String ? (String) orders : String.valueOf(JSONObject.wrap(orders));
                listener.onSuccess(ordersJson, next == null ? "" : String.valueOf(next));
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                listener.onFailed(code, errorMsg);
            }
        });
    }
}
