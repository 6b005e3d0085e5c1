/*
 * Shows one speaker's profile. newInstance packs the speaker id and track into an Intent, and
 * onCreate reads them, hides the content behind a progress bar and sends an asynchronous details
 * request. When the request succeeds, the callback copies the JSON fields into the Speaker,
 * fillSpeaker writes them to the views, and the progress bar is swapped for the content. On a
 * failure a toast is shown and the content stays hidden. The social values that fillSpeaker stores
 * in a map are read back by onClick to open a browser intent.
 */
package br.com.torlelin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.model.Speaker;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.ConnectionUtils;
import br.com.torlelin.util.JsonUtils;
import br.com.torlelin.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeakerDetailsActivity extends BaseActivity {

    private static final String TAG = ActivityUtils.createTag(SpeakerDetailsActivity.class);
    /**
     * Both keys are written by newInstance and read in onCreate, so a launch must go through
     * newInstance.
     */
    private static final String BUNDLE_SPEAKER_ID = ActivityUtils.createBundleTag(SpeakerDetailsActivity.class, "SpeakerID");
    private static final String BUNDLE_SPEAKER_TRACK = ActivityUtils.createBundleTag(SpeakerDetailsActivity.class, "SpeakerTrack");

    /**
     * Built in onCreate with only its id; every other field is set in the response callback.
     */
    private Speaker speaker;

    private String speakerTrack;

    /**
     * Keyed by facebook, twitter and linkedin, and filled only after a successful response.
     */
    private Map<String, String> socialNetworks = new HashMap<String, String>();

    @Bind(R.id.txt_name_speaker)
    TextView name;

    @Bind(R.id.txt_minicurriculum_speaker)
    TextView minicurriculum;

    @Bind(R.id.speaker_image)
    ImageView speakerImage;

    @Bind(R.id.txt_facebook_speaker)
    ImageView facebook;

    @Bind(R.id.txt_linkedin_speaker)
    ImageView linkedin;

    @Bind(R.id.txt_twitter_speaker)
    ImageView twitter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.background_image)
    ImageView background;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(R.id.container_speaker)
    RelativeLayout containerView;

    public static Intent newInstance(Activity base, Long speakerId, String track) {
        Intent intent = new Intent(base, SpeakerDetailsActivity.class);
        intent.putExtra(BUNDLE_SPEAKER_ID, speakerId);
        intent.putExtra(BUNDLE_SPEAKER_TRACK, track);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_details);
        ButterKnife.bind(this);

        // Opening the error screen does not end this method: the request below is still sent and,
        // when it fails, takes the toast path.
        if (!ConnectionUtils.isConnected(this)) {
            Intent connectionError = new Intent(this, ConnectionErrorActivity.class);
            connectionError.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(connectionError);
        }

        ViewUtils.hideView(containerView, false);
        ViewUtils.showView(progressBar, false);

        // getExtras is null for an intent without extras, and the reads below would then throw.
        Bundle extras = getIntent().getExtras();

        speaker = new Speaker();
        // getLong falls back to 0 if the id was stored as null.
        speaker.setId(extras.getLong(BUNDLE_SPEAKER_ID));
        speakerTrack = extras.getString(BUNDLE_SPEAKER_TRACK);

        setupSpeakerDetails();
        setupToolbar(toolbar);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("");

        setStatusBarColor(Color.BLACK);
    }

    private void setupSpeakerDetails() {

        Call<JsonObject> callSpeakerDetails = MeuEventoApi.get().speakerDetails(speaker.getId());

        callSpeakerDetails.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status has no body and is told like a failure.
                if (!response.isSuccess()) {
                    onFailure(call, null);
                    return;
                }
                // name and picture are read directly and must be present, since a missing one
                // throws. The other fields go through JsonUtils.getElementContent with an
                // empty-string fallback argument.
                JsonObject speakerBody = response.body().get("speaker").getAsJsonObject();

                speaker.setCompany(JsonUtils.getElementContent(speakerBody.get("company"), ""))
                        .setEmail(JsonUtils.getElementContent(speakerBody.get("email"), ""))
                        .setGplus(JsonUtils.getElementContent(speakerBody.get("gplus"), ""))
                        .setImageURL(speakerBody.get("picture").getAsString())
                        .setLinkedin(JsonUtils.getElementContent(speakerBody.get("linkedin"), ""))
                        .setName(speakerBody.get("name").getAsString())
                        .setTwitter(JsonUtils.getElementContent(speakerBody.get("twitter"), ""))
                        .setMiniCurriculum(JsonUtils.getElementContent(speakerBody.get("minicurriculum"), ""))
                        .setFacebook(JsonUtils.getElementContent(speakerBody.get("facebook"), ""));

                // The views are filled before the content becomes visible, so no empty fields
                // flash on screen.
                SpeakerDetailsActivity.this.fillSpeaker();

                ViewUtils.hideView(progressBar, true);
                ViewUtils.showView(containerView, true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The content stays hidden: Back and opening the speaker again try once more.
                Toast.makeText(getApplicationContext(), "Ops, ocorreu um erro, tente novamente mais tarde", Toast.LENGTH_LONG).show();
                ViewUtils.hideView(progressBar, true);
            }
        });
    }

    private void fillSpeaker() {

        name.setTypeface(fontRubikRegular);
        name.setText(speaker.getName());

        minicurriculum.setTypeface(fontRubik);
        minicurriculum.setText(speaker.getMiniCurriculum());

        setSocialNetworkLinks();

        Picasso.with(this).load(MeuEventoApi.DOWNLOAD_IMAGE_URL + speaker.getImageURL()).placeholder(R.drawable.profile).into(speakerImage);

        // Blurry captures what background currently shows, tints it with the translucent color
        // chosen for speakerTrack and writes the result back into background.
        Blurry.with(this).color(ActivityUtils.getColorTranslucentByTrack(speakerTrack, getResources())).capture(background).into(background);
    }

    private void setSocialNetworkLinks() {
        socialNetworks.put("facebook", validateSocialNetworkLink(speaker.getFacebook(), facebook));
        socialNetworks.put("twitter", validateSocialNetworkLink(speaker.getTwitter(), twitter));
        socialNetworks.put("linkedin", validateSocialNetworkLink(speaker.getLinkedin(), linkedin));
    }

    /**
     * Returns link unchanged; its only effect is to hide the icon when the link is empty. For
     * example, a twitter value of "" removes the Twitter icon and stores "" under twitter.
     */
    private String validateSocialNetworkLink(String link, ImageView imageView) {
        if (link.isEmpty()) {
            imageView.setVisibility(View.GONE);
        }
        return link;
    }

    @OnClick({R.id.txt_facebook_speaker, R.id.txt_linkedin_speaker, R.id.txt_twitter_speaker})
    void onClick(View button) {

        Intent intent = new Intent();
        int id = button.getId();

        if (id == facebook.getId()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + socialNetworks.get("facebook")));

        } else if (id == twitter.getId()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/" + socialNetworks.get("twitter")));

        } else if (id == linkedin.getId()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialNetworks.get("linkedin")));

        }

        startActivity(intent);
    }
}
