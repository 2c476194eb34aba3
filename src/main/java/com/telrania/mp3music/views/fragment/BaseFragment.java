/*
 * Base fragment that, once a subclass's view exists, checks that the app may read external storage
 * and offers a query of the device's audio library. On Android 6.0 and later, a missing permission
 * is requested either directly or, when the system asks for a rationale, after the user confirms a
 * dialog. Both paths use the same request code, so the answer comes back to
 * onRequestPermissionsResult, which reacts only to a denial. getAllLocalSongs turns each
 * MediaStore audio row into a local Track and gathers them in the fragment's list.
 */
package com.telrania.mp3music.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telrania.mp3music.models.entity.Track;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
     public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    private ArrayList<Track> arrayList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every subclass whose view is created, so a subclass that overrides
        // onViewCreated must call super to keep this check.
        checkPermissionREAD_EXTERNAL_STORAGE(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // An empty result array, which the system gives when the request is
                    // interrupted, is treated as a denial as well.
                    Toast.makeText(getContext(), "Denied", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Returns true when the permission is already held or the device runs below Android 6.0, where
     * it is granted at install. Returns false while a request or dialog is pending, and the
     * outcome arrives later in onRequestPermissionsResult. The context must be an Activity because
     * of the cast in the rationale check.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    // Calls the fragment's own requestPermissions, so the result is delivered to
                    // this fragment's onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    public void showDialog(final String msg, final Context context,
                           final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        // Because the dialog is cancelable, dismissing it requests nothing, and the check runs
        // again only when a view is next created.
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(
                                new String[]{permission},

                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();

    }

    public List<Track> getAllLocalSongs() {
        // A null projection returns every column, and the indexes of the four columns used are
        // looked up once before the loop. An empty library makes moveToFirst false, so no tracks
        // are added.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int songTitle = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int songLocation = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);


            // add songs to list

            do {
                Track track;
                int currentId = cursor.getInt(id);
                String currentTitle = cursor.getString(songTitle);
                String currentLocation = cursor.getString(songLocation);
                int currentDuration = cursor.getInt(duration);
                track = new Track();
                track.setId(currentId);
                track.setTitle(currentTitle);
                // The file path from the DATA column serves as the stream URL, and the duration is
                // in milliseconds, as MediaStore stores it.
                track.setStreamUrl(currentLocation);
                track.setDuration(currentDuration);
                track.setLocal(true);
                arrayList.add(track);
            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }
}
