// Stand-in for Google Sign-In's account picker: answers for the Google account signed in on the device.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gs.signin.DeviceAccounts;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_SERVER_AUTH_CODE = "server_auth_code";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final int NETWORK_ERROR = 7;
    public static final int DEVELOPER_ERROR = 10;
    public static final int SIGN_IN_CANCELLED = 12501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
        String account = DeviceAccounts.account(DeviceAccounts.GOOGLE);
        Intent data = new Intent();
        if (TextUtils.isEmpty(clientId)) {
            setResult(RESULT_OK, data.putExtra(EXTRA_STATUS, DEVELOPER_ERROR));
        } else if (!DeviceAccounts.online(this)) {
            setResult(RESULT_OK, data.putExtra(EXTRA_STATUS, NETWORK_ERROR));
        } else if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            // A new code each time; the ID token names the account for this server client.
            setResult(RESULT_OK, data.putExtra(EXTRA_STATUS, 0)
                    .putExtra(EXTRA_SERVER_AUTH_CODE, DeviceAccounts.token(DeviceAccounts.GOOGLE,
                            account + ":" + System.nanoTime(), "code:" + clientId))
                    .putExtra(EXTRA_ID_TOKEN, DeviceAccounts.token(DeviceAccounts.GOOGLE, account, "id:" + clientId)));
        }
        finish();
    }
}
