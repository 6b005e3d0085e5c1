/*
 * Shows one lecture that is passed in as an argument. onCreate reads the lecture, and onCreateView
 * inflates the layout, binds the views and fills them with the title and the speaker's name and
 * photo. A tap on the photo opens that speaker's details screen. All speaker data comes from the
 * first entry of the lecture's speaker list, so that list must not be empty.
 */
package br.com.torlelin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.activity.SpeakerDetailsActivity;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.model.Lecture;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class MainLectureDetailsFragment extends BaseFragment {
    @Bind(R.id.speaker_lecture_image)
    ImageView imgSpeakerLecture;
    @Bind(R.id.txt_name_lecture)
    TextView nameLecture;
    @Bind(R.id.txt_name_speaker)
    TextView nameLectureSpeaker;

    private Lecture lecture;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle that holds a Parcelable under
        // "lecture"; without it this call fails before any view exists.
        lecture = getArguments().getParcelable("lecture");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_lecture_details_fragment, container, false);
        // Binding must come before fillPlaceholders, because the fields it writes to are null
        // until then.
        ButterKnife.bind(this, view);
        fillPlaceholders();
        return view;
    }

    @OnClick(R.id.speaker_lecture_image)
    public void openSpeaker() {
        Intent intent = SpeakerDetailsActivity.newInstance(getActivity(), lecture.getSpeakers().get(0).getId(), lecture.getTrack());
        startActivity(intent);
    }

    private void fillPlaceholders() {
        // Picasso loads the image asynchronously from the API base URL plus the speaker's image
        // path. It shows the profile drawable while loading and background_menu if loading fails.
        Picasso.with(getActivity().getApplicationContext()).load(MeuEventoApi.DOWNLOAD_IMAGE_URL + lecture.getSpeakers().get(0).getImageURL())
                .placeholder(R.drawable.profile)
                .error(R.drawable.background_menu)
                .into(imgSpeakerLecture);
        nameLecture.setText(lecture.getTitle());
        nameLecture.setTypeface(getBaseActivity().fontRubikRegular);
        nameLectureSpeaker.setText(lecture.getSpeakers().get(0).getName());
        nameLectureSpeaker.setTypeface(getBaseActivity().fontRubik);
    }
}
