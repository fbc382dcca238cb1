package com.google.android.gms.maps;

/** Remote callback that only reads its stored target. */
final class ae extends com.google.android.gms.maps.internal.aj {

  private final r a;

  ae(r target) {
    this.a = target;
  }

  @Override
  public void a() {
    // Only reads the target; nothing is forwarded to it.
    r target = this.a;
  }

  @Override
  public void b() {
    // Same as a(): the target is read and then ignored.
    r target = this.a;
  }
}
