package android.securitydiagnose;

import com.huawei.android.util.NoExtAPIException;

// Stand-in for EMUI's HwSecurityDiagnoseManager (not served): not on this system, so every query
// throws NoExtAPIException as EMUI's stubs do off EMUI.
public class HwSecurityDiagnoseManager {
    public static HwSecurityDiagnoseManager getInstance() {
        return new HwSecurityDiagnoseManager();
    }

    public int getStpStatusByCategory(int category, boolean inDetail, boolean withHistory, StpExtraStatusInfo info) {
        throw new NoExtAPIException("HwSecurityDiagnoseManager is not available");
    }

    public static class StpExtraStatusInfo {
    }
}
