/*
 * One-method callback that hands a clicked BarcodeItem to its implementer.
 */
package app.callback;

import app.model.BarcodeItem;

public interface BarcodeItemClickListener {
    void onItemClicked (BarcodeItem barcodeItem);
}
