package com.mintegral.msdk.intervideo;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int mintegral_cm_backward = 2131230951;
        public static final int mintegral_cm_backward_disabled = 2131230952;
        public static final int mintegral_cm_backward_nor = 2131230953;
        public static final int mintegral_cm_backward_selected = 2131230954;
        public static final int mintegral_cm_end_animation = 2131230955;
        public static final int mintegral_cm_exits = 2131230956;
        public static final int mintegral_cm_exits_nor = 2131230957;
        public static final int mintegral_cm_exits_selected = 2131230958;
        public static final int mintegral_cm_forward = 2131230959;
        public static final int mintegral_cm_forward_disabled = 2131230960;
        public static final int mintegral_cm_forward_nor = 2131230961;
        public static final int mintegral_cm_forward_selected = 2131230962;
        public static final int mintegral_cm_head = 2131230963;
        public static final int mintegral_cm_highlight = 2131230964;
        public static final int mintegral_cm_progress = 2131230965;
        public static final int mintegral_cm_refresh = 2131230966;
        public static final int mintegral_cm_refresh_nor = 2131230967;
        public static final int mintegral_cm_refresh_selected = 2131230968;
        public static final int mintegral_cm_tail = 2131230969;

        private drawable() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820552;
        public static final int MintegralAppTheme = 2131820813;

        private style() {}
    }

    public static final class xml {
        public static final int mtg_provider_paths = 2131951619;
        public static final int network_security_config = 2131951620;

        private xml() {}
    }
}
