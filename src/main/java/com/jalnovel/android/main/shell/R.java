package com.jalnovel.android.main.shell;

/**
 *  自定义R资源类，简单按照系统原生的R资源类，理论上只开放字符串，其他资源类避免开放
 */
public final class R {
    private R(){

    }

    public static final class string {

        public static final int one_appkey=0x7f0c0020;

        public static final int appid=0x7f0c0015;

        public static final int channelid=0x7f0c0017;

        public static final int merchantid=0x7f0c001e;

        public static final int serverid=0x7f0c0037;

        public static final int servername=0x7f0c0038;

        public static final int one_sdk_version=0x7f0c0027;

        public static final int one_global_game_id=0x7f0c0025;

        public static final int one_global_brand_id=0x7f0c0022;

        public static final int one_global_area_id=0x7f0c0021;

        public static final int one_global_channel_id=0x7f0c0023;

        public static final int one_global_channel_name=0x7f0c0024;

        public static final int one_is_parent_package=0x7f0c0026;

        private string()
        {
        }
    }
}
