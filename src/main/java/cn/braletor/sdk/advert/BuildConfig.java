package cn.braletor.sdk.advert;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.braletor.sdk.advert";
    /**
    * @deprecated
    * Please use {@link #APPLICATION_ID}.
    */
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "cn.braletor.sdk.advert";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 203;
    public static final String VERSION_NAME = "2.0.3";
}
