package cn.telsarel.tv.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One page of a category's cards (v2/shortvideo/category/info): groups of modules of cards. */
public class CategoryBean {
    @SerializedName("group_list")
    public List<GroupBean> groupBeans;
    public String cursor;
    public String bg_img_url;
    private boolean is_slide;
    public int top_padding;

    public boolean isIs_slide() {
        return is_slide;
    }

    public static class GroupBean {
        public String title;
        public String bg_img_url;
        public List<ModuleBean> data;
    }

    /** type names the module layout (m_b_2, m_s_4, ...). */
    public static class ModuleBean {
        public String type;
        public ArrayList<CardBean> data;
    }

    /** type names the card kind (c_normal, c_img, c_live, ...); data is the card's own JSON. */
    public static class CardBean {
        public String type;
        public JsonObject data;
    }
}
