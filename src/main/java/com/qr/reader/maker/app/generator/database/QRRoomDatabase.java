/*
 * Holds the app's single Room database of scanned and generated QR entries, built lazily on the
 * first getInstance call, with its DAO getters supplied by QRRoomDatabase_Impl.
 */
package com.qr.reader.maker.app.generator.database;

import android.content.Context;

import app.qr.dao.GeneratedModelDao;
import app.qr.dao.ScannedModelDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class QRRoomDatabase extends RoomDatabase {

    public static QRRoomDatabase instance;
    public static String DB_NAME = "qr_db";
    public abstract ScannedModelDao getScannedDao();
    public abstract GeneratedModelDao getGeneratedDao();

    public static QRRoomDatabase getInstance(final Context context)
    {
        if (instance == null){
            RoomDatabase.Builder builder = Room.databaseBuilder(context, QRRoomDatabase.class, DB_NAME);
            // A version change with no migration path makes Room drop and recreate the tables,
            // losing the stored rows. Later calls reuse the database built from the first context.
            builder.fallbackToDestructiveMigration();
            builder.allowMainThreadQueries();
            instance = (QRRoomDatabase) builder.build();
        }
        return instance;
    }

}
