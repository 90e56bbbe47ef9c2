// Stand-in for the Megvii Face++ liveness SDK (not served by any registry): never licensed.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    public long checkCachedLicense() {
        return 0;
    }
}
