/*
 * Holds one userName string, set only through the constructor.
 */
package com.bralevo.broker.mvp.request;

public class ChatNoteRequest {
    String userName;

    public ChatNoteRequest(String userName) {
        this.userName = userName;
    }
}
