/*
 * Holds one praise entry for a comment as three strings: an id, a user name and an update time.
 * Each has a plain getter and setter, with no checks.
 */
package com.bralevo.broker.bean;

public class CommentPraiseVo
{

    private String id;

    private String pariseUserName;

    /**
     * Kept as a string, so no date parsing or format check happens here.
     */
    private String pariseUpdateTime;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getPariseUserName()
    {
        return pariseUserName;
    }

    public void setPariseUserName(String pariseUserName)
    {
        this.pariseUserName = pariseUserName;
    }

    public String getPariseUpdateTime()
    {
        return pariseUpdateTime;
    }

    public void setPariseUpdateTime(String pariseUpdateTime)
    {
        this.pariseUpdateTime = pariseUpdateTime;
    }
}
