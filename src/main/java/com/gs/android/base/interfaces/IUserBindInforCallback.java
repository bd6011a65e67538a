package com.gs.android.base.interfaces;

import java.util.Map;

public interface IUserBindInforCallback {

    void onSuccess(Map<String, String> bindInforMap);

    void onFailure(int code, String errorMessage);
}
