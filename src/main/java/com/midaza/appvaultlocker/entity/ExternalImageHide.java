/*
 * Wraps a hidden-image record in a subclass that carries a selection flag for the group adapter's
 * list and can travel through an Android Parcel. fromEntity and fromEntities build wrappers from
 * stored records. CREATOR rebuilds them from a parcel through the private constructor.
 * writeToParcel writes the same fields in the same order that constructor reads them, so the two
 * must be changed together.
 */
package com.midaza.appvaultlocker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.ImageHide;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageHide copy that adds a list-selection flag for the group adapter. Unlike the other selectable
 * wrappers, the flag is parceled along with the image fields.
 */
public class ExternalImageHide extends ImageHide implements Parcelable, GroupItemSelection {
    /**
     * Android looks up this static field by name to unparcel the class; the two overrides only
     * delegate to readFromParcel and createArray.
     */
    public static final Creator<ExternalImageHide> CREATOR = new Creator<ExternalImageHide>() {
        public ExternalImageHide readFromParcel(Parcel parcel) {
            return new ExternalImageHide(parcel);
        }

        public ExternalImageHide[] createArray(int size) {
            return new ExternalImageHide[size];
        }

        @Override
        public ExternalImageHide createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public ExternalImageHide[] newArray(int size) {
            return createArray(size);
        }
    };

    private boolean selected;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, group id, five strings,
     * size, create date, then the flag as an int. Adding or moving a field on one side without the
     * other shifts every later read.
     */
    private ExternalImageHide(Parcel in) {
        this.setId(in.readLong());
        this.setBeyondGroupId(in.readInt());
        this.setTitle(in.readString());
        this.setDisplayName(in.readString());
        this.setMimeType(in.readString());
        this.setOldPathUrl(in.readString());
        this.setNewPathUrl(in.readString());
        this.setSize(in.readLong());
        this.setCreateDate(in.readLong());
        this.setSelected(in.readInt() != 0);
    }

    public ExternalImageHide(Long id, Integer beyondGroupId, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, Long size, Long createDate) {
        super(id, beyondGroupId, title, displayName, mimeType, oldPathUrl, newPathUrl, size, createDate);
    }

    /**
     * Copies only the image fields, so the new wrapper always starts unselected.
     */
    public static ExternalImageHide fromEntity(ImageHide entity) {
        return new ExternalImageHide(entity.getId(), entity.getBeyondGroupId(), entity.getTitle(), entity.getDisplayName(), entity.getMimeType(), entity.getOldPathUrl(), entity.getNewPathUrl(), entity.getSize(), entity.getCreateDate());
    }

    /**
     * A null list yields an empty list rather than null. Each element is copied through
     * fromEntity, so every result starts unselected.
     */
    public static List<ExternalImageHide> fromEntities(List<ImageHide> entities) {
        List<ExternalImageHide> result = new ArrayList<>();
        if (entities != null) {
            for (ImageHide entity : entities) {
                result.add(fromEntity(entity));
            }
        }
        return result;
    }


    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public boolean getSelected() {
        return this.selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getId());
        dest.writeInt(this.getBeyondGroupId());
        dest.writeString(this.getTitle());
        dest.writeString(this.getDisplayName());
        dest.writeString(this.getMimeType());
        dest.writeString(this.getOldPathUrl());
        dest.writeString(this.getNewPathUrl());
        dest.writeLong(this.getSize());
        dest.writeLong(this.getCreateDate());
        // The flag goes out as 1 or 0; the constructor treats any non-zero int as selected.
        dest.writeInt(this.selected ? 1 : 0);
    }
}
