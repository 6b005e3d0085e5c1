/*
 * Shows the lectures the device's user takes part in. The list is fetched from the event API with
 * the device UUID, each group in the JSON reply is turned into Lecture rows with a conflict style,
 * and the rows are shown through a MyScheduleAdapter. The updateList flag decides when to fetch:
 * it is set on a fresh start, after a failed request and when a lecture is opened, and onResume
 * calls updateMySchedule while it is set. myDataset and the flag go into the saved state, so a
 * recreated view can show the saved list without a request.
 */
package br.com.torlelin.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.activity.LectureDetailsActivity;
import br.com.torlelin.adapter.MyScheduleAdapter;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.config.TrackType;
import br.com.torlelin.model.Lecture;
import br.com.torlelin.model.Speaker;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.JsonUtils;
import br.com.torlelin.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyScheduleFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = ActivityUtils.createTag(MyScheduleFragment.class);
    /**
     * Bundle key for the serialized lecture list; UPDATE_LIST below is the key for the flag.
     */
    private static final String STATE_MYSCHEDULE_LIST = ActivityUtils.createBundleTag(MyScheduleFragment.class, "MyScheduleList");
    private static final String UPDATE_LIST = "update";
    @Bind(R.id.title_schedule)
    TextView title_schedule;
    @Bind(R.id.my_schedule_list)
    ListView mListView;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.empty_my_schedule)
    TextView mEmptyMySchedule;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Replaced by a new adapter on every configureAdapter call; row clicks read lectures from it.
     */
    private BaseAdapter mAdapter;
    /**
     * Replaced by a new ArrayList on every fetch; the request's callback fills the list that
     * existed when it was sent.
     */
    private List<Lecture> myDataset;
    // change update list flag
    private boolean updateList = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A state saved while a request is pending holds the new empty list with the flag already
        // cleared, so a recreated view shows the empty-schedule text.
        outState.putSerializable(STATE_MYSCHEDULE_LIST, (Serializable) myDataset);
        outState.putBoolean(UPDATE_LIST, updateList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment
        return inflater.inflate(R.layout.fragment_my_schedule, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // update list
        if (updateList) {
            // Fetching here rather than in onViewCreated is what refreshes the list on return from
            // LectureDetailsActivity, which sets the flag.
            updateMySchedule();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind views
        ButterKnife.bind(this, view);
        // set variables
        mEmptyMySchedule.setVisibility(View.GONE);
        // Row taps go to onItemClick, which opens the lecture details.
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        // restore list
        if (savedInstanceState != null) {
            // With the saved flag set nothing is restored here, and onResume fetches again.
            updateList = savedInstanceState.getBoolean(UPDATE_LIST);
            if (!updateList){
                // The cast matches the ArrayList that updateMySchedule creates; a saved list of
                // size 0 shows the empty text instead of an adapter.
                myDataset = (ArrayList<Lecture>) savedInstanceState.getSerializable(STATE_MYSCHEDULE_LIST);
                if (myDataset.size() > 0) {
                    configureAdapter(myDataset);
                } else {
                    showEmptySchedule();
                }
            }
        } else {
            // create list
            updateList = true;
        }
        setupToolbar(toolbar);
        setupFontTypeface();
    }

    /**
     * Makes the toolbar background fully transparent (alpha 0 of 255) with no title and a black
     * status bar; it needs getBaseActivity(), so it runs only once the view exists.
     */
    public void setupToolbar(Toolbar toolbar) {
        getBaseActivity().setupToolbar(toolbar);
        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("");
        getBaseActivity().setStatusBarColor(Color.BLACK);
    }

    /**
     * Clears the flag before the request so later resumes do not fetch again until a lecture is
     * opened, or until the request fails. A new list is created and passed to the callback, so a
     * response fills the list that the new adapter shows.
     */
    private void updateMySchedule() {
        // create list
        myDataset = new ArrayList<>();
        updateList = false;
        // hide content and show progress bar
        ViewUtils.hideView(mListView, false);
        ViewUtils.showView(mProgressBar, false);
        // The request is keyed by the device UUID, read through the application context.
        Call<JsonElement> callMySchedule = MeuEventoApi.get().mySchedule(ActivityUtils.getUUID(MyEventApplication.CONTEXT));
        // The same list object goes to the callback, so a reply fills the list of this request.
        callMySchedule.enqueue(getMyScheduleCallback(myDataset));

    }

    /**
     * The parameter shadows the field. onResponse shows the empty text for a JSON null body.
     * Otherwise each member of the body object must be an array of lecture objects, and every
     * group is appended to the one list. Any exception is caught: a missing body, a member that is
     * not an array, or a missing field. The toast then shows, the list view comes back, and the
     * flag stays cleared.
     */
    private Callback<JsonElement> getMyScheduleCallback(final List<Lecture> myDataset) {
        return new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    JsonObject body_object;
                    if (!response.body().isJsonNull()) {
                        // The list is made visible before parsing; showEmptySchedule below may
                        // hide it again.
                        mListView.setVisibility(View.VISIBLE);
                        body_object = response.body().getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : body_object.entrySet()) {
                            // get the lectures grouped under this entry
                            JsonArray array = entry.getValue().getAsJsonArray();
                            fillDataset(array, myDataset);
                        }
                        // Checked after all groups, so one non-empty group is enough to show the
                        // adapter.
                        if (myDataset.isEmpty()) {
                            showEmptySchedule();
                        } else {
                            configureAdapter(myDataset);
                        }
                    } else {
                        showEmptySchedule();
                    }

                    // Both branches end by showing the list and hiding the progress bar.
                    ViewUtils.showView(mListView, true);
                    ViewUtils.hideView(mProgressBar, true);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                    Toast.makeText(MyEventApplication.CONTEXT, "Ops, ocorreu um erro, tente novamente mais tarde", Toast.LENGTH_LONG).show();
                    ViewUtils.showView(mListView, true);
                    ViewUtils.hideView(mProgressBar, true);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The list is asked for again on the next resume.
                updateList = true;
                Toast.makeText(MyEventApplication.CONTEXT, "Ops, ocorreu um erro, tente novamente mais tarde", Toast.LENGTH_LONG).show();
                ViewUtils.showView(mListView, true);
                ViewUtils.hideView(mProgressBar, true);
            }
        };
    }

    private void showEmptySchedule() {
        mListView.setVisibility(View.GONE);
        mEmptyMySchedule.setVisibility(View.VISIBLE);
    }

    /**
     * Walks one group. Each element must be an object with start, end, id, duration, title and
     * track; level and description fall back to "". Example: the group [Talk A, Talk B, Keynote X,
     * Talk C] gives A conflict 2 and B conflict 3. The keynote then returns, so X and C are not
     * added. A group holding only one keynote gives it conflict 1.
     */
    private void fillDataset(JsonArray array, List<Lecture> dataset) {
        boolean first = true;
        for (JsonElement elem : array) {
            JsonObject obj = (JsonObject) elem;
            // obtain fields
            String start = obj.get("start").getAsString();
            String end = obj.get("end").getAsString();
            long idLecture = obj.get("id").getAsLong();
            int duration = obj.get("duration").getAsInt();
            String title = obj.get("title").getAsString();
            String trackName = obj.get("track").getAsString();
            String level = JsonUtils.getElementContent(obj.get("level"), "");
            String description = JsonUtils.getElementContent(obj.get("description"), "");

            // The match is case-sensitive, and the track becomes the string form of
            // TrackType.KEYNOTE.
            if (title.contains("Keynote")) {
                trackName = String.valueOf(TrackType.KEYNOTE);
            }

            // set up collision style
            int conflict = 3;
            // Only the first element can be 1 or 2: it gets 1 when it is a keynote or alone in the
            // group, and 2 when others follow. Later elements get 3.
            if (first) {
                first = false;
                if (title.contains("Keynote")) {
                    conflict = 1;
                } else if (array.size() > 1) {
                    conflict = 2;
                } else {
                    conflict = 1;
                }
            } else if (title.contains("Keynote")) {
                // a keynote after the first lecture stops the group
                return;
            } else {
                conflict = 3;
            }

            JsonArray jsonSpeakers = obj.get("speakers").getAsJsonArray();
            // Every row built here gets the same fixed image path.
            String imageUrl = "download/None";

            // The TypeToken carries the generic List<Speaker> type that erasure would otherwise
            // lose, so Gson builds Speaker objects.
            ArrayList<Speaker> speakers = new Gson().fromJson(jsonSpeakers, new TypeToken<List<Speaker>>() {
            }.getType());

            // Every row built here is flagged present.
            Lecture info = new Lecture()
                    .setTitle(title)
                    .setStart(start)
                    .setEnd(end)
                    .setSpeakers(speakers)
                    .setLevel(level)
                    .setDescription(description)
                    .setDuration(duration)
                    .setIdLecture(idLecture)
                    .setPresent(true)
                    .setConflict(conflict)
                    .setTrack(trackName)
                    .setImageURL(imageUrl);
            dataset.add(info);
        }
    }

    /**
     * Each call builds a new adapter over the given list object; no adapter is reused.
     */
    private void configureAdapter(List<Lecture> myDataset) {
        mAdapter = new MyScheduleAdapter(myDataset, getBaseActivity());
        mListView.setAdapter(mAdapter);
    }

    private void openLectureDetails(int position) {
        // The lecture of the row the list shows: while a new list loads, or after it failed,
        // myDataset is not the list the adapter shows.
        Lecture lecture = (Lecture) mAdapter.getItem(position);
        Intent intent = LectureDetailsActivity.newInstance(getActivity(), lecture);
        // Set before launching, so the next onResume fetches the list again.
        updateList = true;
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        openLectureDetails(position);
    }

    /**
     * The bold font comes from the base activity, so this also runs only after attach.
     */
    private void setupFontTypeface() {
        title_schedule.setTypeface(getBaseActivity().fontRubikBold, Typeface.NORMAL);
    }

}
