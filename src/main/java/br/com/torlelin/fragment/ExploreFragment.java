/*
 * Shows a list of extra options under a transparent toolbar and acts on taps by position: some
 * open another screen through the host activity, one opens a web address. onAttach keeps the host
 * as the callback, onCreateView inflates and binds the views, and onViewCreated sets up the
 * toolbar, the title font and the list adapter. The tap handler is attached to the list by the
 * matching view binder.
 */
package br.com.torlelin.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.adapter.ExploreOptionsAdapter;
import br.com.torlelin.util.ActivityUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

public class ExploreFragment extends BaseFragment {

    public static final String TAG = ActivityUtils.createTag(ExploreFragment.class);

    @Bind(R.id.lvExploreOptions) ListView lvExploreOptions;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.title_explore) TextView title_explore;

    /**
     * Set in onAttach; the tap handler relies on it for positions 1 and 3.
     */
    private MenuFragment.CallBackNewFragment callBackNewFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_explore, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    public void setupToolbar(Toolbar toolbar) {
        getBaseActivity().setupToolbar(toolbar);
        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("");

        // Set system bars color.
        getBaseActivity().setStatusBarColor(Color.BLACK);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(toolbar);
        setupFontTypeface();
        ExploreOptionsAdapter adapter = new ExploreOptionsAdapter(getBaseActivity());
        lvExploreOptions.setAdapter(adapter);
    }

    @OnItemClick(R.id.lvExploreOptions)
    void onItemClick(int position) {
        // Positions follow the order of ExploreOptionsAdapter's rows; positions outside 0 to 3 do
        // nothing.
        switch (position){
            case 0:
                Toast.makeText(getContext(), "Em breve", Toast.LENGTH_SHORT).show();
                break;
            case 1: // accommodation
                callBackNewFragment.onClickItemMenu(FragmentItem.ACCOMMODATION);
                break;
            case 2: // music
                Uri urlSpotify = Uri.parse("https://open.spotify.com/user/sample_user/playlist/PLAYLIST_ID");
                Intent spotifyIntent = new Intent(Intent.ACTION_VIEW, urlSpotify);

                // startActivity throws if no installed app handles ACTION_VIEW for this address.
                startActivity(spotifyIntent);
                break;
            case 3:
                callBackNewFragment.onClickItemMenu(FragmentItem.FOOD);

                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MenuFragment.CallBackNewFragment; otherwise this cast
        // throws and the fragment cannot attach.
        callBackNewFragment = (MenuFragment.CallBackNewFragment) context;
    }

    private void setupFontTypeface(){
        title_explore.setTypeface(getBaseActivity().fontRubikBold, Typeface.NORMAL);
    }

}
