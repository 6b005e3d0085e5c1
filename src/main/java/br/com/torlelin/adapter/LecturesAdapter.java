/*
 * Shows a list of lectures in a RecyclerView as cards with title, start and end times, speaker
 * name, speaker photo and a grey or white background. onCreateViewHolder inflates a card and wraps
 * it in a LectureViewHolder, whose constructor binds the views. onBindViewHolder then fills those
 * views from the Lecture at the given position. The list is held by reference and can be swapped
 * with setLectureList, and the activity serves as the context for colours and image loading.
 */
package br.com.torlelin.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.activity.BaseActivity;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.model.Lecture;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class LecturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    private List<Lecture> lectureList;
    /**
     * Parsed once, when the class is first loaded, from the color string in the application
     * properties; Color.parseColor throws IllegalArgumentException if that string is not a
     * recognised color.
     */
    private static final int EVENT_COLOR = Color.parseColor(MyEventApplication.properties().getAbstractProperties().getColor());

    public LecturesAdapter(List<Lecture> lectureList, BaseActivity activity) {
        this.lectureList = lectureList;
        this.activity = activity;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter, for example with
     * notifyDataSetChanged, before the RecyclerView shows the new list.
     */
    public void setLectureList(List<Lecture> lectureList) {
        this.lectureList = lectureList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lecture_layout, parent, false);
        return new LecturesAdapter.LectureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LecturesAdapter.LectureViewHolder holderItem = (LecturesAdapter.LectureViewHolder) holder;

        Lecture lecture = lectureList.get(position);

        holderItem.txtTitle.setText(lecture.getTitle());
        holderItem.txtStart.setText(lecture.getStart());
        holderItem.txtEnd.setText(lecture.getEnd());

        // getSpeakers() must not return null here. A recycled card is cleared of the speaker and
        // the grey of the lecture it showed before.
        if (!lecture.getSpeakers().isEmpty()) {
            holderItem.txtSpeaker.setText(lecture.getNameOfSpeaker());
        } else {
            holderItem.txtSpeaker.setText("");
        }
        if (lecture.isPresent()) {
            holderItem.lecture_layout_container.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.gray_background));
        } else {
            holderItem.lecture_layout_container.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }

        // The lecture's image path is appended to the fixed download base URL, and the profile
        // drawable is shown in the photo view while Picasso loads the image.
        Picasso.with(activity)
                .load(MeuEventoApi.DOWNLOAD_IMAGE_URL + lecture.getImageURL())
                .placeholder(R.drawable.profile)
                .into(holderItem.imgSpeaker);
    }

    @Override
    public int getItemCount() {
        // lectureList must not be null, because its size is read directly.
        return lectureList.size();
    }

    class LectureViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.lecture_layout_container)
        CardView lecture_layout_container;
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.txt_start)
        TextView txtStart;
        @Bind(R.id.txt_end)
        TextView txtEnd;
        @Bind(R.id.txt_speaker)
        TextView txtSpeaker;
        @Bind(R.id.photo)
        ImageView imgSpeaker;

        public LectureViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
