package com.bralevo.broker.bean;

/**
 * A contact of the phone's address book, with its pinyin section letter and whether it is picked.
 */
public class DeviceContact {

    /**
     * The section letter used to group and sort contacts; it can be reset after the contact is
     * built.
     */
    private String sortLetters;
    private String name;
    private String phone;
    /**
     * Not a constructor argument, so every contact starts unpicked.
     */
    private boolean select;

    public DeviceContact(String sortLetters, String name, String phone) {
        this.sortLetters = sortLetters;
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
