// Stand-in for the outside library recyclerview-stickyheaders
// (ca.barrenechea.widget.recyclerview.decoration), written for this project. It has only the
// members the app calls.
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Supplies the headers a StickyHeaderDecoration draws over a list. */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /** Rows next to each other with the same id share one header. */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
