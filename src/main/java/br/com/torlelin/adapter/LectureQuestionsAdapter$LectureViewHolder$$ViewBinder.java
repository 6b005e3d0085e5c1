/*
 * Fills the six view fields of a LectureQuestionsAdapter.LectureViewHolder from a row view. bind
 * finds each required id in source, fails if it is missing, casts the view to the field's type and
 * stores it on target, while unbind nulls the same fields. LectureViewHolder's constructor runs
 * bind, so onBindViewHolder can rely on every field being set.
 */
package br.com.torlelin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class LectureQuestionsAdapter$LectureViewHolder$$ViewBinder<T extends LectureQuestionsAdapter.LectureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_start, "field 'txtStart'");
    target.txtStart = finder.castView(view, R.id.txt_start, "field 'txtStart'");
    view = finder.findRequiredView(source, R.id.txt_end, "field 'txtEnd'");
    target.txtEnd = finder.castView(view, R.id.txt_end, "field 'txtEnd'");
    view = finder.findRequiredView(source, R.id.txt_speaker, "field 'txtSpeaker'");
    target.txtSpeaker = finder.castView(view, R.id.txt_speaker, "field 'txtSpeaker'");
    view = finder.findRequiredView(source, R.id.txt_present, "field 'txtPresent'");
    target.txtPresent = finder.castView(view, R.id.txt_present, "field 'txtPresent'");
    // The photo id fills imgSpeaker, where onBindViewHolder loads the lecture image.
    view = finder.findRequiredView(source, R.id.photo, "field 'imgSpeaker'");
    target.imgSpeaker = finder.castView(view, R.id.photo, "field 'imgSpeaker'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtStart = null;
    target.txtEnd = null;
    target.txtSpeaker = null;
    target.txtPresent = null;
    target.imgSpeaker = null;
  }
}
