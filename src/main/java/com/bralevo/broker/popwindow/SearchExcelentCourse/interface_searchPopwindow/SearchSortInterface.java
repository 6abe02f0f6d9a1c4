/*
 * Callback contract that hands an int sort type to its implementer.
 */
package com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow;

public interface SearchSortInterface {
    void Sort(int sortType);
}
