package com.bralevo.broker.bean;

/**
 * Mutable pair of a word and its int count num, which starts at 0; ParentCommentBean holds a list
 * of these.
 */
public class Word {

    private String word;
    private int num;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
