package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130772127;
        public static final int cardCornerRadius = 2130772128;
        public static final int cardElevation = 2130772129;
        public static final int cardMaxElevation = 2130772130;
        public static final int cardPreventCornerOverlap = 2130772131;
        public static final int cardUseCompatPadding = 2130772132;
        public static final int cardViewStyle = 2130772133;
        public static final int contentPadding = 2130772184;
        public static final int contentPaddingBottom = 2130772185;
        public static final int contentPaddingLeft = 2130772186;
        public static final int contentPaddingRight = 2130772187;
        public static final int contentPaddingTop = 2130772188;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2130837569;
        public static final int cardview_light_background = 2130837570;
        public static final int cardview_shadow_end_color = 2130837571;
        public static final int cardview_shadow_start_color = 2130837572;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2130903149;
        public static final int cardview_default_elevation = 2130903150;
        public static final int cardview_default_radius = 2130903151;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131361820;
        public static final int CardView = 2131361972;
        public static final int CardView_Dark = 2131361973;
        public static final int CardView_Light = 2131361974;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CardView = new int[]{16843071, 16843072, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }
}
