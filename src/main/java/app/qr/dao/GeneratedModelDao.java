package app.qr.dao;

import app.qr.model.GeneratedModel;

import java.util.List;

/**
 * Persists generated codes; getById returns null when no row has the id.
 */
public interface GeneratedModelDao {
    void deleteAll();

    void deleteById(long id);

    void deleteSingle(GeneratedModel model);

    List<GeneratedModel> getAll();

    GeneratedModel getById(long id);

    void insertSingle(GeneratedModel model);
}
