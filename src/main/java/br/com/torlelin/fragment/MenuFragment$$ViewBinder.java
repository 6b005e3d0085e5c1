/*
 * Wires MenuFragment's menu layout. bind resolves seven menu tiles, seven labels and three footer
 * buttons by id, casting each to the type of the field it fills. It attaches debounced click
 * listeners that pass the clicked view to clickItemMenu for the tiles or to clickItemRodape for
 * the footer buttons, and the labels get no listener. unbind nulls the same seventeen fields, so
 * afterwards the fragment holds no reference to these views.
 */
package br.com.torlelin.fragment;

import android.view.View;

import br.com.torlelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing from source; the description string names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.btn_lectures, "field 'btnLectures' and method 'clickItemMenu'");
    // There is no explicit cast: castView's generic return type is inferred from the field,
    // FrameLayout here, and castView reports a wrong view type using the given description.
    target.btnLectures = finder.castView(view, R.id.btn_lectures, "field 'btnLectures'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap runs clickItemMenu once. It passes the clicked view p0 itself,
    // which clickItemMenu tells apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemMenu(p0);
      }
    });
    // Same pattern for the schedule tile. All seven tiles share one handler, so clickItemMenu must
    // branch on the view's id.
    view = finder.findRequiredView(source, R.id.btn_my_schedule, "field 'btnMySchedule' and method 'clickItemMenu'");
    target.btnMySchedule = finder.castView(view, R.id.btn_my_schedule, "field 'btnMySchedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemMenu(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feed, "field 'btnFeed' and method 'clickItemMenu'");
    target.btnFeed = finder.castView(view, R.id.btn_feed, "field 'btnFeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemMenu(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_event, "field 'btnEvent' and method 'clickItemMenu'");
    target.btnEvent = finder.castView(view, R.id.btn_event, "field 'btnEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemMenu(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_votes, "field 'btnVotes' and method 'clickItemMenu'");
    target.btnVotes = finder.castView(view, R.id.btn_votes, "field 'btnVotes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemMenu(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_map, "field 'btnMap' and method 'clickItemMenu'");
    target.btnMap = finder.castView(view, R.id.btn_map, "field 'btnMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemMenu(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_explore, "field 'btnExplore' and method 'clickItemMenu'");
    target.btnExplore = finder.castView(view, R.id.btn_explore, "field 'btnExplore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemMenu(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lbl_lectures, "field 'lblLectures'");
    target.lblLectures = finder.castView(view, R.id.lbl_lectures, "field 'lblLectures'");
    view = finder.findRequiredView(source, R.id.lbl_my_schedule, "field 'lblMySchedule'");
    target.lblMySchedule = finder.castView(view, R.id.lbl_my_schedule, "field 'lblMySchedule'");
    // The feed label sits under the lbl_panel id, unlike the other labels, whose ids follow their
    // field names.
    view = finder.findRequiredView(source, R.id.lbl_panel, "field 'lblFeed'");
    target.lblFeed = finder.castView(view, R.id.lbl_panel, "field 'lblFeed'");
    view = finder.findRequiredView(source, R.id.lbl_event, "field 'lblEvent'");
    target.lblEvent = finder.castView(view, R.id.lbl_event, "field 'lblEvent'");
    view = finder.findRequiredView(source, R.id.lbl_votes, "field 'lblVotes'");
    target.lblVotes = finder.castView(view, R.id.lbl_votes, "field 'lblVotes'");
    view = finder.findRequiredView(source, R.id.lbl_map, "field 'lblMap'");
    target.lblMap = finder.castView(view, R.id.lbl_map, "field 'lblMap'");
    view = finder.findRequiredView(source, R.id.lbl_explore, "field 'lblExplore'");
    target.lblExplore = finder.castView(view, R.id.lbl_explore, "field 'lblExplore'");
    // Footer buttons use a separate handler, clickItemRodape, which turns the clicked id into a
    // link to open.
    view = finder.findRequiredView(source, R.id.btn_facebook, "field 'btn_facebook' and method 'clickItemRodape'");
    target.btn_facebook = finder.castView(view, R.id.btn_facebook, "field 'btn_facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemRodape(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_twitter, "field 'btn_twitter' and method 'clickItemRodape'");
    target.btn_twitter = finder.castView(view, R.id.btn_twitter, "field 'btn_twitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemRodape(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_youtube, "field 'btn_youtube' and method 'clickItemRodape'");
    target.btn_youtube = finder.castView(view, R.id.btn_youtube, "field 'btn_youtube'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItemRodape(p0);
      }
    });
  }

  /**
   * Clears every field that bind sets. A field added to bind needs a matching line here, or the
   * fragment keeps that view referenced.
   */
  @Override
  public void unbind(T target) {
    target.btnLectures = null;
    target.btnMySchedule = null;
    target.btnFeed = null;
    target.btnEvent = null;
    target.btnVotes = null;
    target.btnMap = null;
    target.btnExplore = null;
    target.lblLectures = null;
    target.lblMySchedule = null;
    target.lblFeed = null;
    target.lblEvent = null;
    target.lblVotes = null;
    target.lblMap = null;
    target.lblExplore = null;
    target.btn_facebook = null;
    target.btn_twitter = null;
    target.btn_youtube = null;
  }
}
