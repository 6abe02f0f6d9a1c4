package com.bralevo.broker.utils;

import com.bralevo.broker.bean.DeviceContact;

import java.util.Comparator;

/**
 * Orders phone contacts by their section letter, with "#" after every letter.
 */
public class DeviceContactPinyinComparator implements Comparator<DeviceContact> {

    @Override
    public int compare(DeviceContact o1, DeviceContact o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("#")) {
            return 1;
        }
        if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
