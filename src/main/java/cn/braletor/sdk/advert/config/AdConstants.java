/*
 * Groups values shared across the SDK: a mutable initialization flag and version string, the
 * directory names used for splash storage, a resource key name, and three key strings. The flag
 * and the version are non-final statics that any code can reassign at runtime, while the other
 * fields are compile-time constants.
 */
package cn.braletor.sdk.advert.config;

public class AdConstants {

    //是否初始化
    public static boolean initialized = false;
    /**
     * Not final, so code that reads it may see a value reassigned at runtime instead of "2.0".
     */
    public static String VERSION = "2.0";

    //开机动画存放目录
    public static final String SPLASH_ADVERT_DIR = "splash_advert_new";
    public static final String SPLASH_SCREEN_DIR = "splash_screen_new";

    public static final String SPLASH_RESOURCE_KEY = "splash_resource_data";

    public static final String ENCRYPT_KEY_FIRST = "YOUR_ENCRYPT_KEY_FIRST";
    public static final String ENCRYPT_KEY_SECOND = "YOUR_ENCRYPT_KEY_SECOND";
    public static final String ENCRYPT_KEY_THIRD = "YOUR_ENCRYPT_KEY_THIRD";

}
