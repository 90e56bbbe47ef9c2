package com.valrevex.wallet.Widget.ImagePicker.model;

/**
 * One album in the picker's album list: its name, photo count and cover (the newest photo).
 */
public class AlbumModel {

    private String name;
    private int count;
    private String recent;
    private boolean check;

    public AlbumModel(String name) {
        this.name = name;
    }

    /**
     * Photos must be added newest first, so the first one becomes the cover.
     */
    public void addPhoto(String path) {
        if (recent == null) {
            recent = path;
        }
        count++;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
