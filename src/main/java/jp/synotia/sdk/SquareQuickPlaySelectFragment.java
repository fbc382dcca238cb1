/*
 * Lets the user pick one of nine icons, then starts a quick match that needs both that icon and
 * the device's current position. The location lookup begins when the activity is created and
 * starts again on a tap if it has fallen back to the initial state. Whichever arrives second, the
 * tap or the location fix, calls quickJoin, which proceeds only when both are present.
 * mLocationStatus moves between none, getting, got and the paused-failure state, and onPause and
 * onResume stop and restart the lookup around it, with a progress dialog pushed and removed
 * through the listener.
 */
package jp.synotia.sdk;

import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * すぐ野に使うアイテムを選択するフラグメントです。
 */
public class SquareQuickPlaySelectFragment extends SquareFragmentBase {

	/**
	 * フラグメントに配置するすぐ野野に使えるアイコンを表すボタンのリソースIDの配列です。
	 */
	private static final int[] BUTTON_IDS = { R.id.jp_synotia_sdk_quickPlaySelectButton1,
			R.id.jp_synotia_sdk_quickPlaySelectButton2, R.id.jp_synotia_sdk_quickPlaySelectButton3,
			R.id.jp_synotia_sdk_quickPlaySelectButton4, R.id.jp_synotia_sdk_quickPlaySelectButton5,
			R.id.jp_synotia_sdk_quickPlaySelectButton6, R.id.jp_synotia_sdk_quickPlaySelectButton7,
			R.id.jp_synotia_sdk_quickPlaySelectButton8, R.id.jp_synotia_sdk_quickPlaySelectButton9, };

	/**
	 * ロケーション取得のステータス（初期状態）。
	 */
	private static final int LOCATION_STATUS_NONE = 0;

	/**
	 * ロケーション取得のステータス（ロケーション取得中）。
	 */
	private static final int LOCATION_STATUS_GETTING = 1;

	/**
	 * ロケーション取得のステータス（ロケーション取得済み）。
	 */
	private static final int LOCATION_STATUS_GOT = 2;

	/**
	 * ロケーション取得のステータス（ロケーション取得中にポーズされ、その後ロケーション取得に失敗した場合）。
	 */
	private static final int LOCATION_STATUS_GETTING_FAIL_ONPAUSE = 3;

	/**
	 * 位置情報取得に関するパーミッション要求のリクエストコードです。
	 */
	private static final int REQUEST_CODE_PERMISSION_LOCATIONS = 4;

	/**
	 * 絵柄選択用のUI（並び順はXMLに定義したUIの並びと同じ）。
	 */
	ImageButton[] mIconButtons = new ImageButton[BUTTON_IDS.length];

	/**
	 * 取得した現在位置の緯度。
	 */
	double mLatitude = Double.NaN;

	/**
	 * 取得した現在位置の経度。
	 */
	double mLongitude = Double.NaN;

	/**
	 * ロケーション取得のステータス。
	 */
	int mLocationStatus = LOCATION_STATUS_NONE;

	/**
	 * 選択された絵柄のアイコンID。
	 */
	String mSelectedIconId = null;

	/**
	 * ロケーション取得に関する表示に使用するダイアログ。
	 */
	private SquareProgressDialog mProgressDialog = null;

	/**
	 * ロケーションマネージャ。
	 */
	private SquareLocationManager mLocationManager = null;

	/**
	 * フラグメントがポーズされているかどうか。
	 */
	private boolean mIsPaused = false;

	/**
	 * ロケーション取得に関する表示を行っているダイアログを消去します。
	 */
	final void dismissProgressDialog() {
		// The null check lets every success and failure path call this without tracking whether
		// the dialog is still up.
		if (mProgressDialog != null) {
			getListener().requestRemoveDialog(mProgressDialog);
			mProgressDialog = null;
		}
	}

	/**
	 * 位置情報の取得失敗時の処理を行います。 失敗ダイアログの表示や、アプリがポーズされていた場合の処理を行います。
	 */
	final void failedToGetLocation() {
		// Re-enables the buttons so that a new tap is accepted after the failed lookup.
		dismissProgressDialog();
		blockButton(false);
		// A paused fragment cannot show the dialog, so the failure is parked in
		// LOCATION_STATUS_GETTING_FAIL_ONPAUSE for onResume. Otherwise the status returns to none,
		// so the next tap retries the lookup.
		if (mIsPaused) {
			mLocationStatus = LOCATION_STATUS_GETTING_FAIL_ONPAUSE;
		} else {
			mLocationStatus = LOCATION_STATUS_NONE;
			showFailedLocationDialog();
		}
	}

