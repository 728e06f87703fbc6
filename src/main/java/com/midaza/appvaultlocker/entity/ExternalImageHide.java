package com.midaza.appvaultlocker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaza.appvaultlocker.adapter.HideGroupAdapter.GroupItemSelection;
import com.midaza.appvaultlocker.data.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile copy that adds a list-selection flag for the group adapter. Unlike the other selectable
 * wrappers, the flag is parceled along with the profile fields.
 */
public class ExternalImageHide extends Profile implements Parcelable, GroupItemSelection {
    public static final Creator<ExternalImageHide> CREATOR = new Creator<ExternalImageHide>() {
        // Named helper that the createFromParcel override below delegates to.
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
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value into the wrong field.
     */
    private ExternalImageHide(Parcel in) {
        this.setId(in.readLong());
        this.setType(in.readInt());
        this.setName(in.readString());
        this.setEmail(in.readString());
        this.setPhone(in.readString());
        this.setAddress(in.readString());
        this.setNote(in.readString());
        this.setCreatedAt(in.readLong());
        this.setUpdatedAt(in.readLong());
        // The flag arrives as an int, and any nonzero value counts as true, matching the 1 or 0
        // written below.
        this.setSelected(in.readInt() != 0);
    }

    public ExternalImageHide(Long id, Integer type, String name, String email, String phone, String address, String note, Long createdAt, Long updatedAt) {
        super(id, type, name, email, phone, address, note, createdAt, updatedAt);
    }

    /**
     * Copies only the profile fields, so the new wrapper always starts unselected.
     */
    public static ExternalImageHide fromEntity(Profile entity) {
        return new ExternalImageHide(entity.getId(), entity.getType(), entity.getName(), entity.getEmail(), entity.getPhone(), entity.getAddress(), entity.getNote(), entity.getCreatedAt(), entity.getUpdatedAt());
    }

    /**
     * A null list gives an empty list rather than null.
     */
    public static List<ExternalImageHide> fromEntities(List<Profile> entities) {
        List<ExternalImageHide> result = new ArrayList<>();
        if (entities != null) {
            for (Profile entity : entities) {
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
        dest.writeInt(this.getType());
        dest.writeString(this.getName());
        dest.writeString(this.getEmail());
        dest.writeString(this.getPhone());
        dest.writeString(this.getAddress());
        dest.writeString(this.getNote());
        dest.writeLong(this.getCreatedAt());
        dest.writeLong(this.getUpdatedAt());
        // Must stay last so it lines up with the final read in the parcel constructor.
        dest.writeInt(this.selected ? 1 : 0);
    }
}
