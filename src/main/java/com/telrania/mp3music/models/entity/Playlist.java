package com.telrania.mp3music.models.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A named playlist saved on the device; its newest track is the last one.
 */
public class Playlist {
    private String name;
    private List<Track> tracks = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
