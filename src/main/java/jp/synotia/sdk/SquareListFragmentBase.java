/*
 * Base list fragment that requires its host activity to implement SquareFragmentListener. It holds
 * that activity as its listener from onAttach to onDetach. Button blocking and fragment-change
 * notices are forwarded to the listener, with fallbacks while it is absent.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;

abstract class SquareListFragmentBase
        extends ListFragment
        implements SquareFragmentInterface {

    private SquareFragmentListener mListener = null;

    @Override
    public void blockButton(
            boolean flag)
    {
        if (mListener != null) {
            mListener.requestBlockButton(flag);
        }
    }

    @Override
    public Fragment fragment() {
        return this;
    }

    @Override
    public SquareFragmentListener getListener() {
        return mListener;
    }

    @Override
    public String getTitleString() {
        // Default of no title; subclasses override it to supply one.
        return null;
    }

    @Override
    public boolean isBlockButton() {
        // While detached there is no listener, so buttons are reported as blocked.
        return (mListener == null) ? true : mListener.isBlockButton();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mListener!=null) {
            mListener.onFragmentChanged(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any other activity fails at once rather than at the first listener call.
        if (!(activity instanceof SquareFragmentListener)) {
            throw new ClassCastException("Activity is not SquareFragmentListener");
        }
        mListener = (SquareFragmentListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the block while the listener is still set, so the activity is not left with its
        // buttons blocked after this fragment goes away.
        blockButton(false);
        mListener = null;
    }

}
