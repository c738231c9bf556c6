/*
 * Rate limiter that lets at most one tryAcquire call succeed in each 30-second window, with
 * threads coordinated through one lock.
 */
package app.clearcut;

public final class ThrottleGate {
  public final Object lock = new Object();
  public final long intervalMillis;
  /**
   * Starting at Long.MIN_VALUE makes the first tryAcquire succeed, and adding 30000 to it stays
   * far below zero without overflowing.
   */
  public long lastTime = Long.MIN_VALUE;

  // The argument is not used; the interval is always 30 seconds.
  public ThrottleGate(double seconds) {
    this.intervalMillis = Math.round(30000.0D);
  }

  public final boolean tryAcquire() {
    synchronized (this.lock) {
      long curTime = System.currentTimeMillis();
      // The check and the update run under one lock, so two threads can't both pass. For example,
      // with lastTime at 1000, a call at 20000 is refused (31000 > 20000), and a call at 31000 is
      // granted.
      if (this.lastTime + this.intervalMillis > curTime)
        return false;
      this.lastTime = curTime;
    } 
    return true;
  }
}
