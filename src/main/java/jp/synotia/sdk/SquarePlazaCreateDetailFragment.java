/*
 * Lets the user edit the details of a plaza being created: its name, minimum and maximum player
 * counts, time limit, and the approval and BBS toggles. onCreateView binds the widgets.
 * onActivityCreated then looks up the rule for the shared input data's rule id, fills the spinners
 * and toggles from that data, and wires up the submit button. While the user edits, the spinner
 * listeners keep mMin and mMax in step. Submit copies them and the widget states back into the
 * same input data object and calls back(). When the target is 0 (an open plaza), the maximum and
 * approval rows are hidden and submit forces their values.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

public class SquarePlazaCreateDetailFragment extends SquarePlazaCreateFragmentBase {
	public static final String RESULT_INPUT_DATA = "inputData";

	/**
	 * Applied to the name field in onActivityCreated; the length filter caps the name at 12
	 * characters, so typed or pasted text beyond that is rejected.
	 */
	private static final InputFilter[] PLAZA_NAME_FILTER = new InputFilter[] {
		SquareUtil.INVALID_SPACE_FILTER, new InputFilter.LengthFilter(12)
	};

	EditText mPlazaNameView = null;
	Spinner mMinNumView = null;
	Spinner mMaxNumView = null;
	Spinner mTimeLimitView = null;
	ToggleButton mApprovalCheck = null;
	ToggleButton mBbsCheck = null;

	private View mMaxRow = null;
	private View mApprovalRow = null;
	private Button mSubmitButton = null;

	/**
	 * Values last chosen in the spinners; the min and max listeners and resetMemberCount write
	 * them, and submit reads mMin and mMax instead of asking the spinners.
	 */
	int mCurrentTimelimit = 0;
	int mMin = 0;
	int mMax = 0;

	public static SquarePlazaCreateDetailFragment createFragment(Bundle args) {
		SquarePlazaCreateDetailFragment f = new SquarePlazaCreateDetailFragment();
		f.setParams(args);
		return f;
	}

	/**
	 * Target 0 marks an open plaza, which has no maximum-player or approval setting.
	 */
	final boolean isOpen() {
		return (inputData().getTarget() == 0);
	}

	/**
	 * Clamps the stored counts to the rule's range. A min outside [rule min, rule max] becomes the
	 * rule min, so a stored 0 with a rule of 2..8 gives 2. A closed plaza keeps a max that lies
	 * inside the range and otherwise takes the rule's default max, so a stored 10 against 2..8
	 * falls back to the default. An open plaza takes the rule's max.
	 */
	private void resetMemberCount(SquarePlazaRuleInfo rule) {
		int min = inputData().getMinPlayers();
		int max = inputData().getMaxPlayers();

		int newMin = rule.getMinPlayers();
		int newMax = rule.getMaxPlayers();

		min = ((min < newMin) || (newMax < min))? newMin: min;
		max = (isOpen() || (newMin <= max) && (max <= newMax))? max: rule.getDefaultMaxPlayers();

		mMin = min;
		mMax = isOpen()? newMax: max;
		mMinNumView.setSelection(rule.getPlayerCountIndex(mMin));
		mMaxNumView.setSelection(rule.getPlayerCountIndex(mMax));
	}

	private void setDefaultValues() {
		final SquarePlazaRuleInfo info = findRuleInfo(inputData().getRuleId());

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
																R.layout.jp_synotia_sdk_spinneritem_plaza_short,
																info.getFormattedTimeLimits(getActivity().getResources()));
		adapter.setDropDownViewResource(R.layout.jp_synotia_sdk_spinneritem_dropdown);
		mTimeLimitView.setVisibility(View.VISIBLE);
		mTimeLimitView.setAdapter(adapter);
		final int timelimit = inputData().getTimelimit();
		// A stored time limit of 0 means none has been chosen yet, so the rule's default is used.
		mCurrentTimelimit = (timelimit == 0)? info.getDefaultTimeLimit(): timelimit;
		setTimelimit(info, mCurrentTimelimit);

		// Adapters and listeners are attached only when the spinner has no adapter yet. An open
		// plaza never gets a max adapter, since its row is hidden.
		if (!isOpen() && (mMaxNumView.getAdapter() == null)) {
			// PlayerCountAdapterは共用できないので、個別に作成する
			SquarePlazaPlayerCountAdapter adapter1 = new SquarePlazaPlayerCountAdapter(getActivity(), info.getPlayerCountInfoArray());
			mMaxNumView.setAdapter(adapter1);
			mMaxNumView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes the same player-count array the adapter was built from,
					// so the chosen item maps straight to a player count.
					mMax = info.getPlayerCountInfoArray()[position].mPlayers;
					// 最小数が最大数より大きければ、最小数を修正して表示リフレッシュ
					if (mMax < mMin) {
						mMin = mMax;
						// 自分でも発火してしまうが何もしないから問題ない
						mMinNumView.setSelection(info.getPlayerCountIndex(mMin));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}

		if (mMinNumView.getAdapter() == null) {
			// PlayerCountAdapterは共用できないので、個別に作成する
			SquarePlazaPlayerCountAdapter adapter2 = new SquarePlazaPlayerCountAdapter(getActivity(), info.getPlayerCountInfoArray());
			mMinNumView.setAdapter(adapter2);
			mMinNumView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					mMin = info.getPlayerCountInfoArray()[position].mPlayers;
					// オープンプラザの場合は最大数の座席無し
					// 最大数が最小数より小さければ、最大数を修正して表示リフレッシュ
					if (!isOpen() && (mMax < mMin)) {
						mMax = mMin;
						// 自分でも発火してしまうが何もしないから問題ない
						mMaxNumView.setSelection(info.getPlayerCountIndex(mMax));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}

		// Runs after both adapters are set, so the index selections land on populated spinners.
		resetMemberCount(info);

		mPlazaNameView.setText(inputData().getName());
		mApprovalCheck.setChecked(inputData().isApproval());
		mBbsCheck.setChecked(inputData().usesBbs());

		// Maps the chosen position to a value in the rule's time-limit array; this relies on that
		// array being in the same order as the formatted labels given to the adapter.
		mTimeLimitView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				final int[] timelimits = info.getTimeLimits();
				mCurrentTimelimit = timelimits[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Selects, by linear search, the spinner entry whose value equals timelimit. Passing 0, or a
	 * value missing from the rule's list, leaves the current selection unchanged.
	 */
	private void setTimelimit(SquarePlazaRuleInfo info, final int timelimit) {
		if (timelimit == 0) {
			return;
		}

		final int[] timelimits = info.getTimeLimits();
		for (int i = 0; i < timelimits.length; ++i) {
			if (timelimits[i] == timelimit) {
				mTimeLimitView.setSelection(i);
				break;
			}
		}
	}

	@Override
	protected int getCaptionId() {
		return R.string.jp_synotia_sdk_square_plaza_caption_detail;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPlazaNameView.setFilters(PLAZA_NAME_FILTER);
		mPlazaNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if ((v == mPlazaNameView) && hasFocus) {
					// Posted so the cursor moves to the end of the text after the focus change has
					// been processed rather than during it.
					mPlazaNameView.post(new Runnable() {
						@Override
						public void run() {
							mPlazaNameView.setSelection(mPlazaNameView.getText().length());
						}
					});
				}
			}
		});
		// The hidden rows match what submit forces for an open plaza: max 0 and approval off.
		if (isOpen()) {
			mMaxRow.setVisibility(View.GONE);
			mApprovalRow.setVisibility(View.GONE);
		}

		// Must follow onCreateView, because it fills the bound widgets directly.
		setDefaultValues();

		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final SquarePlazaInputData inputData = inputData();
				final SquarePlazaRuleInfo ruleInfo = findRuleInfo(inputData.getRuleId());
				final String plazaName = (SquareUtil.trim(mPlazaNameView.getText()).toString());

				// 未入力の場合は、初期値を使う
				final String name = plazaName.isEmpty()? inputData().getName(): plazaName;
				final int min = mMin;
				final int max = isOpen()? 0: mMax;
				final int timelimitIndex = mTimeLimitView.getSelectedItemPosition();
				// A negative position means no time limit is selected; submit then returns without
				// saving anything or leaving the screen.
				if (timelimitIndex < 0) {
					return;
				}
				final int timelimit = ruleInfo.getTimeLimits()[timelimitIndex];
				final boolean approval = (isOpen())? false: mApprovalCheck.isChecked();
				final boolean usesBbs = mBbsCheck.isChecked();

				// Writes into the object that inputData() returns, which back() then hands to the
				// target fragment.
				inputData.setName(name);
				inputData.setMinPlayers(min);
				inputData.setMaxPlayers(max);
				inputData.setTimelimit(timelimit);
				inputData.setUsesBbs(usesBbs);
				inputData.setIsApproval(approval);

				back();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only looks up the widgets; filling them waits for onActivityCreated.
		View root = inflater.inflate(R.layout.jp_synotia_sdk_fragment_create_plaza_detail, container, false);
		mPlazaNameView = (EditText) root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailNameEditView);
		mMinNumView = (Spinner) root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailMinPersonEditView);
		mMaxNumView = (Spinner) root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailMaxPersonEditView);
		mTimeLimitView = (Spinner) root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailTimelimitEditView);
		mApprovalCheck = (ToggleButton) root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailApprovalCheck);
		mBbsCheck = (ToggleButton) root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailBbsCheck);
		mMaxRow = root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailMaxRow);
		mApprovalRow = root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailApprovalRow);
		mSubmitButton = (Button) root.findViewById(R.id.jp_synotia_sdk_createPlazaDetailSubmitButton);
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Hides any soft keyboard opened by the name field as the fragment pauses.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
}
