/*
 * Static holder shared across screens; its values last only as long as the process.
 */
package com.midaza.appvaultlocker.activity;

/**
 * The two house ads read from the splash JSON by StartSplashActivity. The fields stay null until
 * a response has been parsed.
 */
public class SplashAdsData {
	public static String adsOneIcon;
	public static String adsOneUrl;
	public static String adsTwoIcon;
	public static String adsTwoUrl;
}
