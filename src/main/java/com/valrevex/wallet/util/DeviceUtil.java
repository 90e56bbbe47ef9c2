/*
 * Collects device, hardware, storage, network and telephony details for an Android app through
 * static helpers, many of which return -1, null or a default string when a source is missing.
 * Screen queries go through getDisplaySize, which returns width, height and rotation, or a
 * two-element {-1, -1} on failure. Memory and CPU values come from reading /proc and /sys files,
 * and storage sizes come from StatFs through getStorageSpaces. SD card detection runs the shell
 * mount command through getRemovableVolumes when primary external storage is built in. The only
 * shared state is the screenSize cache, which loadScreenSize fills once and never refreshes.
 */
package com.valrevex.wallet.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * Cache of {width, height} shared by every caller of loadScreenSize. It is set by the first
     * call, from whichever Activity comes first, and is not updated on rotation or on later calls.
     * getScreenWidth and getScreenHeight do not use it; they query the display each time.
     */
    public static int[] screenSize = null;

    /**
     * 中国移动
     */
    public static int operatorMobile = 46000;
    /**
     * 中国联通
     */
    public static int operatorUnicom = 46001;
    /**
     * 中国电信
     */
    public static int operatorTelecom = 46003;

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本号
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 设备描述: "<brand> <model>, Android <release>, <width>x<height>"
     */
    public static String getDeviceInfo(Activity activity) {
        // The resolution part comes from getResolution, so when the display cannot be read, Java
        // string concatenation writes the text null in that position. The Activity is used here
        // only as a Context.
        return getBrand() + " " + getModel() + ", Android " + getVersion() + ", " + getResolution(activity);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Returns the real width in the current orientation, or -1 when the display cannot be
        // read; the failure array still has an index 0.
        return getDisplaySize(context)[0];
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Height counterpart of getScreenWidth, also -1 on failure.
        return getDisplaySize(context)[1];
    }


    /**
     * 获取屏幕大小:int[0]为宽,int[1]为高
     */
    public static int[] loadScreenSize(Context context) {
        // Fills the cache only once. The context must be an Activity because the casts below need
        // its window manager. These legacy Display getters are separate from the getRealSize path
        // used by getDisplaySize.
        if(screenSize == null) {
            screenSize = new int[2];
            screenSize[0] = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
            screenSize[1] = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        }
        return screenSize;
    }

    /**
     * 获取屏幕分辨率，可能为空
     * format: 1920x1080
     */
    public static String getResolution(Context context) {
        int[] info = getDisplaySize(context);
        // The -1 check runs first and short-circuits, so the two-element failure array is never
        // read at index 2. At rotation 0 or 180 the width comes first; otherwise the pair is
        // swapped. For example, a panel read as 1080 by 1920 at ROTATION_0 is read as 1920 by 1080
        // at ROTATION_90, and both cases yield 1080x1920.
        return  (info[0] == -1 || info[1] == -1) ? null :
                        (info[2] == Surface.ROTATION_0 || info[2] == Surface.ROTATION_180) ?
                        String.valueOf(info[0]) + 'x' + String.valueOf(info[1]) :
                                String.valueOf(info[1]) + 'x' + String.valueOf(info[0]);
    }

    /**
     * 获取RAM总量
     * @return Bytes
     */
    public static long getTotalMemory() {
        // Both memory getters reread /proc/meminfo on every call; -1 means the value could not be
        // read.
        return getMemoryInfo()[0];
    }

    /**
     * 获取RAM可用空间
     * @return Bytes
     */
    public static long getAvailableMemory() {
        return getMemoryInfo()[1];
    }

    /**
     * 获取机身存储总容量
     * @return Bytes
     */
    public static long getDataTotalSpace() {
        // Both data-space getters measure the partition holding the data directory with a fresh
        // StatFs on each call.
        return getStorageSpaces(getDataDirPath())[0];
    }

    /**
     * 获取机身存储可用容量
     * @return Bytes
     */
    public static long getDataAvailableSpace() {
        return getStorageSpaces(getDataDirPath())[1];
    }

    /**
     * 获取扩展存储总容量
     * @return Bytes
     */
    public static long getExternalTotalSpace() {
        // Returns -1 without touching StatFs unless primary external storage is in the mounted
        // state; a read-only mount does not count as mounted.
        if (!isExternalStorageMounted()) {
            return -1;
        }
        return getStorageSpaces(getExternalStoragePath())[0];
    }

    /**
     * 获取扩展存储可用容量
     * @return Bytes
     */
    public static long getExternalAvailableSpace() {
        if (!isExternalStorageMounted()) {
            return -1;
        }
        return getStorageSpaces(getExternalStoragePath())[1];
    }

    /**
     * 获取SD卡总容量
     * @return Bytes，不存在SD卡返回-1
     */
    public static long getSdTotalSpace() {
        // The guard and getSdCardPath apply the same removable-storage test. When primary storage
        // is built in, each of them runs the mount command on its own.
        if (!hasExternalStorage()) {
            return -1;
        }
        return getStorageSpaces(getSdCardPath())[0];
    }

    /**
     * 获取SD卡可用容量
     *
     * @return Bytes，不存在SD卡返回-1
     */
    public static long getSdAvailableSpace() {
        if (!hasExternalStorage()) {
            return -1;
        }
        return getStorageSpaces(getSdCardPath())[1];
    }

    /**
     * 获取CPU序列号
     *
     * @return CPU序列号, 读取失败为"0000000000000000"
     */
    public static String getCpuSerial() {
        // cpuAddress starts as the default serial. It is returned unchanged when no Serial line
        // turns up in the scanned lines or when reading fails.
        String str = "", strCPU = "", cpuAddress = "0000000000000000";
        Process pp = null;
        try {
            // 读取CPU信息

            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");

            InputStreamReader ir = new InputStreamReader(pp.getInputStream());

            LineNumberReader input = new LineNumberReader(ir);
            // 查找CPU序列号

            for (int i = 1; i < 100; i++) {
                str = input.readLine();

                // A null line means end of output. Otherwise the value is everything after the
                // first colon, trimmed. A Serial line with no colon makes indexOf return -1, so
                // the whole line is kept.
                if (str != null) {
                    // 查找到序列号所在行

                    if (str.indexOf("Serial") > -1) {
                        // 提取序列号

                        strCPU = str.substring(str.indexOf(":") + 1,

                                str.length());

                        // 去空格

                        cpuAddress = strCPU.trim();

                        break;

                    }

                } else {

                    // 文件结尾

                    break;

                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Ends the child process and closes its streams, which the reader above reads.
            if (pp != null) {
                pp.destroy();
            }
        }
        return cpuAddress;
    }

    /**
     * 获取CPU硬件类型
     */
    public static String getCpuHardware() {
        String cpuhardware = null;
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String text = localBufferedReader.readLine();
            // Stops at the first line that starts with Hardware; if no line does, text ends as
            // null.
            while (text != null && !text.startsWith("Hardware")) {
                text = localBufferedReader.readLine();
            }
            // Uses the "Hardware" line of /proc/cpuinfo. The split is limited to two parts, so
            // colons inside the value are kept. The result stays null when there is no such line or
            // it has no colon followed by whitespace.
            cpuhardware = text.split(":\\s+", 2)[1].trim();

        } catch (Exception e) {
        }finally {
            try {
                localBufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cpuhardware;
    }

    /**
     * 获取CPU最大频率
     * @return KHz
     */
    public static String getCpuMaxFreq() {
        // Each frequency getter reads only cpu0's cpufreq file. It returns the trimmed first line
        // as text, or null when the file cannot be opened.
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /**
     * 获取CPU最小频率
     * @return KHz
     */
    public static String getCpuMinFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    /**
     * 获取CPU当前频率
     * @return KHz
     */
    public static String getCpuCurFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }


    /*
	 *获取sim卡的状态
	 */
    public static int getSimState(Context context) {
        // Defaults to SIM_STATE_UNKNOWN, so a missing context or telephony service is reported the
        // same way as an undetermined SIM.
        int result = TelephonyManager.SIM_STATE_UNKNOWN;
        if(context == null) {
            return result;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager == null) {
            return result;
        }
        result = telephonyManager.getSimState();

        return result;
    }


    /**
     * status type:-1  未知
     * 			中国移动： 46000  46002
     * 			中国联通： 46001
     * 			中国电信： 46003
     *
     *正在使用的运营商
     */
    public static int getOperatorType(Context context) {
        // Matches on the prefix of the subscriber ID. 46000 and 46002 both map to operatorMobile,
        // so an ID starting with 46002 returns 46000. A null ID or any other prefix returns -1.
        int type = -1;
        String imsi = getSubscriberId(context);
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                //中国移动
                type = operatorMobile;
            } else if (imsi.startsWith("46001")) {
                //中国联通
                type = operatorUnicom;
            } else if (imsi.startsWith("46003")) {
                //中国电信
                type = operatorTelecom;
            }
        }
        return type;
    }

    /**
     * 获取国际移动用户识别码
     */
    public static String getSubscriberId(Context context) {
        String result = null;
        if(context == null) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager == null) {
            return result;
        }
        // The subscriber ID is requested only when the SIM state is not absent; with no SIM the
        // method returns null.
        if(telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            result = telephonyManager.getSubscriberId();
        }

        return result;
    }


    /**
     * 获取设备ID号，没有则返回WiFi物理地址
     */
    public static String getDeviceId(Context context) {
        String result = null;
        if(context == null) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if(telephonyManager == null) {
            return result;
        }

        // A non-null, non-empty device ID is used; otherwise the Wi-Fi MAC is used, which may
        // itself be null. The MAC fallback is never reached when the telephony service is
        // unavailable, because that case already returned null above.
        if(telephonyManager.getDeviceId() != null && !telephonyManager.getDeviceId().equals("")) {
            result = telephonyManager.getDeviceId();
        } else {
            result = getWifiMacAddress(context);
        }

        return result;
    }


    /**
     * 获取WiFi物理地址
     */
    public static String getWifiMacAddress(Context context) {
        String macAddress = null;
        if(context == null) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager == null) {
            return macAddress;
        }

        // Gives null when no connection info is available; otherwise returns whatever WifiInfo
        // reports.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
        }
        return macAddress;
    }

    /**
     * 返回当前手机的网络状态
     * @return true为网络是连接状态，否则断开
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if(context == null) {
            return result;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null) {
            return result;
        }
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports connected; a network that is still
        // connecting counts as unavailable.
        result = netInfo != null && netInfo.isConnected();
        return result;
    }

    /**
     * 外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 是否有外部存储
     */
    public static boolean hasExternalStorage() {
        boolean hasSdCard = false;

        // A removable primary storage counts as an SD card only while mounted. When primary
        // storage is built in, the mount table decides: any remaining writable FAT volume counts,
        // and a null list from a failed mount read counts as none.
        if (isExternalStorageRemovable()) {
            hasSdCard = isExternalStorageMounted();
        } else {
            List<String> removableVolumes = getRemovableVolumes();  // 检测可移除的sdcard
            hasSdCard = (removableVolumes != null && removableVolumes.size() != 0);
        }

        return hasSdCard;
    }

    /**
     * 外部存储是否可移除
     */
    @SuppressLint("NewApi")
    public static boolean isExternalStorageRemovable() {
        boolean isRemovable = true;
        // Environment.isExternalStorageRemovable exists from Gingerbread on. Older devices are
        // treated as removable, which makes getSdCardPath return the primary storage path.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            isRemovable = true;
        } else {
            isRemovable = Environment.isExternalStorageRemovable();
        }
        return isRemovable;
    }

    /**
     * Root of the device data partition; the data-space getters measure it.
     */
    public static String getDataDirPath() {
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * The context must be non-null. Returns the app's private files directory as an absolute path.
     */
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Follows the same decision as hasExternalStorage. Returns null when primary storage is built
     * in and the mount table yields no removable volume.
     */
    public static String getSdCardPath() {
        String sdCardAbsolutePath = null;

        boolean isRemovable = isExternalStorageRemovable();
        if (isRemovable) {
            sdCardAbsolutePath = getExternalStoragePath();
        } else {
            List<String> removableVolumes = getRemovableVolumes();
            if (removableVolumes != null && removableVolumes.size() != 0) {
                sdCardAbsolutePath = removableVolumes.get(0); // 默认取第一个可移除sdcard做为默认存储路径
            }
        }

        return sdCardAbsolutePath;
    }


    /**
     * 获取设备显示屏的大小，<p>
     * 返回一个int型数组，元素定义如下：<br>
     * array[0]: display width;<br>
     * array[1]: display height;   <br>
     * array[2]: display rotation; <br>
     * <p>
     * Display Rotation定义（from android.view.Surface）:<br>
     * public static final int ROTATION_0 = 0;<br>
     * public static final int ROTATION_90 = 1;<br>
     * public static final int ROTATION_180 = 2;<br>
     * public static final int ROTATION_270 = 3;
     *
     * @param context Application context info
     * @return an array with 3 elements(width, height, rotation), or {-1, -1} on failure
     */
    private static int[] getDisplaySize(Context context) {
        // The failure value has only two elements, so callers must check for -1 before reading
        // index 2, as getResolution does.
        int[] defaultNaNValue = new int[]{-1, -1};

        if (context == null) {
            return defaultNaNValue;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return defaultNaNValue;
        }

        // Below API 14 the legacy width and height getters are used. From API 14 on, getRealSize
        // is looked up by reflection and reports the full panel, including system bars. Any
        // failure, including the method not existing, falls back to {-1, -1}.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            return new int[]{display.getWidth(), display.getHeight(), display.getRotation()};
        } else {
            try {
                Point outPoint = new Point();
                Method getSizeMethod = display.getClass().getMethod("getRealSize", Point.class);
                getSizeMethod.invoke(display, outPoint);

                return new int[]{outPoint.x, outPoint.y, display.getRotation()};
            } catch (Exception e) {
                return defaultNaNValue;
            }
        }
    }

    /**
     * @return long[memaryTotal, memoryFree]
     */

    private static long[] getMemoryInfo() {
        // Reads only the first two lines and expects MemTotal, then MemFree, in kB. Each value is
        // converted to bytes by multiplying by 1024, so "MemTotal: 3859460 kB" becomes 3952087040.
        // A value stays -1 when the file cannot be opened or its line is missing.
        final String MEMORY_INFO_PATH = "/proc/meminfo";
        long memoryTotal = -1;
        long memoryFree = -1;
        String nextLine;

        BufferedReader memoryInfoReader = null;
        try {
            memoryInfoReader = new BufferedReader(new FileReader(MEMORY_INFO_PATH), 8 * 1024);
            nextLine = memoryInfoReader.readLine();
            memoryTotal = nextLine != null ?
                    Long.valueOf(nextLine.replace("MemTotal:", "").replace("kB", "").trim()) * 1024 :
                    -1;
            nextLine = memoryInfoReader.readLine();
            memoryFree = nextLine != null ?
                    Long.valueOf(nextLine.replace("MemFree:", "").replace("kB", "").trim()) * 1024 :
                    -1;
        } catch (IOException e) {
        } finally {
            try {
                memoryInfoReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new long[]{memoryTotal, memoryFree};
    }


    private static String readFirstLine(String filePath) {
        BufferedReader bufReader = null;
        String firstLine = null;
        try {
            bufReader = new BufferedReader(new FileReader(filePath));
            firstLine = bufReader.readLine().trim();
        } catch (IOException e) {
        } finally {
            try {
                bufReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return firstLine;
    }


    @SuppressWarnings("deprecation")
    private static long[] getStorageSpaces(String path) {
        StatFs statFs = new StatFs(path);
        long sizeTotal, sizeAvaialble;
        // The block count is widened to long before multiplying, so large volumes do not overflow
        // int. For example, 4,000,000 blocks of 4096 bytes give 16,384,000,000, well above the int
        // maximum of about 2.1 billion. Available blocks are those usable by apps, which leaves
        // out reserved blocks.
        sizeTotal = (long) statFs.getBlockCount() * statFs.getBlockSize();
        sizeAvaialble = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();

        long[] storageSpace = new long[2];       // [sizeTotal, sizeAvaialble]
        storageSpace[0] = sizeTotal;
        storageSpace[1] = sizeAvaialble;

        return storageSpace;
    }


    /**
     * @return a list of writable FAT mount points other than the default external storage,
     *         or null if the mount table could not be read
     */
    private static List<String> getRemovableVolumes() {
        final List<String> list = new ArrayList<String>(5);

        BufferedReader bufReadRes = null;
        try {
            Process process = Runtime.getRuntime().exec("mount");
            bufReadRes = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String buffer = null;
            while ((buffer = bufReadRes.readLine()) != null) {
                String[] sVolume = buffer.split(" ");
                // Each line is split on single spaces, and the fields are read as device, mount
                // point, type and options. Mount points containing secure or asec are skipped. A
                // line is kept when its type contains fat, so vfat matches, and its options
                // contain rw anywhere.
                if (sVolume != null && sVolume.length >= 4) { //device  mount point  type  options
                    if (sVolume[1].contains("secure")) continue;
                    if (sVolume[1].contains("asec")) continue;
                    if (sVolume[2].contains("fat")
                            && sVolume[3].contains("rw")) {
                        list.add(sVolume[1]);
                    }
                }
            }
        } catch (IOException e) {
            // If the command fails to start or to read, the method returns null, which both
            // callers treat as no removable volume.
            return null;
        } finally {
            try {
                bufReadRes.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //去除默认内置存储路径
        list.remove(getExternalStoragePath());
        // The primary external storage path has been removed just before this return, so a FAT
        // mount of built-in storage is not reported as removable. The returned list may be empty.
        return list;
    }
}
