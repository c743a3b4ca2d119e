/*
 * Travels through a Parcel as three strings followed by the sub-type list as one serialized value.
 * The Parcel constructor must read them in exactly the order writeToParcel writes them, or fields
 * will swap.
 */
package com.quadevan.sevenleafgrass.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.bean.CourseTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One category tile: its type id, name, icon and the sub-types under it. Parcelable so the tile
 * pages can take the tiles as fragment arguments.
 */
public class TagList implements Parcelable {
    private String id;
    private String name;
    private String icon;
    private List<CourseTypeBean.CourseTypeAEntity> list;

    public TagList() {
    }

    @SuppressWarnings("unchecked")
    protected TagList(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        // A list written as null reads back as null, so a tile without sub-types arrives with a
        // null list, not an empty one.
        list = (List<CourseTypeBean.CourseTypeAEntity>) in.readSerializable();
    }

    /**
     * The system uses this to rebuild tiles, singly or as arrays, when fragment arguments are
     * restored from a Parcel.
     */
    public static final Creator<TagList> CREATOR = new Creator<TagList>() {
        @Override
        public TagList createFromParcel(Parcel in) {
            return new TagList(in);
        }

        @Override
        public TagList[] newArray(int size) {
            return new TagList[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        // The list is copied into an ArrayList because writeSerializable needs a Serializable
        // object, and a plain List type does not promise that. The entities must themselves be
        // Serializable for the write to succeed.
        dest.writeSerializable(list == null ? null : new ArrayList<>(list));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<CourseTypeBean.CourseTypeAEntity> getList() {
        return list;
    }

    public void setList(List<CourseTypeBean.CourseTypeAEntity> list) {
        this.list = list;
    }
}
