package com.google.android.gms.location.places;

/**
 * Two request overloads, each taking a client and returning a y: one with a PlaceFilter, one with
 * a PlaceReport.
 */
public interface g {

    public abstract com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, PlaceFilter filter);

    public abstract com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, PlaceReport report);

}
