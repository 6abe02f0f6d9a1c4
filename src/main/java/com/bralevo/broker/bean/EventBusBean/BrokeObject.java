/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.bralevo.broker.bean.EventBusBean;

public class BrokeObject {
}
