/*
 * Callback contract that hands an int subject value to its implementer.
 */
package com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow;

public interface SearchFilterInterface {

    void getCourseBySubjectType(int subjectValue);
}
