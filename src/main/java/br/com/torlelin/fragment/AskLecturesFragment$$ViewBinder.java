/*
 * Binds AskLecturesFragment's list: bind finds the required recycler view by id in the source,
 * fails if it is absent and casts it into mRecyclerView; unbind clears the field.
 */
package br.com.torlelin.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class AskLecturesFragment$$ViewBinder<T extends br.com.torlelin.fragment.AskLecturesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.torlelin.R.id.ask_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, br.com.torlelin.R.id.ask_recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
