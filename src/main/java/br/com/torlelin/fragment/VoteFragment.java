/*
 * Shows the event's lectures as a list the user can vote on with three faces, grouped under sticky
 * headers by start. onViewCreated sets up the toolbar and list and starts the first load.
 * updateDataset, also run by a pull to refresh, fetches the lectures for the configured event, and
 * setupAdapter puts them, sorted by start, into a fresh VoteAdapterStick. Each row shows the
 * speaker, title, a percentage bar per face and the face this device last voted for, kept in a
 * string preference under "VOTE_" plus the lecture id. Tapping a face posts the vote; on success
 * the vote is stored and that lecture's counts are reloaded to redraw the bars.
 */
package br.com.torlelin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.model.Lecture;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.JsonUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ActivityUtils.createTag(VoteFragment.class);

    /**
     * Built once around the first, empty adapter and kept for the fragment's life; setupAdapter
     * does not replace it.
     */
    private StickyHeaderDecoration decor;

    private LinearLayoutManager layoutManager;

    /**
     * Adapter last installed by setupAdapter; null until the first successful load.
     */
    private VoteAdapterStick voteAdapter;

    /**
     * List last passed to setupAdapter, sorted in place by that adapter's constructor. The header
     * methods of every adapter read this field, so headers follow the newest data.
     */
    private List<Lecture> lectureListExternal;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view_vote)
    RecyclerView recyclerViewVote;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_vote, container, false);

        // Fills the @Bind fields from the inflated view; onViewCreated depends on them already
        // being set.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setupToolbar(toolbar);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.my_schedule_track_1,
                R.color.my_schedule_track_2,
                R.color.my_schedule_track_3);

        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setColorResource(R.color.gray_background)
                .build();

        // The list's own size does not depend on its contents, so RecyclerView can skip resizing
        // itself when the data changes.
        recyclerViewVote.setHasFixedSize(true);
        recyclerViewVote.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewVote.addItemDecoration(divider);

        // Starts empty so the list and the decoration exist before any data arrives; the real rows
        // come through setupAdapter.
        VoteAdapterStick adapter = new VoteAdapterStick(new ArrayList<Lecture>());

        lectureListExternal = new ArrayList<>();

        // The decoration keeps this adapter even after setupAdapter swaps the list's adapter. Its
        // header ids still match the shown rows because getHeaderIdString reads
        // lectureListExternal, which setupAdapter updates.
        decor = new StickyHeaderDecoration(adapter);

        setHasOptionsMenu(true);
        recyclerViewVote.setAdapter(adapter);
        // Index 1 places the header decoration after the divider added above at index 0, so it is
        // applied after it.
        recyclerViewVote.addItemDecoration(decor, 1);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Posted so the refresh indicator is set after the layout has been attached; the first
        // load starts from there.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                updateDataset();
            }
        });
    }

    /**
     * Fetches the lectures asynchronously. On a successful, non-null reply the list is replaced;
     * otherwise the current rows stay. The refresh indicator is cleared on every outcome, reply or
     * failure.
     */
    public void updateDataset() {

        swipeRefreshLayout.setRefreshing(true);

        Call<JsonArray> voteLecturesCall = MeuEventoApi.get().voteLectures(MyEventApplication.properties().getEventID());
        voteLecturesCall.enqueue(new Callback<JsonArray>() {

            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                // body() is only read after isSuccess, since a failed Retrofit reply carries no
                // body.
                if (response.isSuccess() && !response.body().isJsonNull()) {

                    List<Lecture> dataSet = JsonUtils.fromJsonList(response.body().getAsJsonArray(), Lecture.class);

                    setupAdapter(dataSet);
                }

                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces the whole adapter rather than updating the old one. The new adapter's constructor
     * sorts dataSet in place by start. Because lectureListExternal holds that same list object,
     * header lookups see the same order as the rows.
     */
    public void setupAdapter(List<Lecture> dataSet) {

        lectureListExternal = dataSet;

        voteAdapter = new VoteAdapterStick(dataSet);

        recyclerViewVote.setAdapter(voteAdapter);
    }

    /**
     * Installs the toolbar through the base activity, then makes its background fully transparent
     * with alpha 0, clears the title and sets a black status bar.
     */
    public void setupToolbar(Toolbar toolbar) {

        getBaseActivity().setupToolbar(toolbar);

        toolbar.getBackground().setAlpha(0);

        toolbar.setTitle("");

        getBaseActivity().setStatusBarColor(Color.BLACK);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture reloads through the same path as the first load.
        updateDataset();
    }

    /**
     * Binds one row per lecture and supplies header ids and header views for the sticky
     * decoration. The three score constants are the values posted to the server; as the strings
     * "1", "2" and "3" they are also the values stored per lecture in preferences.
     */
    class VoteAdapterStick extends RecyclerView.Adapter<VoteViewHolder>

            implements StickyHeaderAdapter<VoteAdapterStick.HeaderHolder> {

        static final int SCORE_GREEN = 1;

        static final int SCORE_YELLOW = 2;

        static final int SCORE_RED = 3;

        private int size = 0;

        private int scoredId = 0;

        private List<Lecture> lectureList;

        VoteAdapterStick(List<Lecture> lectureList) {

            this.lectureList = lectureList;

            // Sorts the given list itself, not a copy, by comparing start strings character by
            // character, so start values must order correctly as text, for example "08:00" before
            // "10:30".
            Collections.sort(this.lectureList, new Comparator<Lecture>() {
                public int compare(Lecture o1, Lecture o2) {
                    return o1.getStart().compareTo(o2.getStart());
                }
            });

            size = lectureList.size();
        }

        @Override
        public VoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vote_lecture, parent, false);
            return new VoteViewHolder(view);

        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(VoteViewHolder voteViewHolder, int position) {

            if (voteViewHolder != null) {

                final Lecture lecture = lectureList.get(position);

                // Uses the application context so the image load is not tied to the activity. Only
                // the first speaker's image is loaded, so each lecture needs at least one speaker.
                // The profile drawable shows while loading and when the load fails.
                Picasso.with(getActivity().getApplicationContext())
                        .load(MeuEventoApi.DOWNLOAD_IMAGE_URL + lecture.getSpeakers().get(0).getImageURL())
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .into(voteViewHolder.imgSpeaker);

                voteViewHolder.nameSpeaker.setText(lecture.getNameOfSpeaker());
                voteViewHolder.nameSpeaker.setTypeface(getBaseActivity().fontRubikRegular);
                voteViewHolder.titleLecture.setText(lecture.getTitle());

                // Bars and faces are redrawn on every bind because the holder may have been
                // recycled from another lecture.
                setupProgressBar(voteViewHolder, lecture);

                setupImgsVote(voteViewHolder, lecture);
            }
        }

        /**
         * Reads lectureListExternal rather than this adapter's lectureList, so the decoration's
         * first adapter can find headers for the rows of a later adapter.
         */
        public String getHeaderIdString(int position) {
            return (lectureListExternal.get(position).getStart());
        }

        @Override
        public long getHeaderId(int position) {

            // Keeps only the digits of the start and parses them, so starts that differ only in
            // punctuation share a header; for example "10:30" becomes 1030. A start with no
            // digits, or with more digits than an int holds, makes Integer.valueOf throw
            // NumberFormatException.
            String id = getHeaderIdString(position);
            return Integer.valueOf(id.replaceAll("[^\\d]", ""));
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vote_lecture_header, parent, false);
            return new HeaderHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
            // The header text is the row's raw start string.
            viewholder.header.setText(getHeaderIdString(position));
        }

        /**
         * Sets each bar's LinearLayout weight to its face's share of the total as a whole percent,
         * and the label to the same number. A total of 20 with 5 green votes gives 25.0, so weight
         * 25 and "25%". Two of 3 gives 66.66, truncated to 66, so the three weights may add up to
         * less than 100. setLayoutParams is called again so the changed weight takes effect.
         */
        private void setupProgressBar(VoteViewHolder voteViewHolder, Lecture lecture) {

            LinearLayout.LayoutParams paramsHappy = (LinearLayout.LayoutParams) voteViewHolder.progressBarHappy.getLayoutParams();
            paramsHappy.weight = (int) getProgressVote(lecture.getTotalScore(), lecture.getGreenScore());
            voteViewHolder.progressBarHappy.setLayoutParams(paramsHappy);
            voteViewHolder.progressValueHappy.setText((int) paramsHappy.weight + "%");

            LinearLayout.LayoutParams paramsNeutral = (LinearLayout.LayoutParams) voteViewHolder.progressBarNeutral.getLayoutParams();
            paramsNeutral.weight = (int) getProgressVote(lecture.getTotalScore(), lecture.getYellowScore());
            voteViewHolder.progressBarNeutral.setLayoutParams(paramsNeutral);
            voteViewHolder.progressValueNeutral.setText((int) paramsNeutral.weight + "%");

            LinearLayout.LayoutParams paramsSad = (LinearLayout.LayoutParams) voteViewHolder.progressBarSad.getLayoutParams();
            paramsSad.weight = (int) getProgressVote(lecture.getTotalScore(), lecture.getRedScore());
            voteViewHolder.progressBarSad.setLayoutParams(paramsSad);
            voteViewHolder.progressValueSad.setText((int) paramsSad.weight + "%");
        }

        /**
         * Shows the stored vote and wires the three faces to post a vote for the lecture bound
         * now. The listeners are replaced on every bind, so a recycled row never votes for its
         * previous lecture.
         */
        private void setupImgsVote(final VoteViewHolder voteViewHolder, final Lecture lecture) {

            final String vote = ActivityUtils.getKeyvalueStringPreference(getContext(), "VOTE_" + lecture.getIdLecture());

            // Only the matching face is marked as checked. The faces are cleared first, as a
            // recycled row may still show the mark of another lecture.
            normalizeScoredView(voteViewHolder);

            // Only "1", "2" and "3" mark a face. The empty value stored after a failed vote, or
            // any other value, leaves all three cleared.
            switch (vote) {

                case "1":
                    voteViewHolder.imgFaceGreen.setImageResource(R.drawable.face_happy_checked);
                    break;

                case "2":
                    voteViewHolder.imgFaceYellow.setImageResource(R.drawable.face_neutral_checked);
                    break;

                case "3":
                    voteViewHolder.imgFaceRed.setImageResource(R.drawable.face_sad_checked);
                    break;

                default:
                    break;
            }


            voteViewHolder.imgFaceGreen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The callback runs when the reply comes: on success it marks green, stores
                    // "1" and reloads the counts; on failure it clears the faces.
                    postVote(SCORE_GREEN, lecture, voteViewHolder, new br.com.torlelin.util.Callback() {

                        @Override
                        public void execute() {

                            normalizeScoredView(voteViewHolder);

                            voteViewHolder.imgFaceGreen.setImageResource(R.drawable.face_happy_checked);

                            scoredId = SCORE_GREEN;

                            ActivityUtils.setKeyValueStringPreference(MyEventApplication.CONTEXT, "VOTE_" + lecture.getIdLecture(), "1");

                            getLectureVotes(lecture, voteViewHolder);
                        }

                        @Override
                        public void fail() {
                            normalizeScoredView(voteViewHolder);
                        }
                    });

                    // Runs before the reply arrives, because postVote only enqueues the request.
                    // The face shows as chosen at once, and the callback later keeps or clears it.
                    normalizeScoredView(voteViewHolder);

                    voteViewHolder.imgFaceGreen.setImageResource(R.drawable.face_happy_checked);
                }
            });

            voteViewHolder.imgFaceYellow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same flow as the green face, with score 2 and stored value "2".
                    postVote(SCORE_YELLOW, lecture, voteViewHolder, new br.com.torlelin.util.Callback() {

                        @Override
                        public void execute() {

                            normalizeScoredView(voteViewHolder);

                            voteViewHolder.imgFaceYellow.setImageResource(R.drawable.face_neutral_checked);

                            scoredId = SCORE_YELLOW;

                            ActivityUtils.setKeyValueStringPreference(MyEventApplication.CONTEXT, "VOTE_" + lecture.getIdLecture(), "2");

                            getLectureVotes(lecture, voteViewHolder);
                        }

                        @Override
                        public void fail() {
                            normalizeScoredView(voteViewHolder);
                        }
                    });

                    normalizeScoredView(voteViewHolder);

                    voteViewHolder.imgFaceYellow.setImageResource(R.drawable.face_neutral_checked);
                }
            });

            voteViewHolder.imgFaceRed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same flow as the green face, with score 3 and stored value "3".
                    postVote(SCORE_RED, lecture, voteViewHolder, new br.com.torlelin.util.Callback() {

                        @Override
                        public void execute() {

                            normalizeScoredView(voteViewHolder);

                            voteViewHolder.imgFaceRed.setImageResource(R.drawable.face_sad_checked);

                            scoredId = SCORE_RED;

                            ActivityUtils.setKeyValueStringPreference(MyEventApplication.CONTEXT, "VOTE_" + lecture.getIdLecture(), "3");

                            getLectureVotes(lecture, voteViewHolder);
                        }

                        @Override
                        public void fail() {
                            normalizeScoredView(voteViewHolder);
                        }
                    });

                    normalizeScoredView(voteViewHolder);

                    voteViewHolder.imgFaceRed.setImageResource(R.drawable.face_sad_checked);
                }
            });
        }

        /**
         * Posts the device UUID, lecture id and score as a JSON body. A 404 or any other failure
         * clears the stored vote and the faces, then calls fail; a success calls execute, which
         * stores the vote. callback may be null.
         */
        public void postVote(int score, final Lecture lecture, final VoteViewHolder voteViewHolder, final br.com.torlelin.util.Callback callback) {

            JsonObject json = new JsonObject();
            json.addProperty("uuid", ActivityUtils.getUUID(MyEventApplication.CONTEXT));
            json.addProperty("talk_id", lecture.getIdLecture());
            json.addProperty("score", score);

            Call<JsonObject> postVoteCall = MeuEventoApi.get().lectureVote(json);

            postVoteCall.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // A 404 takes the rejection path, shown as the event not having started. Any
                    // other error status is a failed vote; only a success takes the success path.
                    // The application context is used, as the screen may have been left before
                    // the reply came.
                    if (response.code() == 404) {

                        Toast.makeText(MyEventApplication.CONTEXT, "O evento ainda não foi iniciado!", Toast.LENGTH_SHORT).show();

                        ActivityUtils.setKeyValueStringPreference(MyEventApplication.CONTEXT, "VOTE_" + lecture.getIdLecture(), "");

                        normalizeScoredView(voteViewHolder);

                        if (callback != null) {
                            callback.fail();
                        }

                    } else if (!response.isSuccess()) {

                        // Reuses the failure path; that path never reads its Throwable, so null is
                        // passed.
                        onFailure(call, null);

                    } else {

                        Toast.makeText(MyEventApplication.CONTEXT, "Votação realizada", Toast.LENGTH_SHORT).show();

                        if (callback != null) {
                            callback.execute();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    Toast.makeText(MyEventApplication.CONTEXT, "Votação falhou, tente novamente mais tarde", Toast.LENGTH_SHORT).show();

                    // With the stored value cleared, the next bind of this lecture shows no face.
                    ActivityUtils.setKeyValueStringPreference(MyEventApplication.CONTEXT, "VOTE_" + lecture.getIdLecture(), "");

                    normalizeScoredView(voteViewHolder);

                    if (callback != null) {
                        callback.fail();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return (lectureList == null) ? 0 : lectureList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The header layout's root must be a TextView, as it is cast directly.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {

            public TextView header;

            public HeaderHolder(View itemView) {
                super(itemView);
                header = (TextView) itemView;
            }
        }

        /**
         * Gives score as a percentage of totalScore; either being 0 gives 0, so a lecture with no
         * votes avoids a division by zero. For example, 3 of 12 gives 25.0.
         */
        private double getProgressVote(double totalScore, double score) {
            return (score == 0 || totalScore == 0) ? 0 : (score / totalScore) * 100;
        }

        /**
         * Setting resource 0 clears each face's image, so no mark remains before one is set.
         */
        private void normalizeScoredView(VoteViewHolder voteViewHolder) {

            voteViewHolder.imgFaceGreen.setImageResource(0);
            voteViewHolder.imgFaceYellow.setImageResource(0);
            voteViewHolder.imgFaceRed.setImageResource(0);
        }

        /**
         * After a vote, fetches the lecture's current counts and copies score_one, score_two and
         * score_three into its green, yellow and red scores; the total score is not changed here.
         * The lecture object is the one held in the list, so later binds also show the new counts.
         */
        public void getLectureVotes(final Lecture lecture, final VoteViewHolder voteViewHolder) {

            Call<JsonObject> lectureVotesCall = MeuEventoApi.get().lecture(lecture.getIdLecture());

            lectureVotesCall.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccess() && !response.body().isJsonNull()) {
                        lecture.setGreenScore(response.body().get("score_one").getAsInt());
                        lecture.setYellowScore(response.body().get("score_two").getAsInt());
                        lecture.setRedScore(response.body().get("score_three").getAsInt());
                    }

                    // Runs even when the reply is not a success, redrawing with the scores the
                    // lecture already held, unless the holder was recycled for another lecture
                    // meanwhile: that one is drawn when it is bound again.
                    if (voteViewHolder.getAdapterPosition() == lectureList.indexOf(lecture)) {
                        setupProgressBar(voteViewHolder, lecture);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    // Shows the request error's message, for longer than the vote toasts.
                    Toast.makeText(MyEventApplication.CONTEXT, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind in the constructor, through the
     * binder for this class.
     */
    static class VoteViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_speaker_vote)
        CircularImageView imgSpeaker;

        @Bind(R.id.lbl_name_speaker_vote)
        TextView nameSpeaker;

        @Bind(R.id.lbl_title_lecture_vote)
        TextView titleLecture;

        @Bind(R.id.progess_happy_bar)
        ImageView progressBarHappy;

        @Bind(R.id.progess_happy_value)
        TextView progressValueHappy;

        @Bind(R.id.progess_neutral_bar)
        ImageView progressBarNeutral;

        @Bind(R.id.progess_neutral_value)
        TextView progressValueNeutral;

        @Bind(R.id.progess_sad_bar)
        ImageView progressBarSad;

        @Bind(R.id.progess_sad_value)
        TextView progressValueSad;

        @Bind(R.id.img_face_happy)
        ImageView imgFaceGreen;

        @Bind(R.id.img_face_neutral)
        ImageView imgFaceYellow;

        @Bind(R.id.img_face_sad)
        ImageView imgFaceRed;

        public VoteViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
