package com.telrania.mp3music.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a genre chart.
 */
public class TrackListResponse {
    @SerializedName("collection")
    private List<TrackResponse> tracks;

    public List<TrackResponse> getTracks() {
        return tracks;
    }
}
