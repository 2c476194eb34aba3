package com.telrania.mp3music.models.response;

import com.google.gson.annotations.SerializedName;
import com.telrania.mp3music.models.entity.Track;

/**
 * One entry of a chart, wrapping its track.
 */
public class TrackResponse {
    @SerializedName("track")
    private Track track;

    public Track getTrack() {
        return track;
    }
}
