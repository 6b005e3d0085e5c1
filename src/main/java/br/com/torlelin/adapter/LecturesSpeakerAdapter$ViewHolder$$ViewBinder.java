/*
 * Binds the single title TextView of LecturesSpeakerAdapter.ViewHolder by resource id when
 * ButterKnife.bind runs in its constructor, and unbind sets that field back to null.
 */
package br.com.torlelin.adapter;

import android.view.View;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class LecturesSpeakerAdapter$ViewHolder$$ViewBinder<T extends LecturesSpeakerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
  }
}
