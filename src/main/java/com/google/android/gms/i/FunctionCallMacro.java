/*
 * Macro under FUNCTION_CALL that hands a function name and optional extra parameters to a
 * FunctionResolver and wraps its answer with en.a. Bad parameters or a throwing resolver both end
 * in en.g() instead of an exception.
 */
package com.google.android.gms.i;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class FunctionCallMacro extends am {
    private static final String functionCallKey = com.google.android.gms.internal.a.FUNCTION_CALL.toString();
    private static final String functionNameKey = com.google.android.gms.internal.bc.FUNCTION_CALL_NAME.toString();
    private static final String additionalParamsKey = com.google.android.gms.internal.bc.ADDITIONAL_PARAMS.toString();
    private final FunctionResolver resolver;

    public FunctionCallMacro(FunctionResolver paramFunctionResolver) {
        super(functionCallKey, new String[]{functionNameKey});
        this.resolver = paramFunctionResolver;
    }

    @Override
    public final com.google.android.gms.internal.ez a(Map map) {
        String name = en.a((com.google.android.gms.internal.ez) map.get(functionNameKey));
        // A new map on each call, so the resolver never shares one with the caller's arguments.
        HashMap hashMap = new HashMap();
        com.google.android.gms.internal.ez paramsValue = (com.google.android.gms.internal.ez) map.get(additionalParamsKey);
        // Without ADDITIONAL_PARAMS the resolver receives an empty map.
        if (paramsValue != null) {
            Object params = en.f(paramsValue);
            if (params instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) params).entrySet()) {
                    // Keys are turned into strings, so an Integer key 1 arrives as "1".
                    hashMap.put(entry.getKey().toString(), entry.getValue());
                }
            } else {
                // A parameter value that is not a map stops here with bo.c() and en.g(); the
                // resolver is not called.
                bo.c();
                return en.g();
            }
        }
        try {
            return en.a(this.resolver.resolve(name, hashMap));
        } catch (Exception e) {
            String message = "Custom macro/tag " + name + " threw exception " + e.getMessage();
            bo.c();
            return en.g();
        }
    }

    @Override
    public final boolean a() {
        return false;
    }
}
