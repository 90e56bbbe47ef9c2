// Stand-in for the Megvii Face++ ID-card SDK (not served by any registry): never licensed.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    public long checkCachedLicense() {
        return 0;
    }
}
