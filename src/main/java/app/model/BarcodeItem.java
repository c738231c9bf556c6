/*
 * Mutable record holding an item's text, barcode format, category and date-time strings plus an
 * int id. It can be passed between Android components as a Parcel through writeToParcel and
 * CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BarcodeItem implements Parcelable {

    /**
     * The field constructor leaves this at 0; it changes only through setId or the Parcel
     * constructor.
     */
    public int    id;
    public String itemImageText,
                  itemCategory,
                  itemBarcodeFormat,
                  itemDateTime;

    /**
     * Parameter order (text, format, category, date) differs from field and Parcel order, so
     * callers must pass the format second.
     */
    public BarcodeItem(String itemImageText, String itemBarcodeFormat, String itemCategory, String itemDateTime) {
        this.itemImageText      = itemImageText;
        this.itemBarcodeFormat  = itemBarcodeFormat;
        this.itemCategory       = itemCategory;
        this.itemDateTime       = itemDateTime;
    }


    /**
     * Reads id, text, category, format and date in the exact order writeToParcel writes them, so
     * any reorder or added field must change both methods.
     */
    public BarcodeItem(Parcel in) {
        id = in.readInt();
        itemImageText = in.readString();
        itemCategory = in.readString();
        itemBarcodeFormat = in.readString();
        itemDateTime = in.readString();
    }


    /**
     * Android calls this to rebuild items from a Parcel and to allocate arrays of them.
     */
    public static final Creator<BarcodeItem> CREATOR = new Creator<BarcodeItem>() {
        @Override
        public BarcodeItem createFromParcel(Parcel in) {
            return new BarcodeItem(in);
        }

        @Override
        public BarcodeItem[] newArray(int size) {
            return new BarcodeItem[size];
        }
    };



    public int getId() {
        return id;
    }

    public String getItemBarcodeFormat() {
        return itemBarcodeFormat;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public String getItemDateTime() {
        return itemDateTime;
    }

    public String getItemImageText() {
        return itemImageText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemBarcodeFormat(String itemBarcodeFormat) {
        this.itemBarcodeFormat = itemBarcodeFormat;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public void setItemDateTime(String itemDateTime) {
        this.itemDateTime = itemDateTime;
    }

    public void setItemImageText(String itemImageText) {
        this.itemImageText = itemImageText;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel contents, int flags) {
        contents.writeInt(id);
        contents.writeString(itemImageText);
        contents.writeString(itemCategory);
        contents.writeString(itemBarcodeFormat);
        contents.writeString(itemDateTime);
    }
}
