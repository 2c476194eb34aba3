/*
 * Groups the app's shared constants as nested interfaces and one enum: screen identifiers,
 * category type codes, string keys for track data, broadcast and notification action strings,
 * dialog action names, a remote API base, a notification ID and list paging defaults.
 */
package com.telrania.mp3music.utils;

public class MusicContants {
    public enum MAIN_SCREEN {GENRES, SEARCH, FAVORITE, PLAYLIST, SETTING, CATEGORY}

    /**
     * Category types are string codes, so comparisons need equals rather than ==.
     */
    public interface TYPE_CATEGORY {
        String MUSIC = "1";
        String AUDIO = "2";
    }

    /**
     * Each value equals its constant's name. Changing a string changes the key that every user of
     * it reads and writes.
     */
    public interface TRACK {
        String TRACK_DATA = "TRACK_DATA";
        String TRACK_PLAYLIST_NAME = "TRACK_PLAYLIST_NAME";
        String TRACK_LIST_POSITION = "TRACK_LIST_POSITION";
        String TRACK_CURRENT_DURATION = "TRACK_CURRENT_DURATION";
        String TRACK_TOTAL_DURATION = "TRACK_TOTAL_DURATION";
        String TRACK_SEEK_BAR_POSITION = "TRACK_SEEK_BAR_POSITION";
        String TRACK_NAVIGATE = "TRACK_NAVIGATE";
    }

    /**
     * Every action string carries the app's package prefix, which keeps it distinct from actions
     * sent by other apps. A sender and its receiver must use the identical string.
     */
    public interface BROADCAST_ACTION {
        String TRACK_PLAYING_ACTION = "com.telrania.mp3music.TRACK_PLAYING_ACTION";
        String PLAY_UI_ACTION = "com.telrania.mp3music.PLAY_UI_ACTION";
        String PAUSE_UI_ACTION = "com.telrania.mp3music.PAUSE_UI_ACTION";
        String PROGRESS_BAR_UI_ACTION = "com.telrania.mp3music.PROGRESS_BAR_UI_ACTION";
        String BACK_ACTION = "com.telrania.mp3music.BACK_ACTION";
        String NEXT_ACTION = "com.telrania.mp3music.NEXT_ACTION";
        String CURRENT_PLAYLIST_SELECTED_ACTION = "com.telrania.mp3music.CURRENT_PLAYLIST_SELECTED_ACTION";
        String PROGRESS_HANDLER_REMOVE_ACTION = "com.telrania.mp3music.PROGRESS_HANDLER_REMOVE_ACTION";
        String NOW_PLAYING_ACTION = "com.telrania.mp3music.NOW_PLAYING_ACTION";
        String FINISH_NOW_PLAYING_ACTION = "com.telrania.mp3music.FINISH_NOW_PLAYING_ACTION";
        String PLAY_PAUSE_ACTION = "com.telrania.mp3music.PLAY_PAUSE_ACTION";
        String SEEK_PROGRESS_BAR_ACTION = "com.telrania.mp3music.SEEK_PROGRESS_BAR_ACTION";
    }

    public interface CloudSound {
        final String API_URL = "https://api-v2.soundcloud.com";
        final String clientKey = "YOUR_SOUNDCLOUD_CLIENT_ID";
    }

    /**
     * Fields in an interface are implicitly public, static and final, so the explicit modifiers
     * here and below change nothing compared with the groups above.
     */
    public interface DIALOG_ACTION {
        public static final String CANCEL_ACTION = "CANCEL_ACTION";
        public static final String DELETE_ACTION = "DELETE_ACTION";
        public static final String ADD_FAVORITE_ACTION = "ADD_FAVORITE_ACTION";
        public static final String ADD_PLAYLIST_ACTION = "ADD_PLAYLIST_ACTION";
    }

    public interface NOTIFICATION {
        public static final String MAIN_ACTION = "com.telrania.mp3music.action.main";
        public static final String INIT_ACTION = "com.telrania.mp3music.action.init";
        public static final String PREV_ACTION = "com.telrania.mp3music.action.prev";
        public static final String PLAY_ACTION = "com.telrania.mp3music.action.play";
        public static final String NEXT_ACTION = "com.telrania.mp3music.action.next";
        public static final String STARTFOREGROUND_ACTION = "com.telrania.mp3music.action.startforeground";
        public static final String STOPFOREGROUND_ACTION = "com.telrania.mp3music.action.stopforeground";
    }

    public interface NOTIFICATION_ID {
        /**
         * A fixed value, so every use refers to the same notification.
         */
        public static final int FOREGROUND_SERVICE = 101;
    }

    public interface SYSTEM {
        /**
         * Paging defaults: the starting page is 0 and each list holds 50 entries.
         */
        public static final int DEFAULT_PAGE_LIST = 0;
        public static final int DEFAULT_LIMIT_LIST = 50;
    }
}
