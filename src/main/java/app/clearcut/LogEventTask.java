/*
 * Packages one clearcut log call as a Runnable: the constructor captures the logger, event code
 * and event, and run forwards them unchanged.
 */
package app.clearcut;

import app.vision.ClearcutEvent;

import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;

public final class LogEventTask implements Runnable {
  public final DynamiteClearcutLogger logger;

  public final int eventCode;

  public final ClearcutEvent event;

  public LogEventTask(DynamiteClearcutLogger logger, int eventCode, ClearcutEvent event) {
    this.logger = logger;
    this.eventCode = eventCode;
    this.event = event;
  }

  @Override
  public final void run() {
    // Calls zzb with the stored code and event on the object that zza returns for this logger.
    DynamiteClearcutLogger.zza(this.logger).zzb(this.eventCode, this.event);
  }
}
