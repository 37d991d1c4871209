// Stand-in for the Google Mobile Ads SDK's RewardItem: the ad service is not rebuilt here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
