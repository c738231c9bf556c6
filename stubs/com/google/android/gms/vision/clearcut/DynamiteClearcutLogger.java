// Stand-in for Google Play services vision's DynamiteClearcutLogger: events go to the debug log only.
package com.google.android.gms.vision.clearcut;

import android.util.Log;

import app.vision.ClearcutEvent;

public class DynamiteClearcutLogger {

    private final Logger logger = new Logger();

    public static Logger zza(DynamiteClearcutLogger clearcutLogger) {
        return clearcutLogger.logger;
    }

    public static class Logger {

        public void zzb(int eventCode, ClearcutEvent event) {
            Log.d("ClearcutLogger", eventCode + " " + event.name + ": " + event.payload);
        }
    }
}
