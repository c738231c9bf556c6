/*
 * Inserts, lists, fetches by id and deletes BarcodeItem records, one at a time, by id or all at
 * once.
 */
package app.qr.dao;

import app.model.BarcodeItem;

import java.util.List;

public interface ScannedModelDao {
    void deleteAll();

    void deleteById(long id);

    void deleteSingle(BarcodeItem model);

    List<BarcodeItem> getAll();

    BarcodeItem getById(long id);

    void insertSingle(BarcodeItem model);
}
