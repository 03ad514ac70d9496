/*
 * Holds a status and data with a version, a forceUpdate value, a title and a description.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class VersionResponse implements Serializable {
    private String status;

    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String version;

        /**
         * A string rather than a boolean, so any test of it compares text.
         */
        private String forceUpdate;

        private String title;

        private String descr;

        public String getVersion() {
            return version;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getTitle() {
            return title;
        }

        public String getDescr() {
            return descr;
        }
    }
}
