/*
 * Shows a scrollable list of lectures built from two JSON string arguments, "talks" and
 * "participate", and opens a detail screen when a row is tapped. onViewCreated first marks every
 * participated id as a true boolean preference keyed by that id, then builds the lectures so their
 * present flags read those preferences. onResume calls updateSchedule, which rereads the flags,
 * sets keynote tracks and swaps in a new adapter. lecturesDataset is shared by the adapter, the
 * tap handler and updateSchedule, so row indexes must line up with it.
 */
package br.com.torlelin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.torlelin.R;
import br.com.torlelin.activity.LectureDetailsActivity;
import br.com.torlelin.adapter.LecturesAdapter;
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

public class BrowseLecturesFragment extends BaseFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the lecture list and onCreateView reads
     * it.
     */
    private static final String STATE_LECTURE_LIST = "state_lecture_list";

    @Bind(R.id.lecture_recyclerview) RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;
    private List<Lecture> lecturesDataset;
    private List<Long> participateList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (savedInstanceState != null) {
            lecturesDataset = (List<Lecture>)savedInstanceState.get(STATE_LECTURE_LIST);
        }
        return inflater.inflate(R.layout.fragment_browse_lectures, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The cast holds because fillDataset returns an ArrayList; each Lecture must be Parcelable
        // for the bundle to store it.
        savedInstanceState.putParcelableArrayList(STATE_LECTURE_LIST, (ArrayList<? extends Parcelable>) lecturesDataset);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, after onViewCreated has filled lecturesDataset and
        // bound mRecyclerView, so flags changed while the screen was hidden are shown.
        updateSchedule();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of mRecyclerView, which stays null until binding.
        ButterKnife.bind(this, view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // Both arguments must be JSON array text; a missing argument or other text makes the parse
        // or getAsJsonArray throw.
        String talks = (String)getArguments().get("talks");
        JsonParser parser = new JsonParser();
        JsonElement talksElement = parser.parse(talks);
        JsonArray array = talksElement.getAsJsonArray();

        String participate = (String)getArguments().get("participate");
        JsonArray arrayParticipate = parser.parse(participate).getAsJsonArray();
        participateList = new ArrayList<Long>();
        // Each id is stored as true under its decimal string, e.g. id 42 under key "42", before
        // fillDataset reads those keys; nothing here sets a key back to false.
        for(JsonElement idJsonElement:arrayParticipate)
        {
            participateList.add(idJsonElement.getAsLong());
            ActivityUtils.setKeyValueBooleanPreference(getBaseActivity(), String.valueOf(idJsonElement.getAsLong()), true);
        }

        lecturesDataset = fillDataset(array);

        // use RecyclerViewMaterialAdapter in your adapter initialization
        mAdapter = new RecyclerViewMaterialAdapter(new LecturesAdapter(lecturesDataset,getBaseActivity()));

        mRecyclerView.setAdapter(mAdapter);

        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Row 0 is not a lecture and is ignored; later rows shift down one, so
                        // tapping row 3 opens lecturesDataset item 2.
                        if (position > 0){
                            openLectureDetails(position-1);
                        }
                    }
                })
        );

    }

    private void openLectureDetails(int position) {
        Lecture lecture = lecturesDataset.get(position);
        Intent intent = LectureDetailsActivity.newInstance(getActivity(),lecture);
        getActivity().startActivity(intent);
    }

    /**
     * Builds one Lecture per element, in array order. Each element must be an object with title,
     * start, end, id, track and an array under speakers; a missing key gives null from get and the
     * chained call throws.
     */
    private List<Lecture> fillDataset(JsonArray array) {

        List<Lecture> ret = new ArrayList<Lecture>();
        for ( JsonElement elem : array ) {

            JsonObject obj = (JsonObject) elem;
            String title = obj.get( "title" ).getAsString();
            String start = obj.get( "start" ).getAsString();
            String end = obj.get( "end" ).getAsString();
            long idLecture = obj.get( "id" ).getAsLong();
            String track = obj.get( "track" ).getAsString();

            boolean present = ActivityUtils.getKeyvalueBooleanPreference(getBaseActivity(), String.valueOf(idLecture));

            JsonArray jsonSpeakers = obj.get("speakers").getAsJsonArray();
            List<Speaker> speakers = JsonUtils.fromJsonList(jsonSpeakers,Speaker.class);

            Lecture info = new Lecture().setIdLecture(idLecture)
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

    /**
     * Updates every lecture in place, then sets a new adapter so the rows redraw. Titles starting
     * with "Keynote" get the KEYNOTE track. For the opening and closing keynotes, present is the
     * shared keynote preference or, when that is false, the lecture's own id preference: shared
     * key false and id 7 true gives true. All other titles read only their id preference.
     */
    public void updateSchedule() {
        for (Lecture l : lecturesDataset){
            if (l.getTitle().startsWith("Keynote")){
                l.setTrack(String.valueOf(TrackType.KEYNOTE));
            }

            if (l.getTitle().startsWith("Keynote de Abertura")){
                l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getBaseActivity(),"keynote_abertura"));
                // Fall back to the lecture's own preference
                if (!l.isPresent()){
                    l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getActivity(),String.valueOf(l.getIdLecture())));
                }
            }else if (l.getTitle().startsWith("Keynote de Encerramento")){
                l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getBaseActivity(),"keynote_encerramento"));
                // Fall back to the lecture's own preference
                if (!l.isPresent()){
                    l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getActivity(),String.valueOf(l.getIdLecture())));
                }
            }else {
                l.setPresent(ActivityUtils.getKeyvalueBooleanPreference(getActivity(), String.valueOf(l.getIdLecture())));
            }

        }

        // use RecyclerViewMaterialAdapter in your adapter initialization
        mAdapter = new RecyclerViewMaterialAdapter(new LecturesAdapter(lecturesDataset, getBaseActivity()));

        mRecyclerView.setAdapter(mAdapter);

    }
}
