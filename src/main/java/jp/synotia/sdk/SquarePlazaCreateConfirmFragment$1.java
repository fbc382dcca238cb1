package jp.synotia.sdk;

import android.view.View;

class SquarePlazaCreateConfirmFragment$1 implements View.OnClickListener {
    final SquarePlazaCreateConfirmFragment owner;

    SquarePlazaCreateConfirmFragment$1(SquarePlazaCreateConfirmFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // While a registration is in flight the buttons are blocked, which stops a double tap from
        // sending two requests.
        if (!owner.isBlockButton()) {
            if (!owner.mIsCreated) {
                // The block is set before the request, and the finished listener clears it again.
                owner.blockButton(true);

                SquarePlaza.registerPlaza(owner.getActivity(), owner.inputData(), new SquarePlazaCreateConfirmFragment$1$1(this));
            }
        }
    }
}
