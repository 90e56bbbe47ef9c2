// Stand-in for the Umeng share SDK (not served by any registry): a share-board button.
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mShowWord;
    public String mKeyword;
}
