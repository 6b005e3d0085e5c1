/*
 * Shows a list of the event's speakers, loaded by a remote call or restored from saved state, and
 * opens a details screen on tap. onViewCreated either reuses a saved non-empty list or creates an
 * empty one, shows the progress bar and enqueues the request; the callback fills that same list
 * and then builds the adapter. myDataset is the one list shared by the callback, the adapter, the
 * tap handler and onSaveInstanceState, so it is filled in place, not replaced.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.activity.SpeakerDetailsActivity;
import br.com.torlelin.adapter.SpeakersAdapter;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.config.TrackType;
import br.com.torlelin.listener.RecyclerItemClickListener;
import br.com.torlelin.model.Speaker;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.DividerItemDecoration;
import br.com.torlelin.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowseSpeakersFragment extends BaseFragment {

    public static final String TAG = ActivityUtils.createTag(BrowseSpeakersFragment.class);
    public static final String STATE_SPEAKER_LIST = "speakerlist";
    @Bind(R.id.recycle_speakers) public RecyclerView mRecyclerView;
    @Bind(R.id.progress_bar) public ProgressBar progressBar;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<Speaker> myDataset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browse_speakers, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the list that the callback fills in place. If state is saved before the response
        // arrives, the saved list is empty and the speakers are asked for again on restore.
        savedInstanceState.putSerializable(STATE_SPEAKER_LIST, (Serializable) myDataset);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must run first, since both bound view fields stay null until it does.
        ButterKnife.bind(BrowseSpeakersFragment.this, view);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // A data-less adapter is set at once; configureAdapter replaces it when a speaker list is
        // available.
        mRecyclerView.setAdapter(new SpeakersAdapter(null, getBaseActivity()));

        // A request is made when there is no saved state or the saved list is empty; a non-empty
        // saved list is shown without any request.
        if (savedInstanceState == null || ((List) savedInstanceState.getSerializable(STATE_SPEAKER_LIST)).isEmpty()){
            myDataset = new ArrayList<>();
            ViewUtils.hideView(mRecyclerView, false);
            ViewUtils.showView(progressBar, false);
            Call<JsonObject> callSpeakers = MeuEventoApi.get().speakers(MyEventApplication.properties().getEventID());
            callSpeakers.enqueue(getSpeakerCallback(myDataset));
        }else{
            // The raw cast holds because the list that was saved is the ArrayList created in the
            // branch above.
            myDataset = (ArrayList) savedInstanceState.getSerializable(STATE_SPEAKER_LIST);
            configureAdapter(myDataset);
        }

    }

    /**
     * Appends to the given list and shows it only when the body has a "speakers" array. On a null
     * body, a missing array or a failure, a toast tells so and the progress bar goes.
     */
    private Callback<JsonObject> getSpeakerCallback(final List<Speaker> myDataset){
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject json = response.body();

                // the body is null on an unsuccessful response
                if (json != null && json.get( "speakers" ) != null && json.get( "speakers" ).isJsonArray()){
                    JsonArray array = json.getAsJsonArray( "speakers" );
                    fillDataset(array, myDataset);
                    configureAdapter(myDataset);

                    ViewUtils.showView(mRecyclerView, true);
                    ViewUtils.hideView(progressBar, true);
                } else {
                    // Any body without a "speakers" array takes the failure path, with a null
                    // throwable that onFailure does not read.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Uses the application context; only the progress bar is hidden, and the speaker
                // list stays hidden as it was.
                Toast.makeText(MyEventApplication.CONTEXT, "Ops, ocorreu um erro, tente novamente mais tarde", Toast.LENGTH_LONG).show();
                ViewUtils.hideView(progressBar, true);
            }
        };
    }

    /**
     * Sets a new adapter over the given list and adds a touch listener that passes the tapped
     * position straight to openSpeakerDetails, so positions here map one to one onto myDataset,
     * with no header row.
     */
    private void configureAdapter(final List<Speaker> myDataset) {
        mAdapter = new SpeakersAdapter(myDataset, getBaseActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        openSpeakerDetails(position);
                    }
                })
        );
    }


    private void openSpeakerDetails(int position) {
        // The track argument is the same for every speaker: the enum name with underscores turned
        // into spaces, so O_LADO_HUMANO_DA_TECNOLOGIA becomes "O LADO HUMANO DA TECNOLOGIA".
        Intent intent = SpeakerDetailsActivity.newInstance(getActivity(), myDataset.get(position).getId(), TrackType.O_LADO_HUMANO_DA_TECNOLOGIA.name().replace("_", " "));
        getActivity().startActivity(intent);
    }


    /**
     * Appends one Speaker per element to the given list, in array order, without clearing it
     * first. Each element needs all ten keys with non-null values: a missing key makes get return
     * null and a JSON null makes getAsString throw, and either ends the loop with the earlier
     * speakers already added.
     */
    private void fillDataset(JsonArray array, List<Speaker> myDataset) {

        for ( JsonElement element : array) {
            JsonObject speaker = (JsonObject) element;
            String name = speaker.get( "name" ).getAsString();
            String company = speaker.get( "company" ).getAsString();
            long id = speaker.get( "id" ).getAsLong();
            String email = speaker.get( "email" ).getAsString();
            String facebook = speaker.get( "facebook" ).getAsString();
            String gplus = speaker.get( "gplus" ).getAsString();
            String twitter = speaker.get( "twitter" ).getAsString();
            String linkedin = speaker.get( "linkedin" ).getAsString();
            String minicurriculum = speaker.get( "minicurriculum" ).getAsString();
            String imageUrl = speaker.get( "picture" ).getAsString();

            Speaker speakerInfo = new Speaker().setId(id)
                    .setName(name)
                    .setCompany(company)
                    .setEmail(email)
                    .setFacebook(facebook)
                    .setGplus(gplus)
                    .setTwitter(twitter)
                    .setLinkedin(linkedin)
                    .setMiniCurriculum(minicurriculum)
                    .setImageURL(imageUrl);

            myDataset.add(speakerInfo);
        }
    }
}
