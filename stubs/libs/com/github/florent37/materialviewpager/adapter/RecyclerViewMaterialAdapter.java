// Stand-in for the outside library MaterialViewPager (com.github.florent37.materialviewpager),
// written for this project. It has only the members the app calls.
package com.github.florent37.materialviewpager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.florent37.materialviewpager.MaterialViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a wrapped adapter's rows below one placeholder row at position 0, so the first real row
 * starts under the MaterialViewPager header: list position p shows the wrapped adapter's row
 * p - 1. The placeholder is an empty view as high as the header of the MaterialViewPager that
 * holds the list (MaterialViewPager.getHeaderHeight(), 248dp), or 0 high in a list outside any
 * MaterialViewPager. The wrapped adapter's change notifications are passed on one position later.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerViewMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the placeholder; the wrapped adapter's view types are numbered from 1 on. */
    private static final int TYPE_PLACEHOLDER = 0;

    private final RecyclerView.Adapter adapter;

    /** The wrapped adapter's view types; type t is shown here as its index + 1. */
    private final List<Integer> wrappedTypes = new ArrayList<>();

    public RecyclerViewMaterialAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_PLACEHOLDER;
        }
        Integer type = adapter.getItemViewType(position - 1);
        int index = wrappedTypes.indexOf(type);
        if (index < 0) {
            wrappedTypes.add(type);
            index = wrappedTypes.size() - 1;
        }
        return index + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLACEHOLDER) {
            View placeholder = new View(parent.getContext());
            placeholder.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, placeholderHeight(parent)));
            return new RecyclerView.ViewHolder(placeholder) {
            };
        }
        return adapter.onCreateViewHolder(parent, wrappedTypes.get(viewType - 1));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // The placeholder is empty; its height was set when it was created.
            return;
        }
        adapter.onBindViewHolder(holder, position - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position == 0) {
            return;
        }
        adapter.onBindViewHolder(holder, position - 1, payloads);
    }

    /**
     * The header height of the MaterialViewPager holding the list, or 0 outside one. Rows are
     * created while the list is laid out, so by then it lies in its pager.
     */
    private static int placeholderHeight(View list) {
        ViewParent parent = list.getParent();
        while (parent != null) {
            if (parent instanceof MaterialViewPager) {
                return ((MaterialViewPager) parent).getHeaderHeight();
            }
            parent = parent.getParent();
        }
        return 0;
    }
}
