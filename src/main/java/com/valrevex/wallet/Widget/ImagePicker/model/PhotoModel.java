package com.valrevex.wallet.Widget.ImagePicker.model;

import java.io.Serializable;

/**
 * One photo in the picker. A model without a path is the grid's camera cell.
 */
public class PhotoModel implements Serializable {

    private String originalPath;
    private boolean checked;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
