/*
 * Stand-in for ShareSDK's one-key share panel, which cannot be had here: show hands the image
 * URL, with the site as subject, to the system's share intent.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String imageUrl;
    private String site;

    public void disableSSOWhenAuthorize() {
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void show(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, imageUrl);
        intent.putExtra(Intent.EXTRA_SUBJECT, site);
        context.startActivity(Intent.createChooser(intent, site));
    }
}
