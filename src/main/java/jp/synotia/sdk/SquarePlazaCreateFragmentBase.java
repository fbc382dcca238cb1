/*
 * Shared base for the plaza-creation screens. It holds one SquarePlazaInputData, the rule list and
 * the feature list, each read lazily from the fragment's arguments bundle and cached in a field.
 * openFragment opens a child screen with this fragment as its target. The child's back() then
 * sends its input data to that target through onActivityResult and pops the parent's child back
 * stack. inputData() expects an arguments bundle to exist, which setParams supplies.
 */
package jp.synotia.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

abstract class SquarePlazaCreateFragmentBase extends SquareFragmentBase {
	protected static final String KEY_INPUT_DATA = "inputData";
	protected static final String KEY_RULE_LIST = "ruleInfoList";
	protected static final String KEY_FEATURE_LIST = "featureList";
	protected static final String RESULT_INPUT_DATA = "inputData";

	protected static final int REQUEST_CODE_PLAZA_CREATE = 1;
	protected static final int RESULT_BACK = 1;

	private SquarePlazaInputData mInputData = null;
	private ArrayList mRuleInfoList = null;
	private ArrayList mFeatureList = null;

	/**
	 * Does nothing while isBlockButton() is true. Otherwise the result goes to the target first,
	 * then the screen is removed by popping the parent's child back stack; the pop is skipped when
	 * that stack is empty.
	 */
	protected void back() {
		if (isBlockButton()) {
			return;
		}

		Fragment parentFragment = getTargetFragment();
		if (parentFragment != null) {
			Intent intent = new Intent();
			intent.putExtra(RESULT_INPUT_DATA, inputData());
			parentFragment.onActivityResult(getTargetRequestCode(), RESULT_BACK, intent);
		}

		Fragment grampaFragment = getParentFragment();
		if (grampaFragment != null) {
			FragmentManager grampaFragmentManager = grampaFragment.getChildFragmentManager();
			if (grampaFragmentManager.getBackStackEntryCount() > 0) {
				grampaFragmentManager.popBackStack();
			}
		}
	}

	protected ArrayList featureList() {
		if (mFeatureList != null) {
			return mFeatureList;
		}
		// A null list is not cached, so later calls read the arguments again; ruleInfoList()
		// behaves the same way.
		mFeatureList = (getArguments() != null)? getArguments().getParcelableArrayList(KEY_FEATURE_LIST): null;
		return mFeatureList;
	}

	/**
	 * Returns the first rule whose id equals ruleId, or null for a null, empty or unmatched id.
	 */
	public SquarePlazaRuleInfo findRuleInfo(String ruleId) {
		if ((ruleId == null) || ruleId.isEmpty()) {
			return null;
		}

		ArrayList ruleInfoList = ruleInfoList();
		for (int index = 0; index < ruleInfoList.size(); ++index) {
			SquarePlazaRuleInfo info = (SquarePlazaRuleInfo) ruleInfoList.get(index);
			if (ruleId.equals(info.getId())) {
				return info;
			}
		}
		return null;
	}

	protected abstract int getCaptionId();

	@Override
	public int getHeaderLeftMode() {
		return 0;
	}

	@Override
	public int getMenuType() {
		return 1;
	}

	@Override
	public int getScene() {
		return 2;
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_plaza_create;
	}

	protected SquarePlazaInputData inputData() {
		if (mInputData != null) {
			return mInputData;
		}

		// When the arguments hold no input data, a new object is stored back into them so that
		// later reads of the arguments find the same object.
		SquarePlazaInputData inputData = getArguments().getParcelable(KEY_INPUT_DATA);
		if (inputData == null) {
			inputData = new SquarePlazaInputData();
			getArguments().putParcelable(KEY_INPUT_DATA, inputData);
		}

		mInputData = inputData;
		return mInputData;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		TextView caption = (TextView) getView().findViewById(R.id.jp_synotia_sdk_createPlazaCaption);
		if (caption != null) {
			caption.setText(getCaptionId());
		}
		Button backButton = (Button) getView().findViewById(R.id.jp_synotia_sdk_createPlazaBackButton);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					back();
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_CODE_PLAZA_CREATE:
				// Accepts only a result from a screen opened through openFragment and closed
				// through back().
				if (resultCode == RESULT_BACK) {
					SquarePlazaInputData inputData = data.getParcelableExtra(RESULT_INPUT_DATA);
					// Stores the returned data into the arguments only when it is a different
					// object from the one already in use.
					if ((inputData != null) && (inputData != inputData())) {
						getArguments().putParcelable(KEY_INPUT_DATA, inputData);
					}
				}
				break;
		}
	}

	protected void openFragment(SquarePlazaCreateFragmentBase fragment) {
		// Setting this fragment as the target is what lets the child's back() deliver its result
		// here. The child is opened only when the parent is a SquarePlazaTopFragment; otherwise
		// nothing is shown.
		fragment.setTargetFragment(this, REQUEST_CODE_PLAZA_CREATE);

		Fragment parentFragment = getParentFragment();
		if (parentFragment instanceof SquarePlazaTopFragment) {
			((SquarePlazaTopFragment) parentFragment).openChildFragment(fragment, true);
		}
	}

	protected ArrayList ruleInfoList() {
		if (mRuleInfoList != null) {
			return mRuleInfoList;
		}
		mRuleInfoList = (getArguments() != null)? getArguments().getParcelableArrayList(KEY_RULE_LIST): null;
		return mRuleInfoList;
	}

	/**
	 * Keeps the rules whose target flag has the bit for targetId. Target 0 maps to bit 1 and
	 * target 1 to bit 2, so a rule with flag 3 appears for both. Any other targetId returns null
	 * rather than an empty list.
	 */
	protected List ruleInfoList(int targetId) {
		final int targetFlag;
		switch (targetId) {
			case 0:
				targetFlag = 1;
				break;
			case 1:
				targetFlag = 2;
				break;
			default:
				return null;
		}
		return SquareUtil.findAll(ruleInfoList(), new SquareUtil.Predicate() {
			@Override
			public boolean test(Object item) {
				SquarePlazaRuleInfo info = (SquarePlazaRuleInfo)item;
				return (info.getTargetFlag() & targetFlag) != 0;
			}
		});
	}

	protected void setFilterInfo(SquarePlaza.FilterInfo info) {
		// Stored in both the fields and the arguments, so the lazy getters can find the lists
		// again whenever the fields are empty.
		mRuleInfoList = info.mRuleInfoList;
		mFeatureList = info.mFeatures;
		if (getArguments() != null) {
			getArguments().putParcelableArrayList(KEY_RULE_LIST, mRuleInfoList);
			getArguments().putParcelableArrayList(KEY_FEATURE_LIST, mFeatureList);
		}
	}

	/**
	 * With no arguments yet, args (or an empty bundle when args is null) becomes the arguments.
	 * Otherwise the entries of args are merged in, overwriting any keys that already exist.
	 */
	protected void setParams(Bundle args) {
		Bundle params = getArguments();
		if (params == null) {
			setArguments((args == null)? new Bundle(): args);
		} else if (args != null) {
			params.putAll(args);
		}
	}
}