	/**
	 * 位置情報取得を開始します。 パーミッションが無い場合はパーミッションを要求します。
	 */
	final void getLocation() {
		// A nonzero check result is treated as not granted. The answer arrives in
		// onRequestPermissionsResult, which calls this method again or reports failure, so nothing
		// else happens on this path.
		if (SquareLocationManager.checkSelfPermission(getActivity()) != 0) {
			SquareLocationManager.requestPermission(this, REQUEST_CODE_PERMISSION_LOCATIONS);
		} else {
			// The manager is created once and reused. If none can be obtained, the lookup fails at
			// once and failedToGetLocation sets the status.
			if (mLocationManager == null) {
				SquareLocationManager manager = SquareLocationManager.getManager(getActivity());
				if (manager == null) {
					failedToGetLocation();
					return;
				}
				mLocationManager = manager;
			}

			// Each call registers a fresh listener. A fix stores the coordinates, marks the status
			// as got and calls quickJoin, which proceeds only if an icon was already tapped. A
			// disabled provider, an out-of-service or temporarily unavailable status, and a
			// timeout all take the same failure path.
			SquareLocationManager.SquareLocationListener listener = new SquareLocationManager.SquareLocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					SquareLog.d(false, "Location Longitude: " + location.getLongitude());
					SquareLog.d(false, "Location Latitude : " + location.getLatitude());
					mLatitude = location.getLatitude();
					mLongitude = location.getLongitude();
					mLocationStatus = LOCATION_STATUS_GOT;
					dismissProgressDialog();
					quickJoin();
				}

				@Override
				public void onProviderDisabled(String provider) {
					SquareLog.d(false, "Location: provider disabled");
					failedToGetLocation();
				}

				@Override
				public void onProviderEnabled(String provider) {
					SquareLog.d(false, "Location: provider enabled");
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					switch (status) {
					case LocationProvider.OUT_OF_SERVICE:
						SquareLog.v(false, "Location: OUT_OF_SERVICE");
						failedToGetLocation();
						break;
					case LocationProvider.TEMPORARILY_UNAVAILABLE:
						SquareLog.v(false, "Location: TEMPORARILY_UNAVAILABLE");
						failedToGetLocation();
						break;
					case LocationProvider.AVAILABLE:
						SquareLog.v(false, "Location: AVAILABLE");
						break;
					}
				}

				@Override
				public void onTimeout() {
					SquareLog.v(false, "Location: timeout");
					failedToGetLocation();
				}
			};

