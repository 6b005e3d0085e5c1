/*
 * Shows one lecture's title, speaker, time range and track. onCreate reads the lecture from the
 * fragment arguments. onCreateView then inflates the layout, binds the TextViews and fills them
 * with the lecture's values and the base activity's fonts. The lecture must be read before the
 * view is built, and binding must happen before filling.
 */
package br.com.torlelin.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.model.Lecture;

import butterknife.Bind;
import butterknife.ButterKnife;

public class SecondaryLectureDetailsFragment extends BaseFragment {

    private Lecture lecture;

    @Bind(R.id.txt_name_lecture_secundary)
    TextView nameLectureSecondary;

    @Bind(R.id.txt_name_speaker_secundary)
    TextView nameSpeakerSecundary;

    @Bind(R.id.txt_time)
    TextView time;

    @Bind(R.id.txt_track)
    TextView track;

    public SecondaryLectureDetailsFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the fragment to have been created with an arguments bundle holding a Parcelable
        // Lecture under the key "lecture".
        lecture = getArguments().getParcelable("lecture");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false lets the container supply only the layout params, since the fragment
        // framework attaches the returned view itself.
        View view =  inflater.inflate(R.layout.secondary_lecture_details_fragment, container, false);

        // The bound fields stay null until this call, so fillPlaceholders must come after it.
        ButterKnife.bind(this, view);

        fillPlaceholders();

        return view;
    }

    private void fillPlaceholders() {

        //Título da Palestra
        nameLectureSecondary.setText(lecture.getTitle());
        nameLectureSecondary.setTypeface(getBaseActivity().fontRubikRegular);

        //Nome do palestrante
        nameSpeakerSecundary.setTypeface(getBaseActivity().fontRubik);
        nameSpeakerSecundary.setText(lecture.getNameOfSpeaker());

        //Horário
        time.setText(setupTime());
        time.setTypeface(getBaseActivity().fontRubik);

        //Track
        track.setText(lecture.getTrack());
        track.setTypeface(getBaseActivity().fontRubik);

    }

    /**
     * Joins start and end with " - ", so a start of 10:00 and an end of 10:45 give "10:00 -
     * 10:45".
     */
    private String setupTime() {

        StringBuilder sb = new StringBuilder();

        sb.append(lecture.getStart())
          .append(" - ").append(lecture.getEnd());

        return sb.toString();
    }
}
