package com.telrania.mp3music.views.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.telrania.mp3music.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Base for all screens. screenStack and transitAnimationType are static, so every subclass
 * instance shares one stack, ordered by creation with the top activity last, and one animation
 * type.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * IMAGE_CACHE_DIR: directory name of image cache.
     */
    private static final String IMAGE_CACHE_DIR = "image_cache";

    /**
     * TRANSIT_ANIMATION_NONE: no transit animation.
     */
    public static final int TRANSIT_ANIMATION_NONE = 0;

    /**
     * TRANSIT_ANIMATION_FADEINOUT: fade in and out for transition animation
     */
    public static final int TRANSIT_ANIMATION_FADEINOUT = 1;

    /**
     * TRANSIT_ANIMATION_FULL_LEFT: full pushed to left for transition animation
     */
    public static final int TRANSIT_ANIMATION_FULL_LEFT = 2;

    /**
     * TRANSIT_ANIMATION_FULL_RIGHT: full pushed to right for transition animation
     */
    public static final int TRANSIT_ANIMATION_FULL_RIGHT = 3;

    /**
     * TRANSIT_ANIMATION_FULL_UP: full pushed to top for transition animation
     */
    public static final int TRANSIT_ANIMATION_FULL_UP = 4;

    /**
     * TRANSIT_ANIMATION_FULL_DOWN: full pushed to bottom for transition animation
     */
    public static final int TRANSIT_ANIMATION_FULL_DOWN = 5;

    /**
     * TAG: TAG for debugging purposes.
     */
    protected static String TAG = "";

    /**
     * notificationMessage: message of notification.
     */
    protected static String notificationMessage = "";

    /**
     * notificationDialog: Popup window for notification.
     */
    protected PopupWindow notificationDialog;

    /**
     * screenStack: activities stack. This stack is used for parent-child relation of
     * activities.
     */
    protected static List<BaseActivity> screenStack = new ArrayList<>();

    /**
     * transferData: map used for transferring between activities
     */
    protected static Hashtable<String, Object> transferData = new Hashtable<>();

    /**
     * transitAnimationType: transition animation type being used
     */
    public static int transitAnimationType;

    /**
     * helpResourceId: resource id of help content
     */
    protected int helpResourceId = 0;

    /**
     * Flag whether current activity is running in background or foreground
     */
    public boolean isRunningInBackground;


    /**
     * onCreate event
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fillTransitAnimation();

        // Each created activity pushes itself here and onDestroy removes it, so the stack holds
        // only activities not yet destroyed.
        screenStack.add(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * onActivityResult event
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-applies the shared animation type when coming back from a child started by
        // showActivity.
        fillTransitAnimation();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onResume event.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isRunningInBackground = false;
    }

    /**
     * onPause event.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isRunningInBackground = true;
    }

    /**
     * onStop event.
     */
    @Override
    protected void onStop() {

        // Dismissed before super.onStop so no popup or progress window stays up once the activity
        // stops.
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onStop();

        isRunningInBackground = true;

    }

    /**
     * onDestroy event.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        /**
         * Remove current activity from screenStack
         *
         * When you use {finish()} command in this activity, the event {onDestroy()}
         * is also called.
         *
         */
        screenStack.remove(this);
    }

    /**
     * Support back event of "back" button on devices.
     */
    @Override
    public void onBackPressed() {

        // Finishes without closeActivity, so onClosing, onClosed and the parent's
        // onChildActivityClosed are not called; onDestroy still removes it from the stack.
        finish();
    }


    /**
     * Clear activity stack history.
     */
    protected void clearActivityHistory() {
        // Walks from the end so removing an entry only shifts entries already visited; the calling
        // activity stays as the only entry. Example: stack [A, B, C] called from B finishes C,
        // then A, leaving [B].
        for (int i = screenStack.size() - 1; i >= 0; i--) {
            BaseActivity activity = screenStack.get(i);

            if (activity != this) {
                screenStack.remove(activity);
                activity.finish();
            }
        }
    }


    /**
     * Redirect to other screen
     *
     * @param clazz Class<?>
     */
    protected void directToActivity(Class<?> clazz) {

        // Every other activity is finished, and this one is taken off the stack but not finished
        // here; the started activity adds itself in its own onCreate, so it becomes the only
        // entry.
        clearActivityHistory();
        screenStack.remove(this);

        Intent intent = new Intent(this, clazz);
        // flag to disable animation when reload activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
    }

    /**
     * Set user defined data for activity.
     *
     * @param sKey String : key
     * @param obj  Object : value
     */
    protected void setActivityParam(String sKey, Object obj) {
        // Hashtable rejects null values, so null means delete the key; a null key throws in either
        // branch.
        if (obj != null) {
            transferData.put(sKey, obj);
        } else {
            transferData.remove(sKey);
        }
    }

    /**
     * Get user defined data for other functions.
     *
     * @param sKey String : key
     * @return Object
     */
    protected Object getActivityParam(String sKey) {
        return transferData.get(sKey);
    }

    /**
     * Get user defined data for other functions.
     *
     * @param sKey String : key
     * @param obj  Object : default value (if not exists).
     * @return Object
     */
    protected Object getActivityParam(String sKey, Object obj) {
        // Since null is never stored, this returns the default exactly when the key is absent.
        if (transferData.containsKey(sKey)) {
            return transferData.get(sKey);
        } else {
            return obj;
        }
    }

    /**
     * Show activity
     *
     * @param clazz Class<?> of activity
     */
    protected void showActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // flag to disable animation when reload activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Request code 1 is the only code used here; the result reaches onActivityResult, which
        // also re-applies the transition.
        startActivityForResult(intent, 1);
    }

    /**
     * Go back to parent activity
     */
    protected void closeActivity() {
        // notify before closing
        onClosing();

        // remove current activity from screenStack.
        screenStack.remove(this);

        // Runs after this activity was removed, so the last entry is the parent that receives the
        // callback; with an empty stack nobody is notified.
        if (screenStack.size() > 0) {
            screenStack.get(screenStack.size() - 1).onChildActivityClosed(this);
        }

        // add transit animation
        fillTransitAnimation();

        // close current activity
        finish();

        // notify after closing
        onClosed();
    }

    /**
     * Get current activity context. (PLEASE AVOID to use other methods (ex. this).
     *
     * @return Activity
     */
    protected Activity getActivityContext() {
        return this;
    }

    /**
     * onClosing callback event.
     */
    public void onClosing() {
    }

    /**
     * onClosed callback event.
     */
    public void onClosed() {
    }

    /**
     * setHelpId.
     *
     * @param helpResourceId int
     */
    protected void setHelpResourceId(int helpResourceId) {
        this.helpResourceId = helpResourceId;
    }

    /**
     * onChildActivityClosed: event called when notify child activity is closed.
     *
     * @param activity BaseActivity: child activity that is closed.
     */
    public void onChildActivityClosed(BaseActivity activity) {
    }

    /**
     * Progress dialog
     */
    protected ProgressDialog progressDialog;

    /**
     * Show progress dialog with resource message id
     *
     * @param messageResId int
     */
    protected void showProgressDialog(int messageResId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getText(messageResId));
        progressDialog.show();
    }

    /**
     * Hide progress dialog
     */
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Show snackbar
     */
    public void showSnackbar(View view, String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * setTransitAnimationType
     */
    public void setTransitAnimationType(int type) {
        // Static, so the type applies to every later transition of every activity until changed.
        transitAnimationType = type;
    }

    /**
     * getTopActivity
     */
    public static Activity getTopActivity() {

        if (screenStack != null && screenStack.size() > 0) {
            return screenStack.get(screenStack.size() - 1);
        }

        return null;
    }


    /**
     * Flag whether application is running in background or foreground.
     *
     * @return boolean
     */
    public static boolean isRunningBackground() {
        BaseActivity activity = (BaseActivity) getTopActivity();

        // An empty stack counts as background.
        return activity == null ? true : activity.isRunningInBackground;
    }

    /**
     * Fill transit animation for transit screen
     */
    private void fillTransitAnimation() {

        // The first resource is the entering animation, the second the exiting one; 0, 0 turns
        // animation off, and an unknown type leaves the system default.
        switch (transitAnimationType) {
            case TRANSIT_ANIMATION_NONE:
                /** NONE */
                overridePendingTransition(0, 0);
                break;

            case TRANSIT_ANIMATION_FADEINOUT:

                /** FADE IN AND OUT */
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case TRANSIT_ANIMATION_FULL_LEFT:

                /** FULL LEFT */
                overridePendingTransition(R.anim.pull_in_from_right, R.anim.pull_out_to_left);
                break;

            case TRANSIT_ANIMATION_FULL_RIGHT:
                /** FULL RIGHT */
                overridePendingTransition(R.anim.pull_in_from_left, R.anim.pull_out_to_right);
                break;

            case TRANSIT_ANIMATION_FULL_UP:

                /** FULL UP */
                overridePendingTransition(R.anim.pull_in_from_bottom, R.anim.hold);
                break;

            case TRANSIT_ANIMATION_FULL_DOWN:

                /** FULL DOWN */
                overridePendingTransition(R.anim.hold, R.anim.pull_out_to_bottom);
                break;

            default:
                break;
        } // switch
    }

    /**
     * @return yes if online else no
     */
    public boolean isOnline() {

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when there is no default network; the resulting
            // exception lands in the catch, so that case and any other failure report false.
            if (connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * @return boolean
     */
    public boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the count limit; matching compares fully qualified class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View v = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (v != null && v.isFocused()) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, matching the global visible rect. A press
                // outside the focused view clears its focus and hides the soft keyboard.
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent( ev );
    }
}
