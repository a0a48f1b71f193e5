package com.velnedex.ballybet;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.velnedex.monopolycasinospain";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "monopolycasinospain";
    public static final int VERSION_CODE = 8187;
    public static final String VERSION_NAME = "14.3.1";
}
