package helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.nativead.NativeAd;

public class AppUtils {
    /** The native ad loaded ahead of time for the exit dialog; null until one has loaded. */
    public static NativeAd nativeAd;
    /** How long a failed native ad load waits before the next try. */
    public static final long NATIVE_AD_RETRY_MILLIS = 60 * 1000L;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
