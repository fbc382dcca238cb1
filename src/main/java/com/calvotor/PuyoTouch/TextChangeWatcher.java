/*
 * Watches the field's text. Before each change it marks the field shown. On each change it passes
 * the field id, the raw text and a filtered copy to the field's callback. The filtered copy has
 * line breaks removed and each four-byte UTF-8 character replaced by a question mark.
 */
package com.calvotor.PuyoTouch;

import android.text.Editable;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

final class TextChangeWatcher
  implements TextWatcher
{
  final UITextField field;

  TextChangeWatcher(UITextField field)
  {
    this.field = field;
  }

  public final void afterTextChanged(Editable editable)
  {
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    this.field.shown = true;
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    try
    {
      byte[] bytes = text.toString().replaceAll("(\\r\\n|\\n\\r|\\n|\\r)", "").getBytes("UTF-8");
      ArrayList list = new ArrayList();
      int i = 0;
      // Each 4-byte UTF-8 sequence (lead byte 0xF0 or above) is replaced by '?'
      while (i < bytes.length)
      {
        short s = (short)(0xFF & bytes[i]);
        if (s >= 240)
        {
          list.add(Byte.valueOf((byte)63));
          // Skipping four bytes drops the whole sequence. For example, "a" followed by the emoji
          // with bytes F0 9F 98 80 becomes bytes 61 3F, giving "a?".
          i += 4;
        }
        else
        {
          list.add(Byte.valueOf(bytes[i]));
          i++;
        }
      }
      byte[] filtered = new byte[list.size()];
      for (int j = 0; j < list.size(); j++)
        filtered[j] = ((Byte)list.get(j)).byteValue();
      String filteredText = new String(filtered, "UTF-8");
      this.field.textfield_callback_onTextChanged(this.field.textFieldId, text.toString(), filteredText);
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
  }
}
