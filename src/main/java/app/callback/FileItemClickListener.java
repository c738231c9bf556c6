/*
 * One-method callback that hands a clicked FileItem to its implementer.
 */
package app.callback;

import app.model.FileItem;

public interface FileItemClickListener {
    void onItemClicked (FileItem fileItem);
}
