/*
 * Shows a full-width dialog at the bottom of the screen that lists contact e-mail addresses, and
 * reports the chosen address or a cancel to native code through two native callbacks that carry
 * the callbackId given to the constructor. Show and setTitle post Runnables to the activity's UI
 * thread, so callers need not be on it. The first Show builds the title view, list and dialog;
 * later Shows refill the existing list and show it again. A row click or a cancel calls the
 * matching native callback and then dismisses the dialog. Row positions index into the static
 * addresses list, so it is rebuilt in step with every adapter fill.
 */
package com.calvotor.PuyoTouch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@KeepName
public class UIAddressBook implements DialogInterface.OnCancelListener,
		DialogInterface.OnClickListener {
    /**
     * Both callbacks pass back the callbackId stored at construction, so native code can tell
     * which request is being answered.
     */
    private native void callback_onClick(int callbackId, String selectedMailAddr);
    private native void callback_onCancel(int callbackId);
    TextView titleView = null;
    /**
     * These fractions of the display size give the dialog's size; for example, a 1080x1920 display
     * gives a 1080x864 dialog.
     */
    private static final float widthRatio  = 1.0f;
    private static final float heightRatio = 0.45f;

    UIActivity activity = null;
    private int callbackId = 0;
    /**
     * Static, so every instance shares one list; entry i holds the address shown in row i of the
     * most recently filled list.
     */
    static ArrayList addresses = new ArrayList();
    
    @KeepName
    public UIAddressBook(Context context, int callbackId)
    {
        // If context is not a UIActivity, the cast throws and the exception is swallowed, leaving
        // activity null and callbackId at 0.
        try {
            activity = (UIActivity) context;
            this.callbackId = callbackId;
        } catch (Exception e) {
            e.toString();
        }
    }
    
    /**
     * The title is child 0 and the list is child 1; ShowRunnable finds the list again by that
     * index when it refills.
     */
    private LinearLayout buildLayout(TextView titleView, ListView list)
    {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        layout.addView(list);
        
        return layout;
    }
    
    private TextView createTitleView()
    {
        TextView titleView = (TextView) activity.getLayoutInflater().inflate(R.layout.dialog_title, null);
        // The title starts empty; setTitle fills it in once this view exists.
        titleView.setText("");
        
        return titleView;
    }
    
    private static String getAddress(int which) {
        return (String) addresses.get(which);
    }
    
    private ListView createListView()
    {
        ListView list = new ListView(activity);
        
        fillList(list);

        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setBackgroundColor(Color.BLACK);
        
        return list;
    }
    
    /**
     * Makes one row for each address of each contact id, in id order, and skips ids that have no
     * entry in the address map. For example, ids [a, b], where a has two addresses and b has none,
     * give two rows, and addresses becomes a's two addresses at indexes 0 and 1.
     */
    private void fillList(ListView list) {
        ArrayList addreses = MailCompose.getContactIds();
        HashMap addressDispNames = MailCompose.getContactAddresses();
        HashMap names = MailCompose.getContactNames();

        List data = new ArrayList();
        String searchAddress, searchDispName;
        // Cleared so that indexes start at 0 again and match the new adapter's positions.
        addresses.clear();
        ArrayList searchNames;

        for (int cnt = 0; cnt < addreses.size(); cnt++) {
            searchAddress = (String) addreses.get(cnt);
            if (addressDispNames.containsKey(searchAddress) == true) {
                // The display name uses the same key; an id with no name gives a null display name
                // for each of its rows.
                searchDispName = (String) names.get(searchAddress);
                searchNames = (ArrayList) addressDispNames.get(searchAddress);
                for (int j = 0; j < searchNames.size(); j++) {
                    String address = (String) searchNames.get(j);
                    Map<String, Object> m = new HashMap<String, Object>();
                    m.put("displayname", searchDispName);
                    m.put("address", address);
                    addresses.add(address);
                    data.add(m);
                }
            }
        }
        // Each row map supplies displayname to text1 and address to text2 of the built-in two-line
        // row layout.
        SimpleAdapter adapter = new SimpleAdapter(
                activity, data, android.R.layout.simple_list_item_2,
                new String[] { "displayname", "address" }, new int[] {
                        android.R.id.text1, android.R.id.text2 });

        list.setAdapter(adapter);
        // The listeners are set again on every fill; only the click listener acts on a row.
        list.setOnItemClickListener(new AddressItemClickListener(this));
        list.setOnItemSelectedListener(new AddressItemSelectedListener(this));
    }
    
    Dialog dialog = null;
    /**
     * The class keeps its own record of whether it has shown the dialog, so showDialog and
     * dismissDialog each run only once per cycle.
     */
    boolean showing = false;
    
    private void createDialog(LinearLayout layout)
    {
        // The layout is only attached on the first call; later calls leave the existing dialog
        // unchanged.
        if (dialog == null) {
            dialog = new UILocalDialog(activity, android.R.style.Theme_Black);
            ((UILocalDialog) dialog).setAddressBook(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);

            DisplayMetrics disp = activity.getResources()
                    .getDisplayMetrics(); // デ?フ?ルトディスプレイを取得(画面解像度など)取得
            int scrWidth = (int) (disp.widthPixels * widthRatio);
            int scrHeight = (int) (disp.heightPixels * heightRatio);

            // The window attributes are read, changed and written back so that the new size and
            // bottom gravity take effect.
            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            attr.width = scrWidth;
            attr.height = scrHeight;
            attr.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(attr);

            //cancel/backキー押下時実行されるリスナーを登録
            dialog.setOnCancelListener(this);
        }
    }
    
    private void showDialog() {
        // Showing a dialog that is already showing is skipped.
        if (dialog != null && showing == false) {
            dialog.show();
            showing = true;
        }
    }
    
    final void dismissDialog()
    {
        if (dialog != null && showing) {
            // The flag is cleared before dismissing, so the next Show displays the dialog again.
            showing = false;
            dialog.dismiss();
        }
    }

    private void closeDialog()
    {
        dismissDialog();
    }

    private boolean isShowing()
    {
        return showing;
    }

    @KeepName
    public void Show() {
        // All view work happens in ShowRunnable on the UI thread.
        activity.runOnUiThread(new ShowRunnable(this));
    }

    @KeepName
    public void setTitle(String title1)
    {
        // If this is called before the first Show, titleView is still null and the title is
        // dropped.
        activity.runOnUiThread(new SetTitleRunnable(this,title1));    
    }

    final void selectAddress(int which) {
        // which must be a valid index into addresses; native code is notified before the dialog
        // closes.
        callback_onClick(callbackId, (String) addresses.get(which));
        dismissDialog();
    }

    public final void handleWindowFocus(boolean hasFocus)
    {
        if (activity != null)
        {
            // Forwards the dialog window's focus changes to the activity.
            activity.onWindowFocusChanged(hasFocus);
        }
    }

	public void onCancel(DialogInterface dialog) {
		// A cancel, such as the back key, has already closed the dialog; dismissDialog here mostly
		// resets showing so that a later Show works.
		callback_onCancel(callbackId);
        dismissDialog();
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is treated as a row position in addresses.
		selectAddress(which);
	}
    
    @KeepName
    public class UILocalDialog extends Dialog
    {
        @KeepName
        public UILocalDialog(Context context, int theme)
        {
            super(context, theme);
        }
        
        public final void setAddressBook(UIAddressBook addressBook)
        {
            this.addressBook = addressBook;
        }
        
        @Override
        @KeepName
        public void onWindowFocusChanged(boolean hasFocus)
        {
            // The base handling runs first, then focus is passed to the address book once it has
            // been set.
            super.onWindowFocusChanged(hasFocus);
            if (addressBook != null)
            {
                addressBook.handleWindowFocus(hasFocus);
            }
        }
        
        UIAddressBook addressBook = null;
    }

    /**
     * Builds the dialog once, fills its list from the contacts and shows it, on the UI thread.
     */
    static final class ShowRunnable implements Runnable
    {
        final UIAddressBook addressBook;

        ShowRunnable(UIAddressBook addressBook)
        {
            this.addressBook = addressBook;
        }

        public final void run()
        {
            UIAddressBook book = addressBook;
            // On the first run the title, list and dialog are built; after that the list is
            // refilled so the rows and the static addresses reflect the current contacts.
            if (book.dialog == null) {
                book.titleView = book.createTitleView();
                book.createDialog(book.buildLayout(book.titleView, book.createListView()));
            } else {
                // The list is reached through the title's parent layout at child index 1, as
                // buildLayout arranged it.
                book.fillList((ListView) ((LinearLayout) book.titleView.getParent()).getChildAt(1));
            }
            book.showDialog();
        }
    }

    /**
     * Sets the dialog title on the UI thread; before the first Show there is no title view yet.
     */
    static final class SetTitleRunnable implements Runnable
    {
        final UIAddressBook addressBook;
        final String title;

        SetTitleRunnable(UIAddressBook addressBook, String title)
        {
            this.addressBook = addressBook;
            this.title = title;
        }

        public final void run()
        {
            if (addressBook.titleView != null)
            {
                addressBook.titleView.setText(title);
            }
        }
    }

    /**
     * A tapped row sends its address to native code and closes the dialog.
     */
    static final class AddressItemClickListener implements AdapterView.OnItemClickListener
    {
        final UIAddressBook addressBook;

        AddressItemClickListener(UIAddressBook addressBook)
        {
            this.addressBook = addressBook;
        }

        public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The adapter position is also the index into addresses, because fillList adds rows
            // and addresses together.
            addressBook.selectAddress(position);
        }
    }

    /**
     * Moving the selection (keys, trackball) chooses nothing; only a click picks an address.
     */
    static final class AddressItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        final UIAddressBook addressBook;

        AddressItemSelectedListener(UIAddressBook addressBook)
        {
            this.addressBook = addressBook;
        }

        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
        }

        public final void onNothingSelected(AdapterView<?> parent)
        {
        }
    }
}
