/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: an ad service. It keeps the call
 * the app makes and shows no ad.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
