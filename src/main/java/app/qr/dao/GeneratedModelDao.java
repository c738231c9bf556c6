/*
 * Inserts, lists, fetches by id and deletes ImageItem records, one at a time, by id or all at
 * once.
 */
package app.qr.dao;

import app.model.ImageItem;

import java.util.List;

public interface GeneratedModelDao {
    void deleteAll();

    void deleteById(long id);

    void deleteSingle(ImageItem model);

    List<ImageItem> getAll();

    ImageItem getById(long id);

    void insertSingle(ImageItem model);
}
