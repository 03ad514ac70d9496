/*
 * Runs off the main thread to fetch a push token and report it. It reads client/app_id from the
 * configuration, asks HmsInstanceId for an HCM token with it, and, when the token is non-empty,
 * passes it with the restaurant id, city, the value "2" and the current language name to the
 * fragment's menuPresenter.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

public class PushTokenThread extends Thread {

	public final RestaurantMenuFragment fragment;

	@Override
	public void run() {
		try {
			// A missing app_id falls back to null, which is then passed to getToken.
			String appId = ((ConfigReader) ConfigProvider.getConfig(fragment.getContext())).getString("client/app_id", null);
			String token = HmsInstanceId.getInstance(fragment.getContext()).getToken(appId, "HCM");
			if (!TextUtils.isEmpty(token)) {
				fragment.menuPresenter.reportUserLocation(String.valueOf(Global.REST_ID), Global.CITY_NAME, String.valueOf(2), Constant.languageList.get(Utility.getLanguageIndex()).getName(), token);
			}
		}
		catch (Exception exception) {}
	}

	public PushTokenThread(RestaurantMenuFragment restaurantMenuFragment) {
		super();
		fragment = restaurantMenuFragment;
	}
}
