package com.telrania.mp3music.models.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The uploader of a track.
 */
public class User implements Serializable {
    @SerializedName("username")
    private String userName;

    public String getUserName() {
        return userName;
    }
}
