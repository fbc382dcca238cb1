/*
 * Lets the user pick one of up to five plaza features, each shown as an image button, then records
 * the choice and moves on to the rule-type screen. onCreateView binds the buttons by position from
 * FEATURE_BUTTON_IDS. onActivityCreated then wires them at once if both the rule and feature lists
 * are already present. Otherwise it first fetches filter info from the server, stores it through
 * setFilterInfo, and then wires them. The button at index i shows the feature whose id is i + 1,
 * and buttons with no matching feature are hidden.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;

/**
 * Square create plaza input feature fragment.
 */
public class SquarePlazaCreateSelectFeatureFragment extends SquarePlazaCreateFragmentBase {
    /**
     * Order matters here, because the button at index i is paired with the feature whose id is i +
     * 1.
     */
    private static final int FEATURE_BUTTON_IDS[] = {
            R.id.jp_synotia_sdk_createPlazaSelectFeatureButton1,
            R.id.jp_synotia_sdk_createPlazaSelectFeatureButton2,
            R.id.jp_synotia_sdk_createPlazaSelectFeatureButton3,
            R.id.jp_synotia_sdk_createPlazaSelectFeatureButton4,
            R.id.jp_synotia_sdk_createPlazaSelectFeatureButton5,
    };
    /**
     * Filled in onCreateView; setupButtons dereferences every slot, so it must run only after the
     * view has been created.
     */
    private ImageButton mFeatureButtons[] = new ImageButton[FEATURE_BUTTON_IDS.length];

    public static SquarePlazaCreateSelectFeatureFragment createFragment() {
        return createFragment(null);
    }

    public static SquarePlazaCreateSelectFeatureFragment createFragment(final Bundle params) {
        SquarePlazaCreateSelectFeatureFragment fragment = new SquarePlazaCreateSelectFeatureFragment();
        fragment.setParams(params);
        return fragment;
    }

    /**
     * A linear scan that returns the first feature whose id matches, or null when none does, so
     * ids absent from the list leave their button hidden.
     */
    private SquareFeatureInfo findFromFeatureId(final ArrayList featureList, int featureId) {
        int listSize = featureList.size();
        for (int i = 0; i < listSize; i++) {
            SquareFeatureInfo feature = (SquareFeatureInfo) featureList.get(i);
            if (feature.getId() == featureId) {
                return feature;
            }
        }
        return null;
    }

    final void setupButtons() {
        ArrayList features = featureList();
        // One listener serves all five buttons; it reads the tapped feature back from the view tag
        // set in the loop below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquareFeatureInfo feature = (SquareFeatureInfo) v.getTag();
                inputData().setFeatureId(feature.getId());
                inputData().setName(feature.getName());

                // The same arguments are passed on, so the next screen gets the parameters this
                // one received.
                SquarePlazaCreateSelectRuleTypeFragment ruleTypeFragment = SquarePlazaCreateSelectRuleTypeFragment.createFragment(getArguments());
                openFragment(ruleTypeFragment);
            }
        };
        for (int i = 0; i < mFeatureButtons.length; i++) {
            // For example, i = 0 looks up id 1 and i = 4 looks up id 5; a feature with id 0 or id
            // 6 never gets a button.
            SquareFeatureInfo feature = findFromFeatureId(features, i + 1);
            if (feature != null) {
                mFeatureButtons[i].setVisibility(View.VISIBLE);
                mFeatureButtons[i].setTag(feature);
                mFeatureButtons[i].setOnClickListener(listener);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the other buttons
                // stay in their fixed positions.
                mFeatureButtons[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected int getCaptionId() {
        return R.string.jp_synotia_sdk_square_plaza_caption_feature;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both lists must be present; if either is null, the filter info is fetched again.
        if (ruleInfoList() != null && featureList() != null) {
            // already loaded info.
            setupButtons();
        } else {
            // load filter info from server
            SquarePlaza.getFilterListFromServer(getActivity(), new OnFinishedListener<SquarePlaza.FilterInfo>() {
                @Override
                public void onFinished(int resultCode, SquarePlaza.FilterInfo arg, String errorMessage) {
                    // A null activity means the fragment was detached before the response arrived,
                    // so no views or dialogs are touched.
                    if (getActivity() == null) {
                        return;
                    }

                    switch (resultCode) {
                        // Only result code 0 counts as success; any other code shows the network
                        // error dialog, and the buttons are left unwired.
                        case 0:
                            setFilterInfo(arg);
                            setupButtons();
                            break;

                        default:
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), resultCode, errorMessage);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.jp_synotia_sdk_fragment_create_plaza_select_feature, container, false);

        // Uses the same index as FEATURE_BUTTON_IDS, so mFeatureButtons[i] is the view for the
        // i-th id.
        for (int i = 0; i < FEATURE_BUTTON_IDS.length; i++) {
            mFeatureButtons[i] = (ImageButton) rootView.findViewById(FEATURE_BUTTON_IDS[i]);
        }
        return rootView;
    }
}
