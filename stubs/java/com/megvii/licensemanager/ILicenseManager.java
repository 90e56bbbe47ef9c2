// Stand-in for the Megvii Face++ licence SDK (not served by any registry): what Manager registers.
package com.megvii.licensemanager;

public interface ILicenseManager {
}
