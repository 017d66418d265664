package cn.telsarel.tv.module.common.config

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color

/**
 * The application context (this object wraps it once init has run), the log and preview flags and the
 * key -> value configuration (keys in ConfigKeys). Keys of outside services are left empty: the services that need
 * them stay off; the player SDK takes its own placeholder key, with which it runs against the base-URL setting.
 * isShowLog and isPreview come from the system properties "tv.showLog" / "tv.preview".
 */
class ConfigFacade private constructor() : ContextWrapper(null) {

    private val values = HashMap<String, Any?>()

    val isShowLog: Boolean
        get() = java.lang.Boolean.getBoolean("tv.showLog")

    val isPreview: Boolean
        get() = java.lang.Boolean.getBoolean("tv.preview")

    /** Binds the facade to the application; a later init with another application (a new process in tests) rebinds. */
    fun init(application: Application) {
        if (baseContext != null && baseContext !== application) {
            current = ConfigFacade()
            current.init(application)
            return
        }
        if (baseContext == null) {
            attachBaseContext(application)
        }
        values[ConfigKeys.WB_APP_KEY] = "APP_KEY_PLACEHOLDER"
        values[ConfigKeys.UMENG_APP_KEY] = ""
        values[ConfigKeys.BUGLY_KEY] = ""
        values[ConfigKeys.LB_APP_ID] = ""
        values[ConfigKeys.LB_APP_SECRET] = ""
        values[ConfigKeys.TP_NAME] = "TV"
        values[ConfigKeys.VIDEO_SPEED] = arrayListOf(0.5f, 1.0f, 1.5f, 2.0f)
        values[ConfigKeys.WELCOME_PAGE_RESIDENCE_TIME] = 3
        values[ConfigKeys.TV_RECYCLER_VIEW_BORDER] = Color.WHITE
        values[ConfigKeys.TV_RECYCLER_VIEW_SHADOW] = Color.TRANSPARENT
        values[ConfigKeys.TV_RECYCLER_VIEW_BORDER_WIDTH] = 2f
        values[ConfigKeys.TV_RECYCLER_VIEW_SHADOW_WIDTH] = 0f
    }

    fun get(key: String): Any? = values[key]

    companion object {
        private var current = ConfigFacade()

        @get:JvmName("instance")
        val instance: ConfigFacade
            get() = current

        fun getInstance(): ConfigFacade = instance

        @get:JvmName("appContext")
        val applicationContext: Context
            get() = instance.applicationContext

        fun getApplicationContext(): Context = instance.applicationContext

        fun getAppContext(): Context = instance.applicationContext

        fun getContext(): Context = instance.applicationContext

        val isShowLog: Boolean
            get() = instance.isShowLog

        @get:JvmName("preview")
        val isPreview: Boolean
            get() = instance.isPreview

        fun isPreview(): Boolean = instance.isPreview
    }
}
