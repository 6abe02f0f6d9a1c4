/*
 * Pairs a text value with a selection flag in public, mutable fields.
 */
package com.bralevo.broker.bean;

public class TagImpressBean implements Cloneable {

    public String value;
    public boolean isSelect;

    public TagImpressBean(String value, boolean isSelect) {
        this.value = value;
        this.isSelect = isSelect;
    }

    @Override
    public TagImpressBean clone() throws CloneNotSupportedException {
        // Shallow copy from Object.clone; the String is shared and the flag is copied.
        TagImpressBean result = (TagImpressBean) super.clone();
        return result;
    }
}
