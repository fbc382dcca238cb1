/*
 * Runnable that copyToClipboard posts to the UI thread; it puts the text on the system clipboard
 * as a plain-text clip and, when showToast is set, shows a short toast.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

final class ClipboardCopier
  implements Runnable
{
  final AdvertisingIdFetcher owner;
  final String               text;
  final boolean              showToast;
  
  ClipboardCopier(AdvertisingIdFetcher owner, String text, boolean showToast)
  {
    this.owner = owner;
    this.text = text;
    this.showToast = showToast;
  }
  
  @Override
  public final void run()
  {
    Activity activity = MainActivity.getActivity();
    ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // If the clipboard service is unavailable, nothing is copied and no toast appears.
    if (clipboardManager != null)
    {
      ClipData clipData = ClipData.newPlainText("ぷよタッチ", text);
      clipboardManager.setPrimaryClip(clipData);
      if (showToast) {
        Toast.makeText(activity, "クリップボードにコピーしました", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
