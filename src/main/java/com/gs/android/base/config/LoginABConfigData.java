/*
 * Holds a login A/B test result read through Gson keys: a new-UI flag that starts as true and
 * optional experiment details in TestInfor.
 */
package com.gs.android.base.config;

import android.text.TextUtils;

import com.gs.android.base.utils.JsonUtils;

import com.google.gson.annotations.SerializedName;

public class LoginABConfigData {
    @SerializedName("is_new_ui")
    public Boolean isNewUi = true;
    @SerializedName("ab_test_info")
    public  TestInfor abTestInfo = null;

    public static class TestInfor{
        @SerializedName("exp_id")
        String expId ;

        @SerializedName("group_id")
        String groupId;

        @SerializedName("hit_exp")
        boolean hitExp;


        @Override
        public String toString() {
            // toString serialises the experiment fields back to JSON through JsonUtils, and falls
            // back to an empty string if serialisation throws or yields nothing, so it never
            // returns null.
            try {
                String tmp = JsonUtils.toJson(this);
                if (!TextUtils.isEmpty(tmp)){
                    return tmp;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return "";
        }
    }
}
