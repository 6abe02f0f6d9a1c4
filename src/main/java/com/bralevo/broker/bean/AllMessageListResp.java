package com.bralevo.broker.bean;

import java.util.List;

/**
 * The data object of public2_1_0/getMessageNickName: names and avatars of chat ids.
 */
public class AllMessageListResp {

    /**
     * Null when the reply carries no data list; check before iterating.
     */
    public List<AllMessagelist> data;
}
