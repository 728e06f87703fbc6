/*
 * Backs a four-row list from three parallel arrays, ICONS, TITLES and SCREENS, all indexed by row
 * position, so a new vault needs an entry in each and a case in getHiddenCount. The four hide
 * services are built once in the constructor and asked for their counts in getView, so every
 * rebind queries them again. Tapping a row starts the activity class at the same index.
 */
package com.midaza.appvaultlocker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.service.AudioHideService;
import com.midaza.appvaultlocker.service.FileItemService;
import com.midaza.appvaultlocker.service.ImageItemService;
import com.midaza.appvaultlocker.service.VideoHideService;
import com.midaza.appvaultlocker.vault.AudioHideActivity;
import com.midaza.appvaultlocker.vault.FileHideActivity;
import com.midaza.appvaultlocker.vault.ImageHideActivity;
import com.midaza.appvaultlocker.vault.VideoHideActivity;

/**
 * The vault page: one row each for pictures, videos, audio and files, with the number hidden.
 * Counts are read whenever a row is bound, so notifyDataSetChanged shows the current numbers.
 * Tapping a row opens that vault screen.
 */
public class AppBoxAdapter extends BaseAdapter {
    /**
     * The order must match TITLES, SCREENS and the cases of getHiddenCount: pictures, videos,
     * audio, files.
     */
    private static final int[] ICONS = {
            R.drawable.gallery, R.drawable.video, R.drawable.audio, R.drawable.document};
    private static final int[] TITLES = {
            R.string.pic_preview_title, R.string.video_preview_title,
            R.string.audio_preview_title, R.string.file_preview_title};
    private static final Class<?>[] SCREENS = {
            ImageHideActivity.class, VideoHideActivity.class,
            AudioHideActivity.class, FileHideActivity.class};

    private Activity activity;
    private LayoutInflater inflater;

    private ImageItemService imageService;
    private VideoHideService videoService;
    private AudioHideService audioService;
    private FileItemService fileService;

    public AppBoxAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageService = new ImageItemService(activity);
        videoService = new VideoHideService(activity);
        audioService = new AudioHideService(activity);
        fileService = new FileItemService(activity);
    }

    /**
     * Positions follow the array order, and any position other than 0 to 2 falls through to the
     * file count.
     */
    private int getHiddenCount(int position) {
        switch (position) {
            case 0:
                return imageService.getHiddenImageCount();
            case 1:
                return videoService.getHiddenVideoCount();
            case 2:
                return audioService.getHiddenAudioCount();
            default:
                return fileService.getHiddenFileCount();
        }
    }

    @Override
    public int getCount() {
        return SCREENS.length;
    }

    @Override
    public Object getItem(int position) {
        return SCREENS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            // Inflating with a null parent skips the root's layout params, so the ListView
            // supplies them when the row is added.
            itemView = inflater.inflate(R.layout.item_safebox, null);
        }
        ((ImageView) itemView.findViewById(R.id.iv_box_icon)).setImageResource(ICONS[position]);
        ((TextView) itemView.findViewById(R.id.tv_box_title)).setText(TITLES[position]);
        ((TextView) itemView.findViewById(R.id.tv_box_count)).setText(
                activity.getString(R.string.box_hidden_count, getHiddenCount(position)));

        // A new listener is set on every bind because a recycled row may now stand for another
        // position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SCREENS[position]));
            }
        });
        return itemView;
    }
}
