/*
 * Compares two contacts by sort letter, placing "#" after every other letter and treating two "#"
 * as equal.
 */
package com.bralevo.broker.communication_module.widget;

import com.bralevo.broker.communication_module.bean.SortContactsBean;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter, A to Z, with "#" last.
 */
public class PinyinComparator implements Comparator<SortContactsBean> {

    @Override
    public int compare(SortContactsBean o1, SortContactsBean o2) {
        // For example, ("B", "#") gives -1, ("#", "A") gives 1 and ("#", "#") gives 0. Without
        // "#", String.compareTo decides, so "A" sorts before "Z".
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 || other2) {
            return other1 == other2 ? 0 : other1 ? 1 : -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
