/*
 * Builds two kinds of dialog on a Dialog the caller passes in: a centered playlist picker that
 * adds a Track to an existing or newly named playlist through StorageUtil, and a bottom sheet of
 * text rows built from string maps. Callers register listeners first, then call showPlaylistDialog
 * or showDialogBottom. The two listener fields are the only state shared between these builders
 * and the click handlers they install. In the playlist dialog, setupHeader and setupPlaylistData
 * fill the layout, the header row switches to the create-playlist panel, and each successful add
 * reports onCloseDialog(true). No method here calls dismiss.
 */
package com.telrania.mp3music.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrania.mp3music.R;
import com.telrania.mp3music.models.entity.Playlist;
import com.telrania.mp3music.models.entity.Track;
import com.telrania.mp3music.views.adapter.PlaylistAdapter;

import java.util.List;
import java.util.Map;

public class DialogUtil {
    /**
     * Read when a click happens, not when the dialog is built, so a listener set after showing
     * still receives events; while it is null, clicks that would report are ignored.
     */
    private OnPlaylistDialogListener onPlaylistDialogListener;
    private OnBottomDialogListener onBottomDialogListener;

    public void setupOnPlaylistDialogListener(OnPlaylistDialogListener listener){
        this.onPlaylistDialogListener = listener;
    }

