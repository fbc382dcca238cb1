/*
 * Offers two ways to set the plaza rule: open the full rule list, or apply the default rule for
 * the current target and go straight on. Applying the default copies the rule's id, time limit and
 * player counts into the input data. It then opens the confirm screen for target 0 or the member
 * selection screen otherwise. It also downloads and shows the app's rule image, using the view tag
 * to drop results for a URL the view no longer shows.
 */
package jp.synotia.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * ルール設定方法を選ぶ画面のフラグメント
 */
public class SquarePlazaCreateSelectRuleTypeFragment extends SquarePlazaCreateFragmentBase {
    private TextView mSelectRuleButton = null;
    private TextView mDefaultButton = null;
    private View mSelectRuleLayout = null;
    private View mDefaultLayout = null;

    ImageView mAppImage = null;

    public static SquarePlazaCreateSelectRuleTypeFragment createFragment() {
        return createFragment(null);
    }

    public static SquarePlazaCreateSelectRuleTypeFragment createFragment(final Bundle params) {
        SquarePlazaCreateSelectRuleTypeFragment fragment = new SquarePlazaCreateSelectRuleTypeFragment();
        fragment.setParams(params);
        return fragment;
    }

    /**
     * Returns the first rule flagged as default, or else the first rule, or null for a missing or
     * empty list. For example, rules [A, B (default), C] give B, and [A, B] with no flag gives A.
     */
    final SquarePlazaRuleInfo findDefaultRuleInfo() {
        List ruleList = ruleInfoList(inputData().getTarget());
        if (ruleList == null || ruleList.size() == 0) {
            return null;
        }

        for (int i = 0; i < ruleList.size(); i++) {
            SquarePlazaRuleInfo ruleInfo = (SquarePlazaRuleInfo) ruleList.get(i);
            // Null entries are skipped while searching for the flag.
            if (ruleInfo != null && ruleInfo.isDefaultRule()) {
                return ruleInfo;
            }
        }

        return (SquarePlazaRuleInfo) ruleList.get(0);
    }

    @Override
    protected int getCaptionId() {
        return R.string.jp_synotia_sdk_square_plaza_caption_rule;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Label and top icon are set in code because the two-button layout is shared.
        mSelectRuleButton.setText(R.string.jp_synotia_sdk_square_plaza_select_rule_type_select);
        mSelectRuleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.noahpass_party_park_buttonimg_ruleselect, 0, 0);

        mSelectRuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ルール一覧へ移動
                SquarePlazaCreateSelectRuleFragment nextFragment = SquarePlazaCreateSelectRuleFragment.createFragment(getArguments());
                openFragment(nextFragment);
            }
        });

        mDefaultButton.setText(R.string.jp_synotia_sdk_square_plaza_select_rule_type_default);
        mDefaultButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.noahpass_party_park_buttonimg_rulerely, 0, 0);

        mDefaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquarePlazaRuleInfo ruleInfo = findDefaultRuleInfo();
                // With no rules for the target, tapping the default option does nothing.
                if (ruleInfo != null) {
                    inputData().setRuleId(ruleInfo.getId());
                    inputData().setTimelimit(ruleInfo.getDefaultTimeLimit());
                    inputData().setMaxPlayers(ruleInfo.getDefaultMaxPlayers());
                    inputData().setMinPlayers(ruleInfo.getMinPlayers());

                    SquarePlazaCreateFragmentBase nextFragment;
                    if (inputData().getTarget() == 0) {
                        // ターゲットが 0 の場合は確認画面へ移動
                        nextFragment = SquarePlazaCreateConfirmFragment.createFragment(getArguments());
                    } else {
                        // それ以外は対戦相手を選ぶ画面へ移動
                        nextFragment = SquarePlazaCreateSelectMemberFragment.createFragment(getArguments());
                    }
                    openFragment(nextFragment);
                }
            }
        });

        // アプリのイメージ画像を表示
        SquareAppImageInfo appImageInfo = getListener().getAppImageInfo();
        // The URL is stored as the tag before downloading, so the callback can tell whether the
        // view still wants this image.
        mAppImage.setTag(appImageInfo.getPlazaRuleImageUrl());
        CachedIconDownloader.getInstance(getActivity()).downloadIcon(appImageInfo.getPlazaRuleImageUrl(), new CachedIconDownloader.OnDownloadFinishedListener() {
            @Override
            public void onDownloadFinished(int resultCode, String imageUrl, Bitmap bitmap) {
                // Only result code 0 with a URL equal to the current tag updates the image; other
                // results are ignored.
                if (resultCode == 0 && imageUrl.equals(mAppImage.getTag())) {
                    mAppImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout supplies two generic button slots; their meaning here comes from the text and
        // click handlers set in onActivityCreated.
        View rootView = inflater.inflate(R.layout.jp_synotia_sdk_fragment_create_plaza_select_2buttons, container, false);

        mSelectRuleButton = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_createPlazaSelectButton1);
        mDefaultButton = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_createPlazaSelectButton2);
        mSelectRuleLayout = rootView.findViewById(R.id.jp_synotia_sdk_createPlazaSelectLayout1);
        mDefaultLayout = rootView.findViewById(R.id.jp_synotia_sdk_createPlazaSelectLayout2);

        mAppImage = (ImageView) rootView.findViewById(R.id.jp_synotia_sdk_createPlazaAppImageView);

        return rootView;
    }
}
