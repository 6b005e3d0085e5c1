/*
 * ButterKnife binder for the lecture details screen. bind finds each of seven views by id in
 * source and casts it to the type of the matching activity field. Every lookup is required, so a
 * layout missing any of the ids fails at bind time with a message naming the field. unbind sets
 * all seven fields back to null.
 */
package br.com.torlelin.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.util.WrapContentHeightViewPager;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

public class LectureDetailsActivity$$ViewBinder<T extends LectureDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.background_image, "field 'background'");
    target.background = finder.castView(view, R.id.background_image, "field 'background'");
    // castView fails unless the view with this id is a WrapContentHeightViewPager, the field's
    // type.
    view = finder.findRequiredView(source, R.id.pager_lecture_details, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager_lecture_details, "field 'pager'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'description'");
    target.description = finder.castView(view, R.id.txt_description, "field 'description'");
    // The view under R.id.titles must be a CirclePageIndicator.
    view = finder.findRequiredView(source, R.id.titles, "field 'titlePageIndicator'");
    target.titlePageIndicator = finder.castView(view, R.id.titles, "field 'titlePageIndicator'");
    view = finder.findRequiredView(source, R.id.container_lecture, "field 'containerView'");
    target.containerView = finder.castView(view, R.id.container_lecture, "field 'containerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views of its layout.
    target.toolbar = null;
    target.background = null;
    target.pager = null;
    target.description = null;
    target.titlePageIndicator = null;
    target.containerView = null;
    target.progressBar = null;
  }
}
