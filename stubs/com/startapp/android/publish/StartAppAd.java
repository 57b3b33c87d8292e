/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: an ad service. It keeps the calls
 * the app makes, shows no ad and leaves back handling to the app.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onBackPressed() {
	}
}
