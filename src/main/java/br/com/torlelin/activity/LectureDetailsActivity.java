/*
 * Shows one lecture. newInstance packs the id, presence, track, title and speakers into intent
 * extras; onCreate rebuilds a Lecture from them, shows a spinner and asks the API for the talk's
 * details. On success it fills in the description, blurs the background image with a track-based
 * tint and sets up a two-page pager with its indicator, then the content replaces the spinner. The
 * menu opens a vote dialog or toggles participation, and the participation state is kept across
 * recreation.
 */
package br.com.torlelin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.dialog.VoteDialog;
import br.com.torlelin.fragment.BaseFragment;
import br.com.torlelin.fragment.MainLectureDetailsFragment;
import br.com.torlelin.fragment.SecondaryLectureDetailsFragment;
import br.com.torlelin.model.Lecture;
import br.com.torlelin.model.Speaker;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.ConnectionUtils;
import br.com.torlelin.util.JsonUtils;
import br.com.torlelin.util.ViewUtils;
import br.com.torlelin.util.WrapContentHeightViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

import retrofit2.Call;
import retrofit2.Response;

public class LectureDetailsActivity extends BaseActivity {

    /**
     * Used as the tag of the vote dialog.
     */
    private static final String TAG = ActivityUtils.createTag(LectureDetailsActivity.class);

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Page count returned by the adapter: page 0 holds the main details and page 1 the secondary
     * ones.
     */
    static final int NUM_ITEMS = 2;

    SlidePagerAdapter mPagerAdapter;

    @Bind(R.id.background_image)
    ImageView background;

    @Bind(R.id.pager_lecture_details)
    WrapContentHeightViewPager pager;

    @Bind(R.id.txt_description)
    TextView description;

    @Bind(R.id.titles)
    CirclePageIndicator titlePageIndicator;

    @Bind(R.id.container_lecture)
    RelativeLayout containerView;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    private MenuItem participateMenu;
    /**
     * Starts from the intent extra, or from saved state after recreation.
     */
    private boolean participating;

    private static final String BUNDLE_LECTURE_ID = ActivityUtils.createBundleTag(LectureDetailsActivity.class, "LectureID");
    /**
     * The same key serves both the intent extra and the saved instance state.
     */
    private static final String BUNDLE_LECTURE_PRESENT = ActivityUtils.createBundleTag(LectureDetailsActivity.class, "LecturePresent");
    private static final String BUNDLE_LECTURE_TRACK = ActivityUtils.createBundleTag(LectureDetailsActivity.class, "LectureTrack");
    private static final String BUNDLE_LECTURE_SPEAKERS = ActivityUtils.createBundleTag(LectureDetailsActivity.class, "LectureSpeakers");
    private static final String BUNDLE_LECTURE_TITLE = ActivityUtils.createBundleTag(LectureDetailsActivity.class, "LectureTitle");

    private Lecture lecture;

    /**
     * Only these five values travel in the intent; setupLecture fetches the description, start,
     * end and level again.
     */
    public static Intent newInstance(Activity base, Lecture lecture) {
        Intent intent = new Intent(base, LectureDetailsActivity.class);
        intent.putExtra(BUNDLE_LECTURE_ID, lecture.getIdLecture());
        intent.putExtra(BUNDLE_LECTURE_PRESENT, lecture.isPresent());
        intent.putExtra(BUNDLE_LECTURE_TRACK, lecture.getTrack());
        intent.putExtra(BUNDLE_LECTURE_TITLE, lecture.getTitle());
        intent.putExtra(BUNDLE_LECTURE_SPEAKERS, JsonUtils.speakersToJSON(lecture.getSpeakers()));
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only participating is saved, because the lecture itself is rebuilt from the intent,
        // which is kept across recreation.
        outState.putBoolean(BUNDLE_LECTURE_PRESENT, participating);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_details);
        ButterKnife.bind(this);
        // The error screen is started without finishing or returning, so the steps below still
        // run.
        if (!ConnectionUtils.isConnected(this)) {
            Intent i = new Intent(this, ConnectionErrorActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }

        // The content stays hidden behind the spinner until the details response arrives.
        ViewUtils.hideView(containerView, false);
        ViewUtils.showView(progressBar, false);

        Bundle bundle = getIntent().getExtras();
        lecture = new Lecture();
        // getLong returns 0 when the extra is absent.
        lecture.setIdLecture(bundle.getLong(BUNDLE_LECTURE_ID));
        lecture.setTitle(bundle.getString(BUNDLE_LECTURE_TITLE));
        lecture.setTrack(bundle.getString(BUNDLE_LECTURE_TRACK));
        List<Speaker> speakers = JsonUtils.fromJsonList(bundle.getString(BUNDLE_LECTURE_SPEAKERS), Speaker.class);
        lecture.setSpeakers(speakers);
        if (savedInstanceState != null) {
            participating = savedInstanceState.getBoolean(BUNDLE_LECTURE_PRESENT);
        } else {
            // The extra must be present, because unboxing a missing value throws
            // NullPointerException; newInstance always puts it.
            participating = (boolean) bundle.get(BUNDLE_LECTURE_PRESENT);
        }
        setupLecture();
        setupToolbar(toolbar);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Overrides what the base set: the toolbar background becomes fully transparent over the
        // image, the title is emptied and the status bar turns black instead of the second color.
        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("");
        setStatusBarColor(Color.BLACK);
    }

