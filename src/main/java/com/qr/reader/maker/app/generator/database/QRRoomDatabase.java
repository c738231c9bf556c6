package com.qr.reader.maker.app.generator.database;

import android.content.Context;

import app.qr.dao.GeneratedModelDao;
import app.qr.dao.ScannedModelDao;
import b.t.i_2;
import b.t.j;

public abstract class QRRoomDatabase extends j {

    public static QRRoomDatabase instance;
    public static String DB_NAME = "qr_db";
    public abstract ScannedModelDao getScannedDao();
    public abstract GeneratedModelDao getGeneratedDao();

    public static QRRoomDatabase getInstance(final Context context)
    {
        // Built only on the first call and then reused. The context and DB_NAME are read only
        // during that first build.
        if (instance == null){
            j.a_2 builder = i_2.a(context, QRRoomDatabase.class, DB_NAME);
            builder.c();
            builder.a();
            instance = (QRRoomDatabase) builder.b();
        }
        return instance;
    }

}
