// Stand-in for the Umeng share SDK (not served by any registry): an image reference, sends nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
