/*
 * Single callback the delete confirmation invokes when yes is chosen.
 */
package app.callback;

public interface DeleteItemCallback {
    void deleteThisItem();
}
