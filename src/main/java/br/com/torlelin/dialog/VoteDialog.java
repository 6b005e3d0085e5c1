/*
 * Shows a dialog in which the user rates one talk by tapping one of three faces, then posts the
 * rating to the event service. The talk comes from the "lecture" argument. The chosen score is
 * kept in a string preference named "VOTE_" plus the talk id, which marks the matching face when
 * the dialog opens again. A tap stores the score and then posts it; the dialog closes itself when
 * the reply arrives.
 */
package br.com.torlelin.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.model.Lecture;
import br.com.torlelin.util.ActivityUtils;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoteDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Scores sent to the service. Each equals the digit stored by its face: 1 happy, 2 neutral, 3
     * sad.
     */
    public static final int SCORE_GREEN = 1;
    public static final int SCORE_YELLOW = 2;
    public static final int SCORE_RED = 3;

    ImageView imgFaceGreen;
    ImageView imgFaceYellow;
    ImageView imgFaceRed;
    TextView titleLecture;
    TextView nameSpeaker;
    CircularImageView imgSpeaker;
    private Lecture lecture;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getActivity().getResources().getString(R.string.title_vote_dialog);
        String negativeButton = getActivity().getResources().getString(R.string.negative_vote_dialog);

        // Views are looked up before fillLectureVote and setupImgsVote run, since both write into
        // them.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_vote, null);
        imgFaceGreen = ButterKnife.findById(view, R.id.img_face_happy);
        imgFaceYellow = ButterKnife.findById(view, R.id.img_face_neutral);
        imgFaceRed = ButterKnife.findById(view, R.id.img_face_sad);
        titleLecture = ButterKnife.findById(view, R.id.lbl_title_lecture_vote);
        nameSpeaker = ButterKnife.findById(view, R.id.lbl_name_speaker_vote);
        imgSpeaker = ButterKnife.findById(view, R.id.img_speaker_vote);

        // The dialog must be created with arguments holding a Lecture under "lecture"; every later
        // step reads this field.
        lecture = getArguments().getParcelable("lecture");
        fillLectureVote();

        setupImgsVote();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title)
                .setNegativeButton(negativeButton, this)
                .setView(view);

        return builder.create();
    }

    public void fillLectureVote() {
        // The image URL is DOWNLOAD_IMAGE_URL followed by the talk's image path; the profile
        // drawable shows while loading and when the load fails.
        Picasso.with(getActivity().getApplicationContext())
                .load(MeuEventoApi.DOWNLOAD_IMAGE_URL + lecture.getImageURL())
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(imgSpeaker);

        nameSpeaker.setText(lecture.getNameOfSpeaker());
        titleLecture.setText(lecture.getTitle());
    }

    private void setupImgsVote() {
        String vote = ActivityUtils.getKeyvalueStringPreference(getActivity(), "VOTE_" + lecture.getIdLecture());

        // Only "1", "2" and "3" mark a face. The empty string left by a rejected vote, or any
        // other value, leaves all three faces unchecked.
        switch (vote) {
            case "1":
                imgFaceGreen.setImageResource(R.drawable.face_happy_checked);
                break;
            case "2":
                imgFaceYellow.setImageResource(R.drawable.face_neutral_checked);
                break;
            case "3":
                imgFaceRed.setImageResource(R.drawable.face_sad_checked);
                break;
        }

        imgFaceGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each face stores its own digit, then posts the matching score constant; tapping
                // another face later overwrites the digit.
                ActivityUtils.setKeyValueStringPreference(getActivity(), "VOTE_" + lecture.getIdLecture(), "1");
                postVote(SCORE_GREEN);
            }
        });

        imgFaceYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.setKeyValueStringPreference(getActivity(), "VOTE_" + lecture.getIdLecture(), "2");
                postVote(SCORE_YELLOW);
            }
        });

        imgFaceRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.setKeyValueStringPreference(getActivity(), "VOTE_" + lecture.getIdLecture(), "3");
                postVote(SCORE_RED);
            }
        });

    }

    public void postVote(int score) {
        // Request body, e.g. {"uuid": device id, "talk_id": 7, "score": 2} for a neutral vote on
        // talk 7.
        JsonObject json = new JsonObject();
        json.addProperty("uuid", ActivityUtils.getUUID(MyEventApplication.CONTEXT));
        json.addProperty("talk_id", lecture.getIdLecture());
        json.addProperty("score", score);

        // Retrofit on Android runs the request in the background and delivers the callbacks on the
        // main thread, so the toasts and dismissals below run on the UI thread.
        Call<JsonObject> postVoteCall = MeuEventoApi.get().lectureVote(json);

        postVoteCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // 404 means the event has not started. Any other error status is a failed vote,
                // and only a success keeps the stored vote. The application context is used, as
                // the dialog may have been closed before the reply came.
                if (response.code() == 404) {
                    Toast.makeText(MyEventApplication.CONTEXT, "O " +
                            "evento ainda não foi iniciado!", Toast.LENGTH_SHORT).show();
                    ActivityUtils.setKeyValueStringPreference(MyEventApplication.CONTEXT, "VOTE_" + lecture.getIdLecture(), "");
                } else if (response.isSuccess()) {
                    Toast.makeText(MyEventApplication.CONTEXT, "Votação realizada",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Reuses the failure path with a null Throwable, which onFailure never reads;
                    // return skips the dismissal below, since onFailure already does it.
                    onFailure(call, null);
                    return;
                }
                // The dialog closes after either outcome, unless it was closed or recreated before
                // the reply came. The reply may also come after the screen saved its state.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(MyEventApplication.CONTEXT, "Votação falhou, tente " +
                        "novamente mais tarde", Toast.LENGTH_SHORT).show();
                // The empty string leaves no face marked the next time the dialog opens for this
                // talk.
                ActivityUtils.setKeyValueStringPreference(MyEventApplication.CONTEXT, "VOTE_" + lecture.getIdLecture(), "");
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button is the only one wired to this listener, in onCreateDialog.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dismiss();
        }
    }
}
