package com.google.android.gms.c;

import android.net.Uri;
import android.os.Bundle;

/**
 * An action, which represents an interaction between the user and an object.
 * <p>
 * The action format is based on Schema.org actions.
 */
public final class a extends i {

  // Built-in action types
  /**
   * A watch action.
   */
  public static final String g = "http://schema.org/WatchAction";
  /**
   * A listen action.
   */
  public static final String d = "http://schema.org/ListenAction";
  /**
   * A view action.
   */
  public static final String e = "http://schema.org/ViewAction";
  /**
   * An add action.
   */
  public static final String a = "http://schema.org/AddAction";
  /**
   * A bookmark action.
   */
  public static final String b = "http://schema.org/BookmarkAction";
  /**
   * A like action.
   */
  public static final String c = "http://schema.org/LikeAction";
  /**
   * A want action.
   */
  public static final String f = "http://schema.org/WantAction";

  // Built-in action status types
  /**
   * The action status is active.
   */
  public static final String h = "http://schema.org/ActiveActionStatus";
  /**
   * The action status is completed.
   */
  public static final String i = "http://schema.org/CompletedActionStatus";
  /**
   * The action status is failed.
   */
  public static final String j = "http://schema.org/FailedActionStatus";

  /**
   * Wraps the given bundle as this action's properties; the bundle is kept as passed, not copied,
   * so later changes to it show through.
   */
  private a(Bundle b) {
    super(b);
  }

  /**
   * The byte argument only gives this constructor a distinct signature so code in this package can
   * reach the private one; its value is ignored.
   */
  a(Bundle b, byte marker) {
    this(b);
  }

  /**
   * Creates a new action of the given type whose object has the given name and URL.
   *
   * @param actionType the action type: use one of the pre-defined types, such
   *        as {@link a#g} or {@link a#a}.
   * @param title the name of the object.
   * @param url the URL of the object.
   */
  private static a a(String actionType, String title, Uri url) {
    // Builds the object with name and URL first, then wraps it in an action of the given type; the
    // name and URL must both be non-null or the builder throws.
    return new c(actionType)
        .a(new j()
            .a(title)
            .a(url)
            .b())
        .a();
  }

  /**
   * Creates a new action of the given type whose object has the given name and URL.
   *
   * @param actionType the action type: use one of the pre-defined types, such
   *        as {@link a#g} or {@link a#a}.
   * @param title the name of the object.
   * @param url the URL of the object.
   */
  private static a b(String actionType, String title, Uri url) {
    // Same steps as the method above, so both return equivalent actions for equal arguments.
    return new c(actionType)
        .a(new j()
            .a(title)
            .a(url)
            .b())
        .a();
  }
}
