/*
 * Detail screen for a notice that is either a friend request or a plaza request, read as a
 * SquareNoticeDetail from the arguments under KEY_NOTICE_DETAIL. getRequestType picks a
 * RequestType once from the detail's type string. That one object gives both button labels and is
 * the click listener for both buttons, telling accept from reject by comparing the clicked view
 * with mAcceptButton. A friend request sends accept or reject through
 * SquareFriend.replyFriendRequest; a plaza request calls SquarePlaza.approveRequest on accept and
 * just closes the screen on reject. Both network calls close this fragment on result code 0, and
 * otherwise show a network error dialog and log the message.
 */
package jp.synotia.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <pre>
 *  お知らせ（フレンド申請・広場申請）の詳細画面。
 * </pre>
 *
 */
public class SquareFriendRequestFragment extends SquareFragmentBase {
	
	/**
	 * Package-visible so the nested RequestType classes can compare the clicked view against it;
	 * assigned in onActivityCreated.
	 */
	Button mAcceptButton = null;
	private Button mRejectButton = null;
	/**
	 * Filled lazily by getRequestType, so both buttons share one listener instance.
	 */
	private RequestType mRequestType = null;
	//const
	static final String KEY_NOTICE_DETAIL = "detail";
	
	//Type
	interface RequestType extends View.OnClickListener {
		/**
		 * <pre>
		 * it returns a string resouce to show to "accept" 
		 * </pre>
		 * @return resource id of string
		 */
		int getAcceptButtonId();
		
		/**
		 * <pre>
		 * it returns a string resouce to show to "reject" 
		 * </pre>
		 * @return resource id of string
		 */
		int getRejectButtonId();
	}
	
	public static class FriendRequest implements RequestType {

		final SquareFriendRequestFragment fragment;
		
		public FriendRequest(SquareFriendRequestFragment f) {
			fragment = f;
		}
		
		@Override
		public int getAcceptButtonId() {
			return R.string.jp_synotia_sdk_square_button_accept;
		}

		@Override
		public int getRejectButtonId() {
			return R.string.jp_synotia_sdk_square_button_reject;
		}

		@Override
		public void onClick(View v) {
			// Arguments are read again on each click. accept is true only when the clicked view is
			// the accept button, so any other view counts as a rejection.
			SquareNoticeDetail detail = (SquareNoticeDetail)fragment.getArguments().getParcelable(KEY_NOTICE_DETAIL);
			fragment.replyFriendRequest(detail.getSquareId(), (fragment.mAcceptButton == v));
		}
	}
		
	public static class PlazaRequest implements RequestType {

		final SquareFriendRequestFragment fragment;
		
		public PlazaRequest(SquareFriendRequestFragment f) {
			fragment = f;
		}
		
		@Override
		public int getAcceptButtonId() {
			return R.string.jp_synotia_sdk_square_button_accept_plaza;
		}

		@Override
		public int getRejectButtonId() {
			return R.string.jp_synotia_sdk_square_button_reject_plaza;
		}

		@Override
		public void onClick(View v) {
			if (fragment.mAcceptButton == v) {
				SquareNoticeDetail detail = (SquareNoticeDetail)fragment.getArguments().getParcelable(KEY_NOTICE_DETAIL);
				fragment.approvePlazaRequest(detail.getPlazaId(), detail.getSquareId());
			} else {
				// Rejecting a plaza request sends nothing to the server; it only asks the listener
				// to close this screen.
				fragment.getListener().requestCloseFragment(fragment);
			}
		}
	}
		
	final void replyFriendRequest(String squareId, boolean accept) {
		SquareFriend.replyFriendRequest(getActivity(),
				squareId, accept, new OnFinishedListener<Void>() {
					@Override
					public void onFinished(int resultCode, Void result, String errorMsg) {
						// With no listener (fragment detached), the result is dropped: the screen
						// is neither closed nor shown an error.
						if (getListener() != null) {
							switch(resultCode) {
							case 0:
								getListener().requestCloseFragment(SquareFriendRequestFragment.this);
								break;
							default:
								SquareAlertDialog.showNetworkErrorDialog(getActivity(),
										getFragmentManager(), resultCode, errorMsg);
								SquareLog.e(false, "replyFriendRequest: " + errorMsg);
							}
						}
					}
				});	
	}
	
