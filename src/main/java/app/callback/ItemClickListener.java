/*
 * Click callback that reports only the clicked position as an int.
 */
package app.callback;

public interface ItemClickListener {
    void onItemClicked (int position);
}
