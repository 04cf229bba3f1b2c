package com.cytabex;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cytabex";
    public static final String BASE_URL = "https://mobile-api.example/api/mobile/";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean ENABLE_LOGGING = false;
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "1.0.11";
}
