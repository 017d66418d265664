/*
 * Mutable holder for one string value, null until set.
 */
package cn.telsarel.extension.model;

public class ValueHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
