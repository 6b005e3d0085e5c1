/*
 * Connects the lecture details layout to MainLectureDetailsFragment. bind looks up the speaker
 * image and the two text views by id, stores them in the fragment's fields and routes clicks on
 * the image to openSpeaker. unbind clears those fields.
 */
package br.com.torlelin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainLectureDetailsFragment$$ViewBinder<T extends MainLectureDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source and puts the description string in
    // its error message. The same view serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.speaker_lecture_image, "field 'imgSpeakerLecture' and method 'openSpeaker'");
    target.imgSpeakerLecture = (ImageView) finder.castView(view, R.id.speaker_lecture_image, "field 'imgSpeakerLecture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSpeaker();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name_lecture, "field 'nameLecture'");
    target.nameLecture = (TextView) finder.castView(view, R.id.txt_name_lecture, "field 'nameLecture'");
    view = finder.findRequiredView(source, R.id.txt_name_speaker, "field 'nameLectureSpeaker'");
    target.nameLectureSpeaker = (TextView) finder.castView(view, R.id.txt_name_speaker, "field 'nameLectureSpeaker'");
  }

  @Override
  public void unbind(T target) {
    target.imgSpeakerLecture = null;
    target.nameLecture = null;
    target.nameLectureSpeaker = null;
  }
}
