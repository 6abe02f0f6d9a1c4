/*
 * Serializable, so a list of subjects with their ticks can be passed whole between screens.
 */
package com.bralevo.broker.bean;

import java.io.Serializable;

/**
 * A subject or school section ({id, textValue}) with the list's tick.
 */
public class SearchSubjectBean implements Serializable {

    private String id;
    private String textValue;
    /**
     * Starts false for a new object; setSelected is the only method that changes it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
