// Stand-in for Huawei Push Kit's RemoteMessage (com.huawei.hms:push), which no registry serves.
package com.huawei.hms.push;

/** A push message as HMS delivers it: an optional notification part with title and body. */
public class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
