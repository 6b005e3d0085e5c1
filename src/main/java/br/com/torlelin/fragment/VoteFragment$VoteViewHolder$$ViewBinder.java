/*
 * Looks up each child view of one vote row by its resource id in the given source and stores it in
 * the matching field of a VoteViewHolder. These are the speaker image, speaker name, lecture
 * title, a bar and a percentage label for each of the happy, neutral and sad votes, and the three
 * face images. Each lookup goes through findRequiredView, so a missing id stops binding with an
 * exception that names the field, and castView turns the found view into the field's type. unbind
 * clears all twelve fields in the same order. Binding has to happen before the adapter fills the
 * row, since it reads every one of these fields.
 */
package br.com.torlelin.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class VoteFragment$VoteViewHolder$$ViewBinder<T extends br.com.torlelin.fragment.VoteFragment.VoteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.torlelin.R.id.img_speaker_vote, "field 'imgSpeaker'");
    target.imgSpeaker = finder.castView(view, br.com.torlelin.R.id.img_speaker_vote, "field 'imgSpeaker'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.lbl_name_speaker_vote, "field 'nameSpeaker'");
    target.nameSpeaker = finder.castView(view, br.com.torlelin.R.id.lbl_name_speaker_vote, "field 'nameSpeaker'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.lbl_title_lecture_vote, "field 'titleLecture'");
    target.titleLecture = finder.castView(view, br.com.torlelin.R.id.lbl_title_lecture_vote, "field 'titleLecture'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.progess_happy_bar, "field 'progressBarHappy'");
    target.progressBarHappy = finder.castView(view, br.com.torlelin.R.id.progess_happy_bar, "field 'progressBarHappy'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.progess_happy_value, "field 'progressValueHappy'");
    target.progressValueHappy = finder.castView(view, br.com.torlelin.R.id.progess_happy_value, "field 'progressValueHappy'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.progess_neutral_bar, "field 'progressBarNeutral'");
    target.progressBarNeutral = finder.castView(view, br.com.torlelin.R.id.progess_neutral_bar, "field 'progressBarNeutral'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.progess_neutral_value, "field 'progressValueNeutral'");
    target.progressValueNeutral = finder.castView(view, br.com.torlelin.R.id.progess_neutral_value, "field 'progressValueNeutral'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.progess_sad_bar, "field 'progressBarSad'");
    target.progressBarSad = finder.castView(view, br.com.torlelin.R.id.progess_sad_bar, "field 'progressBarSad'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.progess_sad_value, "field 'progressValueSad'");
    target.progressValueSad = finder.castView(view, br.com.torlelin.R.id.progess_sad_value, "field 'progressValueSad'");
    // The happy, neutral and sad face ids go to the fields named green, yellow and red; the
    // adapter's vote handlers rely on this pairing when they mark the chosen face.
    view = finder.findRequiredView(source, br.com.torlelin.R.id.img_face_happy, "field 'imgFaceGreen'");
    target.imgFaceGreen = finder.castView(view, br.com.torlelin.R.id.img_face_happy, "field 'imgFaceGreen'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.img_face_neutral, "field 'imgFaceYellow'");
    target.imgFaceYellow = finder.castView(view, br.com.torlelin.R.id.img_face_neutral, "field 'imgFaceYellow'");
    view = finder.findRequiredView(source, br.com.torlelin.R.id.img_face_sad, "field 'imgFaceRed'");
    target.imgFaceRed = finder.castView(view, br.com.torlelin.R.id.img_face_sad, "field 'imgFaceRed'");
  }

  /**
   * Drops every view reference so the holder no longer points at its views; bind must run again
   * before any of these fields is used.
   */
  @Override public void unbind(T target) {
    target.imgSpeaker = null;
    target.nameSpeaker = null;
    target.titleLecture = null;
    target.progressBarHappy = null;
    target.progressValueHappy = null;
    target.progressBarNeutral = null;
    target.progressValueNeutral = null;
    target.progressBarSad = null;
    target.progressValueSad = null;
    target.imgFaceGreen = null;
    target.imgFaceYellow = null;
    target.imgFaceRed = null;
  }
}
