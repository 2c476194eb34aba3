package com.telrania.mp3music.models.response;

import com.google.gson.annotations.SerializedName;
import com.telrania.mp3music.models.entity.Track;

import java.util.List;

/**
 * A page of track search results.
 */
public class SearchResponse {
    @SerializedName("collection")
    private List<Track> track;

    public List<Track> getTrack() {
        return track;
    }
}
