/*
 * Single callback the exit dialog invokes when exit is confirmed.
 */
package app.callback;

public interface ExitCallback {
    void exitTheApp();
}
