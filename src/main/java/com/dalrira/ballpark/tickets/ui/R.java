package com.dalrira.ballpark.tickets.ui;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_baseball_image = 2131230979;

        private drawable() {
        }
    }

    public static final class font {
        public static int proximanova_bold = 2131296258;
        public static int proximanova_light = 2131296259;
        public static int proximanova_regular = 2131296260;
        public static int proximanova_semibold = 2131296261;

        private font() {
        }
    }
}
