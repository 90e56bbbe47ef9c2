// Stand-in for the Megvii Face++ licence SDK (not served by any registry): the licence server always refuses.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
    }

    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}
