/*
 * Holds one drawing: its name, ordered icon names, category and ads URL. It flattens to a Parcel
 * so it can be passed between screens in an Intent. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order.
 */
package com.example.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DrawingListItem implements Parcelable {
    private String name;
    /**
     * Icon names in page order; DrawingDetailsActivity shows one page per entry.
     */
    private ArrayList<String> icon;
    private String category;
    private String adsUrl;

    /**
     * The platform uses this to rebuild items from a Parcel, for example when an Intent extra is
     * read.
     */
    public static final Creator<DrawingListItem> CREATOR = new Creator<DrawingListItem>() {
        @Override
        public DrawingListItem createFromParcel(Parcel in) {
            return new DrawingListItem(in);
        }

        @Override
        public DrawingListItem[] newArray(int size) {
            return new DrawingListItem[size];
        }
    };

    public DrawingListItem(String name, ArrayList<String> icon, String category, String adsUrl) {
        this.name = name;
        this.icon = icon;
        this.category = category;
        this.adsUrl = adsUrl;
    }

    protected DrawingListItem(Parcel in) {
        name = in.readString();
        icon = in.createStringArrayList();
        category = in.readString();
        adsUrl = in.readString();
    }

    public String getCategory() {
        return category;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAdsUrl(String adsUrl) {
        this.adsUrl = adsUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public void setIcon(ArrayList<String> icon) {
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Written as a string list and read back with createStringArrayList, so the list comes
        // back as an ArrayList.
        dest.writeStringList(icon);
        dest.writeString(category);
        dest.writeString(adsUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

}
