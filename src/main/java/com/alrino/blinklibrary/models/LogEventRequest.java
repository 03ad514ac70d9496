/*
 * Builds an event request whose device type, branch id, REST_ID, session id and device id are
 * captured from Global and Utility when the object is created. The caller supplies the event name
 * and a JSON payload through the setters.
 */
package com.alrino.blinklibrary.models;

import com.google.gson.JsonObject;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

public class LogEventRequest {

    private String deviceType = "ANDROID";

    private String eventName;

    /**
     * Null until setObject is called.
     */
    private JsonObject object;

    /**
     * These initializers run on every construction, so the values reflect the branch and session
     * selected at that moment. A later change does not update an existing request unless a setter
     * is called.
     */
    private int rest_brId = Global.getSelectedBranchId();

    private int restId = Global.REST_ID;

    private String sessionId = Utility.getAppSession();

    private String deviceId = Utility.getDeviceId();

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEventName() {
        return eventName;
    }

    public JsonObject getObject() {
        return object;
    }

    public int getRestId() {
        return restId;
    }

    public int getRest_brId() {
        return rest_brId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setObject(JsonObject object) {
        this.object = object;
    }

    public void setRestId(int restId) {
        this.restId = restId;
    }

    public void setRest_brId(int rest_brId) {
        this.rest_brId = rest_brId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
