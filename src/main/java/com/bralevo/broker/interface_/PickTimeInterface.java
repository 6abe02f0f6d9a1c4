/*
 * One callback that receives a picked start and end time as strings.
 */
package com.bralevo.broker.interface_;

/**
 * 选择时间
 */
public interface PickTimeInterface {
     public void setTime(String startTime,String endTime);
}
