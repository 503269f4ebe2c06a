// Stand-in for an ad SDK's event proxy, which no registry serves: shows no ad.
package com.example.meme.sdk_2x.com.binder.proxy;

import android.content.Context;
import android.util.Log;

public final class Events {

    private Events() {
    }

    public static void loadAndShowAds(String placement, Context context) {
        Log.d("Events", "no ad shown for " + placement);
    }
}
