// Stand-in for the outside library recyclerview-stickyheaders
// (ca.barrenechea.widget.recyclerview.decoration), written for this project. It has only the
// members the app calls.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above each group of consecutive rows with the same header id. The first row of
 * each group is moved down by its header's height to make room. The topmost visible group's
 * header sticks to the top of the list until the next group's header pushes it up.
 *
 * Header ids and header views always come from the StickyHeaderAdapter given to the constructor,
 * for the adapter positions of the rows currently in the list, even if the list's adapter has
 * been replaced since. Header holders are created and bound once per header id and kept.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;

    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount()) {
            return;
        }
        // Every header id gets a header here, -1 included, unlike the library, where
        // StickyHeaderDecoration.NO_HEADER_ID (-1) from getHeaderId marks a row with no header.
        if (startsGroup(position)) {
            outRect.top = getHeader(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int itemCount = state.getItemCount();
        boolean drawnAny = false;
        long lastId = 0;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= itemCount) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            if (drawnAny && id == lastId) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = (int) child.getY() - header.getMeasuredHeight();
            if (!drawnAny) {
                // The topmost group: stick to the list's top, but give way to the next header.
                int listTop = parent.getClipToPadding() ? parent.getPaddingTop() : 0;
                top = Math.max(top, listTop);
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition == RecyclerView.NO_POSITION || nextPosition >= itemCount
                            || adapter.getHeaderId(nextPosition) == id) {
                        continue;
                    }
                    int nextHeaderTop = (int) next.getY() - getHeader(parent, nextPosition).getMeasuredHeight();
                    top = Math.min(top, nextHeaderTop - header.getMeasuredHeight());
                    break;
                }
            }
            drawnAny = true;
            lastId = id;

            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /** The header view for the row at position, measured to the list's width. */
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            headers.put(id, holder);
        }
        View header = holder.itemView;

        // While a list sizes itself to its content, its rows are laid out before its own width
        // is set; the layout manager already knows the width then.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int width = layoutManager != null ? layoutManager.getWidth() : parent.getWidth();
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int paddingWidth = parent.getPaddingLeft() + parent.getPaddingRight();
        if (header.isLayoutRequested() || header.getWidth() != Math.max(0, width - paddingWidth)) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            int widthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), paddingWidth, params.width);
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, params.height);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }
}
