/*
 * Checks reading the services config by slash-separated path, the per-context instances of
 * PackageInstanceCache and ConfigProvider, and the log tag StdlibUtils writes under.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigProviderTest {
    @Test
    public void readsServicesConfigByPathOncePerPackage() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigReader config = ConfigProvider.getConfig(context);
        assertEquals("100000000", config.getString("client/app_id", null));
        assertEquals("none", config.getString("client/missing", "none"));
        // A path going below a value that is itself a string gives null, not that value.
        assertNull(config.getString("client/app_id/deeper", null));

        DeprecatedApiBase client = PackageInstanceCache.getInstance(context);
        // The same context yields the same instance, and init with the package name returns the
        // config getConfig built.
        assertSame(client, PackageInstanceCache.getInstance(context));
        assertSame(config, ConfigProvider.init(context, context.getPackageName()));
    }

    @Test
    public void logsUnderTheGreenDaoTag() {
        StdlibUtils.logDebug("opened");
        StdlibUtils.logWarning("slow", new RuntimeException());
        // Both calls log under the one tag, so entries 0 and 1 follow call order.
        assertEquals("opened", ShadowLog.getLogsForTag("greenDAO").get(0).msg);
        assertEquals("slow", ShadowLog.getLogsForTag("greenDAO").get(1).msg);
    }
}
