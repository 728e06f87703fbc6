/*
 * Adapter for the settings screen that maps each SettingItem to a header or a setting row and
 * handles its taps. Toggle state is read and written through the application by item id, so the
 * checkbox always shows the stored value rather than view state; each change ends in
 * notifyDataSetChanged() to redraw. Row 25 opens a single-choice dialog whose index links
 * LEAVE_TIMES to LEAVE_TIME_LABELS. Rows 3 and 4 start the gesture-change and security-question
 * screens.
 */
package com.midaza.appvaultlocker.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.activity.ActivityCheckGesture;
import com.midaza.appvaultlocker.activity.SecuritySetQA;
import com.midaza.appvaultlocker.model.SettingItem;

import java.util.List;

/**
 * Settings list. Item types: 0 a toggle, 1 a row opening another screen, 2 a choice, 4 a section
 * header. Toggles and the leave time are stored by the application; the lock state and the
 * leave settings are also sent to PasswordService as its LOCK_SERVICE_* broadcasts.
 */
public class SettingsAdapter extends BaseAdapter {

	/**
	 * Leave times offered by row 25, in milliseconds, with their labels.
	 */
	private static final long[] LEAVE_TIMES = {15000, 30000, 60000, 300000};
	/**
	 * Parallel to LEAVE_TIMES: entry i labels LEAVE_TIMES[i], so the two arrays must keep the same
	 * length and order.
	 */
	private static final int[] LEAVE_TIME_LABELS = {R.string.pwdsetting_advance_allowleavetime_detail_15second,
			R.string.pwdsetting_advance_allowleavetime_detail_30second,
			R.string.pwdsetting_advance_allowleavetime_detail_1minute,
			R.string.pwdsetting_advance_allowleavetime_detail_5minute};

	private Activity activity;
	private List<SettingItem> items;
	private LayoutInflater inflater;
	private AppVaultApplication app = AppVaultApplication.getInstance();

	public SettingsAdapter(Activity activity, List<SettingItem> items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item's own id, not its position.
		return items.get(position).id;
	}

	@Override
	public int getItemViewType(int position) {
		// Headers and setting rows use different layouts, and this type keeps the list from
		// passing a view of one layout to getView for the other.
		return items.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		// Types run from 0 to 4.
		return 5;
	}

	/**
	 * Maps a toggle id to its stored flag; an unknown id reads as off.
	 */
	private boolean isOn(int id) {
		switch (id) {
			case 1:
				return app.isLockEnabled();
			case 21:
				return app.isIntruderPhotoEnabled();
			case 22:
				return app.isWarningSoundEnabled();
			case 24:
				return app.isLeaveTimerEnabled();
		}
		return false;
	}

	private void setOn(int id, boolean on) {
		switch (id) {
			case 1:
				app.setLockEnabled(on);
				// Besides storing the flag, the new lock state is broadcast under the same action
				// and extra name.
				activity.sendBroadcast(new Intent("LOCK_SERVICE_LOCKSTATE").putExtra("LOCK_SERVICE_LOCKSTATE", on));
				break;
			case 21:
				app.setIntruderPhotoEnabled(on);
				break;
			case 22:
				app.setWarningSoundEnabled(on);
				break;
			case 24:
				app.setLeaveTimerEnabled(on);
				// Leave-timer changes are broadcast the same way as the lock state.
				activity.sendBroadcast(new Intent("LOCK_SERVICE_LEAVEAMENT").putExtra("LOCK_SERVICE_LEAVEAMENT", on));
				break;
		}
		// Runs for every id, even one with no case above, so the toggle's row redraws from isOn.
		notifyDataSetChanged();
	}

	/**
	 * Index of the stored leave time in LEAVE_TIMES, or -1 when it is none of them.
	 */
	private int leaveTimeIndex() {
		for (int i = 0; i < LEAVE_TIMES.length; i++) {
			// Example: a stored delay of 60000 gives index 2, shown with the one-minute label.
			if (LEAVE_TIMES[i] == app.getLockDelay()) {
				return i;
			}
		}
		return -1;
	}

	private void chooseLeaveTime(SettingItem item) {
		String[] labels = new String[LEAVE_TIMES.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = activity.getString(LEAVE_TIME_LABELS[i]);
		}
		new AlertDialog.Builder(activity)
				.setTitle(item.titleRes)
				.setSingleChoiceItems(labels, leaveTimeIndex(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped index, e.g. 3 stores 300000 ms.
						app.setLockDelay(LEAVE_TIMES[which]);
						activity.sendBroadcast(new Intent("LOCK_SERVICE_LEAVERTIME").putExtra("LOCK_SERVICE_LEAVERTIME", LEAVE_TIMES[which]));
						notifyDataSetChanged();
						dialog.dismiss();
					}
				})
				.show();
	}

	private void onItemClick(SettingItem item) {
		switch (item.type) {
			case 0:
				// The new value is the opposite of the stored one, not of the checkbox, so the two
				// cannot drift apart.
				setOn(item.id, !isOn(item.id));
				break;
			case 1:
				// Only ids 3 and 4 open a screen; other rows of type 1 do nothing.
				if (item.id == 3) {
					activity.startActivity(new Intent(activity, ActivityCheckGesture.class).putExtra("change_password", true));
				} else if (item.id == 4) {
					activity.startActivity(new Intent(activity, SecuritySetQA.class));
				}
				break;
			case 2:
				// The leave time only applies while leaving is allowed.
				if (item.id == 25 && app.isLeaveTimerEnabled()) {
					chooseLeaveTime(item);
				}
				break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SettingItem item = items.get(position);
		// Headers return early and get no click listener, so tapping one does nothing.
		if (item.type == 4) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_setting_header, parent, false);
			}
			((TextView) convertView.findViewById(R.id.setting_title)).setText(item.titleRes);
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_setting, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.setting_icon);
		TextView detail = (TextView) convertView.findViewById(R.id.setting_detail);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.setting_check);
		((TextView) convertView.findViewById(R.id.setting_title)).setText(item.titleRes);
		if (item.iconRes != -1) {
			icon.setImageResource(item.iconRes);
			icon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space in the row, unlike GONE.
			icon.setVisibility(View.INVISIBLE);
		}
		if (item.type == 0) {
			boolean on = isOn(item.id);
			check.setVisibility(View.VISIBLE);
			check.setChecked(on);
			detail.setText(on ? item.detailOnRes : item.detailOffRes);
		} else {
			check.setVisibility(View.GONE);
			// If the stored delay is none of LEAVE_TIMES, the index is -1 and row 25 falls back to
			// detailOnRes like the other rows.
			int index = item.id == 25 ? leaveTimeIndex() : -1;
			detail.setText(index != -1 ? LEAVE_TIME_LABELS[index] : item.detailOnRes);
		}
		// A new listener is set on every bind, so a recycled row acts on the item now at this
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(item);
			}
		});
		return convertView;
	}
}
