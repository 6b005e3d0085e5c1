/*
 * Looks up the fragment's four TextView fields by resource id in the given source and assigns
 * them, then clears them again on unbind. bind must run before the fragment reads any of these
 * fields. unbind resets each one to null so the fragment stops holding the views.
 */
package br.com.torlelin.fragment;

import android.view.View;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class SecondaryLectureDetailsFragment$$ViewBinder<T extends br.com.torlelin.fragment.SecondaryLectureDetailsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing view id produces an error that
    // points at that field.
    view = finder.findRequiredView(source, R.id.txt_name_lecture_secundary, "field 'nameLectureSecondary'");
    target.nameLectureSecondary = finder.castView(view, R.id.txt_name_lecture_secundary, "field 'nameLectureSecondary'");
    view = finder.findRequiredView(source, R.id.txt_name_speaker_secundary, "field 'nameSpeakerSecundary'");
    target.nameSpeakerSecundary = finder.castView(view, R.id.txt_name_speaker_secundary, "field 'nameSpeakerSecundary'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'time'");
    target.time = finder.castView(view, R.id.txt_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.txt_track, "field 'track'");
    target.track = finder.castView(view, R.id.txt_track, "field 'track'");
  }

  /**
   * Reverses bind field by field, leaving the fields null until the next bind.
   */
  @Override public void unbind(T target) {
    target.nameLectureSecondary = null;
    target.nameSpeakerSecundary = null;
    target.time = null;
    target.track = null;
  }
}
