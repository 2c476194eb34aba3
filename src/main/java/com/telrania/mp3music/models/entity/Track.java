package com.telrania.mp3music.models.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A track of the SoundCloud API, or a file of the device library when local is true (its file path
 * is then the stream URL).
 */
public class Track implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("genre")
    private String genre;
    /**
     * In milliseconds.
     */
    @SerializedName("duration")
    private int duration;
    @SerializedName("artwork_url")
    private String artworkUrl;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("uri")
    private String uri;
    @SerializedName("user")
    private User user;
    private boolean local;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGenre() {
        return genre;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getUri() {
        return uri;
    }

    public User getUser() {
        return user;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
