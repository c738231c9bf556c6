/*
 * Callback the privacy dialog invokes after the user agrees.
 */
package app.callback;

public interface PolicyCallback {
    void agreePolicy ();
}
