/*
 * Fills the three view fields of an ExploreOptionsAdapter.ViewHolder. bind finds each required id
 * in the row view, failing if it is absent, casts the view to the field's type and stores it, and
 * unbind sets the fields back to null. The holder's constructor triggers bind through
 * ButterKnife.bind.
 */
package br.com.torlelin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class ExploreOptionsAdapter$ViewHolder$$ViewBinder<T extends ExploreOptionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewExplore, "field 'imageViewExplore'");
    target.imageViewExplore = finder.castView(view, R.id.imageViewExplore, "field 'imageViewExplore'");
    view = finder.findRequiredView(source, R.id.textViewExplore, "field 'textViewExplore'");
    target.textViewExplore = finder.castView(view, R.id.textViewExplore, "field 'textViewExplore'");
    view = finder.findRequiredView(source, R.id.arrowExplore, "field 'arrowExplore'");
    target.arrowExplore = finder.castView(view, R.id.arrowExplore, "field 'arrowExplore'");
  }

  @Override public void unbind(T target) {
    target.imageViewExplore = null;
    target.textViewExplore = null;
    target.arrowExplore = null;
  }
}
