/*
 * Mutable record of an image's text, category, path and date-time strings plus an int id. It is
 * parceled field by field so it can travel between Android components.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {

    /**
     * The field constructor leaves this at 0 until setId is called or a Parcel supplies it.
     */
    public int    id;
    public String itemImageText,
                  itemCategory,
                  itemImagePath,
                  itemDateTime;

    /**
     * Unlike BarcodeItem, the parameters follow field and Parcel order: text, category, path,
     * date.
     */
    public ImageItem(String itemImageText, String itemCategory, String itemImagePath, String itemDateTime) {
        this.itemImageText = itemImageText;
        this.itemCategory  = itemCategory;
        this.itemImagePath = itemImagePath;
        this.itemDateTime  = itemDateTime;
    }


    /**
     * Reads id, text, category, path and date in writeToParcel's order, so both methods must
     * change together or values land in the wrong fields.
     */
    public ImageItem(Parcel in) {
        id = in.readInt();
        itemImageText = in.readString();
        itemCategory = in.readString();
        itemImagePath = in.readString();
        itemDateTime = in.readString();
    }


    /**
     * Android's entry point for rebuilding ImageItems, and arrays of them, from a Parcel.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };



    public int getId() {
        return id;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public String getItemDateTime() {
        return itemDateTime;
    }

    public String getItemImagePath() {
        return itemImagePath;
    }

    public String getItemImageText() {
        return itemImageText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public void setItemDateTime(String itemDateTime) {
        this.itemDateTime = itemDateTime;
    }

    public void setItemImagePath(String itemImagePath) {
        this.itemImagePath = itemImagePath;
    }

    public void setItemImageText(String itemImageText) {
        this.itemImageText = itemImageText;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel contents, int flags) {
        contents.writeInt(id);
        contents.writeString(itemImageText);
        contents.writeString(itemCategory);
        contents.writeString(itemImagePath);
        contents.writeString(itemDateTime);
    }
}
