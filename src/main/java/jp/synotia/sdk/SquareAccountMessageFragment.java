/*
 * Screen that shows one message, chosen by a string resource id stored in its arguments, with a
 * back button that asks the hosting listener to return to the SquareMyRoomFragment screen.
 * createFragment puts the id into the arguments and onCreateView inflates the layout.
 * onActivityCreated then fills in the text and wires the button, once the view exists.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class SquareAccountMessageFragment extends SquareFragmentBase {

    private final static String KEY_MESSAGE_ID = "message_id";

    /**
     * Build instances through this factory: onActivityCreated reads the arguments without a null
     * check, so a fragment made without them fails there.
     */
    static SquareAccountMessageFragment createFragment(int messageId) {
        Bundle data = new Bundle();
        data.putInt(KEY_MESSAGE_ID, messageId);
        SquareAccountMessageFragment fragment = new SquareAccountMessageFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key gives 0, and setText(int) treats its argument as a resource id, so the
        // message id must name a real string resource.
        int messageId = bundle.getInt(KEY_MESSAGE_ID, 0);
        TextView messageView = (TextView) getView().findViewById(R.id.jp_synotia_sdk_accountMessageView);
        messageView.setText(messageId);

        Button button = (Button) getView().findViewById(R.id.jp_synotia_sdk_accountMessageBackButton);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // The target is identified by its fully qualified class name string; when
                    // getListener returns null the click does nothing.
                    getListener().requestBackToFragment(SquareMyRoomFragment.class.getName());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.jp_synotia_sdk_fragment_message_account, container, false);
    }

    @Override
    public int getMenuType() {
        return 1;
    }

    @Override
    public int getTitleResourceId() {
        return 0;
    }

    @Override
    public int getScene() {
        return 1;
    }

    @Override
    public int getHeaderLeftMode() {
        return 1;
    }

}
