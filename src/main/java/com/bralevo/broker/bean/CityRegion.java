package com.bralevo.broker.bean;

/**
 * A district of a city ({id, name} of public2_1_0/areaList) with the picker's tick.
 */
public class CityRegion {

    private String id;
    private String name;
    /**
     * Picker state only, not part of the areaList reply; false until the user ticks the district.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
