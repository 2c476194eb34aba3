/*
 * Shows a settings screen with three rows: one shares the link_google_play string, one asks for a
 * rating, and one starts a feedback email. Sharing and rating are handed to the host, cast to
 * MainActivity, so the fragment must be hosted by that activity, while feedback builds its own
 * email intent.
 */
package com.telrania.mp3music.views.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrania.mp3music.R;
import com.telrania.mp3music.views.activity.MainActivity;

public class SettingFragment extends BaseFragment {

    public SettingFragment() {
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        setupUI();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {
        getArguments();
    }

    private void setupUI() {
    }

    @OnClick(R.id.rlSharing)
    void onSharing() {
        ((MainActivity) getContext()).showShare(getContext().getString(R.string.link_google_play));
    }

    @OnClick(R.id.rlRate)
    void onRate() {
        ((MainActivity) getContext()).showRate();
    }

    @OnClick(R.id.rlFeedback)
    void onFeedback() {
        sendMailFeedBack();
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI offers only apps that handle mailto links. Recipient
     * and subject go in as extras, and the chooser lets the user pick which app opens.
     */
    public void sendMailFeedBack() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mp3music.example" });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        startActivity(Intent.createChooser(emailIntent, "Feedback mp3music"));
    }
}
