/*
 * Sets LoadingViewHolder's progressBar from the row view on bind and nulls it on unbind; the
 * lookup fails, naming the field, when the row layout lacks the progressBar id.
 */
package br.com.torlelin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class FeedFragment$LoadingViewHolder$$ViewBinder<T extends br.com.torlelin.fragment.FeedFragment.LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
  }
}
