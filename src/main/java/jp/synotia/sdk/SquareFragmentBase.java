/*
 * Base for SDK screens that ties each fragment to its hosting activity, which must implement
 * SquareFragmentListener. The listener is captured in onAttach, told about the fragment in
 * onActivityCreated and dropped in onDetach. Button-blocking requests are forwarded to it only
 * while it is attached.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragmentのためのヘルパークラスです
 */
abstract class SquareFragmentBase extends Fragment implements SquareFragmentInterface {
    private SquareFragmentListener mListener = null;

    public String getTitleString() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mListener != null) {
            mListener.onFragmentChanged(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any other activity fails immediately here.
        if (activity instanceof SquareFragmentListener == false) {
            throw new ClassCastException("Activity is not SquareFragmentListener");
        }
        mListener = (SquareFragmentListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unblocks before clearing the listener, because blockButton forwards only while a
        // listener is set; in the reverse order, a block left by this screen would persist.
        blockButton(false);
        mListener = null;
    }

    @Override
    public Fragment fragment() {
        return this;
    }

    @Override
    public void blockButton(boolean isBlock) {
        if (mListener != null) {
            mListener.requestBlockButton(isBlock);
        }
    }

    @Override
    public boolean isBlockButton() {
        // While detached, buttons are reported as blocked.
        return mListener == null ? true : mListener.isBlockButton();
    }

    @Override
    public SquareFragmentListener getListener() {
        return mListener;
    }

}
