/*
 * Labels a throwable by the framework marker in its text, and finds or creates a per-instance
 * directory for non-fatal crash records under the app's files directory.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;

public class CrashNonFatalReporter {
	public static CrashNonFatalReporter instance = new CrashNonFatalReporter();
	public Context appContext;
	public EventBody eventBody;

	public final String classifyCrash(Throwable th) {
		String crashType = th.toString();
		// Markers are checked in the order Cordova, RN, Flutter, and the first match wins; for
		// example, "x [RN] [Flutter]" yields "[RN]".
		return crashType.contains("[Cordova]") ? "[Cordova]" : crashType.contains("[RN]") ? "[RN]" : crashType.contains("[Flutter]") ? "[Flutter]" : "JAVA";
	}

	public final File getCrashDir(Context ctx) {
		File crashDir = new File(ctx.getFilesDir(), UrlBuilder.concat(".AGCCrashNonFatal_", AGConnectInstance.getDefaultInstance().getInstanceId()));
		if (crashDir.exists() && crashDir.isDirectory()) {
			return crashDir;
		}
		// mkdir creates only this last level. If it fails, for example because a plain file
		// already has that name, null is returned, so callers must check for it.
		if (!crashDir.mkdir()) {
			Logger.e("AGCCrashNonFatal", "create dir failed");
			return null;
		}
		return crashDir;
	}
}
