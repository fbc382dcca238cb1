/*
 * Data entry contract adding two String getters and two List getters.
 */
package com.google.android.gms.location.places;

import java.util.List;

public interface a_2 extends com.google.android.gms.common.data.j {
    String a();

    String b();

    List c();

    List d();
}
