// Stand-in for the Google Mobile Ads SDK's internal custom-rendered-ad interface, which no served
// package holds: the calls that o00 answers.
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface p00 {
    String a();

    String b();

    void i0(IObjectWrapper wrapper);

    void c();

    void d();
}
