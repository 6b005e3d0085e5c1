/*
 * Finds the toolbar view in the given source and stores it on the fragment's toolbar field, then
 * clears that field on unbind.
 */
package br.com.torlelin.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class EventDetailsFragment$$ViewBinder<T extends EventDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
