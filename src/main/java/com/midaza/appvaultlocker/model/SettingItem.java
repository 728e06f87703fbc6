/*
 * Plain holder whose public fields are all set by the constructor and can be changed directly
 * afterwards.
 */
package com.midaza.appvaultlocker.model;

/**
 * One row of the settings list. Resource ids are -1 where the row has no icon or detail text;
 * type is the row's view type in SettingsAdapter.
 */
public class SettingItem {

	public int id;
	public int iconRes;
	public int titleRes;
	public int detailOnRes;
	public int detailOffRes;
	public int type;

	/**
	 * Arguments come in the same order as the fields.
	 */
	public SettingItem(int id, int iconRes, int titleRes, int detailOnRes, int detailOffRes, int type) {
		this.id = id;
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.detailOnRes = detailOnRes;
		this.detailOffRes = detailOffRes;
		this.type = type;
	}
}
