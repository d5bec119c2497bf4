/*
 * Collects device, app and environment details into one process-wide map keyed by the int
 * constants of the nested Info annotation, so callers read them through get() instead of querying
 * Android each time. init() fills the few values that need only the application, and reInit()
 * fills the rest. Both write a key only while its stored value is empty, so a second call keeps
 * earlier results and retries only what came back empty. The OAID is the one value that arrives
 * later, from a background task. The public helpers can also be called directly for live values
 * that are never cached, such as battery, network type, time zone and memory.
 */
package com.dalrevex.base.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.bun.miitmdid.core.JLibrary;
import com.dalrevex.base.advertising.OaIdClient;
import bolts.Task;
import com.dalrevex.base.permission.Permission;
import com.dalrevex.base.reflection.Clazz;
import com.dalrevex.base.utils.EmulatorDetect;
import com.dalrevex.base.utils.SizeFormat;
import com.dalrevex.bean.Cfg;
import com.dalrevex.network.storage.ConfigStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class Device {
    private static final String TAG = "sdk-base-device";
    /**
     * Shared cache behind get(), init() and reInit(). It is a synchronized map because the OAID
     * callback writes to it from a background thread while other threads read it. Keys are Info
     * constants, and values are strings; empty means unknown or not yet fetched.
     */
    private static Map<Integer, String> INFO = Collections.synchronizedMap(new HashMap<Integer, String>(100));

    /**
     * Runs the first round of collection from the application object. The DEVICE_ID key only gets
     * an empty placeholder here, and because reInit() treats empty as missing, that placeholder is
     * replaced with the persisted UUID on the first reInit().
     */
    public static void init(Application application) {
        Log.d(TAG, "init");

        // getAdvertisingId() only stores an empty string, so this branch runs again on every
        // init().
        if (TextUtils.isEmpty(INFO.get(Info.ADVERTISING_ID))) {
            getAdvertisingId(application.getApplicationContext());
        }
        if (TextUtils.isEmpty(INFO.get(Info.APP_NAME))) {
            INFO.put(Info.APP_NAME, getAppName(application.getApplicationContext()));
        }
        if (TextUtils.isEmpty(INFO.get(Info.ADJUST_ID))) {
            INFO.put(Info.ADJUST_ID, getAdjustId());
        }
        if (TextUtils.isEmpty(INFO.get(Info.DEVICE_ID))) {
            INFO.put(Info.DEVICE_ID, "");
        }
    }

    /**
     * Runs the second, larger round of collection and can be called many times. Each block skips
     * keys that already hold a non-empty value, so costly lookups such as file reads, reflection
     * and telephony queries run again only for values that were empty before.
     */
    public static void reInit(Context context) {
        Log.d(TAG, "reInit");

        // The OAID is fetched only when the stored config exists and its flag equals 1. getOaid()
        // first stores an empty string, so until the background callback fills the key, every
        // later reInit() starts another fetch.
        if (TextUtils.isEmpty(INFO.get(Info.OAID))) {
            Cfg cfg = ConfigStorage.getCfg();
            if (cfg != null && cfg.getIsGetOaid() == 1) {
                getOaid(context.getApplicationContext());
            }
        }

        // UnionUUID must be initialised before DEVICE_ID is read further down; getUuid() would
        // also initialise it on demand.
        UnionUUID.init(context.getApplicationContext());
        if (TextUtils.isEmpty(INFO.get(Info.DEVICE_NAME))) {
            INFO.put(Info.DEVICE_NAME, Build.MODEL);
        }
        if (TextUtils.isEmpty(INFO.get(Info.DEVICE_OS_VERSION))) {
            INFO.put(Info.DEVICE_OS_VERSION, Build.VERSION.RELEASE);
        }
        if (TextUtils.isEmpty(INFO.get(Info.VERSION_NAME))) {
            INFO.put(Info.VERSION_NAME, getVersionName(context.getApplicationContext()));
        }
        if (TextUtils.isEmpty(INFO.get(Info.ANDROID_ID))) {
            INFO.put(Info.ANDROID_ID, getAndroidId(context.getApplicationContext()));
        }
        if (TextUtils.isEmpty(INFO.get(Info.DEVICE_ID))) {
            INFO.put(Info.DEVICE_ID, UnionUUID.getUuid(context.getApplicationContext()));
        }
        if (TextUtils.isEmpty(INFO.get(Info.SERIAL))) {
            INFO.put(Info.SERIAL, getBuildSerial(context.getApplicationContext()));
        }
        if (TextUtils.isEmpty(INFO.get(Info.IMEI))) {
            INFO.put(Info.IMEI, getIMEI(context.getApplicationContext()));
        }
        if (TextUtils.isEmpty(INFO.get(Info.IP))) {
            INFO.put(Info.IP, getIpAddress());
        }
        if (TextUtils.isEmpty(INFO.get(Info.PHONE_RESOLUTION))) {
            INFO.put(Info.PHONE_RESOLUTION, getPhoneResolution(context));
        }
        if (TextUtils.isEmpty(INFO.get(Info.MANUFACTURER))) {
            INFO.put(Info.MANUFACTURER, Build.MANUFACTURER);
        }
        if (TextUtils.isEmpty(INFO.get(Info.PHONE_BRAND))) {
            INFO.put(Info.PHONE_BRAND, Build.BRAND);
        }
        if (TextUtils.isEmpty(INFO.get(Info.SIM_OPERATOR_NAME))) {
            INFO.put(Info.SIM_OPERATOR_NAME, getSimOperatorName(context));
        }
        if (TextUtils.isEmpty(INFO.get(Info.CPU_NAME))) {
            INFO.put(Info.CPU_NAME, getCpuName());
        }
        if (TextUtils.isEmpty(INFO.get(Info.CPU_CORE))) {
            INFO.put(Info.CPU_CORE, getCpuCore());
        }
        if (TextUtils.isEmpty(INFO.get(Info.CPU_HZ))) {
            INFO.put(Info.CPU_HZ, getCpuHz());
        }
        if (TextUtils.isEmpty(INFO.get(Info.RAM))) {
            INFO.put(Info.RAM, getRam());
        }
        if (TextUtils.isEmpty(INFO.get(Info.IS_HARMONY))) {
            INFO.put(Info.IS_HARMONY, isHarmonyOS());
        }
        if (TextUtils.isEmpty(INFO.get(Info.LAST_OPEN_PHONE_TIME))) {
            INFO.put(Info.LAST_OPEN_PHONE_TIME, getBootTime());
        }

        //模拟器识别
        EmulatorDetect.getInstance().detectVM(context.getApplicationContext());
        if (TextUtils.isEmpty(INFO.get(Info.IS_VM))) {
            INFO.put(Info.IS_VM, String.valueOf(EmulatorDetect.getInstance().IsVM()));
        }
        if (TextUtils.isEmpty(INFO.get(Info.VM_NAME))) {
            // The VM name is URL-encoded as UTF-8. If encoding throws, the key stays unset and the
            // next reInit() tries again.
            try {
                INFO.put(Info.VM_NAME, URLEncoder.encode(EmulatorDetect.getInstance().getVMName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(INFO.get(Info.VM_SUSPECT_COUNT))) {
            INFO.put(Info.VM_SUSPECT_COUNT, String.valueOf(EmulatorDetect.getInstance().getVMSuspectCount()));
        }
        //获取操作系统类型
        if (TextUtils.isEmpty(INFO.get(Info.OS_TYPE))) {
            INFO.put(Info.OS_TYPE, getOSType());
        }
        //获取完整总内存
        if (TextUtils.isEmpty(INFO.get(Info.SYSTEM_RAM))) {
            INFO.put(Info.SYSTEM_RAM, getSystemTotalRam(context));
        }
        //获取完整总存储
        if (TextUtils.isEmpty(INFO.get(Info.SYSTEM_ROM))) {
            INFO.put(Info.SYSTEM_ROM, getSystemTotalRom());
        }
        // SUPPORTED_ABIS exists only from Lollipop onward, so on older systems this key is never
        // filled.
        if (TextUtils.isEmpty(INFO.get(Info.CPU_SUPPORTED_ABI)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String abis = Arrays.toString(Build.SUPPORTED_ABIS);
            // Arrays.toString wraps the list in brackets, and the substring removes them. For
            // example, "[arm64-v8a, armeabi-v7a]" becomes "arm64-v8a, armeabi-v7a".
            INFO.put(Info.CPU_SUPPORTED_ABI, abis.substring(1, abis.length() - 1));
        }
        if (TextUtils.isEmpty(INFO.get(Info.IMSI))) {
            INFO.put(Info.IMSI, getIMSI(context));
        }
    }

    /**
     * Returns the cached value for a key, which is null if neither init() nor reInit() has stored
     * it. ADJUST_ID is fetched on demand and cached only when non-empty. LANGUAGE is computed on
     * each call and never stored. Any int outside the listed cases throws
     * IllegalArgumentException.
     */
    public static String get(@Info int key) {
        switch (key) {
            case Info.APP_NAME:
            case Info.VERSION_NAME:
            case Info.ANDROID_ID:
            case Info.ADVERTISING_ID:
            case Info.DEVICE_ID:
            case Info.IP:
            case Info.OAID:
            case Info.IMEI:
            case Info.SERIAL:
            case Info.PHONE_RESOLUTION:
            case Info.MANUFACTURER:
            case Info.PHONE_BRAND:
            case Info.SIM_OPERATOR_NAME:
            case Info.CPU_NAME:
            case Info.CPU_CORE:
            case Info.CPU_HZ:
            case Info.RAM:
            case Info.IS_HARMONY:
            case Info.LAST_OPEN_PHONE_TIME:
            case Info.IS_VM:
            case Info.VM_NAME:
            case Info.VM_SUSPECT_COUNT:
            case Info.DEVICE_NAME:
            case Info.DEVICE_OS_VERSION:
            case Info.OS_TYPE:
            case Info.SYSTEM_RAM:
            case Info.SYSTEM_ROM:
            case Info.CPU_SUPPORTED_ABI:
            case Info.IMSI:
                return INFO.get(key);
            case Info.ADJUST_ID: {
                String adjustId = INFO.get(key);
                if (!TextUtils.isEmpty(adjustId)) {
                    return adjustId;
                }
                // getAdjustId() always returns an empty string, so nothing is cached here and this
                // lookup runs again on every call.
                adjustId = getAdjustId();
                if (!TextUtils.isEmpty(adjustId)) {
                    // 如果取到了数据, 则缓存下来, 以后都读缓存
                    INFO.put(key, adjustId);
                }
                return adjustId;
            }
            case Info.LANGUAGE:
                return getLanguage();
            default:
                throw new IllegalArgumentException("Info Key invalid");
        }
    }

    /**
     * Resolves the app label through its resource id. An app whose label is plain text rather than
     * a resource has a labelRes of 0, which makes getString throw, so the result is an empty
     * string.
     */
    private static String getAppName(Context context) {
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
            int labelRes = packageinfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the package's versionCode, or 1 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);

            return packageinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    private static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Joins language and country with an underscore. For example, English in the United States
     * gives "en_US"; a locale with no country gives "en_".
     */
    public static String getLanguage() {
        try {
            return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Returns the secure Android ID, but maps one fixed value to an empty string so it is treated
     * as absent. UnionUUID uses this to choose between an ID-derived UUID and a random one.
     */
    protected static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String ANDROID_ID_FILTER = "9774d56d682e549c";
            return ANDROID_ID_FILTER.equals(androidId) ? "" : androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void getAdvertisingId(final Context context) {
        INFO.put(Info.ADVERTISING_ID, "");
    }

    /**
     * Stores an empty OAID at once, then, only if the MdidSdkHelper class can be loaded, starts a
     * background task. That task initialises JLibrary and asks OaIdClient for IDs. The first ID
     * passed to the callback overwrites the key, so readers may see an empty value until the
     * callback runs.
     */
    public static void getOaid(final Context context) {
        Log.d(TAG, "getOaid");
        INFO.put(Info.OAID, "");
        if (Clazz.isDependency("com.bun.miitmdid.core.MdidSdkHelper")) {
            Task.callInBackground(new Callable<Void>() {
                public Void call() throws Exception {
                    try {
                        if (Clazz.isDependency("com.bun.miitmdid.core.JLibrary")) {
                            JLibrary.InitEntry(context);
                            OaIdClient oaIdClient = new OaIdClient(new OaIdClient.AppIdsUpdater() {
                                @Override
                                public void onIdsAvalid(String... ids) {
                                    INFO.put(Info.OAID, ids[0]);
                                }
                            });
                            oaIdClient.getDeviceIds(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "移动安全联盟SDK获取oaid失败");
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 手动设置oaid
     */
    public static void setOaid(String oaid) {
        // Overwrites any value, including one set by the background OAID callback or one already
        // cached, because this skips the empty check used elsewhere.
        Log.d(TAG, "setOaid：" + oaid);
        INFO.put(Info.OAID, oaid);
    }


    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces and their addresses
     * are listed. IPv6 addresses are skipped, and an empty string is returned when none match or
     * enumeration fails.
     */
    private static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * On Android O and later with READ_PHONE_STATE granted, this uses Build.getSerial(); otherwise
     * it falls back to the Build.SERIAL field. The literal "unknown" and any exception both
     * produce an empty string.
     */
    public static String getBuildSerial(Context context) {
        String serial = "";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Permission.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            if ("unknown".equals(serial)) {
                serial = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }

    /**
     * Needs READ_PHONE_STATE; without it, or without a telephony service, the result is an empty
     * string. On O and later it first calls getImei through reflection and then, if that gave
     * nothing, through the direct API. Below O it uses getDeviceId(). A null result is turned into
     * an empty string at the end.
     */
    private static String getIMEI(Context context) {
        String deviceId = "";
        try {
            if (null != context) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null && Permission.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            Method method = telephonyManager.getClass().getMethod("getImei");
                            method.setAccessible(true);
                            deviceId = (String) method.invoke(telephonyManager);
                        } catch (Exception e) {
                            Log.e(TAG, "getIMEI." + e);
                        }

                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = telephonyManager.getImei();
                        }
                    } else {
                        deviceId = telephonyManager.getDeviceId();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "No IMEI " + e.getMessage());
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * Returns the subscriber ID only below Android Q and only with READ_PHONE_STATE. On Q and
     * later, or without the permission, the result is always an empty string.
     */
    public static String getIMSI(Context context) {
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                boolean hasReadPhoneStatePermission = Permission.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (hasReadPhoneStatePermission) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        imsi = tm.getSubscriberId();
                        if (imsi == null) {
                            imsi = "";
                        }
                    } else {
                        imsi = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * Uses DisplayMetrics, so the size is the app-visible area and may leave out system bars. For
     * example, a result might be "1080*2200". Returns "unknown" on failure.
     */
    public static String getVisibleResolution(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return String.valueOf(dm.widthPixels) + "*" + dm.heightPixels;
        } catch (Exception exception) {
            return "unknown";
        }
    }

    /**
     * getRealSize reports the full panel, including system bars, so on the same device this can be
     * larger than getVisibleResolution(). For example, it might give "1080*2340".
     */
    public static String getPhoneResolution(Context context) {
        try {
            Point point = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
            return String.valueOf(point.x) + "*" + String.valueOf(point.y);
        } catch (Exception exception) {
            return "unknown";
        }
    }

    public static String getSimOperatorName(Context context) {
        try {
            // A missing telephony service makes the cast result null, and the resulting exception
            // is reported as "unknown".
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        } catch (Exception exception) {
            return "unknown";
        }
    }

    /**
     * Scans /proc/cpuinfo for the first line containing "Hardware" and returns the text after its
     * first colon, leading space included. If no line matches, the loop ends with text set to
     * null, and that null is returned. Only a read error gives "unknown".
     */
    public static String getCpuName() {
        String text;
        try (FileReader fileReader = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fileReader)) {
            while ((text = br.readLine()) != null) {
                if (text.contains("Hardware")) {
                    return text.split(":")[1];
                }
            }
        } catch (IOException e) {
            text = "unknown";
        }
        return text;
    }

    // CPU核心数
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            //regex is slow, so checking char by char.
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Counts the matching entries under the sysfs cpu directory. If the listing fails or returns
     * null, the exception is swallowed and the count stays "0".
     */
    public static String getCpuCore() {
        int count = 0;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(CPU_FILTER);
            count = files.length;
        } catch (Exception e) {
        }

        return count + "";
    }

    /**
     * The file holds kHz, and dividing by 1000.0 gives MHz with one decimal in the default locale.
     * For example, "2208000" becomes "2208.0". Any failure leaves "UnKnow".
     */
    public static String getCpuHz() {
        String value = "UnKnow";
        try {
            FileReader localFileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            BufferedReader br = new BufferedReader(localFileReader);
            String hz = br.readLine();
            double mhz = Integer.parseInt(hz) / 1000.0;
            value = String.format("%.1f", mhz);
            br.close();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 读取 /proc/meminfo 中的 MemTotal
     */
    public static String getRam() {
        // Reads only the first line of /proc/meminfo and keeps its digits. For example, "MemTotal:
        // 3891234 kB" gives "3891234", a value in kB.
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(localFileReader);
            String text = br.readLine();
            String memTotal = text.substring(text.indexOf("MemTotal:")).replaceAll("\\D+", "");
            br.close();
            return memTotal;
        } catch (IOException e) {
            return "unknown";
        }
    }

    /**
     * 获取电池电量
     */
    public static int getBattery(Context context) {
        // Returns the battery percentage from BatteryManager on Lollipop and later. Older systems
        // and any failure give 0.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                return batteryManager.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Exception exception) {
        }
        return 0;
    }

    /**鸿蒙系统返回yes，其他返回no*/
    public static String isHarmonyOS() {
        // Calls the static getOsBrand through reflection; the class object passed as the receiver
        // is ignored for a static method. Any missing class, missing method or other failure
        // leaves "no".
        String is_harmony = "no";
        try {
            @SuppressLint("PrivateApi") Class<?> clzBuild = Class.forName("com.huawei.system.BuildEx");

            Method getOsBrand = clzBuild.getMethod("getOsBrand");

            String brand = (String) getOsBrand.invoke(clzBuild);
            if ("harmony".equals(brand)) {
                is_harmony = "yes";
            }
        } catch (Exception e) {
        }

        return is_harmony;
    }

    /**
     * 可用内存
     */
    public static String getAvailMemory(Context context) {
        // Available system memory in bytes, passed through SizeFormat.format. Any failure gives
        // "unknown".
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return SizeFormat.format(memoryInfo.availMem);
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * 应用使用的内存
     */
    public static String getAppUseRam(Context context) {
        // Measures the total PSS of the current process only. If the inner lookup fails, totalPss
        // stays 0 and that zero is formatted rather than "unknown".
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 将当前进程ID传入获取当前进程内存信息
            int[] pids = new int[]{Process.myPid()};
            long totalPss = 0;
            try {
                Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);
                if (memoryInfoArray.length > 0) {
                    totalPss = memoryInfoArray[0].getTotalPss();
                    // Pss单位是KB，转换为 byte 需要乘以1024
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // PSS is reported in KB. For example, 51200 KB times 1024 is 52428800 bytes before
            // formatting.
            return SizeFormat.format(totalPss * 1024);
        } catch (Exception e) {
            return "unknown";
        }
    }


    /**
     * 判断网络类型
     * @return wifi=>WIFI             mobile=>移动数据        unknown=获取不到
     */
    public static String getNetworkType(Context context) {
        // Below Android M the type of the active NetworkInfo is used; from M onward the transports
        // of the active network are used. Wi-Fi is checked before cellular, and any other
        // transport, no connection or an exception gives "unknown".
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 得到连接管理器对象
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (connectivityManager != null) {
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    if ((activeNetInfo != null)) {
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            //WIFI
                            return "wifi";
                        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            //移动数据
                            return "mobile";
                        }
                    }
                }
            } else {
                if (connectivityManager != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (networkCapabilities != null) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return "wifi";
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            return "mobile";
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        return "unknown";
    }


    /**
     * 获取当前时区
     */
    public static String getTimeZone() {
        try {
            // ZONE_OFFSET is the raw offset in milliseconds without daylight saving, and integer
            // division drops fractions. For example, +5:30 is 19800000 ms, which gives 5.
            int zoneOffset = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000;
            return zoneOffset + "";
        } catch (Exception exception) {
        }
        return "0";
    }


    /**
     * 获取最后打开手机的时间，精确到秒
     */
    public static String getBootTime() {
        try {
            // Wall-clock time minus time since boot gives the boot moment in epoch seconds. For
            // example, 1000000000000 ms minus 3600000 ms, divided by 1000, gives "999996400".
            // Changing the system clock shifts this value.
            return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000);
        } catch (Exception e) {
        }
        return "unknown";
    }


    /**
     * 获取操作系统类型：android             harmony=>鸿蒙系统
     */
    public static String getOSType() {
        // Uses the same reflective check as isHarmonyOS() but returns "harmony" or "android". Any
        // failure falls back to "android".
        try {
            @SuppressLint("PrivateApi") Class<?> clzBuild = Class.forName("com.huawei.system.BuildEx");

            Method getOsBrand = clzBuild.getMethod("getOsBrand");

            String brand = (String) getOsBrand.invoke(clzBuild);
            if ("harmony".equals(brand)) {
                return "harmony";
            }
        } catch (Exception e) {
        }

        return "android";
    }

    /**
     * 获取完整总内存
     */
    public static String getSystemTotalRam(Context context) {
        // Unlike most helpers here, this one has no try block, so a failure throws from reInit().
        // totalMem is in bytes.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return String.valueOf(memoryInfo.totalMem);
    }

    /**
     * 获取完整总存储
     */
    public static String getSystemTotalRom() {
        try {
            // Total size of the data partition in bytes is block size times block count. For
            // example, 4096 times 15000000 gives 61440000000. Any failure gives an empty string.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long blockCount = stat.getBlockCountLong();
            return String.valueOf(blockSize * blockCount);
        } catch (Exception ee) {

        }
        return "";
    }

    private static String getAdjustId() {
        return "";
    }

    /**
     * SOURCE retention means the annotation only marks int parameters such as get()'s key for lint
     * and compile-time checks. The constants run from 0 to 30 and act as the cache keys; LANGUAGE
     * is the only one that get() never reads from the cache.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Info {
        int APP_NAME = 0;
        int VERSION_NAME = 1;
        int LANGUAGE = 2;
        int ANDROID_ID = 3;
        int ADVERTISING_ID = 4;
        int DEVICE_ID = 5;
        int IP = 6;
        int OAID = 7;
        int IMEI = 8;
        int SERIAL = 9;
        int ADJUST_ID = 10;
        int PHONE_RESOLUTION = 11;
        int MANUFACTURER = 12;
        int PHONE_BRAND = 13;
        int SIM_OPERATOR_NAME = 14;
        int CPU_NAME = 15;
        int CPU_CORE = 16;
        int CPU_HZ = 17;
        int RAM = 18;
        int IS_HARMONY = 19;
        int LAST_OPEN_PHONE_TIME = 20;
        int IS_VM = 21;
        int VM_NAME = 22;
        int VM_SUSPECT_COUNT = 23;
        int DEVICE_NAME = 24;
        int DEVICE_OS_VERSION = 25;

        int OS_TYPE = 26;
        int SYSTEM_RAM = 27;
        int SYSTEM_ROM = 28;
        int CPU_SUPPORTED_ABI = 29;
        int IMSI = 30;
    }


    private static final String PLATFORM_MI = "XiaoMi";
}
