/*
 * Fills the toolbar, vote list and swipe-refresh fields of a VoteFragment with views found by id
 * in the given source, and unbind sets the same three fields back to null. findRequiredView throws
 * when an id is absent and names the field in its message, and castView gives each found view the
 * type of its field.
 */
package br.com.torlelin.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class VoteFragment$$ViewBinder<T extends br.com.torlelin.fragment.VoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.torlelin.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, br.com.torlelin.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.recycler_view_vote, "field 'recyclerViewVote'");
    target.recyclerViewVote = finder.castView(view, br.com.torlelin.R.id.recycler_view_vote, "field 'recyclerViewVote'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, br.com.torlelin.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerViewVote = null;
    target.swipeRefreshLayout = null;
  }
}
