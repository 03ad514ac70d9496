/*
 * Forwards a string to the logger reached through the zzgk source's zzay().zzj() chain.
 */
package com.alrino.blinklibrary.api;

import com.google.android.gms.measurement.internal.zzgk;

public final class MeasurementLogger {
    public static void logInfo(zzgk logSource, String info){
        logSource.zzay().zzj().zza(info);
    }
}
