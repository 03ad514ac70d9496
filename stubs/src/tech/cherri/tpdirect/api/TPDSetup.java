// Stand-in for the TapPay SDK (tech.cherri.tpdirect), which no registry serves.
package tech.cherri.tpdirect.api;

import android.content.Context;

/** Keeps the app id, key and server the app sets up TapPay with. */
public class TPDSetup {

    private static TPDSetup instance;

    public final Context context;
    public final int appId;
    public final String appKey;
    public final TPDServerType serverType;

    private TPDSetup(Context context, int appId, String appKey, TPDServerType serverType) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.serverType = serverType;
    }

    public static synchronized TPDSetup initInstance(Context context, int appId, String appKey, TPDServerType serverType) {
        instance = new TPDSetup(context, appId, appKey, serverType);
        return instance;
    }

    public static synchronized TPDSetup getInstance() {
        return instance;
    }
}
