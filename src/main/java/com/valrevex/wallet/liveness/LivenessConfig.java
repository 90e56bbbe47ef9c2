/*
 * Holds output file names, a storage directory and key strings for liveness as public static
 * fields, which any class may reassign at run time.
 */
package com.valrevex.wallet.liveness;

import android.os.Environment;

public class LivenessConfig {

    /* 生成的文件的名字  */
    public static String livenessTextName = "livenessDemo_text";
    public static String livenessImageName = "livenessDemo_image";
    public static String livenessVideoName = "livenessDemo_video";
    public static String livenessCompareImageName = "livenessDemo_campareimage";
    /**
     * This path is computed once, when the class is first loaded.
     */
    public static String faceAppDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/faceapp";

    public static String APPKEY = "YOUR_API_KEY";
    public static String apiSecretKey = "YOUR_API_SECRET";
}
