package jp.synotia.sdk;

import android.support.v4.app.Fragment;

class SquarePlazaCreateConfirmFragment$1$1 implements OnFinishedListener<SquarePlazaInfo> {
    private final SquarePlazaCreateConfirmFragment$1 owner;

    SquarePlazaCreateConfirmFragment$1$1(SquarePlazaCreateConfirmFragment$1 listener) {
        owner = listener;
    }

    @Override
    public void onFinished(int result, final SquarePlazaInfo data, String message) {
        switch (result) {
        case 0:
            // Marking the plaza as created stops the submit button from registering a second
            // plaza.
            owner.owner.mIsCreated = true;

            Fragment parent = owner.owner.getParentFragment();
            // The parent is told only when it implements the listener; otherwise a success just
            // sets the flag.
            if (parent instanceof SquarePlazaFragmentListener) {
                ((SquarePlazaFragmentListener) parent).onFinishedCreatePlaza(data.getPlazaStatus());
            }
            break;
        default:
            // Any nonzero result shows the network error dialog with the result code and message.
            SquareAlertDialog.showNetworkErrorDialog(owner.owner.getActivity(), owner.owner.getFragmentManager(), result, message);
            break;
        }
        // The buttons are unblocked in every branch, so after a failure the user can retry.
        owner.owner.blockButton(false);
    }
}
