/*
 * Empty class with no fields or methods; as written, it carries no data.
 */
package com.bralevo.broker.bean;

public class BrokedRecordDetailBean {

}
