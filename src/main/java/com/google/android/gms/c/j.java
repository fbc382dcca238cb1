package com.google.android.gms.c;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.internal.bb;

/**
 * Used to construct an object that might be a field in an action.
 */
public class j {
  /**
   * Holds the properties set so far; every build call shares this same bundle rather than a copy.
   */
  final Bundle a = new Bundle();

  private j b(String id) {
    // A null id leaves any earlier id in place instead of clearing it.
    if (id != null) {
      a("id", id);
    }
    return this;
  }

  /**
   * Sets the object type.
   *
   * @param type the object type
   * @return a reference to this builder for chaining.
   */
  private j c(String type) {
    a("type", type);
    return this;
  }

  /**
   * Sets the description of the object.
   *
   * @param description the description of the object.
   * @return a reference to this builder for chaining.
   */
  private j d(String description) {
    a("description", description);
    return this;
  }

  /**
   * Sets the URL associated with the object.
   *
   * @param url The corresponding URL.
   * @return a reference to this builder for chaining.
   */
  public j a(Uri url) {
    // Rejects a null URL before it is turned into a string, so no "url" entry is ever stored for
    // null.
    bb.a(url);
    a("url", url.toString());
    return this;
  }

  /**
   * Sets the name associated with the object.
   *
   * @param name the name of the object.
   * @return a reference to this builder for chaining.
   */
  public j a(String name) {
    // A null name is rejected here, unlike the general string setter, which just skips nulls.
    bb.a((Object) name);
    a("name", name);
    return this;
  }

  /**
   * Sets the bundle of a contained object.
   *
   * @param key the field name for the contained object
   * @param bundle the contained object
   * @return a reference to this builder for chaining.
   */
  public j a(String key, i bundle) {
    bb.a((Object) key);
    // A null object is skipped, so any earlier value stored under the key stays.
    if (bundle != null) {
      a.putParcelable(key, bundle.k);
    }
    return this;
  }

  /**
   * Sets a string for the builder.
   *
   * @param key a field name
   * @param value the string associated with the key
   * @return a reference to this builder for chaining.
   */
  public j a(String key, String value) {
    bb.a((Object) key);
    // A null value is skipped rather than removing an earlier value for the key.
    if (value != null) {
      a.putString(key, value);
    }
    return this;
  }

  /**
   * Creates the object from the properties set so far.
   */
  public i b() {
       // The returned object shares this builder's bundle, so setting more properties afterwards
       // changes objects that were already built.
       return new i(a);
  }
}
