package app.qr.dao;

import app.qr.model.ScannedModel;

import java.util.List;

/**
 * Persists scanned codes; getById returns null when no row has the id.
 */
public interface ScannedModelDao {
    void deleteAll();

    void deleteById(long id);

    void deleteSingle(ScannedModel model);

    List<ScannedModel> getAll();

    ScannedModel getById(long id);

    void insertSingle(ScannedModel model);
}
