/*
 * Builds the rows of a personal schedule list from a list of lectures. getView inflates and binds
 * a row, then fills in the title, first speaker and start time. It picks a timeline image for the
 * first and last rows and an icon from the slug of the lecture's track. It also sets text colours
 * and conflict markers from the lecture's conflict value, and stores the ViewHolder as the row's
 * tag.
 */
package br.com.torlelin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.activity.BaseActivity;
import br.com.torlelin.model.Lecture;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.imangazaliev.slugify.Slugify;

import java.util.List;

public class MyScheduleAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<Lecture> lectureList;

    public MyScheduleAdapter(List<Lecture> lectureList, BaseActivity activity) {
        this.lectureList = lectureList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return lectureList.size();
    }

    @Override
    public Object getItem(int i) {
        return lectureList.get(i);
    }

    /**
     * The position doubles as the id, so ids stay stable only while the list order does not
     * change.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The view passed in for reuse is not used; each call inflates and binds a fresh row.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_my_schedule_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        Lecture lecture = lectureList.get(i);
        viewHolder.slotTitle.setText(lecture.getTitle());

        // Only the first speaker's name is shown.
        if (!lecture.getSpeakers().isEmpty())
            viewHolder.slotSpeaker.setText(lecture.getSpeakers().get(0).getName());

        viewHolder.startTime.setText(lecture.getStart());

        // Se for o primeiro indicador que coloca fundo diferenciado
        if (i == 0)
            viewHolder.backgroundIndicador.setImageResource(R.drawable.schedule_detail_start);
        else {
            // With five lectures, position 0 gets the start image and position 4 gets the end
            // image. With a single lecture only the start image is set, because the position-0
            // branch is taken first.
            if (i == (getCount() - 1)) {
                viewHolder.backgroundIndicador.setImageResource(R.drawable.schedule_detail_end);
            }
        }

        // altera a cor das letras e o fundo de acordo com a track que pertence a palestra
        String track = lecture.getTrack();
        // A new Slugify is created for each row. The slug turns a track title such as "Data Ocean"
        // into "data-ocean", and the case labels below must match it exactly.
        Slugify slugify = new Slugify();
        track = slugify.slugify(track);

        // O ícone é escolhido a partir do título (slug) da track
        switch (track) {
            case "alem-do-codigo":
                viewHolder.backgroundIcone.setImageResource(R.drawable.schedule_detail_triangulo);
                break;
            case "data-ocean":
                viewHolder.backgroundIcone.setImageResource(R.drawable.schedule_detail_x);
                break;
            case "devroots":
                viewHolder.backgroundIcone.setImageResource(R.drawable.schedule_detail_circulo);
                break;
            case "o-lado-humano-da-tecnologia":
                viewHolder.backgroundIcone.setImageResource(R.drawable.schedule_detail_quadrado);
                break;
            case "google-onboard":
                viewHolder.backgroundIcone.setImageResource(R.drawable.schedule_detail_google);
                break;

        }


        // Tracks whose slug matches no case keep the layout's default icon. Any non-empty slug
        // switches the title and speaker text to black, while an empty slug keeps the layout's
        // colours.
        if (!track.isEmpty()) {
            viewHolder.slotTitle.setTextColor(activity.getResources().getColor(R.color.black));
            viewHolder.slotSpeaker.setTextColor(activity.getResources().getColor(R.color.black));
        }

        // A conflict value of exactly 2 shows the warning and colours the start time. Any value
        // above 2 hides both the warning and the start time. Values of 1 or less leave the layout
        // as inflated.
        if (lecture.getConflict() == 2) {
            viewHolder.conflictWarning.setVisibility(View.VISIBLE);
            viewHolder.startTime.setTextColor(activity.getResources().getColor(R.color.my_schedule_conflict));
        } else if (lecture.getConflict() > 2) {
            viewHolder.conflictWarning.setVisibility(View.INVISIBLE);
            viewHolder.startTime.setVisibility(View.INVISIBLE);
        }

        // The holder is kept as the row's tag so that code holding the row can reach its bound
        // views.
        v.setTag(viewHolder);

        return v;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.slot_title)
        TextView slotTitle;

        @Bind(R.id.slot_speaker)
        TextView slotSpeaker;

        @Bind(R.id.slot_finished)
        TextView slotFinished;

        @Bind(R.id.conflict_warning)
        TextView conflictWarning;

        @Bind(R.id.start_time)
        TextView startTime;

        @Bind(R.id.background_image_icone)
        ImageView backgroundIcone;

        @Bind(R.id.background_image_indicador)
        ImageView backgroundIndicador;

        @Bind(R.id.background_image)
        View backgroundImage;

        public ViewHolder(View v) {

            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
