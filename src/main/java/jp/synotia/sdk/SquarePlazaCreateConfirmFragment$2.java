package jp.synotia.sdk;

import android.view.View;

class SquarePlazaCreateConfirmFragment$2 implements View.OnClickListener {
    final SquarePlazaCreateConfirmFragment owner;

    SquarePlazaCreateConfirmFragment$2(SquarePlazaCreateConfirmFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!owner.isBlockButton()) {
            // The detail screen is opened with this fragment's own arguments, and only while the
            // buttons are not blocked.
            SquarePlazaCreateDetailFragment fragment = SquarePlazaCreateDetailFragment.createFragment(owner.getArguments());
            owner.openFragment(fragment);
        }
    }
}
