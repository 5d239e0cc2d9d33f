// Stand-in for the JPush SDK notification.
package cn.jpush.android.api;

/**
 * Holds just the push's extras string, which toString shows.
 */
public class NotificationMessage {
    public String notificationExtras;

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
