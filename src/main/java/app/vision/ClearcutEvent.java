package app.vision;

/**
 * One event for the clearcut logger: what happened and its details.
 */
public final class ClearcutEvent {
  public final String name;

  /**
   * Both fields are set only by the constructor, and nothing here checks them for null.
   */
  public final String payload;

  public ClearcutEvent(String name, String payload) {
    this.name = name;
    this.payload = payload;
  }
}
