/*
 * Declares the realtime operations: streams of doctor presence and notifications, writes of a
 * doctor's online state for one id or a list, and clear calls that detach the listeners those
 * streams and writes leave registered.
 */
package cz.alrenex.androidskeleton.interactor;

import cz.alrenex.androidskeleton.domain.model.DoctorPresence;
import cz.alrenex.androidskeleton.domain.model.Notification;

import java.util.List;

import rx.Observable;

public interface IFirebaseInteractor {

  Observable<Boolean> loadDoctorPresence(final long doctorId);

  Observable<DoctorPresence> loadGlobalDoctorPresence();

  Observable<Notification> loadNotifications(long userId);

  Observable<Integer> loadNotificationCounter(long userId);

  void setDoctorOnline(long userId);

  void setDoctorOffline(long userId);

  void setDoctorOnline(List<Long> doctorIds);

  void setDoctorOffline(List<Long> doctorIds);

  void clearNotificationsObserverListeners();

  void clearNotificationCounter();

  void clearGlobalPresenceObserverListeners();

  void clearConnectionListeners();

}
