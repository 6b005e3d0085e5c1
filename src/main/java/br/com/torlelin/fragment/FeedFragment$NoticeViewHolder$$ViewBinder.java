/*
 * Fills NoticeViewHolder's three fields from a feed row view and nulls them on unbind. The layout
 * ids differ from the field names (text_notice goes to text, owner_notice to owner), and the
 * quoted field name is what a failed lookup reports. castView turns the found view into a TextView
 * or CircleImageView to match each field.
 */
package br.com.torlelin.fragment;

import android.view.View;
import android.widget.TextView;

import br.com.torlelin.R;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedFragment$NoticeViewHolder$$ViewBinder<T extends br.com.torlelin.fragment.FeedFragment.NoticeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_notice, "field 'text'");
    target.text = finder.castView(view, R.id.text_notice, "field 'text'");
    view = finder.findRequiredView(source, R.id.owner_notice, "field 'owner'");
    target.owner = finder.castView(view, R.id.owner_notice, "field 'owner'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
  }

  @Override public void unbind(T target) {
    target.text = null;
    target.owner = null;
    target.profileImage = null;
  }
}
