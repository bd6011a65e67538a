package com.jalnovel.android.main.shell.model;

import com.jalnovel.android.baselib.model.PayType;

/**
 * One order of the game, built with {@link Builder}. The amount is in cents.
 */
public class OrderInfo {

    private final String uid;
    private final String roleId;
    private final String roleName;
    private final String outTradeNo;
    private final String notifyUrl;
    private final String orderSign;
    private final int amount;
    private final int gameMoney;
    private final String productName;
    private final String productDesc;
    private final String extensionInfo;
    private final String cpServerId;
    private final String cpServerName;
    private final String productId;
    private final PayType payType;

    private OrderInfo(Builder builder) {
        uid = builder.uid;
        roleId = builder.roleId;
        roleName = builder.roleName;
        outTradeNo = builder.outTradeNo;
        notifyUrl = builder.notifyUrl;
        orderSign = builder.orderSign;
        amount = builder.amount;
        gameMoney = builder.gameMoney;
        productName = builder.productName;
        productDesc = builder.productDesc;
        extensionInfo = builder.extensionInfo;
        cpServerId = builder.cpServerId;
        cpServerName = builder.cpServerName;
        productId = builder.productId;
        payType = builder.payType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public int getAmount() {
        return amount;
    }

    public int getGameMoney() {
        return gameMoney;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    public String getCpServerId() {
        return cpServerId;
    }

    public String getCpServerName() {
        return cpServerName;
    }

    public String getProductId() {
        return productId;
    }

    public PayType getPayType() {
        return payType;
    }

    public static class Builder {
        private final String uid;
        private final String roleId;
        private final String roleName;
        private final String outTradeNo;
        private final String notifyUrl;
        private final String orderSign;
        private int amount;
        private int gameMoney;
        private String productName;
        private String productDesc;
        private String extensionInfo;
        private String cpServerId;
        private String cpServerName;
        private String productId;
        /**
         * A one-off purchase unless the game says otherwise.
         */
        private PayType payType = PayType.INAPP;

        public Builder(String uid, String roleId, String roleName, String outTradeNo, String notifyUrl,
                       String orderSign) {
            this.uid = uid;
            this.roleId = roleId;
            this.roleName = roleName;
            this.outTradeNo = outTradeNo;
            this.notifyUrl = notifyUrl;
            this.orderSign = orderSign;
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setGameMoney(int gameMoney) {
            this.gameMoney = gameMoney;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setExtensionInfo(String extensionInfo) {
            this.extensionInfo = extensionInfo;
            return this;
        }

        public Builder setCpServerId(String cpServerId) {
            this.cpServerId = cpServerId;
            return this;
        }

        public Builder setCpServerName(String cpServerName) {
            this.cpServerName = cpServerName;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setPayType(PayType payType) {
            this.payType = payType;
            return this;
        }

        public OrderInfo build() {
            return new OrderInfo(this);
        }
    }
}
