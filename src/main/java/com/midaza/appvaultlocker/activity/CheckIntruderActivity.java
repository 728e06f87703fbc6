/*
 * Lists recorded intruder entries from IntruderLogService, showing an empty view instead of the
 * list when there are none. A clear button asks for confirmation in a SnackBar before deleting all
 * entries and refreshing the list and visibility. onCreate also loads a banner ad and, on the
 * first visit only (tracked in a preferences flag), shows IntruderDialog offering to open
 * settings. The visibility rule is: with zero entries, the empty view is shown, the list is gone
 * and the clear button is invisible; otherwise the reverse.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.adapter.IntruderLogAdapter;
import com.midaza.appvaultlocker.dialog.IntruderDialog;
import com.midaza.appvaultlocker.service.IntruderLogService;
import com.midaza.appvaultlocker.widget.actionview.ActionView;

public class CheckIntruderActivity extends ActivityBase {

    private CheckIntruderActivity activity;
    AdView adView;
    private ListView listView;
    private LinearLayout emptyView;
    private IntruderLogAdapter adapter;
    private ActionView clearButton;
    /**
     * Created in onCreate before any lookup, and used both for the initial list and by the clear
     * action.
     */
    private IntruderLogService logService;

    private void loadAd(){
		adView = (AdView) CheckIntruderActivity.this.findViewById(R.id.adViewIn);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
	}

    /**
     * The dialog's buttons are looked up after show, once its content view exists. OK opens
     * ActivitySettings and dismisses; Cancel only dismisses.
     */
    protected void showIntruderDialog(){
		final IntruderDialog dialog = new IntruderDialog(CheckIntruderActivity.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		TextView okButton = dialog.findViewById(R.id.intruder_ok);
		TextView cancelButton = dialog.findViewById(R.id.intruder_cancel);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CheckIntruderActivity.this, ActivitySettings.class));
				dialog.dismiss();
			}

		});
		cancelButton.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				dialog.dismiss();
			}

		});

	}

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_menu:
                finish();
                break;
        }

        super.onClickEvent(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_intruder);

        applyStatusBarPadding(findViewById(R.id.layout_root));
        logService = new IntruderLogService(getApplicationContext());
        activity = CheckIntruderActivity.this;
		loadAd();

		// The read below sees only stored values, not the editor's pending put, and defaults to
		// true when absent. On the first visit the dialog shows, then false is written and
		// applied, so later visits skip it. When the stored value is false, the pending true is
		// never applied.
		SharedPreferences sharedPreferencesInt = getApplicationContext().getSharedPreferences("MyPrefIn",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editorInt = sharedPreferencesInt.edit();
		editorInt.putBoolean("pref", true);

		if (sharedPreferencesInt.getBoolean("pref", true)) {
			showIntruderDialog();
			editorInt.putBoolean("pref", false);
			editorInt.apply();
		}

        clearButton = (ActionView) findViewById(R.id.btn_clear);
        // Tapping clear only shows a SnackBar; entries are deleted only if "Yes" is tapped before
        // the 2000 ms dismiss timer closes it.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnackBar snackBar = new SnackBar(CheckIntruderActivity.this,
                        getString(R.string.clear_all_log), "Yes",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                logService.clearAll();
                                // The adapter's list is replaced with a fresh query and then
                                // notified; the empty check then queries the service again.
                                adapter.intruders = logService.getAllIntruders();
                                adapter.notifyDataSetChanged();

                                // Uses the same visibility rule as onCreate, so after a successful
                                // clear the empty view appears and the clear button hides.
                                if (logService.getAllIntruders().size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    clearButton.setVisibility(View.INVISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    clearButton.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                snackBar.setDismissTimer(2000);
                snackBar.show();
            }
        });

        // Assigned after the clear listener is registered but still inside onCreate, so both are
        // set before any tap can reach that listener.
        listView = (ListView) findViewById(R.id.myprivatelistview);
        emptyView = (LinearLayout) findViewById(R.id.myprivate_noshow);

        if (logService.getAllIntruders().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }

        // Built from its own query of the service, separate from the size check above.
        adapter = new IntruderLogAdapter(logService.getAllIntruders(),
                getApplicationContext());

        listView.setAdapter(adapter);

    }
}
