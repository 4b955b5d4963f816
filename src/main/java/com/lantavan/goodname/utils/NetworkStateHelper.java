/*
 * Holds a snapshot of network availability from ConnectivityManager in three flags: connected,
 * wifi and mobile. The constructor calls refresh once. After that the getters return the cached
 * snapshot until refresh runs again or a setter overwrites a flag, so nothing updates by itself
 * when connectivity changes.
 */
package com.lantavan.goodname.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态帮助类
 *
 */
public class NetworkStateHelper {
	private static NetworkStateHelper instance;
	private ConnectivityManager connectivityManager;
	private boolean connected;
	private boolean wifi;
	private boolean mobile;

	private Context context;

	public NetworkStateHelper(Context context) {
		this.context = context;
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);

		refresh();
	}

	/**
	 * The first context passed wins; later calls ignore their argument.
	 */
	public static NetworkStateHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkStateHelper(context);
		}
		return instance;
	}

	/**
	 * 是否有可用网络
	 *
	 * @return 可用网络状态
	 */
	private boolean hasActiveNetwork() {
		// With no active network this returns false.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			// isAvailable means a connection is possible, not that one is established.
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * 是否有可用的WIFI
	 *
	 * @return wifi可用连接状态
	 */
	private boolean isWifiAvailable() {
		NetworkInfo info = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * 是否有可用mobile
	 *
	 * @return mobile可用连接状态
	 */
	private boolean isMobileAvailable() {
		NetworkInfo info = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * 设置WIFI状态
	 *
	 */
	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	/**
	 * 是否已连接
	 *
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * 设置连接状态
	 *
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * Wifi是否可用
	 *
	 */
	public boolean isWifi() {
		return wifi;
	}

	/**mobile是否可用
	 */
	public boolean isMobile() {

		return mobile;
	}

	public void setMobile(boolean mobile) {
		this.mobile = mobile;
	}

	/**
	 * 刷新网络状态
	 */
	public void refresh() {
		// Each flag is computed on its own. For example, wifi can be available while there is no
		// active network, which gives wifi true and connected false.
		boolean connected = hasActiveNetwork();
		boolean wifi = isWifiAvailable();
		boolean mobile = isMobileAvailable();

		this.setWifi(wifi);
		this.setConnected(connected);
		this.setMobile(mobile);
	}
}
