/*
 * Drives the UIActivity overlay and the widgets built in it the way the game's native code calls
 * them. Before each test, MainActivity is launched, ActivityBuilder records an intent to start
 * UIActivity, and the overlay is built from that recorded intent, so every test starts with a
 * running overlay in ui. Native callbacks are checked through NativeLog lines filtered by prefix
 * with calls and last, and dialog widgets are checked through the latest shown dialog. Contacts is
 * registered under the contacts authority so that UIAddressBook reads fixed people and mail
 * addresses from it.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The overlay activity and the widgets the game builds in it, as the game's native code calls them. */
@RunWith(RobolectricTestRunner.class)
public class UiJobTest {
    /**
     * The game activity is destroyed after every test; the overlay's lifecycle is driven only by
     * the tests that need it.
     */
    private ActivityController<MainActivity> game;
    private ActivityController<UIActivity> overlay;
    private UIActivity ui;

    @Before
    public void startOverlay() {
        game = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityBuilder.create(game.get(), UIActivity.class);
        idle();
        // Robolectric only records the start, so the overlay exists once it is built from this
        // recorded intent.
        Intent started = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(UIActivity.class.getName(), started.getComponent().getClassName());
        overlay = Robolectric.buildActivity(UIActivity.class, started).setup();
        ui = overlay.get();
    }

    @After
    public void stopGame() {
        game.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects matching NativeLog lines in the order they were logged, so counts include lines
     * from the setup, such as the overlay's onCreate.
     */
    private static List<String> calls(String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : NativeLog.lines()) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }

    /**
     * Gives the most recent matching line, or null if none matched.
     */
    private static String last(String prefix) {
        List<String> found = calls(prefix);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    @Test
    public void overlayForwardsToTheGameAndFinishesWhenItsLastViewGoes() {
        // The setup alone already produced exactly one onCreate callback.
        assertEquals(1, calls("UIActivity.native_callback_onCreate()").size());
        ui.createView(5);
        assertEquals(1, calls("UIActivity.native_callback_createView(5)").size());

        // Touches reach the game only while it has views here.
        ui.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 2f, 0));
        View view = new View(ui);
        ui.AddView(view);
        // ForceCountUp raises the view count without adding a view. The counts reported later
        // trace it: AddView gives 1, ForceCountUp gives 2, ForceCountDown gives 1 and RemoveView
        // gives 0.
        ui.ForceCountUp();
        idle();
        assertSame(ui.contentLayout, view.getParent());
        // Only this touch is logged, because the touch at 1, 2 came before any view was added. The
        // action is 0 and the coordinates are logged as whole numbers.
        ui.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        assertEquals(List.of("UIActivity.native_callback_onTouchEvent(0, 10, 20)"), calls("UIActivity.native_callback_onTouchEvent"));
        ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Back, key code 4, is reported with 0, while volume up is not reported at all.
        assertEquals(List.of("UIActivity.native_callback_onKeyDown(4, 0)"), calls("UIActivity.native_callback_onKeyDown"));