			// The status becomes getting only when the request was accepted; onResume relies on
			// this value to restart a lookup that onPause interrupted.
			if (mLocationManager.requestLocation(listener)) {
				mLocationStatus = LOCATION_STATUS_GETTING;
			} else {
				SquareLog.e(false, "Location: failed to get location");
				failedToGetLocation();
			}
		}
	}

	/**
	 * すぐ野を開始します。 取得済みの位置情報や選択された絵柄情報を使ってすぐ野のリクエストを行い、待機画面を表示します。
	 *
	 * @return すぐ野を開始した場合は <code>true</code>、位置情報が未取得か絵柄が未選択の場合は <code>false</code>。
	 */
	final boolean quickJoin() {
		// Either input may arrive second. A tap with a fix already stored joins at once, while a
		// tap during the lookup leaves the icon in mSelectedIconId for onLocationChanged to use.
		if (mLocationStatus == LOCATION_STATUS_GOT && mSelectedIconId != null) {
			SquarePlaza.quickJoin(getActivity(), mSelectedIconId, mLatitude, mLongitude,
					new OnFinishedListener<SquarePlazaQuickPlayInfo>() {
						@Override
						public void onFinished(int errorCode, SquarePlazaQuickPlayInfo result, String errorMessage) {
							// The fragment may have been detached while the request was in flight,
							// so the callback only releases the buttons and returns.
							if (getListener() == null || getActivity() == null) {
								blockButton(false);
								return;
							}
							// A nonzero error code shows the network error dialog and re-enables
							// the buttons so the user can tap again; on success the wait screen is
							// pushed with the returned info.
							if (errorCode != 0) {
								SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), errorCode,
										errorMessage);
								blockButton(false);
							} else {
								dismissProgressDialog();
								final SquareFragmentBase fragment = SquareQuickPlayWaitingFragment.create(result);
								getListener().requestPushFragment(fragment);
							}
						}
					});
			// Clearing the icon right after sending means a later location fix cannot start a
			// second join for the same tap.
			mSelectedIconId = null;
			return true;
		}
		return false;
	}

	@Override
	public int getHeaderLeftMode() {
		return 2;
	}

	@Override
	public int getMenuType() {
		return 2;
	}

	@Override
	public int getScene() {
		return 2;
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_quick_play;
	}

	/**
	 * 位置情報の取得に失敗した際に表示するダイアログを表示します。
	 */
	private void showFailedLocationDialog() {
		// The dialog is built from the activity, so a detached fragment shows nothing.
		if (getActivity() == null) {
			return;
		}
		SquareAlertDialog dialog = SquareAlertDialog.createErrorDialog(getActivity(),
				R.string.jp_synotia_sdk_square_message_failed_to_get_location);
		getListener().requestPushDialog(dialog);
	}

	/**
	 * 位置情報の取得実行中に表示するダイアログを表示します。
	 */
	final void showProgressDialog() {
		// Only one progress dialog exists at a time, so repeated taps or a resume during a lookup
		// do not stack dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = SquareProgressDialog.createProgressDialog(R.string.jp_synotia_sdk_square_message_getting_location);
			getListener().requestPushDialog(mProgressDialog);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The block stops a second tap from starting another lookup or join while one is
				// pending. The paths that end the wait call blockButton(false).
				if (isBlockButton()) {
					return;
				}
				blockButton(true);
				ImageButton button = (ImageButton) v;
				mSelectedIconId = (String) button.getTag();
				// With no lookup running, the tap restarts it, for example after a failure reset
				// the status to none. Otherwise quickJoin either starts the match with the stored
				// fix or returns false while the lookup is still getting, and the progress dialog
				// covers the wait.
				if (mLocationStatus == LOCATION_STATUS_NONE) {
					getLocation();
					showProgressDialog();
				} else {
					if (!quickJoin()) {
						showProgressDialog();
					}
				}
			}
		};

		for (int i = 0; i < BUTTON_IDS.length; i++) {
			// Tags are the strings "1" to "9" in BUTTON_IDS order. The tapped button's tag becomes
			// the icon ID sent with the join request.
			mIconButtons[i].setTag(Integer.toString(i + 1));
			mIconButtons[i].setOnClickListener(clickListener);
		}

		// ボタンの幅に合わせて絵柄を拡大縮小し、高さも揃える
		getView().post(new Runnable() {
			@Override
			public void run() {
				// Deferred with post so the buttons report their laid-out width. Each image is
				// scaled to the button width and the height by the same factor: a 300 px wide
				// button showing a 100 px wide drawable gets scale 3, so a 120 px height becomes
				// 360 px.
				for (ImageButton button : mIconButtons) {
					float scale = (float) button.getWidth() / button.getDrawable().getBounds().width();
					Matrix m = new Matrix();
					m.postScale(scale, scale);
					button.setImageMatrix(m);
					button.getLayoutParams().height = (int) (button.getHeight() * scale);
				}
				// The changed layout heights take effect only after a new layout pass.
				getView().requestLayout();
			}
		});

		// The lookup starts before any tap, so a fix may already be stored when the user chooses
		// an icon.
		getLocation();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.jp_synotia_sdk_fragment_quick_play_select, container, false);
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			// Buttons are found here, before onActivityCreated attaches their tags and click
			// listener.
			mIconButtons[i] = (ImageButton) v.findViewById(BUTTON_IDS[i]);
		}
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Updates stop while paused. A lookup that was getting keeps that status, and its progress
		// dialog is removed here and shown again by onResume.
		if (mLocationManager != null) {
			mLocationManager.removeUpdate();
		}
		mIsPaused = true;
		dismissProgressDialog();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A grant re-enters getLocation, which now skips the request branch; a refusal takes the
		// normal failure path.
		if (requestCode == REQUEST_CODE_PERMISSION_LOCATIONS) {
			if (SquareLocationManager.checkRequestPermissionResult(permissions, grantResults)) {
				getLocation();
			} else {
				failedToGetLocation();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		mIsPaused = false;
		// A lookup interrupted by onPause is restarted with its dialog. A failure that arrived
		// while paused is shown now and reset to none, so the next tap retries.
		switch (mLocationStatus) {
		case LOCATION_STATUS_GETTING:
			showProgressDialog();
			getLocation();
			break;
		case LOCATION_STATUS_GETTING_FAIL_ONPAUSE:
			mLocationStatus = LOCATION_STATUS_NONE;
			showFailedLocationDialog();
			break;
		}
	}
}
