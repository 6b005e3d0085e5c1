/*
 * Inflates the layout from getLayout, binds the toolbar and hands it to the host activity with a
 * transparent background, an empty title and a black status bar.
 */
package br.com.torlelin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.torlelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class EventDetailsFragment extends BaseFragment {
    @Bind(R.id.toolbar) Toolbar toolbar;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(getLayout(), container, false);
        // setupToolbar below is passed the bound field, which is null until this runs.
        ButterKnife.bind(this, v);

        // Lets the fragment add items to the options menu.
        setHasOptionsMenu(true);
        setupToolbar(toolbar);
        return v;
    }

    /**
     * The layout inflated; the screens that extend this one give their own.
     */
    protected int getLayout() {
        return R.layout.fragment_event_details;
    }

    public void setupToolbar(Toolbar toolbar) {
        getBaseActivity().setupToolbar(toolbar);
        // Alpha 0 makes the toolbar background fully transparent.
        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("");

        // Set system bars color.
        getBaseActivity().setStatusBarColor(Color.BLACK);
    }
}
