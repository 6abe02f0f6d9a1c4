package com.bralevo.broker.bean;

import java.io.Serializable;

/**
 * Holds one photo URL; being Serializable, lists of it, such as TeacherBean's ArrayList, can be
 * put whole into an Intent extra.
 */
public class PhotoBean implements Serializable {

    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
