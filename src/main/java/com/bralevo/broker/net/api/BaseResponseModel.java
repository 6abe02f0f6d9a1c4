/*
 * Response envelope that Gson fills: a status code, two message fields, and a payload of type T in
 * data or list.
 */
package com.bralevo.broker.net.api;

public class BaseResponseModel<T> {

    public int code;
    public String msg;
    public T data;
    public T list;
    public String message;
}
