package com.bralevo.broker.bean;

/**
 * One chat id with its display name and avatar path.
 */
public class AllMessagelist {

    /**
     * The chat id that the name and avatar belong to; match replies on it.
     */
    public String id;
    public String name;
    public String avatar;
}
