/*
 * Simple name and key pair that supplies its key as the LetterData sort key.
 */
package com.bralevo.broker.bean;

import com.bralevo.broker.ui.LetterData;

public class TestData implements LetterData {

    private String name;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sorting uses key, not name; a null key is returned as null.
     */
    @Override
    public String getSortKey() {
        return key;
    }
}
