/*
 * Hosts a map in a platform Fragment by forwarding lifecycle callbacks to an ak helper, which
 * builds the remote delegate once it has both an activity and a delegate sink. Map options travel
 * under the "MapOptions" key, in the arguments or in the inflate bundle. Map-ready callbacks
 * registered before the delegate exists are queued in the helper's list and replayed after
 * creation.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.bb;
import com.google.android.gms.maps.internal.d;
import com.google.android.gms.maps.model.l;

/** A fragment that shows a map through a lazily created remote delegate. */
public class ah extends Fragment {

  /**
   * The helper's field a stays null until the remote delegate is built, and is then an ai.
   */
  private final ak a = new ak(this);
  private c b;

  private static ah a() {
    return new ah();
  }

  /**
   * The key must stay "MapOptions", because ai.a(Bundle) looks for that exact key when it builds
   * the create bundle.
   */
  private static ah a(GoogleMapOptions options) {
    ah fragment = new ah();
    Bundle args = new Bundle();
    args.putParcelable("MapOptions", options);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Returns the remote fragment delegate, or null if it is not created yet.
   */
  private com.google.android.gms.maps.internal.j b() {
    // Calling h first lets a late caller trigger delegate creation, for example once the fragment
    // is attached.
    a.h();
    return (a.a == null) ? null :
            ((ai) a.a).a;
  }


  @Deprecated
  private c c() {
    com.google.android.gms.maps.internal.j remoteDelegate = b();
    //The remote delegate is not created yet
    if (remoteDelegate == null) {
      return null;
    }

    try {
      d iMap = remoteDelegate.a();
      if (iMap == null) {
        //Map not initialized yet
        return null;
      }
      //Ensure a single map is returned for each instance
      if (b == null || b.f.asBinder() != iMap.asBinder()) {
        // Binder identity is compared, so the same c is reused while the remote map object is
        // unchanged and is replaced when it changes.
        b = new c(iMap);
      }
      return b;
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  private void a(aq callback) {
    bb.b("getMapAsync must be called on the main thread.");
    if (a.a != null) {
      ((ai) a.a).a(callback);
    } else {
      // ak.h delivers these queued callbacks and clears the list once the delegate appears.
      a.e.add(callback);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    a.a(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    a.a(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return a.a(inflater, container, savedInstanceState);
  }

  @Override
  public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    super.onInflate(activity, attrs, savedInstanceState);

    a.a(activity);
    Bundle options = new Bundle();
    // Options parsed from the layout XML attributes go into a separate bundle, which ai reads when
    // it handles inflation.
    options.putParcelable("MapOptions", GoogleMapOptions.a(activity, attrs));
    a.a(activity, options, savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Setting the class loader lets the platform unparcel this package's Parcelable types from
      // the saved state.
      savedInstanceState.setClassLoader(ah.class.getClassLoader());
    }

    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (outState != null) {
      outState.setClassLoader(ah.class.getClassLoader());
    }
    super.onSaveInstanceState(outState);
    a.b(outState);
  }

  @Override
  public void onResume() {
    super.onResume();
    a.b();
  }

  @Override
  public void onPause() {
    // Pause, destroy-view, low-memory and destroy reach the delegate before the super call, while
    // resume reaches it after.
    a.c();
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    a.e();
    super.onDestroyView();
  }

  @Override
  public void onLowMemory() {
    a.g();
    super.onLowMemory();
  }

  @Override
  public void onDestroy() {
    a.f();
    super.onDestroy();
  }

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);
  }
}
