package com.dalrevex.base.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * Counts signs that the app runs on an emulator: Build values typical of emulator images, files
 * that only emulators ship, and the emulator's fake network operator. Each call of detectVM
 * starts over, and the getters report the last run.
 */
public class EmulatorDetect {
    /**
     * One sign alone can come from a custom ROM; two or more, or a recognised emulator product,
     * mark the device as a VM.
     */
    private static final int VM_SUSPECT_THRESHOLD = 2;

    /**
     * Words in Build.FINGERPRINT/MODEL/MANUFACTURER/HARDWARE/PRODUCT/BRAND/DEVICE; a value equal
     * to "sdk" (old emulator product) counts too.
     */
    private static final String[] BUILD_SIGNS = {
            "generic", "emulator", "simulator", "google_sdk", "sdk_",
            "android sdk built for", "goldfish", "ranchu", "vbox", "genymotion", "ttvm", "nox",
            "bluestacks"
    };

    /** Files present only on QEMU based emulator images. */
    private static final String[] QEMU_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props"
    };

    /** Files of known emulator products, each paired with the product's name. */
    private static final String[][] PRODUCT_FILES = {
            {"/system/bin/nox-prop", "Nox"},
            {"/system/bin/nox-vbox-sf", "Nox"},
            {"/data/.bluestacks.prop", "BlueStacks"},
            {"/system/bin/ldinit", "LDPlayer"},
            {"/system/bin/microvirt-prop", "Memu"},
            {"/system/lib/libnemuVMprop.so", "MuMu"},
            {"/system/bin/androVM-prop", "Genymotion"},
            {"/dev/vboxguest", "VirtualBox"}
    };

    private static EmulatorDetect INSTANCE;

    private int suspectCount;
    private String vmName = "";

    private EmulatorDetect() {}

    public static synchronized EmulatorDetect getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EmulatorDetect();
        }
        return INSTANCE;
    }

    public void detectVM(Context context) {
        int count = 0;
        String name = "";

        String[] buildValues = {Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.HARDWARE,
                Build.PRODUCT, Build.BRAND, Build.DEVICE};
        for (String value : buildValues) {
            if ("sdk".equals(value) || containsSign(value)) {
                count++;
            }
        }
        if ("ranchu".equals(Build.HARDWARE) || "goldfish".equals(Build.HARDWARE)) {
            name = "Android Emulator";
        } else if (contains(Build.MANUFACTURER, "genymotion")) {
            name = "Genymotion";
        }

        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                count++;
            }
        }
        for (String[] productFile : PRODUCT_FILES) {
            if (new File(productFile[0]).exists()) {
                count++;
                if (name.isEmpty()) {
                    name = productFile[1];
                }
            }
        }

        // The emulator reports "Android" as its network operator.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName())) {
            count++;
        }

        suspectCount = count;
        vmName = name;
    }

    public boolean IsVM() {
        return !vmName.isEmpty() || suspectCount >= VM_SUSPECT_THRESHOLD;
    }

    /**
     * Name of the recognised emulator product, or "" when none was recognised.
     */
    public String getVMName() {
        return vmName;
    }

    public int getVMSuspectCount() {
        return suspectCount;
    }

    private static boolean containsSign(String value) {
        for (String sign : BUILD_SIGNS) {
            if (contains(value, sign)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, String sign) {
        return value != null && value.toLowerCase(Locale.US).contains(sign);
    }
}
