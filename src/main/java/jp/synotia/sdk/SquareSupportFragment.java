/*
 * Support screen: help and contact buttons open URLs from SquareNetwork in an external browser, a
 * text view shows a fixed version string, and an access-point section is shown only in debug mode.
 * Views are looked up in onCreateView and then wired in onActivityCreated, which relies on them
 * being set.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * その他画面(サポート)のフラグメント<br>
 */
public class SquareSupportFragment extends SquareFragmentBase implements View.OnClickListener {
    private Button mHelpButton;
    private Button mContactUsButton;
    private TextView mVersionView;
    private View mAccessPointLayout;

    @Override
    public int getHeaderLeftMode() {
        return 1;
    }

    @Override
    public int getMenuType() {
        return 1;
    }

    @Override
    public int getScene() {
        return 4;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.jp_synotia_sdk_square_title_support;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mHelpButton.setOnClickListener(this);
        mContactUsButton.setOnClickListener(this);
        mVersionView.setText("1.5.1");

        // Visibility is set in both branches, so the layout's default visibility has no effect.
        if (SquareManager.getInstance(getActivity()).isDebugMode()) {
            mAccessPointLayout.setVisibility(View.VISIBLE);
        } else {
            mAccessPointLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks from any other view are ignored, and these buttons do not go through the blockButton
     * guard.
     */
    @Override
    public void onClick(View v) {
        if (v == mHelpButton) {
            SquareUtil.openExternalBrowser(this, SquareNetwork.getInstance(getActivity())
                    .getHelpUrl());
        } else if (v == mContactUsButton) {
            SquareUtil.openExternalBrowser(this, SquareNetwork.getInstance(getActivity())
                    .getSupportUrl());
        }

    }

    /**
     * Caches the child views that onActivityCreated later configures; each lookup needs its id
     * present in the support layout, or the field is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.jp_synotia_sdk_fragment_other_support, container,
                false);

        mHelpButton = (Button) fragmentView.findViewById(R.id.jp_synotia_sdk_otherSupportHelpButton);
        mContactUsButton = (Button) fragmentView
                .findViewById(R.id.jp_synotia_sdk_otherSupportContactUsButton);
        mVersionView = (TextView) fragmentView.findViewById(R.id.jp_synotia_sdk_otherSupportVersionView);
        mAccessPointLayout = fragmentView
                .findViewById(R.id.jp_synotia_sdk_otherSupportAccessPointLayout);

        return fragmentView;
    }
}
