package com.google.android.gms.cast;

import com.google.android.gms.internal.sy;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Builder class to create an {@link ac}.
 */
public final class ad {

  private final ac a;

  private ac a() {
    return a;
  }

  /**
   * Constructs a new {@link ac} for the given {@code trackId} and track {@code type}.
   */
  private ad(long trackId, int type) {
    a = new ac(trackId, type);
  }

  /**
   * Sets the value for the track subtype. Valid values are 0 to 5; a subtype other
   * than 0 is only allowed for text tracks (type 1).
   */
  private ad a(int subtype) {
    // For example, subtype 2 on a track of type 1 is accepted, while subtype 2 on any other type
    // throws.
    ac track = this.a;

    // Only 0 to 5 are accepted; the range is checked before the track type.
    if (subtype < 0 || subtype > 5) {
      throw new IllegalArgumentException("invalid subtype " + subtype);
    }
    if (subtype != 0
        && track.l != 1) {
      throw new IllegalArgumentException("subtypes are only valid for text tracks");
    }
    track.q = subtype;
    return this;
  }

  /**
   * Sets the identifier string for the track content.
   */
  private ad a(String contentId) {
    a.m = contentId;
    return this;
  }

  /**
   * Sets the language of the track from the given locale.
   */
  private ad a(Locale locale) {
    // Replaces any language set from a tag, because both setters write the same field.
    a.p = sy.a(locale);
    return this;
  }

  /**
   * Sets the custom data for the track.
   */
  private ad a(JSONObject customData) {
    a.r = customData;
    return this;
  }

  /**
   * Sets the name for the track.
   */
  private ad b(String name) {
    a.n = name;
    return this;
  }

  /**
   * Sets the text description for the track.
   */
  private ad c(String description) {
    a.o = description;
    return this;
  }

  /**
   * Sets the language of the track.
   */
  private ad d(String languageTag) {
    // Stored as given with no check on the tag format; it overrides any language set from a
    // locale.
    a.p = languageTag;
    return this;
  }
}
