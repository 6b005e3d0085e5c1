/*
 * ButterKnife binder for the connection error screen: bind fills the activity's package-visible
 * view fields from source, and unbind sets them back to null.
 */
package br.com.torlelin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the error text and retry button, and routes the button click to clickTryAgain.
 */
public class ConnectionErrorActivity$$ViewBinder<T extends ConnectionErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and its message names the
    // field.
    view = finder.findRequiredView(source, R.id.txt_connection_error, "field 'mConnectionErrorMessage'");
    target.mConnectionErrorMessage = finder.castView(view, R.id.txt_connection_error, "field 'mConnectionErrorMessage'");
    view = finder.findRequiredView(source, R.id.btn_try_again, "field 'btnTryAgain' and method 'clickTryAgain'");
    target.btnTryAgain = finder.castView(view, R.id.btn_try_again, "field 'btnTryAgain'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap starts a
    // single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTryAgain(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mConnectionErrorMessage = null;
    target.btnTryAgain = null;
  }
}
