/*
 * Fills FeedFragment's four view fields from the inflated layout and empties them again. bind
 * looks up each id with findRequiredView, which fails with the quoted field name when the id is
 * absent from the layout, then casts the view to the field's type. unbind nulls the same four
 * fields so the fragment holds no reference to a discarded view tree.
 */
package br.com.torlelin.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class FeedFragment$$ViewBinder<T extends br.com.torlelin.fragment.FeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_feed, "field 'title_feed'");
    target.title_feed = finder.castView(view, R.id.title_feed, "field 'title_feed'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view_feed, "field 'recyclerViewFeed'");
    target.recyclerViewFeed = finder.castView(view, R.id.recycler_view_feed, "field 'recyclerViewFeed'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * Must name every field that bind sets; a field left out here would keep its old view reachable
   * from the fragment.
   */
  @Override public void unbind(T target) {
    target.title_feed = null;
    target.toolbar = null;
    target.recyclerViewFeed = null;
    target.swipeRefreshLayout = null;
  }
}
