/*
 * Supplies the two pages of the home ViewPager. Page 0 is the app-lock list, backed by
 * AppListAdapter with a sort header above it; page 1 is the safe-vault list, backed by
 * AppBoxAdapter. Both page views are built once in the constructor and kept in pageViews, and
 * instantiateItem and destroyItem only attach and detach those same views. refresh redraws only
 * the vault list.
 */
package com.midaza.appvaultlocker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.settings.HideStateHelper;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
    private Activity activity;
    private PackageManager packageManager;
    HideStateHelper fileStorage;
    private List<View> pageViews;

    private LayoutInflater inflater;
    private AppBoxAdapter boxAdapter;

    public HomePagerAdapter(Activity context) {
        this.activity = context;
        inflater = LayoutInflater.from(activity);
        packageManager = activity.getPackageManager();
        this.fileStorage = new HideStateHelper(activity);
        buildPages();
    }

    private void buildPages() {
        pageViews = new ArrayList<>();
        // Build order differs from page order. Only the add calls below set the indexes: apps at
        // 0, vault at 1.
        View safeVaultPage = createSafeVaultPage();
        View appLockPage = createAppsPage();
        pageViews.add(appLockPage);
        pageViews.add(safeVaultPage);

    }

    @SuppressLint("InflateParams")
    private View createAppsPage() {
        View appsPageView = inflater.inflate(R.layout.pager_lockhome, null);
        ListView lvApps = (ListView) appsPageView.findViewById(R.id.lv_apps);

        // Each call builds a new AppListAdapter with its own LockService and background load.
        // buildPages makes this call once.
        final AppListAdapter appList = new AppListAdapter(activity);

        View sortHeaderView = inflater.inflate(R.layout.pager_lockhome_header, null);
        final TextView sortAlpha = (TextView) sortHeaderView.findViewById(R.id.sort_alpha);
        final TextView sortDefault = (TextView) sortHeaderView.findViewById(R.id.sort_default);

        final int activeColor = activity.getResources().getColor(R.color.dark_purple);
        final int inactiveColor = activity.getResources().getColor(R.color.md_black_1);

        // The default label starts highlighted, matching AppListAdapter's starting sort mode of 1.
        sortDefault.setTypeface(Typeface.DEFAULT_BOLD);
        sortDefault.setTextColor(activeColor);

        // One listener serves both labels and switches on the clicked id. It bolds and colours the
        // chosen label, resets the other, and passes mode 1 or 2 to the list. No control here
        // selects mode 3.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.sort_default:
                        sortAlpha.setTextColor(inactiveColor);
                        sortAlpha.setTypeface(Typeface.DEFAULT);
                        sortDefault.setTextColor(activeColor);
                        sortDefault.setTypeface(Typeface.DEFAULT_BOLD);
                        appList.setSortMode(1);
                        break;
                    case R.id.sort_alpha:
                        sortAlpha.setTextColor(activeColor);
                        sortAlpha.setTypeface(Typeface.DEFAULT_BOLD);
                        sortDefault.setTextColor(inactiveColor);
                        sortDefault.setTypeface(Typeface.DEFAULT);
                        appList.setSortMode(2);
                        break;
                }
            }
        };

        sortAlpha.setOnClickListener(listener);
        sortDefault.setOnClickListener(listener);

        // The header becomes the ListView's first row, so ListView positions run one ahead of
        // AppListAdapter positions. It is added before setAdapter, which older Android versions
        // require for header views.
        lvApps.addHeaderView(sortHeaderView);
        lvApps.setAdapter(appList);
        return appsPageView;
    }

    @SuppressLint("InflateParams")
    private View createSafeVaultPage() {
        this.boxAdapter = new AppBoxAdapter(activity);
        View boxPage = inflater.inflate(R.layout.pager_safevault, null);
        ListView lvBoxes = (ListView) boxPage.findViewById(R.id.lv_boxes);
        lvBoxes.setAdapter(boxAdapter);
        return boxPage;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity test matches a
        // page to its key.
        return view == o;
    }

    /**
     * Detaches the page but keeps it in pageViews, so instantiateItem can attach the same view
     * again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(pageViews.get(position));
    }

    /**
     * Attaches the prebuilt page at child index 0 and returns the view as the page key.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }

    /**
     * Only the vault list is redrawn; the apps list is left as it is.
     */
    public void refresh() {
        if(boxAdapter != null) {
            boxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Returning null saves no adapter state, in line with the empty restoreState.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
