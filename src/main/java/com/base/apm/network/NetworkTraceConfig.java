package com.base.apm.network;

/**
 * What the network plugin records: successful calls, failed calls, and how many calls it gathers
 * before it reports them as one batch.
 */
public class NetworkTraceConfig {

    final boolean traceNetSuccess;
    final boolean traceNetFail;
    final int aggregationNum;

    private NetworkTraceConfig(Builder builder) {
        traceNetSuccess = builder.traceNetSuccess;
        traceNetFail = builder.traceNetFail;
        aggregationNum = builder.aggregationNum;
    }

    public static class Builder {
        private boolean traceNetSuccess;
        private boolean traceNetFail;
        private int aggregationNum = 1;

        public Builder traceNetSuccessEnable(boolean enable) {
            traceNetSuccess = enable;
            return this;
        }

        public Builder traceNetFailEnable(boolean enable) {
            traceNetFail = enable;
            return this;
        }

        public Builder setAggregationNum(int num) {
            aggregationNum = Math.max(1, num);
            return this;
        }

        public NetworkTraceConfig build() {
            return new NetworkTraceConfig(this);
        }
    }
}
