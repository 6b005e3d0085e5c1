/*
 * Fills the eight view fields of MyScheduleAdapter.ViewHolder from an inflated schedule row when
 * ButterKnife.bind runs in the holder's constructor, and clears them on unbind. Each view is
 * looked up by resource id through the finder, which raises an error naming the field if the row
 * lacks it. The typed fields are then cast to their declared TextView or ImageView type.
 */
package br.com.torlelin.adapter;

import android.view.View;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class MyScheduleAdapter$ViewHolder$$ViewBinder<T extends MyScheduleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slot_title, "field 'slotTitle'");
    target.slotTitle = finder.castView(view, R.id.slot_title, "field 'slotTitle'");
    view = finder.findRequiredView(source, R.id.slot_speaker, "field 'slotSpeaker'");
    target.slotSpeaker = finder.castView(view, R.id.slot_speaker, "field 'slotSpeaker'");
    view = finder.findRequiredView(source, R.id.slot_finished, "field 'slotFinished'");
    target.slotFinished = finder.castView(view, R.id.slot_finished, "field 'slotFinished'");
    view = finder.findRequiredView(source, R.id.conflict_warning, "field 'conflictWarning'");
    target.conflictWarning = finder.castView(view, R.id.conflict_warning, "field 'conflictWarning'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.background_image_icone, "field 'backgroundIcone'");
    target.backgroundIcone = finder.castView(view, R.id.background_image_icone, "field 'backgroundIcone'");
    view = finder.findRequiredView(source, R.id.background_image_indicador, "field 'backgroundIndicador'");
    target.backgroundIndicador = finder.castView(view, R.id.background_image_indicador, "field 'backgroundIndicador'");
    // backgroundImage is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.background_image, "field 'backgroundImage'");
    target.backgroundImage = view;
  }

  @Override public void unbind(T target) {
    // Clears every field that bind set, leaving the holder without references to the row's views.
    target.slotTitle = null;
    target.slotSpeaker = null;
    target.slotFinished = null;
    target.conflictWarning = null;
    target.startTime = null;
    target.backgroundIcone = null;
    target.backgroundIndicador = null;
    target.backgroundImage = null;
  }
}
