package com.google.android.gms.c;

import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.y;

/**
 * Represents a pending action.
 */
@Deprecated
public interface g {

  /**
   * @param client the API client
   * @return a {@link y}.
   */
  public y a(r client);

  /**
   * @return a {@link y}.
   */
  public y a();
}
