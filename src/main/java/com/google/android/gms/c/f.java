package com.google.android.gms.c;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.y;

import java.util.List;

/**
 * The interface of the action methods.
 */
public interface f {
  /**
   * Handles an intent.
   *
   * @param client the API client
   * @param intent the {@link Intent} to handle
   */
  @Deprecated
  public y a(r client, Intent intent);

  /**
   * Handles an intent, with a caller and a referrer URL.
   *
   * @param client the API client
   * @param intent the {@link Intent} to handle
   * @param caller the caller
   * @param referrerUrl the referrer URL
   * @param verticals the categories of the content
   */
  @Deprecated
  public y a(r client,
      Intent intent, String caller, Uri referrerUrl, List verticals);

  /**
   * Handles a URI.
   *
   * @param client the API client
   * @param uri the {@link Uri} to handle
   */
  @Deprecated
  public y a(r client, Uri uri);

  /**
   * Handles a URI, with a caller and a referrer URL.
   *
   * @param client the API client
   * @param uri the {@link Uri} to handle
   * @param caller the caller
   * @param referrerUrl the referrer URL
   * @param verticals the categories of the content
   */
  @Deprecated
  public y a(r client,
      Uri uri, String caller, Uri referrerUrl, List verticals);

  /**
   * @param client the API client
   * @param action the action
   */
  public y b(r client, a action);

  /**
   * @param client the API client
   * @param action the action
   */
  public y c(r client, a action);

  /**
   * @param client the API client
   * @param action the action
   * @return the pending action
   */
  @Deprecated
  public g a(r client, a action);
}