	final void approvePlazaRequest(String plazaId, String squareId) {
		SquarePlaza.approveRequest(getActivity(), plazaId, squareId, new OnFinishedListener<Void>() {
					@Override
					public void onFinished(int resultCode, Void result, String errorMsg) {
						if (getListener() != null) {
							switch(resultCode) {
							case 0:
								getListener().requestCloseFragment(SquareFriendRequestFragment.this);
								break;
							default:
								SquareAlertDialog.showNetworkErrorDialog(getActivity(),
										getFragmentManager(), resultCode, errorMsg);
								SquareLog.e(false, "approvePlazaRequest: " + errorMsg);
							}
						}
					}
				});
	}
	
	/**
	 * The first call decides: "friend_request" and any unknown type give FriendRequest, and
	 * "hiroba_request" gives PlazaRequest. Later calls return the cached object.
	 */
	private RequestType getRequestType() {
		if (mRequestType == null) {
			SquareNoticeDetail detail = (SquareNoticeDetail)getArguments().getParcelable(KEY_NOTICE_DETAIL);
			if ("friend_request".equals(detail.getType())) {
				mRequestType = new FriendRequest(this);
			} else
			if ("hiroba_request".equals(detail.getType())) {
				mRequestType = new PlazaRequest(this);
			} else {
				// フレンド申請と同じ挙動とする
				mRequestType = new FriendRequest(this);
			}
		}
		return mRequestType;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View view = getView();
		
		SquareNoticeDetail detail = (SquareNoticeDetail)getArguments().getParcelable(KEY_NOTICE_DETAIL);
		
		TextView message = (TextView)view.findViewById(R.id.jp_synotia_sdk_friendRequestMessageView);
		// The message text is built from the detail's message together with the requester's
		// nickname.
		message.setText(SquareUtil.createSpannedMessageIfNeeded(getActivity(), detail.getMessage(), detail.getNickName()));
		
		TextView dateView = (TextView)view.findViewById(R.id.jp_synotia_sdk_friendRequestDateView);
		dateView.setText(SquareUtil.dateToStringForUI(getActivity().getResources(), detail.getDate()));
		
		mAcceptButton = (Button)view.findViewById(R.id.jp_synotia_sdk_friendReqestAcceptButton);
		// getRequestType is called four times below but builds its object only on the first call.
		mAcceptButton.setText(getRequestType().getAcceptButtonId());
		mAcceptButton.setOnClickListener(getRequestType());
		
		mRejectButton = (Button)view.findViewById(R.id.jp_synotia_sdk_friendRequestRejectButton);
		mRejectButton.setText(getRequestType().getRejectButtonId());
		mRejectButton.setOnClickListener(getRequestType());
		
		final ImageView iconView = (ImageView)view.findViewById(R.id.jp_synotia_sdk_friendRequestIconView);
		// The bitmap is set whatever resultCode reports.
		CachedIconDownloader.getInstance(getActivity()).downloadIcon(detail.getIconUrl(), new CachedIconDownloader.OnDownloadFinishedListener() {
			@Override
			public void onDownloadFinished(int resultCode, String url, Bitmap bitmap) {
				iconView.setImageBitmap(bitmap);
			}
		});
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.jp_synotia_sdk_fragment_friend_request, container, false);
	}
	
	@Override
	public int getTitleResourceId() {
		//message
		return R.string.jp_synotia_sdk_square_title_notice;
	}

	@Override
	public int getMenuType() {
		return 2;
	}

	@Override
	public int getHeaderLeftMode() {
		return 1;
	}

	@Override
	public int getScene() {
		return 5;
	}

}
