/*
 * Runnable that initializes the AppConfigManager singleton with the SystemInfoProvider singleton.
 */
package com.alrino.blinklibrary.api;

public class DeferredInitTask implements Runnable {
    @Override
    public void run() {
        AppConfigManager.getInstance().initialize(SystemInfoProvider.getInstance());
    }
}
