/*
 * Thin static pass-throughs into Google measurement and reCAPTCHA library classes: three add plain
 * int arguments to a value the library returns, one runs a library check before reading a list,
 * and one sends a message down a chain of measurement getters.
 */
package com.Ralvefen.BranchMbos;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzjl;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.recaptcha.internal.zzhh;

import java.util.List;

/* Bridges to internals of Google libraries that no served version holds; kept out of the build. */
public abstract class AppUtilsGmsBridges {

    /**
     * Each sum is the library result plus the extra ints in ordinary int arithmetic, so a large
     * total wraps around.
     */
    public static int recaptchaSizeSum(int value, int first, int second) {
        return zzhh.zzy(value) + first + second;
    }

    public static int measurementSizeSumOfThree(int value, int first, int second, int third) {
        return zzjl.zzA(value) + first + second + third;
    }

    public static int measurementSizeSum(int value, int first, int second) {
        return zzjl.zzA(value) + first + second;
    }

    /**
     * The zzh check runs on the name, count and list before the list is read. Here, index is not
     * compared with count.
     */
    public static Object checkedListGet(zzbl type, int count, List list, int index) {
        zzh.zzh(type.name(), count, list);
        return list.get(index);
    }

    public static void logMeasurementMessage(zzfy measurement, String message) {
        measurement.zzay().zzd().zza(message);
    }
}
