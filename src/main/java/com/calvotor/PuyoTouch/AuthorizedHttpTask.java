package com.calvotor.PuyoTouch;

import android.content.Context;

import java.util.HashMap;

import org.apache.http.client.methods.HttpRequestBase;

final class AuthorizedHttpTask extends HttpTask
{
    private String authToken;
    private final String authHeaderName = "Authorization";
    private final String acceptHeaderName = "Accept";
    private final String acceptValue = "*/*";

    public AuthorizedHttpTask(Context context, String url, HashMap parameters,
                                 int httpMethod, boolean isEncrypt, String token) {
        super(context, url, parameters, httpMethod, isEncrypt);
        authToken = token;
    }

    @Override
    HttpRequestBase wrapRequest(HttpRequestBase request)
    {
        // The token is sent exactly as given, so any scheme prefix must already be part of the
        // string passed in.
        request.addHeader(authHeaderName, authToken);
        request.addHeader(acceptHeaderName, acceptValue);
        // Returns the same request object, changed in place, not a copy.
        return request;
    }
}
