// Stand-in for the Google Mobile Ads SDK's internal Parcel helper, which no served package holds.
package com.google.android.gms.internal.ads;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class xh {
    private xh() {
    }

    /** Fails when the request holds data that the call did not read. */
    public static void c(Parcel data) {
        if (data.dataAvail() > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + data.dataAvail());
        }
    }
}
