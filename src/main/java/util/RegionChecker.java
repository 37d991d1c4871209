package util;

import android.content.Context;

import java.util.Arrays;

import ixmevio.physics.ixnotes.R;

public class RegionChecker {
    /** Whether the device's region is one of the eligible_regions resource. */
    public static boolean isEligible(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return Arrays.asList(context.getResources().getStringArray(R.array.eligible_regions)).contains(country);
    }
}
