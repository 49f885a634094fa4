package com.rendaro.sl097.resources;

public final class R {
    private R() {}

    public static final class xml {
        public static final int file_paths = 2131951617;

        private xml() {}
    }
}
