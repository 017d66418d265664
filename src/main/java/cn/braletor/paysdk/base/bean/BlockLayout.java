/*
 * Carries one layout record as plain fields with a getter and setter each and no checks. The
 * fields are a numeric id, a type and a state, plus a name, a description and a layout JSON
 * string.
 */
package cn.braletor.paysdk.base.bean;

import java.io.Serializable;

public class BlockLayout implements Serializable {

    /**
     * layoutId : 1
     * name : 主页
     * layoutType : 5
     * description : 主页背景数据展示
     * state : 1
     */

    private int layoutId;
    /**
     * The layout JSON is kept unparsed and is not part of the sample above. It stays null unless
     * set.
     */
    private String layoutJson;
    private String name;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int layoutType;
    private String description;
    private int state;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
