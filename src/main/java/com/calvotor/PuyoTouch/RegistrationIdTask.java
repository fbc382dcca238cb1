/*
 * Runnable that gets an instance of com.google.android.gms.f.a for the stored context and asks it
 * for a string using PushNotificationanager.senderId. The string is then handed to
 * callback_EnableRegistrationID. Any Exception on that path calls callback_ExceptionRegistrationID
 * instead, which gets no detail about the failure.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;

final class RegistrationIdTask implements Runnable
{
    final Context context;

    RegistrationIdTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            com.google.android.gms.f.a messaging = com.google.android.gms.f.a.a(context);
            String s = messaging.a(PushNotificationanager.senderId);
            PushNotificationanager.callback_EnableRegistrationID(s);
        } catch (Exception exception) {
            PushNotificationanager.callback_ExceptionRegistrationID();
        }
    }

}