        ui.ForceCountDown();
        idle();
        // The count is still 1 here, so the overlay keeps running.
        assertFalse(ui.isFinishing());
        ui.RemoveView(view);
        idle();
        // Removing the last view brings the count to 0, which finishes the overlay and empties its
        // layout.
        assertTrue(ui.isFinishing());
        assertEquals(0, ui.contentLayout.getChildCount());
        assertEquals(List.of("UIActivity.native_callback_onViewCountChanged(1)", "UIActivity.native_callback_onViewCountChanged(2)",
                "UIActivity.native_callback_onViewCountChanged(1)", "UIActivity.native_callback_onViewCountChanged(0)"),
                calls("UIActivity.native_callback_onViewCountChanged"));
        overlay.pause().stop().destroy();
        // Once finishing, a pause is no longer reported; the destroy is.
        assertTrue(calls("UIActivity.native_callback_onPause").isEmpty());
        assertEquals(1, calls("UIActivity.native_callback_onDestroy()").size());
    }

    @Test
    public void overlayResumesTheGameOnlyOnceUnlockedAndStaysUntilTheGameFinishesIt() {
        // RemoveViewAll empties the layout, yet unlike removing the last view one at a time, it
        // leaves the overlay running.
        ui.AddView(new View(ui));
        ui.RemoveViewAll();
        idle();
        assertEquals(0, ui.contentLayout.getChildCount());
        assertFalse(ui.isFinishing());

        // Restricted input mode stands for a locked screen: the pause is reported, but the resume
        // that follows is held back.
        shadowOf((android.app.KeyguardManager) ui.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        int resumes = calls("UIActivity.native_callback_onResume()").size();
        overlay.pause().resume();
        assertEquals(1, calls("UIActivity.native_callback_onPause()").size());
        assertEquals(resumes, calls("UIActivity.native_callback_onResume()").size());
        // The user-present broadcast releases the held resume, so exactly one more resume is
        // reported.
        ui.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(resumes + 1, calls("UIActivity.native_callback_onResume()").size());

        // Only the game's Finish call ends an overlay that has no views left.
        ui.Finish();
        idle();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void textFieldSendsItsTextWithoutLineBreaksAndFourByteChars() {
        UITextField field = new UITextField(ui, 3);
        assertSame(MainActivity.getDefaultTypeface(ui), field.editText.getTypeface());
        // The callback carries the raw text and a filtered copy: the \r\n is dropped and the
        // surrogate pair becomes "?", so a, b, the pair and c give "ab?c".
        field.SetText("a\r\nb\uD83D\uDE00c");
        assertEquals("UITextField.textfield_callback_onTextChanged(3, a\r\nb\uD83D\uDE00c, ab?c)", last("UITextField"));

        // The limit of 4 is below the current text's 7 chars, so it is over length until new text
        // is set. The text "defghij" is then cut to "defg".
        field.SetTextLength(4);
        assertTrue(field.IsOverLength());
        field.SetText("defghij");
        assertEquals("defg", field.GetText());
        assertFalse(field.IsOverLength());
        assertEquals("UITextField.textfield_callback_onTextChanged(3, defg, defg)", last("UITextField"));
    }

    @Test
    public void textViewCountsRemainingCharsAndLimitsLineBreaks() {
        UITextView view = new UITextView(ui, 4);
        // A limit of 5 with no text counts as no length.
        view.SetTextLength(5);
        assertTrue(view.IsNoLength());
        // The single line break is dropped, and "abcdefg" is 7 chars against the limit of 5, so
        // the remaining count shows -2 and editing has not ended.
        view.SetText("ab\ncdefg");
        assertEquals("abcdefg", view.GetText());
        assertEquals("-2", view.restNumView.getText().toString());
        assertFalse(view.IsEndTextEditting());
        assertEquals("UITextView.textview_callback_onTextChanged(4, abcdefg, abcdefg)", last("UITextView"));

        // With a maximum of 3, the four breaks are cut to two, leaving the three lines "a", "" and
        // "b". That is 4 chars, so 1 remains and editing has ended.
        view.SetLineBreakMax(3);
        view.SetText("a\n\n\n\nb");
        assertEquals("a\n\nb", view.GetText());
        assertEquals("1", view.restNumView.getText().toString());
        assertTrue(view.IsEndTextEditting());
        assertEquals("UITextView.textview_callback_onTextChanged(4, a\n\nb, a\n\nb)", last("UITextView"));
    }

    /**
     * Asserts the latest dialog is showing and takes the list as the second child of the title's
     * parent, so it relies on the widget placing its title first and its list second.
     */
    private static ListView shownList(TextView title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (ListView) ((ViewGroup) title.getParent()).getChildAt(1);
    }

    @Test
    public void pickerReportsTheChosenRowOrNumber() {
        UIPicker picker = new UIPicker(ui, 9);
        // Type 1 lists the added strings, and choosing row 1, "blue", reports index 1 and closes
        // the picker.
        picker.SetType(1);
        picker.AddString("red");
        picker.AddString("blue");
        picker.SetTitle("Colour");
        picker.Show();
        idle();
        assertEquals("Colour", picker.titleView.getText().toString());
        ListView list = shownList(picker.titleView);
        assertEquals("blue", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals("UIPicker.picker_callback_onDissmiss(9, 1)", last("UIPicker"));
        assertFalse(picker.IsShow());

        // Type 0 lists numbers starting at the base. With base 10, 5 numbers and index 2 selected,
        // cancelling reports index 2 and GetSelectNum gives 10 + 2 = 12.
        picker.SetType(0);
        picker.SetNumBase(10);
        picker.SetDataNum(5);
        picker.SetSelectedIndex(2);
        picker.SetTitle("Level");
        picker.Show();
        idle();
        assertEquals("Level", picker.titleView.getText().toString());
        assertEquals(5, shownList(picker.titleView).getCount());
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals("UIPicker.picker_callback_onDissmiss(9, 2)", last("UIPicker"));
        assertEquals(12, picker.GetSelectNum());

        // With no numbers to count, the list still offers the base.
        picker.SetDataNum(0);
        picker.SetSelectedIndex(0);
        picker.Show();
        idle();
        // Set to 0 numbers, the list still has one row, the base "10", and Hide reports index 0.
        assertEquals("10", shownList(picker.titleView).getAdapter().getItem(0));
        assertEquals(1, shownList(picker.titleView).getCount());
        picker.Hide();
        idle();
        assertEquals("UIPicker.picker_callback_onDissmiss(9, 0)", last("UIPicker"));
    }

    @Test
    public void webViewHandsNativeLinksToTheGameAndOpenUrlStartsABrowser() {
        // Headers added before Load go with the request. The container stays invisible after a
        // load even when Show and Hide have been called in between.
        UIWebView web = new UIWebView(ui, 2, false);
        web.AddHeader("X-Game", "1");
        web.Load("http://127.0.0.1/news");
        assertEquals("http://127.0.0.1/news", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("1", shadowOf(web.webView).getLastAdditionalHttpHeaders().get("X-Game"));
        assertEquals(View.INVISIBLE, web.container.getVisibility());
        web.Show();
        web.Hide();
        web.Load("http://127.0.0.1/more");
        assertEquals(View.INVISIBLE, web.container.getVisibility());

        // A failed page keeps the spinner up; the next good page takes it down.
        web.SetRect(0, 0, 500, 400);
        android.webkit.WebViewClient client = shadowOf(web.webView).getWebViewClient();
        client.onPageStarted(web.webView, "http://127.0.0.1/more", null);
        // An error between the start and the finish of a page keeps the spinner visible after the
        // finish.
        client.onReceivedError(web.webView, -2, "down", "http://127.0.0.1/more");
        client.onPageFinished(web.webView, "http://127.0.0.1/more");
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        assertEquals(100, web.progressBar.getLayoutParams().width);
        client.onPageStarted(web.webView, "http://127.0.0.1/more", null);
        client.onPageFinished(web.webView, "http://127.0.0.1/more");
        assertEquals(View.INVISIBLE, web.progressBar.getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(web.webView, "native://close"));
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "http://127.0.0.1/next"));
        assertEquals(List.of("WebLink.native_callback_web_link(close)"), calls("WebLink"));

        // OpenURL starts an ACTION_VIEW intent for the URL instead of loading it in the game's web
        // view.
        UIWebView.OpenURL(ui, "http://127.0.0.1/shop");
        Intent browser = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/shop", browser.getDataString());
    }

    /** The phone's contacts as the contacts provider serves them: ids with names, and mail addresses by id. */
    public static class Contacts extends ContentProvider {
        /**
         * PEOPLE rows hold an id and a name. MAILS rows hold a contact id and an address: two for
         * Ann, none for Bob, one for Cy.
         */
        private static final String[][] PEOPLE = {{"1", "Ann"}, {"2", "Bob"}, {"3", "Cy"}};
        private static final String[][] MAILS = {{"1", "ann@x"}, {"1", "ann@y"}, {"3", "cy@x"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The query ignores the selection and the sort, so it returns every row. Paths
            // starting with /data/emails serve MAILS and any other path serves PEOPLE; a requested
            // column ending in "_id" gets the row's id, and any other column gets its second
            // value.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : uri.getPath().startsWith("/data/emails") ? MAILS : PEOPLE) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = projection[i].endsWith("_id") ? row[0] : row[1];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressBookSendsTheChosenMailAddressOrACancel() {
        // Registered under the contacts authority so that the contacts URIs the address book
        // queries resolve here.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        UIAddressBook book = new UIAddressBook(ui, 11);
        book.Show();
        book.setTitle("To");
        idle();
        assertEquals("To", book.titleView.getText().toString());
        ListView list = shownList(book.titleView);
        // Bob has no mail address, Ann has two.
        assertEquals(3, list.getCount());
        // Ann's second address still shows her name under "displayname".
        assertEquals("Ann", ((Map<?, ?>) list.getAdapter().getItem(1)).get("displayname"));
        list.performItemClick(null, 2, 2);
        idle();
        assertEquals("UIAddressBook.callback_onClick(11, cy@x)", last("UIAddressBook"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        book.Show();
        idle();
        // A second Show refills the kept dialog's list, under the kept title.
        assertSame(list, shownList(book.titleView));
        ShadowDialog.getLatestDialog().cancel();
        idle();
        // Cancelling the dialog reports onCancel with the book's id 11 instead of an address.
        assertEquals("UIAddressBook.callback_onCancel(11)", last("UIAddressBook"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void screenOnAndOffReachTheGame() {
        // Both screen broadcasts reach the game activity and are reported in order, false then
        // true.
        game.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        game.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals(List.of("MainActivity.native_callback_onScreenChanged(false)", "MainActivity.native_callback_onScreenChanged(true)"),
                calls("MainActivity.native_callback_onScreenChanged"));
    }
}
