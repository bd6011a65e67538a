/*
 * Supplies fully qualified class names as plain strings, one method per feature area: main,
 * relationship, cloud storage, Google, account and miscellaneous. Every method returns the same
 * name, so all six areas point at one class.
 */
package com.game.sdk.builder;

/**
 * 配置官方SDK的Method Adapter
 */
public class Adapter {
    /**
     * 主Adapter接口
     */
    public static String adapterMain(){
        // The name is a string literal, so renaming that class is not caught at compile time and
        // must be mirrored in all six methods by hand.
        return "com.game.sdk.bridge.RealGameSdkProxy";
    }
    /**
     * 关系链Adapter接口
     */
    public static String adapterRelationship() {
        return "com.game.sdk.bridge.RealGameSdkProxy";
    }

    /**
     * 云存档Adapter接口
     */
    public static String adapterCloudStorage() {
        return "com.game.sdk.bridge.RealGameSdkProxy";
    }


    /**
     * 谷歌逻辑Adapter接口
     */
    public static String adapterGoogle() {
        return "com.game.sdk.bridge.RealGameSdkProxy";
    }

    /**
     * 账号Adapter接口
     */
    public static String adapterAccountMgr(){
        return "com.game.sdk.bridge.RealGameSdkProxy";
    }

    /**
     * 其他杂项的Adapter接口
     */
    public static String adapterMisc(){
        return "com.game.sdk.bridge.RealGameSdkProxy";
    }
}
