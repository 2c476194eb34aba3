package com.telrania.mp3music.net;

import com.telrania.mp3music.models.response.SearchResponse;
import com.telrania.mp3music.models.response.TrackListResponse;
import com.telrania.mp3music.utils.MusicContants;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The two requests of the SoundCloud API that the app makes.
 */
public interface Mp3MusicService {
    /**
     * The top chart of a genre ("soundcloud:genres:" + code), limit tracks from the offset-th on.
     */
    @GET("charts?kind=top&client_id=" + MusicContants.CloudSound.clientKey)
    Observable<TrackListResponse> getGenre(@Query("genre") String genre, @Query("limit") int limit,
                                           @Query("offset") int offset);

    /**
     * Tracks whose title holds the keyword: page number page (from 0) of limit tracks.
     */
    @GET("search/tracks?client_id=" + MusicContants.CloudSound.clientKey)
    Observable<SearchResponse> getSearchTrack(@Query("q") String keyword, @Query("limit") int limit,
                                              @Query("page") int page);
}
