/*
 * Supplies a ViewPager with one BrowseLecturesFragment page for each track in a JSON array of
 * tracks. The constructor turns each track into a Bundle holding the track's talks as a JSON
 * string, the whole participation list as a JSON string, and the track title. getItem attaches the
 * Bundle for its position to a new fragment, and getPageTitle and getTabView read the title from
 * that Bundle.
 */
package br.com.torlelin.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.fragment.BrowseLecturesFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class SchedulePageAdapter extends FragmentStatePagerAdapter {

    private List<Bundle> arguments = new ArrayList<>();
    private Context context;

    public SchedulePageAdapter(FragmentManager fm, Context context, JsonArray tracksJson, JsonArray participate_list) {

        super(fm);
        this.context = context;
        arguments = new ArrayList<>();
        // Each element must be an object with a talks array and a title string; otherwise
        // construction fails.
        for (JsonElement track : tracksJson) {
            JsonArray talks = track.getAsJsonObject().get("talks").getAsJsonArray();
            String trackName = track.getAsJsonObject().get("title").getAsString();
            Bundle b = new Bundle();
            b.putString("talks", talks.toString());
            b.putString("participate", participate_list.toString());
            b.putString("trackName", trackName);
            arguments.add(b);
        }
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new BrowseLecturesFragment();
        fragment.setArguments(arguments.get(position));

        return fragment;
    }

    @Override
    public int getCount() {
        return arguments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return arguments.get(position).getString("trackName");
    }

    public View getTabView(int position) {
        // Inflates the custom tab layout and shows the track title in it
        View tab = LayoutInflater.from(context).inflate(R.layout.schedule_custom_tab, null);
        TextView tv = (TextView) tab.findViewById(R.id.tab_text);
        tv.setText(getPageTitle(position));
        return tab;
    }

}
