package com.gs.android.pay.payHistory;

import static org.junit.Assert.assertEquals;

import com.gs.android.GameSDK;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.pay.PayFixture;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayHistoryTaskTest {
    private final PayFixture app = new PayFixture();
    private final List<List<Object>> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app.start();
        GameSDK.getInstance().addCallback((GSCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GSCallback.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("onQueryHistoryOrders")) {
                        List<Object> answer = new ArrayList<>();
                        answer.add(method.getName());
                        answer.addAll(Arrays.asList(args));
                        answers.add(answer);
                    }
                    return method.getDeclaringClass() == Object.class ? method.invoke(this, args) : null;
                }));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theOrderHistoryListsThePlayersOrders() throws Exception {
        GameSDK.getInstance().queryHistoryOrders(30, 20, "");
        app.driver.settle();
        assertEquals("onQueryHistoryOrdersFailure", answers.get(0).get(0));
        assertEquals(4, answers.get(0).get(1));

        User user = app.loginGuest();
        // the order the cashier page places at the server
        Map<String, String> order = new HashMap<>();
        order.put("access_key", user.getAccessKey());
        order.put("out_trade_no", "o-20");
        order.put("product_id", "gem_100");
        order.put("pay_amount", "1.99");
        NetworkUtil.execute(Host.loginHost, NetPath.ADD_ORDER, order, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                throw new AssertionError(code + " " + errorMsg);
            }
        });
        app.driver.settle();

        GameSDK.getInstance().queryHistoryOrders(30, 20, "");
        app.driver.settle();

        List<Object> answer = answers.get(answers.size() - 1);
        assertEquals("onQueryHistoryOrdersSuccess", answer.get(0));
        JSONArray orders = new JSONArray((String) answer.get(1));
        assertEquals(1, orders.length());
        assertEquals("o-20", orders.getJSONObject(0).getString("out_trade_no"));
        assertEquals(0, orders.getJSONObject(0).getInt("status"));
    }
}
