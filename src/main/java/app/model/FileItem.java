/*
 * Mutable pair of a name and a path that Android can parcel, writing and reading both strings in
 * the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileItem implements Parcelable {

    public String itemName,
                  itemPath;


    /**
     * Both strings are stored as given, and nothing checks that the path exists.
     */
    public FileItem(String itemName, String itemPath) {
        this.itemName = itemName;
        this.itemPath = itemPath;
    }


    /**
     * Must read the name and then the path, matching writeToParcel; swapping the order on either
     * side silently exchanges the two values.
     */
    public FileItem(Parcel in) {
        itemName = in.readString();
        itemPath = in.readString();
    }


    /**
     * Used by Android to rebuild FileItems, and arrays of them, from a Parcel.
     */
    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };



    public String getItemName() {
        return itemName;
    }

    public String getItemPath() {
        return itemPath;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(itemName);
        parcel.writeString(itemPath);
    }
}
