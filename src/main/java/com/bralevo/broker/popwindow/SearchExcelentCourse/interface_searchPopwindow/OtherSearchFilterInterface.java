/*
 * Callback contract: implementers receive an OtherSearchFilterConditionBean through OtherFilte.
 */
package com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow;

import com.bralevo.broker.bean.OtherSearchFilterConditionBean;

public interface OtherSearchFilterInterface {
    void OtherFilte(OtherSearchFilterConditionBean otherSearchFilterConditionBean);
}
