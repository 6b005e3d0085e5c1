/*
 * Connects a SpeakerDetailsActivity to its layout. bind looks up each required view by id in
 * source through the Finder, casts it to the type of the matching field and stores it on target.
 * For the Facebook, LinkedIn and Twitter icons it also installs a click listener that forwards to
 * target.onClick. unbind sets the same ten fields back to null, and bind must run before the
 * activity reads any of them.
 */
package br.com.torlelin.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SpeakerDetailsActivity$$ViewBinder<T extends SpeakerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view that is not in the layout makes findRequiredView fail instead of returning null, and
    // the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.txt_name_speaker, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name_speaker, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_minicurriculum_speaker, "field 'minicurriculum'");
    target.minicurriculum = finder.castView(view, R.id.txt_minicurriculum_speaker, "field 'minicurriculum'");
    view = finder.findRequiredView(source, R.id.speaker_image, "field 'speakerImage'");
    target.speakerImage = finder.castView(view, R.id.speaker_image, "field 'speakerImage'");
    view = finder.findRequiredView(source, R.id.txt_facebook_speaker, "field 'facebook' and method 'onClick'");
    target.facebook = finder.castView(view, R.id.txt_facebook_speaker, "field 'facebook'");
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap reaches onClick once. All three icons share the same target method, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_linkedin_speaker, "field 'linkedin' and method 'onClick'");
    target.linkedin = finder.castView(view, R.id.txt_linkedin_speaker, "field 'linkedin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_twitter_speaker, "field 'twitter' and method 'onClick'");
    target.twitter = finder.castView(view, R.id.txt_twitter_speaker, "field 'twitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.background_image, "field 'background'");
    target.background = finder.castView(view, R.id.background_image, "field 'background'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.container_speaker, "field 'containerView'");
    target.containerView = finder.castView(view, R.id.container_speaker, "field 'containerView'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.minicurriculum = null;
    target.speakerImage = null;
    target.facebook = null;
    target.linkedin = null;
    target.twitter = null;
    target.toolbar = null;
    target.background = null;
    target.progressBar = null;
    target.containerView = null;
  }
}
