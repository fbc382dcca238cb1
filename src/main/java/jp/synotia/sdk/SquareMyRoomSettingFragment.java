/*
 * Shows the user's game visibility settings as a checkable list. The setting is fetched when the
 * activity is created, bound through SquareMyRoomSettingAdapter, and sent back with updateSetting
 * each time the fragment pauses. mTask holds the pending fetch so onPause can cancel it, and
 * mSetting stays null until a fetch succeeds, which onResume checks to decide whether to fetch
 * again.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SquareMyRoomSettingFragment extends SquareListFragmentBase {

	private SquareTask mTask = null;
	SquareMyRoomSetting mSetting = null;

	@Override
	public int getScene() {
		return 4;
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		return layoutinflater.inflate(R.layout.jp_synotia_sdk_fragment_setting_myroom, viewgroup, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadSetting();
	}

	private void loadSetting() {
		mTask = SquareMyRoomSetting.getFromServer(getActivity(), new OnFinishedListener<SquareMyRoomSetting>() {
			@Override
			public void onFinished(int resultCode, SquareMyRoomSetting result, String errMsg) {
				// Result code 0 is success; any other code shows the network error dialog with
				// that code and message, and mSetting stays null.
				switch (resultCode) {
					case 0:
						mSetting = result;
						SquareMyRoomSettingAdapter adapter = new SquareMyRoomSettingAdapter(
							getActivity(), mSetting.getInfoList());
						setListAdapter(adapter);
						break;

					default:
						SquareAlertDialog.showNetworkErrorDialog(getActivity(),
							getFragmentManager(), resultCode, errMsg);
						break;
				}
			}
		});
	}

	@Override
	public int getHeaderLeftMode() {
		return 1;
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_playing_games;
	}

	@Override
	public int getMenuType() {
		return 1;
	}

	@Override
	public void onPause() {
		// The pending fetch is cancelled and mTask cleared, so onResume sees no task and starts a
		// new load if mSetting is still null.
		if(mTask != null) {
			mTask.cancel();
		}
		mTask = null;
		// Settings are sent only once loaded; the null listener means the outcome of the update is
		// not reported here.
		if(mSetting != null) {
			mSetting.updateSetting(getActivity(), null);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// On first start onActivityCreated has already run and set mTask, so no second load begins
		// here.
		super.onResume();
		// A load cancelled by onPause before it returned runs again.
		if(mSetting == null && mTask == null) {
			loadSetting();
		}
	}

}
