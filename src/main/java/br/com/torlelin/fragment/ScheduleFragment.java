/*
 * Shows the event schedule as one tab per track, in a ViewPager with a TabLayout. On a fresh view
 * it fetches the event's lectures and keeps the tracks array, then fetches the device's
 * participation list. Once both have arrived and the fragment is resumed, initTabSchedules builds
 * a SchedulePageAdapter from them. Both arrays are saved as JSON strings and restored without a
 * request. Each tab gets a custom view, an icon chosen from the slug of its track name, and grey
 * or black colours as it is unselected or selected.
 */
package br.com.torlelin.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.adapter.SchedulePageAdapter;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.JsonUtils;
import br.com.torlelin.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.imangazaliev.slugify.Slugify;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleFragment extends BaseFragment {
    public static final String TAG = ActivityUtils.createTag(ScheduleFragment.class);
    /**
     * Key of the saved tracks string; the restore test reads the participation key below.
     */
    public static final String STATE_TRACKS_JSON = "tracksJson";
    private static final String STATE_PARTICIPATE_JSON = "participateJson";
    @Bind(R.id.tab_schedules)
    ViewPager tab_schedules;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_schedule)
    TextView title_schedule;
    @Bind(R.id.tabLayout_schedule)
    TabLayout tabLayout_schedule;
    /**
     * The tracks array from the lectures reply; it is always set before participate_list.
     */
    public JsonArray tracksJson;
    /**
     * Stays null until the second reply succeeds. onResume and onSaveInstanceState take a non-null
     * value to mean both lists are loaded.
     */
    public JsonArray participate_list;
    /**
     * False between onPause and onResume. A response that arrives in that window does not build
     * the tabs: onResume builds them.
     */
    public boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind views
        ButterKnife.bind(this, view);
        setupToolbar(toolbar);
        // configure fonts
        setupFontTypeface();
        //for check if change activity during download
        isVisible = true;
        // Load activity tracks. A state saved before both lists came holds neither, so they are
        // asked for again.
        if (savedInstanceState == null || savedInstanceState.getString(STATE_PARTICIPATE_JSON) == null) {
            // The pager stays hidden behind the progress bar until both replies are in.
            ViewUtils.hideView(tab_schedules, false);
            ViewUtils.showView(progressBar, false);
            // The lectures request is keyed by the event ID from the application properties.
            Call<JsonObject> call = MeuEventoApi.get().lectures(MyEventApplication.properties().getEventID());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // The body must be an object with a "schedule" object holding a "tracks"
                        // array. A null body or any missing part throws, and the catch below shows
                        // the error.
                        tracksJson = response.body().getAsJsonObject("schedule").get("tracks").getAsJsonArray();
                        // Chained inside the first reply, so the participation list is asked for
                        // only after the tracks parsed.
                        Call<JsonElement> callParticipate = MeuEventoApi.get().participateLectures(ActivityUtils.getUUID(MyEventApplication.CONTEXT));
                        callParticipate.enqueue(new Callback<JsonElement>() {
                            @Override
                            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                // An error status has no body and is told like a failure.
                                if (!response.isSuccess()) {
                                    onFailure(call, null);
                                    return;
                                }
                                // Defaults to an empty array, so a JSON null body still builds the
                                // tabs, with no participation.
                                participate_list = new JsonArray();
                                if (!response.body().isJsonNull()) {
                                    participate_list = response.body().getAsJsonArray();
                                }
                                //check to see if changed during download
                                if (isVisible) {
                                    initTabSchedules();
                                    ViewUtils.hideView(progressBar, true);
                                    ViewUtils.showView(tab_schedules, true);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonElement> call, Throwable t) {
                                // The tracks stay, but participate_list stays null, so no tabs are
                                // built or saved; only a new view sends the requests again.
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
            // The restore path builds the tabs at once, without touching the progress bar.
            tracksJson = JsonUtils.stringToJsonArray(savedInstanceState.getString(STATE_TRACKS_JSON));
            participate_list = JsonUtils.stringToJsonArray(savedInstanceState.getString(STATE_PARTICIPATE_JSON));
            initTabSchedules();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //if not showing any more
        isVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //if showing again
        isVisible = true;
        // Builds the tabs of a reply that came while the screen was paused.
        if (participate_list != null && tab_schedules.getAdapter() == null) {
            initTabSchedules();
            ViewUtils.hideView(progressBar, true);
            ViewUtils.showView(tab_schedules, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Both arrays are stored as JSON strings and parsed again with JsonUtils.stringToJsonArray
        // when the fragment is recreated. The participation list is set only after the tracks, so
        // while it is missing nothing is saved.
        if (participate_list != null) {
            // tracksJson is set whenever participate_list is, so neither string is null here.
            savedInstanceState.putString(STATE_TRACKS_JSON, tracksJson.toString());
            savedInstanceState.putString(STATE_PARTICIPATE_JSON, participate_list.toString());
        }
    }

    /**
     * The schedule could not be loaded: a toast tells so and the progress bar goes.
     */
    private void showLoadError() {
        Toast.makeText(MyEventApplication.CONTEXT,"Ops, ocorreu um erro, tente novamente mais tarde", Toast.LENGTH_LONG).show();
        ViewUtils.hideView(progressBar, true);
        // The pager is shown even though it has no adapter.
        ViewUtils.showView(tab_schedules, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Builds a new adapter and fresh tab views, and the first tab gets the selected look
        // again.
        super.onConfigurationChanged(newConfig);
        // re-init tab schedules
        initTabSchedules();
    }

    public void setupToolbar(Toolbar toolbar) {
        getBaseActivity().setupToolbar(toolbar);
        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("");
        getBaseActivity().setStatusBarColor(Color.BLACK);
    }

    private void setupFontTypeface() {
        title_schedule.setTypeface(getBaseActivity().fontRubikBold, Typeface.NORMAL);
    }

    private void initTabSchedules() {
        configureAdapter(tracksJson);
    }

    private void configureAdapter(final JsonArray tracksJson){
        // Pages are child fragments of this one; the adapter receives both arrays.
        final SchedulePageAdapter schedulePageAdapter = new SchedulePageAdapter(getChildFragmentManager(), getContext(), tracksJson, participate_list);
        tab_schedules.setAdapter(schedulePageAdapter);
        // This creates one tab per page, titled from the adapter's page titles; the loop below
        // reads those titles.
        tabLayout_schedule.setupWithViewPager(tab_schedules);
        tabLayout_schedule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // restore icon color
                ImageView imageView = (ImageView)tab.getCustomView().findViewById(R.id.tab_icon);
                imageView.clearColorFilter();

                // set title text color black
                int tabTextColor = ContextCompat.getColor(getContext(), R.color.black);
                TextView tabTextView = (TextView)tab.getCustomView().findViewById(R.id.tab_text);
                tabTextView.setTextColor(tabTextColor);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // set icon color grey
                int tabIconColor = ContextCompat.getColor(getContext(), R.color.light_grey);
                ImageView imageView = (ImageView)tab.getCustomView().findViewById(R.id.tab_icon);
                imageView.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN );

                // set title text color grey
                int tabTextColor = ContextCompat.getColor(getContext(), R.color.light_grey);
                TextView tabTextView = (TextView)tab.getCustomView().findViewById(R.id.tab_text);
                tabTextView.setTextColor(tabTextColor);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int i = 0; i < tabLayout_schedule.getTabCount(); i++){
            TabLayout.Tab tabCurrent = tabLayout_schedule.getTabAt(i);
            // The title is read before setCustomView replaces the tab's view with the adapter's
            // tab view.
            String trackName = tabCurrent.getText().toString();
            tabLayout_schedule.getTabAt(i).setCustomView(schedulePageAdapter.getTabView(i));
            Slugify slugify = new Slugify();
            // For example, "Além do Código" becomes "alem-do-codigo" and "Data Ocean" becomes
            // "data-ocean", which match the cases below.
            String trackSlug = slugify.slugify(trackName);
            // There is no default, so a track with no match keeps whatever icon getTabView gave
            // it.
            switch (trackSlug){
                case "o-lado-humano-da-tecnologia":
                    setIcon(i, R.drawable.trilha_quadrado_colorido);
                    break;
                case "alem-do-codigo":
                    setIcon(i, R.drawable.trilha_triangulo_colorido);
                    break;
                case "devroots":
                    setIcon(i, R.drawable.trilha_circulo_colorido);
                    break;
                case "data-ocean":
                    setIcon(i, R.drawable.trilha_x_colorido);
                    break;
                case "google-onboard":
                    setIcon(i, R.drawable.trilha_google_colorido);
                    break;
            }
            // Every tab starts grey; after the loop, tab 0 gets the black, uncoloured look.
            int tabIconColor = ContextCompat.getColor(getContext(), R.color.light_grey);
            setIconInactive(i, tabIconColor);
        }
        clearIconInactive(0);
    }

    /**
     * A null tab, a missing custom view or a missing child throws and is swallowed. With no
     * tracks, for example, getTabAt(0) is null and nothing changes; the two methods below behave
     * the same way.
     */
    private void clearIconInactive(int i){
        try {
            // restore icon color
            ImageView imageView = (ImageView)tabLayout_schedule.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            imageView.clearColorFilter();
            // set title text color black
            int tabTextColor = ContextCompat.getColor(getContext(), R.color.black);
            TextView tabTextView = (TextView)tabLayout_schedule.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            tabTextView.setTextColor(tabTextColor);
        } catch (Exception e) {}
    }

    private void setIconInactive(int i, int tabIconColor){
        try {
            ImageView imageView = (ImageView)tabLayout_schedule.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            imageView.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN );
        } catch (Exception e) {}
    }

    /**
     * Replaces the icon image only; the tint is set separately by setIconInactive and
     * clearIconInactive.
     */
    private void setIcon(int i, int res_id){
        try {
            ImageView imageView = (ImageView)tabLayout_schedule.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            imageView.setImageResource(res_id);
        } catch (Exception e) {}
    }
}
