/*
 * Shows the event schedule as swipeable track tabs, each page listing that track's talks. On a
 * fresh view it fetches the schedule, and only after that arrives does it fetch the device's
 * participation list; it then builds the tabs from both. A restore instead parses both lists back
 * from saved JSON text. Tab building runs through initTabSchedules, which sets a pager adapter
 * with one child page per track and then wires the tab strip and the action bar. isVisible and
 * participate_list are shared between the network callbacks and the lifecycle methods, so a reply
 * that arrives while paused is shown on resume.
 */
package br.com.torlelin.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.JsonUtils;
import br.com.torlelin.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskFragment extends BaseFragment {

    /**
     * Log tag used when the schedule reply cannot be parsed.
     */
    public final static String TAG = ActivityUtils.createTag(AskFragment.class);

    @Bind(R.id.viewpager)
    MaterialViewPager materialViewPager;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Set in onViewCreated and onResume, cleared in onPause. The participation reply only builds
     * the tabs while this is true; for a reply that arrives while paused, onResume builds them.
     */
    public boolean isVisible;
    /**
     * Ids the device takes part in, as JSON; null until the second reply has been handled, so
     * onResume and onSaveInstanceState also use it as the mark that loading is done.
     */
    public JsonArray participate_list;
    /**
     * Track objects from the schedule reply; each is read for a "talks" array and a "title" string
     * when the pages are built.
     */
    public JsonArray tracksJson;


    public static final String STATE_TRACKS_JSON = "tracksJson";
    private static final String STATE_PARTICIPATE_JSON = "participateJson";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_ask, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        isVisible = true;
        // A fresh start fetches from the API. A restore rebuilds the tabs from the JSON text saved
        // in onSaveInstanceState, with no network call; a state saved before both lists came
        // holds neither, so they are fetched again.
        if (savedInstanceState == null || savedInstanceState.getString(STATE_PARTICIPATE_JSON) == null) {
            // While loading, the pager is hidden and the progress bar shown; a successful load or
            // showLoadError swaps them back.
            ViewUtils.hideView(materialViewPager, false);
            ViewUtils.showView(progressBar, false);
            // Recupera programação através da API
            Call<JsonObject> call = MeuEventoApi.get().lectures(MyEventApplication.
                    properties().getEventID());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call,
                                       Response<JsonObject> response) {
                    // A reply with no body, or without schedule.tracks, throws here, and the catch
                    // turns that into the same error toast as a network failure.
                    try {
                        JsonObject jsonBody = response.body();
                        JsonObject jsonSchedule = jsonBody.getAsJsonObject("schedule");
                        tracksJson = jsonSchedule.get("tracks").getAsJsonArray();
                        // The participation request is started only inside the schedule reply and
                        // is keyed by the device UUID, so tracksJson is always set before
                        // participate_list.
                        Call<JsonElement> callParticipate = MeuEventoApi.get().
                                participateLectures(ActivityUtils.getUUID(MyEventApplication.CONTEXT));
                        callParticipate.enqueue(new Callback<JsonElement>() {
                            @Override
                            public void onResponse(Call<JsonElement> call,
                                                   Response<JsonElement> response) {
                                // An error status has no body and is told like a failure.
                                if (!response.isSuccess()) {
                                    onFailure(call, null);
                                    return;
                                }
                                // A JSON null body means no participation and leaves an empty
                                // array; any other body must be an array.
                                participate_list = new JsonArray();
                                if (!response.body().isJsonNull()) {
                                    participate_list = response.body().getAsJsonArray();
                                }
                                // While paused only the data is kept; onResume then finds
                                // participate_list set with no adapter and builds the tabs.
                                if (isVisible) {
                                    initTabSchedules();
                                    ViewUtils.hideView(progressBar, true);
                                    ViewUtils.showView(materialViewPager, true);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonElement> call, Throwable t) {
                                showLoadError();
                            }
                        });
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                        showLoadError();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    showLoadError();
                }
            });
        } else {
            // The restore path builds the tabs straight away and does not change the progress bar
            // or pager visibility.
            tracksJson =
                    JsonUtils.stringToJsonArray(savedInstanceState.getString(STATE_TRACKS_JSON));
            participate_list =
                    JsonUtils.stringToJsonArray(savedInstanceState.getString
                            (STATE_PARTICIPATE_JSON));
            initTabSchedules();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, replies only store their data.
        isVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Builds the tabs of a reply that came while the screen was paused.
        if (participate_list != null && materialViewPager.getViewPager().getAdapter() == null) {
            initTabSchedules();
            ViewUtils.hideView(progressBar, true);
            ViewUtils.showView(materialViewPager, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Both arrays are kept as JSON text and parsed back with JsonUtils.stringToJsonArray in
        // onViewCreated. The participation list is set only after the schedule, so while it is
        // missing nothing is saved.
        if (participate_list != null) {
            savedInstanceState.putString(STATE_TRACKS_JSON, tracksJson.toString());
            savedInstanceState.putString(STATE_PARTICIPATE_JSON, participate_list.toString());
        }
    }

    /**
     * The schedule could not be loaded: a toast tells so and the progress bar goes.
     */
    private void showLoadError() {
        // The same toast serves every failure: network, error status or unreadable schedule.
        Toast.makeText(MyEventApplication.CONTEXT, "Ops, ocorreu " +
                "um erro, tente novamente mais tarde", Toast.LENGTH_LONG).show();
        ViewUtils.hideView(progressBar, true);
        ViewUtils.showView(materialViewPager, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change rebuilds the tabs with a fresh adapter and fresh page arguments
        // from the stored lists.
        initTabSchedules();
    }

    /**
     * The adapter must be set first, because customizeViewPagerTabs reads its page count and hands
     * the pager to the title strip.
     */
    private void initTabSchedules() {
        configureAdapter(tracksJson);
        customizeViewPagerTabs();
    }

    private void configureAdapter(JsonArray tracksJson) {
        // Fill the adapter
        ViewPager viewPager = materialViewPager.getViewPager();
        viewPager.setAdapter(getFragmentPagerItemAdapter(tracksJson));
    }

    /**
     * Builds one Bundle per track up front, so that repeated getItem calls for a position get
     * equal arguments. Each bundle holds the track's talks as JSON text, the whole participation
     * list as JSON text and the track title used as the tab label; a schedule with three tracks
     * gives three pages, titled in reply order.
     */
    private PagerAdapter getFragmentPagerItemAdapter(JsonArray tracksJson) {

        final List<Bundle> arguments = new ArrayList<>();

        for (JsonElement track : tracksJson) {
            JsonArray talks = track.getAsJsonObject().get("talks").getAsJsonArray();
            String trackName = track.getAsJsonObject().get("title").getAsString();

            Bundle bundle = new Bundle();
            bundle.putString("talks", talks.toString());
            bundle.putString("participate", participate_list.toString());
            bundle.putString("trackName", trackName);
            arguments.add(bundle);
        }

        // Pages live in the child fragment manager, so they belong to this fragment rather than to
        // the activity.
        return new FragmentStatePagerAdapter(getChildFragmentManager()) {

            // Starts at -1 so that the first call, for position 0, always sets the header.
            int oldPosition = -1;

            @Override
            public Fragment getItem(int position) {
                AskLecturesFragment fragment = new AskLecturesFragment();
                fragment.setArguments(arguments.get(position));
                return fragment;
            }

            @Override
            public int getCount() {
                return arguments.size();
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {    // THIS CALLED WHEN CHANGE TAB
                super.setPrimaryItem(container, position, object);
                if (position != oldPosition) {
                    oldPosition = position;
                    Drawable drawableHeader = null;
                    int color = 0;
                    // Only the first three tracks have a header image and colour; from position 3
                    // on, the header gets a null drawable and colour 0.
                    switch (position) {
                        case 0:
                            drawableHeader = ContextCompat.getDrawable(getContext(), R.drawable.schedule_track_1);
                            color = ContextCompat.getColor(getContext(), R.color.my_schedule_track_1);
                            break;
                        case 1:
                            drawableHeader = ContextCompat.getDrawable(getContext(), R.drawable.schedule_track_2);
                            color = ContextCompat.getColor(getContext(), R.color.my_schedule_track_2);
                            break;
                        case 2:
                            drawableHeader = ContextCompat.getDrawable(getContext(), R.drawable.schedule_track_3);
                            color = ContextCompat.getColor(getContext(), R.color.my_schedule_track_3);
                            break;
                    }
                    // The header image and the colour fade over the same duration.
                    int fadeDuration = 200;
                    materialViewPager.setImageDrawable(drawableHeader, fadeDuration);
                    materialViewPager.setColor(color, fadeDuration);
                }

            }

            @Override
            public CharSequence getPageTitle(int position) {
                return arguments.get(position).getString("trackName");
            }


        };
    }

    /**
     * Takes a resolved colour value, not a resource id; Window.setStatusBarColor exists only from
     * Lollipop, so older devices skip it.
     */
    private void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(colorId);
        }

    }


    private void customizeViewPagerTabs() {
        // The host must be HomeActivity; any other activity makes this cast throw.
        ActionBar actionBar = ((HomeActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
        }
        setStatusBarColor(ContextCompat.getColor(getContext(), R.color.black));

        ViewPager viewPager = materialViewPager.getViewPager();
        // An offscreen limit equal to the page count keeps every track page alive once created, so
        // swiping does not rebuild the lists.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        // The title strip is attached after the adapter so it can read the page titles.
        materialViewPager.getPagerTitleStrip().setViewPager(viewPager);
    }
}
