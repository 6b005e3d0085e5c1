/*
 * Finds the speaker list and progress bar views in the given source, casts them to their field
 * types and stores them on the fragment; unbind clears both fields so the fragment no longer holds
 * the views.
 */
package br.com.torlelin.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class BrowseSpeakersFragment$$ViewBinder<T extends BrowseSpeakersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_speakers, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle_speakers, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
