/*
 * Fills the view fields of LecturesAdapter.LectureViewHolder from an inflated lecture card when
 * ButterKnife.bind runs in the holder's constructor, and clears them again on unbind. bind looks
 * up each of the six views by resource id through the finder and casts it to the field's declared
 * type. The string passed with each call names the field in the error raised when a required view
 * is absent.
 */
package br.com.torlelin.adapter;

import android.view.View;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class LecturesAdapter$LectureViewHolder$$ViewBinder<T extends LecturesAdapter.LectureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lecture_layout_container, "field 'lecture_layout_container'");
    target.lecture_layout_container = finder.castView(view, R.id.lecture_layout_container, "field 'lecture_layout_container'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_start, "field 'txtStart'");
    target.txtStart = finder.castView(view, R.id.txt_start, "field 'txtStart'");
    view = finder.findRequiredView(source, R.id.txt_end, "field 'txtEnd'");
    target.txtEnd = finder.castView(view, R.id.txt_end, "field 'txtEnd'");
    view = finder.findRequiredView(source, R.id.txt_speaker, "field 'txtSpeaker'");
    target.txtSpeaker = finder.castView(view, R.id.txt_speaker, "field 'txtSpeaker'");
    view = finder.findRequiredView(source, R.id.photo, "field 'imgSpeaker'");
    target.imgSpeaker = finder.castView(view, R.id.photo, "field 'imgSpeaker'");
  }

  @Override public void unbind(T target) {
    // Nulls every field that bind set, so the holder no longer references the card's views.
    target.lecture_layout_container = null;
    target.txtTitle = null;
    target.txtStart = null;
    target.txtEnd = null;
    target.txtSpeaker = null;
    target.imgSpeaker = null;
  }
}
