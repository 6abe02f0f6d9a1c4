/*
 * Empty marker interface for model classes; it declares no methods.
 */
package com.bralevo.broker.base;

public interface IBaseModel {

}
