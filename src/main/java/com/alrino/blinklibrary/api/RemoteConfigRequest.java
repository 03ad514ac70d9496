/*
 * A mutable holder filled through its setters and then sent as the body of a remote configuration
 * fetch. Every field is public and keeps its Java default (null, or 0 for timestamp) until set.
 */
package com.alrino.blinklibrary.api;

import java.util.List;
import java.util.Map;

/**
 * The body of a remote configuration fetch.
 */
public class RemoteConfigRequest {
    public String key;
    public String versionName;
    public String osVersion;
    public String language;
    public String script;
    public String country;
    public long timestamp;
    public String instanceId;
    /**
     * Each map is one profile with string keys and string values. The field stays null until
     * setUserProfiles is called.
     */
    public List<Map<String, String>> userProfiles;

    public void setKey(String key) { this.key = key; }

    public void setVersionName(String versionName) { this.versionName = versionName; }

    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

    public void setLanguage(String language) { this.language = language; }

    public void setScript(String script) { this.script = script; }

    public void setCountry(String country) { this.country = country; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }

    /**
     * The list is stored as given rather than copied, so later changes to it show up in the
     * request.
     */
    public void setUserProfiles(List<Map<String, String>> userProfiles) { this.userProfiles = userProfiles; }
}