    public void setupOnBottomDialogClick(OnBottomDialogListener listener){
        this.onBottomDialogListener = listener;
    }
    /**
     * Returns early when the dialog is already showing, so a second call neither rebuilds the
     * content nor stacks listeners. Otherwise the order matters: the no-title feature must be
     * requested before setContentView, because Android rejects it afterwards, and the header and
     * list are wired only after the layout whose views they look up exists.
     */
    public void showPlaylistDialog(Context context, Dialog dialog, Track trackAdd){
        if(dialog != null && dialog.isShowing()){
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps don't close it; the close icon reports
        // onCloseDialog(false) instead.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_playlist);

        setupHeader(context, dialog, trackAdd);
        setupPlaylistData(context, dialog, trackAdd);

        // Set in the window attributes before show, so the dialog opens centered.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
    }

    private void setupHeader(final Context context, final Dialog dialog, final Track trackAdded) {
        LinearLayout llAddPlaylistHeader = dialog.findViewById(R.id.llAddPlaylistHeader);
        ImageView ivTrack = dialog.findViewById(R.id.ivTrack);
        TextView tvTitleTrack = dialog.findViewById(R.id.tvTitleTrack);
        TextView tvArtisTrack = dialog.findViewById(R.id.tvArtisTrack);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        tvTitleTrack.setText(trackAdded.getTitle());
        // Device files have no user.
        if (trackAdded.getUser() != null) {
            tvArtisTrack.setText(trackAdded.getUser().getUserName());
        }

        String url = null;
        // The artwork URL is rewritten by plain substring replacement, so a URL ending in
        // -large.jpg becomes -t500x500.jpg, and one without that substring loads unchanged. With
        // no artwork, url stays null and ends on the same image, set as both placeholder and error
        // drawable.
        if(trackAdded != null && !TextUtils.isEmpty(trackAdded.getArtworkUrl())){
            url = trackAdded.getArtworkUrl().replace("large.jpg","t500x500.jpg");
        }
        Glide.with(context).load(url)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .fitCenter().into(ivTrack);

        // Each tap re-runs showAddNewPlaylist, which replaces the back and create listeners rather
        // than adding more.
        llAddPlaylistHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddNewPlaylist(context, dialog, trackAdded);
            }
        });

        // Only reports false through the listener; the dialog itself stays visible here.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onPlaylistDialogListener != null){
                    onPlaylistDialogListener.onCloseDialog(false);
                }
            }
        });

    }

    /**
     * Hides the existing-playlist panel and shows the name-entry panel inside the same dialog. The
     * back icon reverses the swap without clearing any typed name, and the create button reads the
     * field only when pressed.
     */
    private void showAddNewPlaylist(final Context context, final Dialog dialog, final Track trackAdded) {
        final Button btnCreateNewPlaylist = dialog.findViewById(R.id.btnCreateNewPlaylist);
        final RelativeLayout rlPlaylist = dialog.findViewById(R.id.rlPlaylist);
        final RelativeLayout rlUpdatePlaylist = dialog.findViewById(R.id.rlUpdatePlaylist);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);

        rlPlaylist.setVisibility(View.GONE);
        rlUpdatePlaylist.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlPlaylist.setVisibility(View.VISIBLE);
                rlUpdatePlaylist.setVisibility(View.GONE);
            }
        });
        btnCreateNewPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewPlaylist(context, dialog, trackAdded);
            }
        });
    }

    /**
     * Loads saved playlists synchronously from StorageUtil and binds them; a null list leaves the
     * adapter without data. A row tap goes straight to addToPlaylist with the track captured here.
     */
    private void setupPlaylistData(final Context context, Dialog dialog, final Track trackAdd) {
        PlaylistAdapter adapter = new PlaylistAdapter(context, true);
        RecyclerView rvPlaylist = dialog.findViewById(R.id.rvPlaylist);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        adapter.setOnPlaylistItemListener(new PlaylistAdapter.OnPlaylistItemListener() {
            @Override
            public void onItemClick(Playlist playlist, int position) {
                // add track to playlist local data
                addToPlaylist(context, playlist, trackAdd);
            }
        });

        rvPlaylist.setAdapter(adapter);
        List<Playlist> playList = StorageUtil.getPlaylistList(context);
        if(playList != null){
            adapter.setPlaylist(playList);
        }
    }

    /**
     * Success is reported only when StorageUtil accepts the add; on false nothing is shown and the
     * dialog stays open.
     */
    private void addToPlaylist(Context context, Playlist playlist, Track track) {
        if(StorageUtil.addPlaylistLocalData(context,playlist.getName(), track)){
            if(onPlaylistDialogListener != null){
                onPlaylistDialogListener.onCloseDialog(true);
            }
        }
    }

    /**
     * An empty title does nothing: no save and no message. The error message is hidden first so an
     * earlier failure doesn't linger, then shown again only when StorageUtil refuses the named
     * add. On success the field is cleared, so it is empty if the panel is shown again.
     */
    private void addNewPlaylist(Context context, Dialog dialog, Track trackAdd) {
        EditText etPlaylistTitle = dialog.findViewById(R.id.etPlaylistTitle);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(View.GONE);
        String playlistName = etPlaylistTitle.getText().toString();
        if(!TextUtils.isEmpty(playlistName)){
            if(StorageUtil.addPlaylistLocalData(context, playlistName, trackAdd)){
                etPlaylistTitle.setText("");
                if(onPlaylistDialogListener != null){
                    onPlaylistDialogListener.onCloseDialog(true);
                }
            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds rows from three maps keyed by row title. listAction and listItem map each title to
     * the value passed to onItemClickListener, and listColor maps titles to text colors, so every
     * title in the first two maps needs a color entry. Unlike the playlist dialog, it is
     * cancelable and sits at the bottom of the window.
     */
    public void showDialogBottom(final Context context, Dialog dialog, Map<String, String> listAction,
                                 final Map<String, String> listItem, final Map<String, Integer> listColor){

        if(dialog != null && dialog.isShowing()){
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_bottom);

        LinearLayout llAction1 = dialog.findViewById(R.id.llAction1);
        LinearLayout llAction2 = dialog.findViewById(R.id.llAction2);
        LinearLayout llBottom = dialog.findViewById(R.id.ll_bottom);

        // The first key in the map's iteration order goes to llAction1 and every later key to
        // llAction2. For example, keys A, B and C put A in the first group and B and C in the
        // second, so the split depends on the Map implementation passed in.
        if(listAction != null && listAction.size() > 0){
            int index = 0;
            for(String value : listAction.keySet()){
                if(index == 0){
                    addItemToLayout(context, llAction1, value, listColor.get(value), listAction.get(value));
                } else {
                    addItemToLayout(context, llAction2, value, listColor.get(value), listAction.get(value));
                }
                index++;
            }
        }

        // All items go to llBottom in the map's iteration order.
        if(listItem != null && listItem.size() > 0){
            for(String value: listItem.keySet()){
                addItemToLayout(context, llBottom, value, listColor.get(value), listItem.get(value));
            }
        }

        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dialog.show();
    }

    /**
     * Each row is a centered TextView as wide as the whole screen in pixels and as tall as the
     * height_medium_size dimension. Clicks send itemValue, not the visible title, to the bottom
     * listener.
     */
    private void addItemToLayout(Context context, LinearLayout parent, String title, int titleColor, final String itemValue){
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(titleColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(width,
                (int) context.getResources().getDimension(R.dimen.height_medium_size));
        textView.setLayoutParams(rowParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onBottomDialogListener != null){
                    onBottomDialogListener.onItemClickListener(itemValue);
                }
            }
        });
        parent.addView(textView);
    }

    /**
     * addedTrack is true after a track was saved to a playlist and false when the close icon was
     * tapped.
     */
    public interface OnPlaylistDialogListener {
        void onCloseDialog(boolean addedTrack);
    }

    /**
     * Receives the map value of the tapped row, not its title.
     */
    public interface OnBottomDialogListener {
        void onItemClickListener(String itemClicked);
    }
}
