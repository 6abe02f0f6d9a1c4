/*
 * Four no-argument callbacks, one per sort order: distance and income, each in two directions.
 */
package com.bralevo.broker.interface_;

public interface SortPopwindowInterface {
	public void fartonear_sort();
	
	public void neartofar_sort();
	
	public void bestTobad_income();
	
	public void badTobest_income();
	
}
