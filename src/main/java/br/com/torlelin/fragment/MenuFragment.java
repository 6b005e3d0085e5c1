/*
 * Builds the app's main menu. The host activity, which must implement CallBackNewFragment,
 * receives a FragmentItem for each tile that opens a screen, while the footer buttons open social
 * links through an ACTION_VIEW intent. Every click first checks connectivity and, when offline,
 * launches ConnectionErrorActivity instead of acting. The callback is captured in onAttach, views
 * are inflated in onCreateView, and they are then bound and styled in onViewCreated.
 */
package br.com.torlelin.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.activity.ConnectionErrorActivity;
import br.com.torlelin.util.ConnectionUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MenuFragment extends BaseFragment {

    /**
     * Holds the host activity as cast in onAttach; clickItemMenu uses it to ask for a screen
     * change.
     */
    private CallBackNewFragment callBackNewFragment;

    @Bind(R.id.btn_lectures)
    FrameLayout btnLectures;
    @Bind(R.id.btn_my_schedule)
    FrameLayout btnMySchedule;
    @Bind(R.id.btn_feed)
    FrameLayout btnFeed;
    @Bind(R.id.btn_event)
    FrameLayout btnEvent;
    @Bind(R.id.btn_votes)
    FrameLayout btnVotes;
    @Bind(R.id.btn_map)
    FrameLayout btnMap;
    @Bind(R.id.btn_explore)
    FrameLayout btnExplore;
    @Bind(R.id.lbl_lectures)
    TextView lblLectures;
    @Bind(R.id.lbl_my_schedule)
    TextView lblMySchedule;
    @Bind(R.id.lbl_panel)
    TextView lblFeed;
    @Bind(R.id.lbl_event)
    TextView lblEvent;
    @Bind(R.id.lbl_votes)
    TextView lblVotes;
    @Bind(R.id.lbl_map)
    TextView lblMap;
    @Bind(R.id.lbl_explore)
    TextView lblExplore;
    @Bind(R.id.btn_facebook)
    ImageButton btn_facebook;
    @Bind(R.id.btn_twitter)
    ImageButton btn_twitter;
    @Bind(R.id.btn_youtube)
    ImageButton btn_youtube;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This only inflates the layout; the fields stay null until onViewCreated binds them, so
        // nothing here may touch them.
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupFonts, which dereferences the label fields.
        ButterKnife.bind(this, view);
        setupFonts();
    }

    @OnClick({R.id.btn_lectures, R.id.btn_feed, R.id.btn_event, R.id.btn_map, R.id.btn_votes, R.id.btn_explore, R.id.btn_my_schedule})
    public void clickItemMenu(View view) {

        // Buttons are told apart by comparing this id with each bound field's id. For example, a
        // tap on the map tile matches btnMap.getId() and sends HOW_TO_GO.
        int id = view.getId();

        if (!ConnectionUtils.isConnected(getContext())) {
            startErrorActivity();
        } else {
            if(id == btnLectures.getId()) {
                // The lectures and votes tiles only show a short toast and never call the host.
                Toast.makeText(getContext(), "Em breve", Toast.LENGTH_SHORT).show();
            } else if(id == btnEvent.getId()) {
                callBackNewFragment.onClickItemMenu(FragmentItem.DETAILS_EVENT);
            }
            else if(id == btnMap.getId()) {
                callBackNewFragment.onClickItemMenu(FragmentItem.HOW_TO_GO);
            }
            else if(id == btnMySchedule.getId()) {
                callBackNewFragment.onClickItemMenu(FragmentItem.MY_SCHEDULE);
            }
            else if(id == btnFeed.getId()) {
                callBackNewFragment.onClickItemMenu(FragmentItem.FEED);
            //Itens não desenvolvidos
            }else if(id == btnVotes.getId()) {
                Toast.makeText(getContext(), "Em breve", Toast.LENGTH_SHORT).show();
            }else if(id == btnExplore.getId()) {
                callBackNewFragment.onClickItemMenu(FragmentItem.EXPLORE);
            }
        }
    }

    @OnClick({R.id.btn_facebook, R.id.btn_twitter, R.id.btn_youtube})
    public void clickItemRodape(View view) {

        int id = view.getId();

        if (!ConnectionUtils.isConnected(getContext())) {
            startErrorActivity();
        } else {
            // Stays null if the id matches none of the three buttons, and openSocialMedia then
            // does nothing.
            Uri media = null;

            if(id == btn_facebook.getId()){
                media = Uri.parse("https://facebook.example/eventpage");
            }else if(id == btn_twitter.getId()){
                media = Uri.parse("https://twitter.example/eventpage");
            }else if(id == btn_youtube.getId()){
                media = Uri.parse("https://youtube.example/channel/eventpage");
            }

            openSocialMedia(media);
        }

    }

    private void openSocialMedia(Uri media){

        if(media != null){
            // ACTION_VIEW lets the system pick an app that can show the link.
            Intent intent = new Intent(Intent.ACTION_VIEW, media);
            startActivity(intent);
        }
    }

    private void startErrorActivity() {
        Intent i = new Intent(getContext(), ConnectionErrorActivity.class);
        // FLAG_ACTIVITY_NEW_TASK asks the system to launch the error screen as the root of a task,
        // reusing an existing task with the same affinity if there is one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement CallBackNewFragment, so the
        // fragment can only be attached to such an activity.
        callBackNewFragment = (CallBackNewFragment) context;
    }

    /**
     * Applies the typeface in the base activity's fontRubikBold field, with the BOLD style, to all
     * seven tile labels. It reads the bound label fields, so it works only after ButterKnife.bind.
     */
    public void setupFonts() {

        lblLectures.setTypeface(getBaseActivity().fontRubikBold, Typeface.BOLD);
        lblMySchedule.setTypeface(getBaseActivity().fontRubikBold, Typeface.BOLD);
        lblFeed.setTypeface(getBaseActivity().fontRubikBold, Typeface.BOLD);
        lblEvent.setTypeface(getBaseActivity().fontRubikBold, Typeface.BOLD);
        lblVotes.setTypeface(getBaseActivity().fontRubikBold, Typeface.BOLD);
        lblMap.setTypeface(getBaseActivity().fontRubikBold, Typeface.BOLD);
        lblExplore.setTypeface(getBaseActivity().fontRubikBold, Typeface.BOLD);
    }

    /**
     * Implemented by the host activity; each call names the screen that the menu asks to show.
     */
    public interface CallBackNewFragment {
        void onClickItemMenu(FragmentItem item);
    }
}
