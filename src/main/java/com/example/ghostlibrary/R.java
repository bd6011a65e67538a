package com.example.ghostlibrary;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int cmn_icon_push_notification = 0x7f040001;
        public static final int cmn_icon_push_notification_large = 0x7f040002;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f090014;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0c0003;

        private xml() {
        }
    }
}
