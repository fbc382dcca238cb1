/*
 * Shows the confirmation screen for creating a plaza. onCreateView inflates the layout and finds
 * the list and buttons, so it must run before onActivityCreated, which resets the friend-only
 * settings when the target is 0, attaches the adapter and sets the click listeners. Submit
 * registers the plaza through SquarePlaza.registerPlaza while buttons are blocked, and the result
 * either marks the plaza created and notifies the parent fragment or shows a network error dialog.
 * Detail opens the detail fragment with the same arguments, and a result of 1 for request 1
 * reloads the input data into the adapter.
 */
package jp.synotia.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

/**
 * 広場作成確認フラグメント
 */
public class SquarePlazaCreateConfirmFragment extends SquarePlazaCreateFragmentBase {
	/** リストビュー */
	private ListView mListView = null;

	/** 登録ボタン */
	private Button mSubmitButton = null;

	/** 詳細ボタン */
	private Button mDetailButton = null;

	/** 作成フラグ */
	boolean mIsCreated = false;

	/**
	 * フラグメントを生成
	 * @param args 引数
	 * @return フラグメント
	 */
	public static SquarePlazaCreateConfirmFragment createFragment(Bundle args) {
		SquarePlazaCreateConfirmFragment fragment = new SquarePlazaCreateConfirmFragment();
		// Parameters go through setParams rather than a constructor, so the fragment can still be
		// built with its no-argument constructor.
		fragment.setParams(args);
		return fragment;
	}

	/**
	 * コンストラクタ
	 */
	public SquarePlazaCreateConfirmFragment() {
		super();
	}

	@Override
	protected int getCaptionId() {
		return R.string.jp_synotia_sdk_square_plaza_caption_confirm;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SquarePlazaInputData inputData = inputData();

		// 対象が全体の場合はフレンド広場用の設定を初期化する
		if (inputData.getTarget() == 0) {
			inputData.getMemberList().clear();
			inputData.setMaxPlayers(0);
			inputData.setIsApproval(false);
		}

		SquarePlazaCreateConfirmAdapter adapter = new SquarePlazaCreateConfirmAdapter(this, inputData);
		mListView.setAdapter(adapter);

		mSubmitButton.setOnClickListener(new SubmitClickListener(this));

		mDetailButton.setOnClickListener(new DetailClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(resultCode, resultCode, data);

		// Only request code 1 with result code 1 reloads the list. The adapter gets the input data
		// again and notifyDataSetChanged redraws every row.
		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				// 入力データを再設定して表示を更新する
				SquarePlazaCreateConfirmAdapter adapter = (SquarePlazaCreateConfirmAdapter) mListView.getAdapter();
				adapter.setInputData(inputData());
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_create_plaza_confirm, container, false);
		mListView = (ListView) view.findViewById(android.R.id.list);
		mSubmitButton = (Button) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmSubmitButton);
		mDetailButton = (Button) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmDetailButton);

		return view;
	}

	static class SubmitClickListener implements View.OnClickListener {
		final SquarePlazaCreateConfirmFragment owner;

		SubmitClickListener(SquarePlazaCreateConfirmFragment fragment) {
			owner = fragment;
		}

		@Override
		public void onClick(View v) {
			// A blocked-button state or an already created plaza both ignore the click, so
			// repeated taps cannot send a second registration.
			if (!owner.isBlockButton()) {
				if (!owner.mIsCreated) {
					// Buttons stay blocked until RegisterPlazaListener finishes, which also keeps
					// Detail from opening during the request.
					owner.blockButton(true);

					SquarePlaza.registerPlaza(owner.getActivity(), owner.inputData(), new RegisterPlazaListener(this));
				}
			}
		}
	}

	static class RegisterPlazaListener implements OnFinishedListener<SquarePlazaInfo> {
		private final SubmitClickListener owner;

		RegisterPlazaListener(SubmitClickListener listener) {
			owner = listener;
		}

		@Override
		public void onFinished(int result, final SquarePlazaInfo data, String message) {
			switch (result) {
			case 0:
				// Setting this flag makes every later Submit click do nothing.
				owner.owner.mIsCreated = true;

				Fragment parent = owner.owner.getParentFragment();
				// The parent is notified only when it implements SquarePlazaFragmentListener. A
				// null or other parent gets no notification.
				if (parent instanceof SquarePlazaFragmentListener) {
					((SquarePlazaFragmentListener) parent).onFinishedCreatePlaza(data.getPlazaStatus());
				}
				break;
			default:
				SquareAlertDialog.showNetworkErrorDialog(owner.owner.getActivity(), owner.owner.getFragmentManager(), result, message);
				break;
			}
			// Runs after both success and failure, so buttons are unblocked either way.
			owner.owner.blockButton(false);
		}
	}

	static class DetailClickListener implements View.OnClickListener {
		final SquarePlazaCreateConfirmFragment owner;

		DetailClickListener(SquarePlazaCreateConfirmFragment fragment) {
			owner = fragment;
		}

		@Override
		public void onClick(View v) {
			if (!owner.isBlockButton()) {
				// The detail fragment receives this fragment's own arguments, and it is not opened
				// while buttons are blocked.
				SquarePlazaCreateDetailFragment fragment = SquarePlazaCreateDetailFragment.createFragment(owner.getArguments());
				owner.openFragment(fragment);
			}
		}
	}
}
