package com.telrania.mp3music.models;

/**
 * A song row of CurrentPlaylistAdapter's dummy list.
 */
public class DummySongDetail {
}
