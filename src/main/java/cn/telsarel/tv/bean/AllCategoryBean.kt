package cn.telsarel.tv.bean

import android.os.Bundle
import com.google.gson.annotations.SerializedName

/** The main screen's tabs (v2/shortvideo/category/list). */
class AllCategoryBean : ArrayList<AllCategoryBean.Category>() {

    class Category {
        var type: String? = null
        var id: String? = null
        var name: String? = null
        var icons: Icons? = null

        /** Arguments the tab's page is opened with (set by the app, not sent). */
        @Transient
        var extra: Bundle? = null

        class Icons {
            var icon_normal: String? = null
            var icon_focus: String? = null
            var icon_select: String? = null
            var bg_color_start: String? = null
            var bg_color_end: String? = null
        }
    }
}
