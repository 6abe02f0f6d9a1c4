/*
 * Orders contacts by their sort letters, with every "#" entry after all the others.
 */
package com.bralevo.broker.utils;

import com.bralevo.broker.bean.DeviceContact;

import java.util.Comparator;

/**
 * 通讯录按拼音首字母排序，"#"排最后
 */
public class DeviceContactPinyinComparator implements Comparator<DeviceContact> {

    @Override
    public int compare(DeviceContact o1, DeviceContact o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 || other2) {
            // Two "#" entries compare equal; a single "#" goes after the other entry, which gives
            // 1 when it is the first argument and -1 when it is the second.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
