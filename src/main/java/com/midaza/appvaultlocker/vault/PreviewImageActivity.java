/*
 * Shows a swipeable full-screen gallery of hidden images passed in through the Intent, and lets
 * the user restore or delete the image on screen after confirming in a dialog. onCreate builds the
 * pager with an empty adapter. onStart reads the "list" and "id" extras, fills the adapter and
 * jumps to the chosen page. restoreCurrent and deleteCurrent remove the current image from the
 * adapter's own list, reassign that list so the pager rebuilds, and only then pass the removed
 * image to ImageItemService. Tapping a photo shows or hides the title bar.
 */
package com.midaza.appvaultlocker.vault;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.activity.ActivityBase;
import com.midaza.appvaultlocker.dialog.ConfirmDialog;
import com.midaza.appvaultlocker.dialog.HideRestoreDialog;
import com.midaza.appvaultlocker.data.ImageHide;
import com.midaza.appvaultlocker.entity.ExternalImageHide;
import com.midaza.appvaultlocker.service.ImageItemService;
import com.midaza.appvaultlocker.widget.HackyViewPager;

import java.util.List;

public class PreviewImageActivity extends ActivityBase  {

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;

    private View titleBar;

    protected ImageItemService imageService;

    private void showRestoreDialog(){
        // The transparent window background lets only the dialog's own layout show; confirming
        // runs restoreCurrent before dismissing, while cancel just dismisses.
        final HideRestoreDialog dialog = new HideRestoreDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView restore_yes = (TextView) dialog.findViewById(R.id.restore_yes);
        TextView restore_cancel = (TextView) dialog.findViewById(R.id.restore_cancel);
        restore_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreCurrent();
                dialog.dismiss();
            }
        });
        restore_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    protected void showDeleteDialog(){
        // Same dialog pattern as showRestoreDialog, with confirmation running deleteCurrent.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView btnSure = (TextView) dialog.findViewById(R.id.yes);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    protected void restoreCurrent(){
        // getItems returns the adapter's own list, so the remove below edits the adapter's data in
        // place.
        List<ExternalImageHide> externalImageHides = pagerAdapter.getItems();
        if (externalImageHides != null && !externalImageHides.isEmpty()) {
            // The pager's current page doubles as the list index of the image shown.
            int currentItem = viewPager.getCurrentItem();
            // Removing shifts later images down one slot: with three images and page 1 shown, the
            // old index 2 becomes index 1, so the same page number now shows the next image.
            ImageHide currentPhoto = externalImageHides.remove(currentItem);
            pagerAdapter.setItems(externalImageHides);
            // If the last page was removed, as with page 2 of three images, ViewPager clamps the
            // requested page to the new last index, 1.
            viewPager.setCurrentItem(currentItem);
            // The service call comes after the UI update, so the image has already left the pager
            // before it is restored.
            imageService.unhideImage(currentPhoto);
        }
    }

    protected void deleteCurrent(){
        // Follows the same steps as restoreCurrent, but the removed image goes to
        // deleteHiddenImage.
        List<ExternalImageHide> externalImageHides = pagerAdapter.getItems();
        if (externalImageHides != null && !externalImageHides.isEmpty()) {
            int currentItem = viewPager.getCurrentItem();
            ImageHide currentPhoto = externalImageHides.remove(currentItem);
            pagerAdapter.setItems(externalImageHides);
            viewPager.setCurrentItem(currentItem);
            imageService.deleteHiddenImage(currentPhoto);
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.pic_hide_img_recovery:
                showRestoreDialog();
                break;
            case R.id.pic_hide_img_del:
                showDeleteDialog();
                break;
            // Leaves the screen without changing any image.
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_preview_viewpager);

        // The pager is declared in the layout as a HackyViewPager but is used only through the
        // ViewPager API.
        viewPager = (HackyViewPager) findViewById(R.id.file_preview_viewpager);
        titleBar = findViewById(R.id.viewpage_title);
        imageService = new ImageItemService(this);


        // With null items getCount returns 0, so the pager shows nothing until onStart supplies
        // the list.
        pagerAdapter = new ImagePagerAdapter(null);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();

        List<ExternalImageHide> externalImageHides = intent.getParcelableArrayListExtra("list");
        // -1 marks a missing "id" extra; the pager then keeps its current page.
        int id = intent.getIntExtra("id", -1);
        pagerAdapter.setItems(externalImageHides);

        if (id != -1) {
            viewPager.setCurrentItem(id);
        }
        // The title bar is shown again on every start, because tapping a photo may have hidden it.
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh PhotoView for each page on demand; the view itself is the page key, and no
     * view is reused after destroyItem removes it.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List<ExternalImageHide> items;

        protected final ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions displayOptions;

        public ImagePagerAdapter(List<ExternalImageHide> items){
            this.items = items;
            // Decoded images are cached in memory only; disk caching is turned off for these
            // files.
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .build();
        }

        public View createPageView(ViewGroup container, int position){
            final PhotoView photoView = new PhotoView(container.getContext());

            if (items != null) {
                // The Universal Image Loader FILE scheme marks the value from getNewPathUrl as a
                // local file for the loader.
                imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(items.get(position).getNewPathUrl()), photoView, displayOptions);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the view-tap listener below, registered on the plain click
                    // listener as well.
                    titleBar.setVisibility(titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    titleBar.setVisibility(titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            return photoView;
        }

        public List<ExternalImageHide> getItems() {
            return items;
        }

        public void setItems(List<ExternalImageHide> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        // Makes the pager rebuild its pages whenever the data changes.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return createPageView(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough to
            // match a view with its key.
            return view == object;
        }
    }
}
