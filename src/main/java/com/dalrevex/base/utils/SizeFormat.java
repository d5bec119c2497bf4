/*
 * Formats a byte count as text with a unit suffix from B up to PB. formatBytes takes 1024 as the
 * base when FLAG_IEC_UNITS is set and 1000 otherwise. It divides while the value is above 900,
 * then picks the number of decimals from the scaled value and FLAG_SHORTER. The one-argument
 * format passes FLAG_SI_UNITS, a bit that formatBytes never tests, so it gives base 1000 and full
 * precision.
 */
package com.dalrevex.base.utils;

import android.annotation.SuppressLint;

/**
 * 根据数值大小将字节数格式化为带单位（B、kB、MB、GB、TB、PB）的字符串
 */
public class SizeFormat {
    public static final int FLAG_SI_UNITS = 0x4;
    public static final int FLAG_IEC_UNITS = 0x8;
    public static final int FLAG_SHORTER = 0x1;

    public static String format(long bytes){
        return format(bytes, FLAG_SI_UNITS);
    }

    public static String format(long bytes, int flags) {
        return formatBytes(bytes, flags);
    }
    
    @SuppressLint("DefaultLocale")
    public static String formatBytes(long sizeBytes, int flags) {
        final int unit = ((flags & FLAG_IEC_UNITS) != 0) ? 1024 : 1000;
        final boolean isNegative = (sizeBytes < 0);
        // Works on the absolute value so the thresholds apply to negative sizes too. The sign is
        // restored just before formatting.
        float result = isNegative ? -sizeBytes : sizeBytes;
        String suffix = "B";
        // mult ends up as the divisor of the chosen unit. Below, it is only compared with 1 to
        // single out plain bytes.
        long mult = 1;
        String decimalFormat = "%.0f";
        // The step up happens above 900, not above 1000, so 950 bytes prints as "0.95kB" and not
        // "950B".
        if (result > 900) {
            suffix = "kB";
            mult = unit;
            result = result / unit;
        }
        if (result > 900) {
            suffix = "MB";
            mult = (long) unit * unit;
            result = result / unit;
        }
        if (result > 900) {
            suffix = "GB";
            mult = (long) unit * unit * unit;
            result = result / unit;
        }
        if (result > 900) {
            suffix = "TB";
            mult = (long) unit * unit * unit * unit;
            result = result / unit;
        }
        if (result > 900) {
            suffix = "PB";
            mult = (long) unit * unit * unit * unit * unit;
            result = result / unit;
        }
        // Example: 1,500,000 bytes in SI becomes 1500 kB and then 1.5 MB. That value lies between
        // 1 and 10, so the output is "1.50MB", or "1.5MB" with FLAG_SHORTER.
        if (mult == 1 || result >= 100.0f) {
            decimalFormat = "%.0f";
        } else if (result < 1.0f) {
            decimalFormat = "%.2f";
        } else if (result < 10.0f) {
            if ((flags & FLAG_SHORTER) != 0) {
                decimalFormat = "%.1f";
            } else {
                decimalFormat = "%.2f";
            }
        } else {
            if ((flags & FLAG_SHORTER) != 0) {
                decimalFormat = "%.0f";
            } else {
                decimalFormat = "%.2f";
            }
        }

        if (isNegative) {
            result = -result;
        }
        // String.format uses the default locale here, so the decimal separator follows the device
        // settings.
        return String.format(decimalFormat, result) + suffix;
    }

}
