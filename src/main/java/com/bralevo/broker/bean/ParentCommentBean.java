package com.bralevo.broker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a comment list, typed as ArrayList, with a list of Word entries, each a word and its
 * count; both setters store the given list by reference with no copy.
 */
public class ParentCommentBean {

    private ArrayList<MyCommentBean> commentList;
    private List<Word> wordList;

    public ArrayList<MyCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<MyCommentBean> commentList) {
        this.commentList = commentList;
    }

    public List<Word> getWordList() {
        return wordList;
    }

    public void setWordList(List<Word> wordList) {
        this.wordList = wordList;
    }
}
