/*
 * Each constant is the string key ConfigFacade.init stores a value under; a key with nothing
 * stored makes get return null.
 */
package cn.telsarel.tv.module.common.config;

/** Keys of the values ConfigFacade.get returns. */
public final class ConfigKeys {
    public static final String WB_APP_KEY = "wb_app_key";
    public static final String UMENG_APP_KEY = "umeng_app_key";
    public static final String BUGLY_KEY = "bugly_key";
    public static final String TP_NAME = "tp_name";
    public static final String LB_APP_ID = "lb_app_id";
    public static final String LB_APP_SECRET = "lb_app_secret";
    /**
     * Stores a list of speed factors rather than a single value, so callers cast the result to a
     * list.
     */
    public static final String VIDEO_SPEED = "video_speed";
    public static final String WELCOME_PAGE_RESIDENCE_TIME = "welcome_page_residence_time";
    /**
     * Border and shadow keys hold colour Ints, while the two width keys hold Floats, so casts must
     * match.
     */
    public static final String TV_RECYCLER_VIEW_BORDER = "tv_recycler_view_border";
    public static final String TV_RECYCLER_VIEW_SHADOW = "tv_recycler_view_shadow";
    public static final String TV_RECYCLER_VIEW_BORDER_WIDTH = "tv_recycler_view_border_width";
    public static final String TV_RECYCLER_VIEW_SHADOW_WIDTH = "tv_recycler_view_shadow_width";

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private ConfigKeys() {
    }
}
