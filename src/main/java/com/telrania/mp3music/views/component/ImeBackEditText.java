/*
 * Reports each release of the back key to an optional listener from onKeyPreIme, which sees key
 * events before the input method does. The event then goes on as usual.
 */
package com.telrania.mp3music.views.component;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class ImeBackEditText extends AppCompatEditText {
    // Notified when the back key is released while the keyboard is shown
    public interface ImeBackEditTextListener {
        public void onImeBack(ImeBackEditText ctrl);
    }

    private ImeBackEditTextListener mOnImeBack;
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public ImeBackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    public ImeBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ImeBackEditText(Context context) {
        super(context);

        init();
    }

    private void init() {

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is matched, so one press calls the listener once rather than once for the
        // down event and once for the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mOnImeBack != null) {
                mOnImeBack.onImeBack(this);
            }
        }
        // The event then goes on to the input method whether or not a listener is set.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(ImeBackEditTextListener listener) {
        // Only one listener is held: a new one replaces the old, and null stops the notifications.
        mOnImeBack = listener;
    }
}
