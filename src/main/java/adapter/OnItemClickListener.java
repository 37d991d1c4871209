/*
 * Reports a tapped row by its adapter position, with no view or item.
 */
package adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
