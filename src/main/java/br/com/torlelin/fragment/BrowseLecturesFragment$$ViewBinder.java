/*
 * Finds the lecture list view in the given source and stores it on the fragment, and clears that
 * field again on unbind.
 */
package br.com.torlelin.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class BrowseLecturesFragment$$ViewBinder<T extends BrowseLecturesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when no view has this id.
    view = finder.findRequiredView(source, R.id.lecture_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lecture_recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
