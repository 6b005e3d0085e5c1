/*
 * Shows speakers in a RecyclerView, each as a speaker_layout row with name, company and photo.
 * onCreateViewHolder inflates the row, and its ViewHolder binds the views. onBindViewHolder writes
 * the speaker at that position into them and starts a Picasso load of the photo, using the
 * activity as the context.
 */
package br.com.torlelin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.activity.BaseActivity;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.model.Speaker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SpeakersAdapter extends RecyclerView.Adapter<SpeakersAdapter.ViewHolder> {

    private BaseActivity activity;
    private List<Speaker> speakerList;

    public SpeakersAdapter(List<Speaker> speakerList, BaseActivity activity) {
        this.speakerList = speakerList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.speaker_layout, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        Speaker speaker = speakerList.get(i);

        viewHolder.txtName.setText(speaker.getName());
        viewHolder.txtCompany.setText(speaker.getCompany());

        // The photo address is the download base URL followed by the speaker's image path, and the
        // profile drawable is shown until the image arrives.
        Picasso.with(activity)
                .load(MeuEventoApi.DOWNLOAD_IMAGE_URL + speaker.getImageURL())
                .placeholder(R.drawable.profile)
                .into(viewHolder.imgSpeaker);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return speakerList != null ? speakerList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_name_speaker)
        public TextView txtName;

        @Bind(R.id.txt_company_speaker)
        public TextView txtCompany;

        @Bind(R.id.img_speaker)
        public ImageView imgSpeaker;

        public ViewHolder(View v) {

            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
