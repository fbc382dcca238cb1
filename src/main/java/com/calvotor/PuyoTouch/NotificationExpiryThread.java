/*
 * Background polling thread for LocalNotificationService. Once a second it looks for a pending
 * notification whose trigger time has passed, shows it and removes it from the shared static list.
 * When the list is empty after a check, it stops the service and ends. An interrupt during sleep
 * ends the thread without stopping the service.
 */
package com.calvotor.PuyoTouch;

final class NotificationExpiryThread extends Thread {
    final LocalNotificationService service;

    NotificationExpiryThread(LocalNotificationService service) {
        this.service = service;
    }

    /**
     * Returns the first due entry in list order, not the earliest one, or null when none is due.
     */
    private static LocalNotificationService.NotificationInfo findNotification(long time) {
        for (LocalNotificationService.NotificationInfo info : LocalNotificationService.pendingNotifications) {
            if (time >= info.triggerTime) {
                return info;
            }
        }
        return null;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                sleep(1000L);
                long currentTime = System.currentTimeMillis();
                // At most one notification is shown per tick, so three overdue entries take three
                // seconds to come out.
                LocalNotificationService.NotificationInfo found = findNotification(currentTime);
                if (found != null) {
                    service.showNotificationInfo(found);
                    LocalNotificationService.pendingNotifications.remove(found);
                }
                if (!LocalNotificationService.pendingNotifications.isEmpty()) {
                    continue;
                }
                service.stopSelf();
                return;
            }
        } catch (InterruptedException e) {
            return;
        }
    }
}
