/*
 * Plain public-field record of three ints, a file path and a title, with no methods.
 */
package com.bralevo.broker.bean;

public class VideoEntity {
    public int ID;
    public int duration;
    public String filePath;
    public int size;
    public String title;
}
