/*
 * Two time-filter callbacks: one takes an int choice, the other typed start and end strings.
 */
package com.bralevo.broker.interface_;

public interface FilterPopwindowInterface {
	 public void clickTimeFilter(int clickMax);
	 public void inputTimeFilter(String startTime,String endTime);	
}
