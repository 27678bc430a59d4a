/*
 * show opens Android's share chooser with one ACTION_SEND intent, unlike OnekeyShare's own
 * platform panel; the SSO, notification, site and site URL calls do nothing here.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Stand-in for ShareSDK's OnekeyShare: show() hands title, text and image to Android's share chooser. */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;

    public OnekeyShare() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        String body = text == null ? "" : text;
        if (titleUrl != null && titleUrl.length() > 0) {
            body = body + " " + titleUrl;
        }
        send.putExtra(Intent.EXTRA_TEXT, body);
        if (imagePath != null && imagePath.length() > 0) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
