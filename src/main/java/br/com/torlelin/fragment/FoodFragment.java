/*
 * Only the layout is overridden, so everything else about this screen comes from
 * EventDetailsFragment.
 */
package br.com.torlelin.fragment;

import br.com.torlelin.R;

/**
 * A screen under Explore: its own content under the transparent toolbar of EventDetailsFragment.
 */
public class FoodFragment extends EventDetailsFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_food;
    }
}
