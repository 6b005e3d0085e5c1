/*
 * Connects the views of the my-schedule layout to the matching fields of a MyScheduleFragment and
 * clears them again. bind looks up each id in the source through the finder, casts the view to the
 * field's type and assigns it. unbind sets the same five fields to null, so bind has to run before
 * the fragment reads them.
 */
package br.com.torlelin.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class MyScheduleFragment$$ViewBinder<T extends MyScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field name in its message, when the id is absent
    // from the source, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.title_schedule, "field 'title_schedule'");
    target.title_schedule = finder.castView(view, R.id.title_schedule, "field 'title_schedule'");
    view = finder.findRequiredView(source, R.id.my_schedule_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.my_schedule_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.empty_my_schedule, "field 'mEmptyMySchedule'");
    target.mEmptyMySchedule = finder.castView(view, R.id.empty_my_schedule, "field 'mEmptyMySchedule'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls exactly the fields bind set, so the fragment holds no references to these views
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.title_schedule = null;
    target.mListView = null;
    target.mProgressBar = null;
    target.mEmptyMySchedule = null;
    target.toolbar = null;
  }
}
