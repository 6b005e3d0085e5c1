/*
 * Fills HowToGoFragment's five view fields and wires its clicks: both image buttons call
 * clickItemLocalization and the link text calls clickLinkHowToGo, each passing the clicked view so
 * the method can tell them apart by id. unbind nulls the fields but leaves the click listeners on
 * the views.
 */
package br.com.torlelin.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HowToGoFragment$$ViewBinder<T extends br.com.torlelin.fragment.HowToGoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_howToGo, "field 'title_howToGo'");
    target.title_howToGo = finder.castView(view, R.id.title_howToGo, "field 'title_howToGo'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the method, for the error raised when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_busao_campinas, "field 'btn_busao_campinas' and method 'clickItemLocalization'");
    target.btn_busao_campinas = finder.castView(view, R.id.btn_busao_campinas, "field 'btn_busao_campinas'");
    // DebouncingOnClickListener drops further clicks that arrive before its posted re-enable runs,
    // so a quick double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickItemLocalization(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mapa, "field 'btn_mapa' and method 'clickItemLocalization'");
    target.btn_mapa = finder.castView(view, R.id.btn_mapa, "field 'btn_mapa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickItemLocalization(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lk_how_to_go_dom_pedro, "field 'lk_how_to_go_dom_pedro' and method 'clickLinkHowToGo'");
    target.lk_how_to_go_dom_pedro = finder.castView(view, R.id.lk_how_to_go_dom_pedro, "field 'lk_how_to_go_dom_pedro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLinkHowToGo(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_howToGo = null;
    target.toolbar = null;
    target.btn_busao_campinas = null;
    target.btn_mapa = null;
    target.lk_how_to_go_dom_pedro = null;
  }
}