    private void setupLecture() {
        Call<JsonObject> callLectureDetails = MeuEventoApi.get().lecturesDetails(String.valueOf(lecture.getIdLecture()));

        callLectureDetails.enqueue(new retrofit2.Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status has no body and is told like a failure.
                if (!response.isSuccess()) {
                    onFailure(call, null);
                    return;
                }
                // Only these four fields come from the talk object; the id, title, track and
                // speakers keep the values from the intent.
                JsonObject jsonObject = response.body().get("talk").getAsJsonObject();

                lecture.setDescription(JsonUtils.getElementContent(jsonObject.get("description"), ""));
                lecture.setEnd(JsonUtils.getElementContent(jsonObject.get("end"), ""));
                lecture.setLevel(JsonUtils.getElementContent(jsonObject.get("level"), ""));
                lecture.setStart(JsonUtils.getElementContent(jsonObject.get("start"), ""));

                // The views are filled before the container is shown, so it appears complete.
                fillLectureDetails();
                ViewUtils.hideView(progressBar, true);
                ViewUtils.showView(containerView, true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The content stays hidden: Back and opening the lecture again try once more.
                Toast.makeText(getApplicationContext(), "Ops, ocorreu um erro, tente novamente mais tarde", Toast.LENGTH_LONG).show();
                ViewUtils.hideView(progressBar, true);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.lecture_menu, menu);
        // updateParticipateStatus dereferences participateMenu, so it can only run once this item
        // has been found.
        participateMenu = menu.findItem(R.id.action_participate);
        updateParticipateStatus();
        return true;
    }

    private void updateParticipateStatus() {
        if (participating) {
            participateMenu.setIcon(R.drawable.ico_joined);
        } else {
            participateMenu.setIcon(R.drawable.ico_join);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Vote and participate consume the click; everything else, including Up, goes to super.
        if (id == R.id.action_vote) {
            openDialogVote();
        } else if (id == R.id.action_participate) {
            setParticipate();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void openDialogVote() {
        Bundle bundle = new Bundle();
        // The lecture travels as a Parcelable, under the same key used for the pager fragments'
        // arguments.
        bundle.putParcelable("lecture", lecture);
        VoteDialog voteDialog = new VoteDialog();
        voteDialog.setArguments(bundle);
        // getFragmentManager is the framework manager, not the support one, so VoteDialog is shown
        // through it.
        voteDialog.show(getFragmentManager(), TAG);
    }

    private void fillLectureDetails() {
        description.setText(lecture.getDescription());
        // Blurry captures what background currently shows, blurs it with the track's translucent
        // color and puts the result back into the same view.
        Blurry.with(getApplicationContext())
                .color(ActivityUtils.getColorTranslucentByTrack(lecture.getTrack(), getResources()))
                .capture(background)
                .into(background);
        mPagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mPagerAdapter);
        // The indicator is attached only after the adapter is set, because CirclePageIndicator
        // throws IllegalStateException when the pager has no adapter.
        titlePageIndicator.setViewPager(pager);
    }

    /**
     * An inner class rather than a static one, so getItem reads the activity's current lecture.
     */
    public class SlidePagerAdapter extends FragmentPagerAdapter {

        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a page it has not created yet; both
            // pages receive the same lecture under the key lecture.
            Bundle args = new Bundle();
            args.putParcelable("lecture", lecture);
            BaseFragment fragment;
            // Any position other than 0 yields the secondary page; getCount limits positions to 0
            // and 1.
            if (position == 0) {
                fragment = new MainLectureDetailsFragment();
                fragment.setArguments(args);
            } else {
                fragment = new SecondaryLectureDetailsFragment();
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }

    /**
     * Sends the device UUID and talk id. The server's is_participating answer is what sets
     * participating and the local preference.
     */
    private void setParticipate() {

        JsonObject jsonUUID = new JsonObject();
        // The body names the device by the UUID from ActivityUtils and the talk by its id.
        jsonUUID.addProperty("uuid", ActivityUtils.getUUID(getApplicationContext()));
        jsonUUID.addProperty("talk_id", lecture.getIdLecture());

        Call<JsonObject> callParticipateLecture = MeuEventoApi.get().participateLecture(jsonUUID);
        callParticipateLecture.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status or a JSON-null body changes nothing and shows no message.
                if (response.isSuccess() && !response.body().isJsonNull()) {
                    participating = response.body().get("is_participating").getAsBoolean();
                    // The preference key is the lecture id as a string; for example, id 42 becomes
                    // key "42".
                    ActivityUtils.setKeyValueBooleanPreference(getApplicationContext(), String.valueOf(lecture.getIdLecture()), participating);
                    if (participating) {
                        Toast.makeText(getApplicationContext(), "Você está participando dessa palestra", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Você retirou sua participação dessa palestra", Toast.LENGTH_SHORT).show();
                    }
                    updateParticipateStatus();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure, participating and the icon keep their previous state.
                Toast.makeText(getApplicationContext(), "Ocorreu um erro tente novamente mais tarde", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
