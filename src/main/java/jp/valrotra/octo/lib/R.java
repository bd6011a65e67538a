package jp.valrotra.octo.lib;

public final class R {

    private R() {}

    /**
     * String data
     */
    public static final class string {
        public static final int app_name = 2131296276;

        private string() {}
    }
}
