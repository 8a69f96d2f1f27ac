/*
 * Notification list contract built on the base view; notifications are added one at a time and
 * cleared all at once.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.NotificationUser;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface INotificationView extends IBaseView {

    void addNotification(NotificationUser notificationUser);

    void clearNotifications();
}
