package com.google.android.gms.i;

/**
 * Maps a function name to its value for custom macros and tags.
 */
public interface FunctionResolver {
    Object resolve(String str);
}
