/*
 * Shows lectures in a RecyclerView. Each row inflated by onCreateViewHolder holds a
 * LectureViewHolder, and onBindViewHolder writes the lecture at that position into it: title,
 * times, speaker name, attendance label and image. The list is held by reference and can be
 * replaced with setLectureList.
 */
package br.com.torlelin.adapter;

import android.graphics.Color;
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

public class LectureQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Lecture> lectureList;
    /**
     * Parsed once, when the class is first loaded, from the event color in the app properties; a
     * color string that Color.parseColor cannot read makes that loading fail.
     */
    private static final int EVENT_COLOR = Color.parseColor(MyEventApplication.properties().getAbstractProperties().getColor());

    private BaseActivity activity;

    public LectureQuestionsAdapter(List<Lecture> itens, BaseActivity activity) {
        this.lectureList = itens;
        this.activity = activity;
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setLectureList(List<Lecture> lectureList) {
        this.lectureList = lectureList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lecture_questions_layout, parent, false);
        return new LectureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates LectureViewHolder.
        LectureViewHolder lHolder = (LectureViewHolder) holder;
        Lecture lecture = lectureList.get(position);

        lHolder.txtTitle.setText(lecture.getTitle());
        lHolder.txtStart.setText(lecture.getStart());
        lHolder.txtEnd.setText(lecture.getEnd());

        // A lecture without speakers clears the name a recycled row may still show.
        if (!lecture.getSpeakers().isEmpty())
            lHolder.txtSpeaker.setText(lecture.getNameOfSpeaker());
        else
            lHolder.txtSpeaker.setText("");

        // Both branches set text and color, since a recycled row may still hold the other state.
        if (lecture.isPresent()) {
            lHolder.txtPresent.setTextColor(EVENT_COLOR);
            lHolder.txtPresent.setText("\u2713 Participando");
        } else {
            lHolder.txtPresent.setText("Participar");
            lHolder.txtPresent.setTextColor(Color.parseColor("#8a000000"));
        }

        // The profile placeholder shows while Picasso loads the image.
        Picasso.with(activity).load(MeuEventoApi.DOWNLOAD_IMAGE_URL + lecture.getImageURL()).placeholder(R.drawable.profile).into(lHolder.imgSpeaker);
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so a list swapped in by setLectureList is counted at once.
        return lectureList.size();
    }

    class LectureViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_title)
        TextView txtTitle;

        @Bind(R.id.txt_start)
        TextView txtStart;

        @Bind(R.id.txt_end)
        TextView txtEnd;

        @Bind(R.id.txt_speaker)
        TextView txtSpeaker;

        @Bind(R.id.txt_present)
        TextView txtPresent;

        @Bind(R.id.photo)
        ImageView imgSpeaker;

        public LectureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
