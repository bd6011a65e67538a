/*
 * Returns the fully qualified name of the platform's GameSdk implementation class as a string.
 */
package com.game.sdk.builder;

/**
 * 配置平台的GameSdk实现类
 */
public class Builder {
    public static String adapterFactory() {
        return "com.game.platform9626official.stub.GameSdkImpl";
    }

}
