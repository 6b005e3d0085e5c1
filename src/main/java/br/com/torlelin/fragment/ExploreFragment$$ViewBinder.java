/*
 * Looks up the title, toolbar and options list views in the given source and stores them on the
 * fragment's fields, and attaches a click listener to the options list that forwards each tap to
 * the fragment. unbind clears the three fields.
 */
package br.com.torlelin.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class ExploreFragment$$ViewBinder<T extends ExploreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_explore, "field 'title_explore'");
    target.title_explore = finder.castView(view, R.id.title_explore, "field 'title_explore'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lvExploreOptions, "field 'lvExploreOptions' and method 'onItemClick'");
    target.lvExploreOptions = finder.castView(view, R.id.lvExploreOptions, "field 'lvExploreOptions'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the parent, row view and row id are dropped.
          target.onItemClick(p2);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.title_explore = null;
    target.toolbar = null;
    target.lvExploreOptions = null;
  }
}
