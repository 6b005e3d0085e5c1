/*
 * Binds HomeActivity's fragment container: bind looks up the required fragment_container view and
 * stores it in container, and unbind clears that field again.
 */
package br.com.torlelin.activity;

import android.view.View;
import android.widget.FrameLayout;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'container'");
    target.container = finder.castView(view, R.id.fragment_container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
  }
}
