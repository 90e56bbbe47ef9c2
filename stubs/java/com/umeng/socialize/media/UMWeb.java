// Stand-in for the Umeng share SDK (not served by any registry): a web link to share, sends nothing.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
