package com.google.android.gms.i;

import java.util.Map;

/**
 * Maps a function name and its parameters to its value for custom macros and tags.
 */
public interface FunctionResolver {
    Object resolve(String str, Map map);
}
