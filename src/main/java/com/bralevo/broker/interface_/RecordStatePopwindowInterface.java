/*
 * Four no-argument callbacks, one for each record state that can be picked.
 */
package com.bralevo.broker.interface_;

public interface RecordStatePopwindowInterface {
	public void totalRecord();
	
	public void successedRecord();
	
	public void goingOnRecord();
	
	public void closedRecord();
}
