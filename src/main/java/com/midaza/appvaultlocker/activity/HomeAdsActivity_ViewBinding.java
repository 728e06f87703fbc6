/*
 * Binds the RecyclerView with id list from the given root view into HomeAdsActivity.listView, and
 * lets unbind() release that reference once.
 */
package com.midaza.appvaultlocker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midaza.appvaultlocker.R;

public class HomeAdsActivity_ViewBinding implements Unbinder {
    private HomeAdsActivity activity;

    @UiThread
    public HomeAdsActivity_ViewBinding(HomeAdsActivity target, View source) {
        this.activity = target;
        // Throws when the layout has no list view or that view is not a RecyclerView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeAdsActivity target = this.activity;
        // A null target means unbind() already ran, so a second call fails instead of passing
        // silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.listView = null;
    }
}
