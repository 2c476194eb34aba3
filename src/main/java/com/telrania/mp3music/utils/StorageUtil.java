package com.telrania.mp3music.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.telrania.mp3music.models.entity.Category;
import com.telrania.mp3music.models.entity.Playlist;
import com.telrania.mp3music.models.entity.Track;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's data on the device. The static calls keep the lists the user builds
 * (favorites, playlists, current playlist, categories, search history) as JSON through
 * Mp3SharedPreference; an instance keeps the player state in its own preferences.
 */
public class StorageUtil {
    private static final String STORAGE = "com.telrania.mp3music.STORAGE";
    private static final Type TRACK_LIST = new TypeToken<List<Track>>() {}.getType();
    private static final Type PLAYLIST_LIST = new TypeToken<List<Playlist>>() {}.getType();
    private static final Type CATEGORY_LIST = new TypeToken<List<Category>>() {}.getType();
    private static final Type STRING_LIST = new TypeToken<List<String>>() {}.getType();

    private final SharedPreferences preferences;

    public StorageUtil(Context context) {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
    }

    private static <T> List<T> getList(Context context, Mp3SharedPreference.SharedPreferencesKey key, Type type) {
        List<T> list = JsonHelper.deserialize(Mp3SharedPreference.get(context, key, null), type);
        return list != null ? list : new ArrayList<T>();
    }

    private static void setList(Context context, Mp3SharedPreference.SharedPreferencesKey key, List<?> list) {
        Mp3SharedPreference.set(context, key, JsonHelper.serialize(list));
    }

    private static boolean containsTrack(List<Track> tracks, Track track) {
        for (Track item : tracks) {
            if (item.getId() == track.getId()) {
                return true;
            }
        }
        return false;
    }

    public static List<Track> getFavoriteList(Context context) {
        return getList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_FAVORITE, TRACK_LIST);
    }

    /**
     * Adds the track to the favorites; false when a track with its id is there already.
     */
    public static boolean addFavoriteLocalData(Context context, Track track) {
        List<Track> favorites = getFavoriteList(context);
        if (containsTrack(favorites, track)) {
            return false;
        }
        favorites.add(track);
        addFavoriteLocalData(context, favorites);
        return true;
    }

    public static void addFavoriteLocalData(Context context, List<Track> favorites) {
        setList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_FAVORITE, favorites);
    }

    public static List<Playlist> getPlaylistList(Context context) {
        return getList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_PLAYLIST, PLAYLIST_LIST);
    }

    /**
     * Adds the track to the playlist of that name, creating the playlist when there is none. With a
     * null track it only creates the playlist. False when the track (by id) or, with a null track,
     * the playlist is there already.
     */
    public static boolean addPlaylistLocalData(Context context, String playlistName, Track track) {
        List<Playlist> playlists = getPlaylistList(context);
        Playlist playlist = null;
        for (Playlist item : playlists) {
            if (item.getName().equals(playlistName)) {
                playlist = item;
            }
        }
        if (playlist == null) {
            playlist = new Playlist();
            playlist.setName(playlistName);
            playlists.add(playlist);
        } else if (track == null) {
            return false;
        }
        if (track != null) {
            if (containsTrack(playlist.getTracks(), track)) {
                return false;
            }
            playlist.getTracks().add(track);
        }
        addPlaylistLocalData(context, playlists);
        return true;
    }

    public static void addPlaylistLocalData(Context context, List<Playlist> playlists) {
        setList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_PLAYLIST, playlists);
    }

    /**
     * The list that Now Playing moves through; empty, never null, when none was stored.
     */
    public static List<Track> getCurrentPlaylist(Context context) {
        return getList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_CURRENT_PLAYLIST, TRACK_LIST);
    }

    public static void addCurrentPlaylist(Context context, List<Track> tracks) {
        setList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_CURRENT_PLAYLIST, tracks);
    }

    public static List<Category> getMusicCategoryList(Context context) {
        return getList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_MUSIC_CATEGORY, CATEGORY_LIST);
    }

    public static void addMusicCategoryLocalData(Context context, List<Category> categories) {
        setList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_MUSIC_CATEGORY, categories);
    }

    public static List<Category> getAudioCategoryList(Context context) {
        return getList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_AUDIO_CATEGORY, CATEGORY_LIST);
    }

    public static void addAudioCategoryLocalData(Context context, List<Category> categories) {
        setList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_AUDIO_CATEGORY, categories);
    }

    /**
     * MusicContants.TYPE_CATEGORY, or empty when none was stored.
     */
    public static String getCategoryType(Context context) {
        return Mp3SharedPreference.get(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_CATEGORY_TYPE, "");
    }

    public static void addCategoryTypeLocalData(Context context, String categoryType) {
        Mp3SharedPreference.set(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_CATEGORY_TYPE, categoryType);
    }

    public static void addCategorySelectedLocalData(Context context, String code, String name) {
        Mp3SharedPreference.set(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_CATEGORY_CODE_SELECTED, code);
        Mp3SharedPreference.set(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_CATEGORY_NAME_SELECTED, name);
    }

    /**
     * Empty when no category was chosen.
     */
    public static String getCategoryCodeSelected(Context context) {
        return Mp3SharedPreference.get(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_CATEGORY_CODE_SELECTED, "");
    }

    public static String getCategoryNameSelected(Context context) {
        return Mp3SharedPreference.get(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_CATEGORY_NAME_SELECTED, "");
    }

    public static List<String> getSearchHistoryList(Context context) {
        return getList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_SEARCH_HISTORY, STRING_LIST);
    }

    /**
     * Ids of the tracks that get an ad first.
     */
    public static List<String> getListSongFirstAds(Context context) {
        return getList(context, Mp3SharedPreference.SharedPreferencesKey.SP_KEY_TRACK_ID_ADS, STRING_LIST);
    }

    public void storeCurrentTrack(Track track) {
        preferences.edit().putString("currentTrack", JsonHelper.serialize(track)).apply();
    }

    public Track loadCurrentTrack() {
        return JsonHelper.deserialize(preferences.getString("currentTrack", null), Track.class);
    }

    public void storeAudioIndex(int index) {
        preferences.edit().putInt("audioIndex", index).apply();
    }

    public int loadAudioIndex() {
        return preferences.getInt("audioIndex", 0);
    }

    public void storeRepeatValue(boolean repeat) {
        preferences.edit().putBoolean("repeat", repeat).apply();
    }

    public boolean loadRepeatValue() {
        return preferences.getBoolean("repeat", false);
    }

    public void storeShuffleValue(boolean shuffle) {
        preferences.edit().putBoolean("shuffle", shuffle).apply();
    }

    public boolean loadShuffleValue() {
        return preferences.getBoolean("shuffle", false);
    }

    public void storeIsPlaylistValue(boolean playingPlaylist) {
        preferences.edit().putBoolean("playingPlaylist", playingPlaylist).apply();
    }

    public boolean isPlayingPlaylist() {
        return preferences.getBoolean("playingPlaylist", false);
    }

    public void storeIsTimerSetup(boolean timerSetup) {
        preferences.edit().putBoolean("timerSetup", timerSetup).apply();
    }

    public boolean isTimerSetup() {
        return preferences.getBoolean("timerSetup", false);
    }

    public void storeSearchCountValue(int count) {
        preferences.edit().putInt("searchCount", count).apply();
    }

    public int getSearchCountAds() {
        return preferences.getInt("searchCount", 0);
    }
}
