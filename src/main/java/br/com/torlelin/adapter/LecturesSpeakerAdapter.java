/*
 * Lists the titles of a set of lectures in a RecyclerView, with one inflated lectures_speaker row
 * per lecture. onCreateViewHolder builds a row, and its ViewHolder binds the title view.
 * onBindViewHolder writes the title of the lecture at that position into it.
 */
package br.com.torlelin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.model.Lecture;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class LecturesSpeakerAdapter extends RecyclerView.Adapter<LecturesSpeakerAdapter.ViewHolder> {
	private List<Lecture> lecturesList;


	public LecturesSpeakerAdapter(List<Lecture> lecturesList) {
		this.lecturesList = lecturesList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.lectures_speaker, viewGroup, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		Lecture lecture = lecturesList.get(i);
		viewHolder.txtTitle.setText(lecture.getTitle());
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
		return lecturesList != null ? lecturesList.size() : 0;
	}


	class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.txt_title)
		public TextView txtTitle;

		public ViewHolder(View v) {

			super(v);
			ButterKnife.bind(this, v);
		}

	}
}
