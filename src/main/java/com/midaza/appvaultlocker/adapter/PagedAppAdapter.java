/*
 * Shows locked apps as a grid across ViewPager pages. The constructor splits items into chunks of
 * itemsPerPage in buildPageChunks, then createPageViews builds one page view per chunk, placing 4
 * cells on each line. Each cell resolves its app's icon and label and toggles the lock through
 * PageActionListener when tapped. Pages are built only in the constructor, so later changes to the
 * items list do not reach the pager. instantiateItem and destroyItem only attach and detach the
 * prebuilt views.
 */
package com.midaza.appvaultlocker.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.data.LockedApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that lays locked apps out in pages of rows * 4 cells. Every page view is built
 * up front in the constructor.
 */
public class PagedAppAdapter extends PagerAdapter {
    /**
     * Number of rows in a page
     */
    private int rows = 5;

    private Context context;
    private LayoutInflater inflater;
    private PackageManager packageManager;
    private PageActionListener pageListener;

    private List<LockedApp> items;
    private List<List<LockedApp>> pageChunks;
    private List<View> pageViews;

    /**
     * Cell size, applied to a cell's layout only when both values are positive. Otherwise the size
     * from the layout file stands.
     */
    private int itemWidth, itemHeight;
    /**
     * With rows 5, a page holds 5 * 4 = 20 apps.
     */
    private int itemsPerPage;

    public interface PageActionListener {
        void onUnlock(String packageName);
        void onLock(String packageName);
    }

    public PagedAppAdapter(Context context, List<LockedApp> items,
                           PageActionListener pageListener, int itemWidth, int itemHeight, int rows) {
        this.context = context;
        this.items = items;
        this.pageListener = pageListener;
        this.itemWidth = itemWidth; this.itemHeight = itemHeight;
        this.rows = rows;
        // Must be set before buildPageChunks. A rows value of 0 makes this 0, and the modulo
        // there throws ArithmeticException on the first item.
        this.itemsPerPage = rows * 4;

        inflater = LayoutInflater.from(this.context);
        packageManager = this.context.getPackageManager();
        buildPageChunks();
        createPageViews();
    }

    /**
     * Builds one grid cell. A failed package lookup is logged and leaves the layout's default icon
     * and label, while the tap handler still works on the LockedApp.
     */
    private View createAppCell(final LockedApp app) {
        View cellView = inflater.inflate(R.layout.old_item_applock, null);
        ImageView logoView = (ImageView) cellView.findViewById(R.id.iv_app_logo);
        final ImageView tagView = (ImageView) cellView.findViewById(R.id.iv_tag);
        View itemLayout = cellView.findViewById(R.id.rl_item);
        TextView textView = (TextView) cellView.findViewById(R.id.tv_app_name);

        if(this.itemWidth > 0 && this.itemHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
            params.height = this.itemHeight;
            params.width = this.itemWidth;
        }

        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (appInfo != null) {
            logoView.setImageDrawable(packageManager.getApplicationIcon(appInfo));
            textView.setText(packageManager.getApplicationLabel(appInfo));
        }

        // The tap calls the listener, then flips the LockedApp's own locked flag, so the next tap
        // goes the other way. The tag shows while the app is locked; INVISIBLE keeps its space in
        // the layout while unlocked.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.getLocked()) {
                    pageListener.onUnlock(app.getPackageName());
                    app.setLocked(false);
                } else {
                    pageListener.onLock(app.getPackageName());
                    app.setLocked(true);
                }

                tagView.setVisibility(app.getLocked() ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Initial tag state, from the entry's locked flag when the cell is built.
        tagView.setVisibility(app.getLocked() ? View.VISIBLE : View.INVISIBLE);
        return cellView;
    }

    /**
     * Creates all rows lines up front, even when the chunk fills fewer, so a short last page still
     * has empty lines.
     */
    private View createPage(List<LockedApp> list) {
        View pageView = inflater.inflate(R.layout.pager_lockhome_old, null);
        LinearLayout linesLayout = (LinearLayout) pageView.findViewById(R.id.layout_lines);

        List<LinearLayout> lineLayouts = new ArrayList<>();
        for(int i = 0; i < rows; ++i) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            lineLayouts.add(linearLayout);
            linesLayout.addView(linearLayout);
        }

        int counter = 0;
        for(LockedApp app: list) {
            View appCell = createAppCell(app);
            int lineId = counter / 4;
            lineLayouts.get(lineId).addView(appCell);
            ++counter;
        }
        return pageView;
    }

    /**
     * Starts a new chunk whenever counter is a multiple of itemsPerPage. With itemsPerPage 20, 45
     * apps give chunks of 20, 20 and 5; an empty items list gives no chunks and so no pages.
     */
    private void buildPageChunks() {
        pageChunks = new ArrayList<>();

        // This first list is replaced at counter 0 before anything is added, so it never becomes a
        // chunk.
        List<LockedApp> currentList = new ArrayList<>();
        int counter = 0;
        for(LockedApp item: items) {
            if(counter % itemsPerPage == 0) {
                currentList = new ArrayList<>();
                pageChunks.add(currentList);
            }
            currentList.add(item);

            counter++;
        }
    }

    private void createPageViews() {
        pageViews = new ArrayList<>();
        for(List<LockedApp> list: pageChunks) {
            View pageView = createPage(list);
            pageViews.add(pageView);
        }
    }

    @Override
    public int getCount() {
        // Zero when items is empty, since no chunks and so no pages are built.
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * The page view stays in pageViews so instantiateItem can attach it again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(pageViews.get(position));
    }

    /**
     * Attaches the prebuilt page at child index 0 and returns the view itself as the page key,
     * which isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(pageViews.get(position), 0);
        return pageViews.get(position);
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

    @Override
    public Parcelable saveState() {
        return null;
    }
}
