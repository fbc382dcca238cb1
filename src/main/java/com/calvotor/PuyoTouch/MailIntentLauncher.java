/*
 * Builds mail-compose intents and checks for device accounts, using the context of the MailCompose
 * passed at construction. sendMail starts an ACTION_SENDTO activity with an optional recipient,
 * subject and body. hasAccount reports whether the account manager lists at least one account.
 */
package com.calvotor.PuyoTouch;

import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;

final class MailIntentLauncher {
    final MailCompose compose;

    public MailIntentLauncher(MailCompose compose) {
        this.compose = compose;
    }

    private void sendMail(String toAddress, String subject, String body) {
        try {
            String subjectKey;
            // A null recipient still gives a bare mailto: URI, so the compose screen opens with no
            // address filled in.
            if (toAddress != null) {
                subjectKey = "mailto:" + toAddress;
            } else {
                subjectKey = "mailto:";
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(subjectKey));
            if (subject != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (body != null) {
                intent.putExtra(Intent.EXTRA_TEXT, body);
            }
            // Any exception from building or starting the intent is swallowed, and the caller gets
            // no signal.
            compose.context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public final boolean hasAccount() {
        try {
            // Any exception here is reported as having no account.
            return AccountManager.get(compose.context).getAccounts().length > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
