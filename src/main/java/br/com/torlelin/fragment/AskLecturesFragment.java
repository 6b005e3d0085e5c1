/*
 * Shows one track's talks as a clickable list under the shared material header, built from the
 * JSON text that AskFragment places in its arguments. onViewCreated records each participation id
 * as a true boolean preference, then fillDataset turns the talks into Lecture objects whose
 * present flag is read from those preferences. On each onResume, updateSchedule rereads the flags,
 * marks keynotes and installs a new adapter. A tap opens the details screen of the tapped lecture.
 */
package br.com.torlelin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.torlelin.R;
import br.com.torlelin.activity.LectureDetailsActivity;
import br.com.torlelin.adapter.LectureQuestionsAdapter;
import br.com.torlelin.config.TrackType;
import br.com.torlelin.listener.RecyclerItemClickListener;
import br.com.torlelin.model.Lecture;
import br.com.torlelin.model.Speaker;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.JsonUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class AskLecturesFragment extends BaseFragment {

    private static final String STATE_LECTURE_LIST = "state_lecture_list";
    /**
     * Lectures in list order; row positions after the header map directly onto this list.
     */
    private List<Lecture> lecturesDataset;
    /**
     * Lecture ids from the participation argument, filled in onViewCreated.
     */
    private List<Long> participateList;

    @Bind(R.id.ask_recyclerview)
    RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    String[] SPINNERLIST = {"Android Material Design", "Material Design Spinner",
            "Spinner Using Material Library", "Material Spinner Example"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A saved list is read back here, but onViewCreated rebuilds lecturesDataset from the
        // arguments right after, replacing it.
        if (savedInstanceState != null) {
            lecturesDataset = (List<Lecture>) savedInstanceState.get(STATE_LECTURE_LIST);
        }
        return inflater.inflate(R.layout.fragment_ask_lectures, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The cast holds because fillDataset builds an ArrayList, and this call needs Lecture to
        // be Parcelable.
        savedInstanceState.putParcelableArrayList(STATE_LECTURE_LIST, (ArrayList<Lecture>) lecturesDataset);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presence flags are reread on every resume, so preference changes made while the list was
        // away show when it returns.
        updateSchedule();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Preenche lectures
        String talks = (String) getArguments().get("talks");

        JsonParser parser = new JsonParser();
        JsonElement talksElement = parser.parse(talks);
        JsonArray array = talksElement.getAsJsonArray();

        String participate = (String) getArguments().get("participate");
        JsonArray arrayParticipate = parser.parse(participate).getAsJsonArray();
        participateList = new ArrayList<>();

        // Each participation id is saved as a true preference keyed by its number as text; this
        // must run before fillDataset, which reads those keys. For example, ids [12, 40] set
        // preferences "12" and "40" to true.
        for (JsonElement idJsonElement : arrayParticipate) {
            participateList.add(idJsonElement.getAsLong());
            ActivityUtils.setKeyValueBooleanPreference(getBaseActivity(), String.valueOf(idJsonElement.getAsLong()), true);
        }

        lecturesDataset = fillDataset(array);
        // The material wrapper adds a header cell in front of the lecture rows.
        mAdapter = new RecyclerViewMaterialAdapter(new LectureQuestionsAdapter(lecturesDataset, getBaseActivity()));
        mRecyclerView.setAdapter(mAdapter);
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 is that header, so a tap on position 1 opens lecture 0.
                        if (position > 0) {
                            openLectureDetails(position - 1);
                        }
                    }
                })
        );
    }

    private void openLectureDetails(int position) {
        Lecture lecture = lecturesDataset.get(position);
        Intent intent = LectureDetailsActivity.newInstance(getActivity(), lecture);
        getActivity().startActivity(intent);
    }

    /**
     * Every talk must be a JSON object with title, start, end, id, track and speakers; a missing
     * key or another element type throws while the view is created.
     */
    private List<Lecture> fillDataset(JsonArray array) {
        List<Lecture> ret = new ArrayList<Lecture>();
        for (JsonElement elem : array) {
            JsonObject obj = (JsonObject) elem;
            String title = obj.get("title").getAsString();
            String start = obj.get("start").getAsString();
            String end = obj.get("end").getAsString();
            long idLecture = obj.get("id").getAsLong();
            String track = obj.get("track").getAsString();
            boolean present = ActivityUtils.getKeyvalueBooleanPreference(getBaseActivity(), String.valueOf(idLecture));

            JsonArray jsonSpeakers = obj.get("speakers").getAsJsonArray();
            List<Speaker> speakers = JsonUtils.fromJsonList(jsonSpeakers, Speaker.class);
            Lecture info = new Lecture()
                    .setIdLecture(idLecture)
                    .setTitle(title)
                    .setStart(start)
                    .setEnd(end)
                    .setSpeakers(speakers)
                    .setTrack(track)
                    .setPresent(present);
            ret.add(info);
        }
        return ret;
    }

    public void updateSchedule() {
        for (Lecture l : lecturesDataset) {
            // Any title starting with "Keynote" moves to the keynote track, whatever track the
            // reply gave.
            if (l.getTitle().startsWith("Keynote")) {
                l.setTrack(String.valueOf(TrackType.KEYNOTE));
            }
            // The opening and closing keynotes count as present if their own fixed preference is
            // true or, failing that, their id preference is. For example, an opening keynote with
            // id 7 whose "keynote_abertura" is false but whose "7" is true ends up present.
            if (l.getTitle().startsWith("Keynote de Abertura")) {
                l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getBaseActivity(), "keynote_abertura"));

                if (!l.isPresent()) {
                    l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getActivity(), String.valueOf(l.getIdLecture())));
                }
            } else if (l.getTitle().startsWith("Keynote de Encerramento")) {
                l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getBaseActivity(), "keynote_encerramento"));

                if (!l.isPresent()) {
                    l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getActivity(), String.valueOf(l.getIdLecture())));
                }
            } else {
                l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getActivity(), String.valueOf(l.getIdLecture())));
            }
        }

        // A new adapter replaces the old one, so the list redraws with the updated flags.
        mAdapter = new RecyclerViewMaterialAdapter(new LectureQuestionsAdapter(lecturesDataset, getBaseActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

}
