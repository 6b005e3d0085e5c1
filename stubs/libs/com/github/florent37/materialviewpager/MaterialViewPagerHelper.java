// Stand-in for the outside library MaterialViewPager (com.github.florent37.materialviewpager),
// written for this project. It has only the members the app calls.
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

/** Ties a page's list to the header of the MaterialViewPager that holds it. */
public class MaterialViewPagerHelper {

    private MaterialViewPagerHelper() {
    }

    /**
     * Adds onScrollListener (if not null) to recyclerView, and lets the list's scrolling slide
     * the header of the MaterialViewPager it lies in. A list that lies in no MaterialViewPager
     * moves nothing. The pager is looked up among the list's parents at each scroll, since a
     * page's list is often registered before it is attached to the activity's window.
     */
    public static void registerRecyclerView(Activity activity, RecyclerView recyclerView,
                                            RecyclerView.OnScrollListener onScrollListener) {
        if (recyclerView == null) {
            return;
        }
        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
        // The activity argument is unused here; the library finds the header to move through the
        // activity, while this stub walks up the list's parents.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                MaterialViewPager pager = findPager(list);
                if (pager == null || !isShownPage(pager.getViewPager(), list)) {
                    return;
                }
                pager.setScrolled(scrolled(list));
            }
        });
    }

    private static MaterialViewPager findPager(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof MaterialViewPager) {
                return (MaterialViewPager) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** False for a list in a page kept off screen, so its layouts leave the header alone. */
    private static boolean isShownPage(ViewPager viewPager, View list) {
        View page = list;
        ViewParent parent = list.getParent();
        while (parent instanceof View && parent != viewPager) {
            page = (View) parent;
            parent = parent.getParent();
        }
        return parent != viewPager || page.getLeft() - viewPager.getPaddingLeft() == viewPager.getScrollX();
    }

    /**
     * How far the list has scrolled from its top, read from its first row (adapter position 0):
     * once that row has left the screen, the list counts as scrolled past the whole header.
     */
    private static int scrolled(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildAdapterPosition(child) == 0) {
                return list.getPaddingTop() - child.getTop();
            }
        }
        return list.getChildCount() == 0 ? 0 : Integer.MAX_VALUE;
    }
}
