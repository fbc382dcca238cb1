/*
 * Three request overloads, each taking a client and returning a y: by AddPlaceRequest, by text
 * with bounds and a filter, or by varargs ids.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLngBounds;

public interface d {

    public abstract com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, AddPlaceRequest request);

    public abstract com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String text, LatLngBounds bounds, AutocompleteFilter filter);

    public abstract com.google.android.gms.common.api.y a(com.google.android.gms.common.api.r client, String... ids);

}
