/*
 * Holds a status and a redirect link nested as data, _links, redirect and href.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class CheckoutResponse implements Serializable {
    private String status;

    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Each level may be null, so reading href means checking getData, get_links and getRedirect in
     * turn.
     */
    public static class Data implements Serializable {
        private Links _links;

        public Links get_links() {
            return _links;
        }
    }

    public static class Links implements Serializable {
        private Redirect redirect;

        public Redirect getRedirect() {
            return redirect;
        }
    }

    public static class Redirect implements Serializable {
        private String href;

        public String getHref() {
            return href;
        }
    }
}
