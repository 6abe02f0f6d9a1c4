package com.bralevo.broker.communication_module.widget;

import com.bralevo.broker.communication_module.bean.SortContactsBean;

import java.util.Comparator;

/**
 * Orders contacts by their section letter, with "#" after every letter.
 */
public class PinyinComparator implements Comparator<SortContactsBean> {

    @Override
    public int compare(SortContactsBean o1, SortContactsBean o2) {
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
