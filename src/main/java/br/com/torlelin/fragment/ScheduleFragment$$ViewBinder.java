/*
 * Connects five views of the schedule layout to the matching fields of a ScheduleFragment and
 * clears them again. bind finds each id in the source through the finder, casts the view to the
 * field's type and assigns it. unbind sets the same fields to null. Beside the toolbar, title and
 * progress bar, it binds the ViewPager that holds the pages and the TabLayout that shows their
 * tabs.
 */
package br.com.torlelin.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class ScheduleFragment$$ViewBinder<T extends ScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in its message, before
    // the later fields are bound.
    view = finder.findRequiredView(source, R.id.tab_schedules, "field 'tab_schedules'");
    target.tab_schedules = finder.castView(view, R.id.tab_schedules, "field 'tab_schedules'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title_schedule, "field 'title_schedule'");
    target.title_schedule = finder.castView(view, R.id.title_schedule, "field 'title_schedule'");
    view = finder.findRequiredView(source, R.id.tabLayout_schedule, "field 'tabLayout_schedule'");
    target.tabLayout_schedule = finder.castView(view, R.id.tabLayout_schedule, "field 'tabLayout_schedule'");
  }

  /**
   * Nulls the same five fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.tab_schedules = null;
    target.progressBar = null;
    target.toolbar = null;
    target.title_schedule = null;
    target.tabLayout_schedule = null;
  }
}
