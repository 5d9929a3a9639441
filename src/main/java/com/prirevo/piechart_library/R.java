package com.prirevo.piechart_library;

public final class R {
    public static final class style {
        public static final int AppBaseTheme=2131296261;
        public static final int AppTheme=2131296396;
    }
    public static final class string {
        public static final int app_name=2131099684;
    }
}
