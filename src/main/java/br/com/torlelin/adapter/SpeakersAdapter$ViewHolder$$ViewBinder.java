/*
 * Fills the name, company and photo fields of SpeakersAdapter.ViewHolder from an inflated speaker
 * row when ButterKnife.bind runs in the holder's constructor. bind finds each view by resource id,
 * raising an error that names the field if the view is missing, and casts it to the field's type.
 * unbind sets all three fields back to null.
 */
package br.com.torlelin.adapter;

import android.view.View;

import br.com.torlelin.R;

import butterknife.ButterKnife;

public class SpeakersAdapter$ViewHolder$$ViewBinder<T extends SpeakersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name_speaker, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name_speaker, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_company_speaker, "field 'txtCompany'");
    target.txtCompany = finder.castView(view, R.id.txt_company_speaker, "field 'txtCompany'");
    view = finder.findRequiredView(source, R.id.img_speaker, "field 'imgSpeaker'");
    target.imgSpeaker = finder.castView(view, R.id.img_speaker, "field 'imgSpeaker'");
  }

  @Override public void unbind(T target) {
    target.txtName = null;
    target.txtCompany = null;
    target.imgSpeaker = null;
  }
}
