// Stand-in for the Umeng share SDK (not served by any registry): the board is a plain list dialog of the added
// buttons (label: the string resource named by showword), made on the calling thread as the SDK's board is;
// nothing is sent, each share is kept in log() as "Share to PLATFORM: URL".
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMWeb web;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showword;
        button.mKeyword = keyword;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        return this;
    }

    public void open(final ShareBoardConfig config) {
        final String[] labels = new String[buttons.size()];
        for (int i = 0; i < labels.length; i++) {
            int id = activity.getResources().getIdentifier(buttons.get(i).mShowWord, "string", activity.getPackageName());
            labels[i] = id == 0 ? buttons.get(i).mShowWord : activity.getString(id);
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> boardListener.onclick(buttons.get(which), null))
                .setNegativeButton(config.getCancelButtonText(), null)
                .show();
    }

    public void share() {
        LOG.add("Share to " + platform + ": " + web.toUrl());
    }
}
