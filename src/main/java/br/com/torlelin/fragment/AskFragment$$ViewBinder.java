/*
 * Binds AskFragment's two views: bind looks up the view pager and the progress bar by id in the
 * given source, fails if either is missing, and casts each into its field; unbind nulls both so
 * the fragment drops its view references.
 */
package br.com.torlelin.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class AskFragment$$ViewBinder<T extends br.com.torlelin.fragment.AskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.torlelin.R.id.viewpager, "field 'materialViewPager'");
    target.materialViewPager = finder.castView(view, br.com.torlelin.R.id.viewpager, "field 'materialViewPager'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, br.com.torlelin.R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.materialViewPager = null;
    target.progressBar = null;
  }
}
