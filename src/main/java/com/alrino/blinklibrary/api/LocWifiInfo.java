/*
 * Captures one Wi-Fi scan result for Gson, with its fields serialized under fixed names. fill
 * copies BSSID, SSID, level and frequency, flags whether the result matches the connected BSSID,
 * derives a security type and converts the timestamp; toString prints everything except the BSSID.
 */
package com.alrino.blinklibrary.api;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class LocWifiInfo {
    @SerializedName("BSSID")
    private String bssid;
    @SerializedName("SSID")
    private String ssid;
    @SerializedName("RSSI")
    private int rssi;
    @SerializedName("Frequency")
    private int frequency;
    @SerializedName("IsConnect")
    private int isConnect;
    //有加密：0；没有加密：1；支持 802.11mc 测距：2
    public int securityType;
    @SerializedName("SCANTIME")
    private long scanTime;

    /**
     * bssid is the connected network's BSSID; if it is null or empty, isConnect stays 0.
     */
    public void fill(ScanResult scanResult, String bssid) {
        this.bssid = scanResult.BSSID;
        this.ssid = scanResult.SSID;
        this.rssi = scanResult.level;
        this.frequency = scanResult.frequency;
        boolean isEmpty = TextUtils.isEmpty(bssid);
        int i = 0;
        this.isConnect = isEmpty ? 0 : bssid.equals(this.bssid) ? 1 : 0;
        // An 802.11mc responder gets type 2 before its capabilities are checked, so it takes
        // precedence over encryption.
        if (scanResult.is80211mcResponder()) {
            i = 2;
        } else {
            String str = scanResult.capabilities;
            // Only capabilities containing neither PSK nor WEP give 1; "[WPA2-PSK-CCMP][ESS]"
            // stays 0.
            if (!str.contains("PSK") && !str.contains("WEP")) {
                i = 1;
            }
        }
        this.securityType = i;
        // ScanResult.timestamp is in microseconds since boot, so dividing by 1000 stores
        // milliseconds: 5,000,000 becomes 5000.
        this.scanTime = scanResult.timestamp / 1000;
    }

    public long getScanTime() {
        return this.scanTime;
    }


    @Override
    @NonNull
    public String toString() {
        StringBuilder v0 = new StringBuilder("LocWifiInfo{ssid='");
        v0.append(this.ssid).append('\'').append(", rssi=");
        v0.append(this.rssi);
        v0.append(", frequency=");
        v0.append(this.frequency);
        v0.append(", isConnect=");
        v0.append(this.isConnect);
        v0.append(", type=");
        v0.append(this.securityType);
        v0.append(", scanTime=");
        v0.append(this.scanTime);
        v0.append('}');
        return v0.toString();
    }
}
