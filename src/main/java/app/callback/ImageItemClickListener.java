/*
 * One-method callback that hands a clicked ImageItem to its implementer.
 */
package app.callback;

import app.model.ImageItem;

public interface ImageItemClickListener {
    void onItemClicked (ImageItem imageItem);
}
