/*
 * Lists the app's navigable screens, pairing each fragment class with a menu label and an index.
 * The labels are read from string resources through MyEventApplication.CONTEXT while the enum
 * initializes, so CONTEXT must be set before any constant is first used, and each text stays as
 * read then. getParentFragment names the screen each item sits under: SPONSORS, MAP, ACCOMMODATION
 * and FOOD under EXPLORE, and every other item, MENU included, under MENU.
 */
package br.com.torlelin.fragment;

import br.com.torlelin.R;
import br.com.torlelin.config.MyEventApplication;

/**
 * Define fragments que o usuário pode ter
 */

public enum FragmentItem {

    /**
     * Each getString runs once, when the enum is first touched; a null CONTEXT at that moment
     * makes enum initialization fail, and the enum stays unusable for the rest of the process.
     */
    DETAILS_EVENT(EventDetailsFragment.class, MyEventApplication.CONTEXT.getString(R.string.navigation_about_event)),
    LECTURES(ScheduleFragment.class, MyEventApplication.CONTEXT.getString(R.string.navigation_lectures)),
    MY_SCHEDULE(MyScheduleFragment.class, MyEventApplication.CONTEXT.getString(R.string.navigation_myschedule)),
    MENU(MenuFragment.class, MyEventApplication.CONTEXT.getString(R.string.navigation_menu)),
    FEED(FeedFragment.class, MyEventApplication.CONTEXT.getString(R.string.feed_menu)),
    VOTE(VoteFragment.class, MyEventApplication.CONTEXT.getString(R.string.vote_menu)),
    ASK(AskFragment.class, MyEventApplication.CONTEXT.getString(R.string.ask_menu)),
    EXPLORE(ExploreFragment.class, MyEventApplication.CONTEXT.getString(R.string.explore_menu)),
    HOW_TO_GO(HowToGoFragment.class, MyEventApplication.CONTEXT.getString(R.string.how_to_go_menu)),
    SPONSORS(SponsorsFragment.class, MyEventApplication.CONTEXT.getString(R.string.sponsor_explore_menu)),
    MAP(MapFragment.class, MyEventApplication.CONTEXT.getString(R.string.map_explore_menu)),
    ACCOMMODATION(AccommodationFragment.class, MyEventApplication.CONTEXT.getString(R.string.accommodation_explore_menu)),
    FOOD(FoodFragment.class, MyEventApplication.CONTEXT.getString(R.string.food_explore_menu)),
    SPEAKERS(BrowseSpeakersFragment.class, MyEventApplication.CONTEXT.getString(R.string.speakers_menu));

    /**
     * Fragment class.
     */
    private Class<? extends BaseFragment> fragmentClass;

    /**
     * Index do fragment.
     */
    private int position;

    /**
     * Texto dos fragments.
     */
    private String text;

    /**
     * Construtor do FragmentItem
     * @param fragmentClass
     * @param text
     */
    FragmentItem(Class<? extends BaseFragment> fragmentClass, String text) {
        this.fragmentClass = fragmentClass;
        // Positions follow declaration order, DETAILS_EVENT 0 through SPEAKERS 13, as long as
        // nothing else calls nextCounter first. Reordering the constants changes every position.
        this.position = FragmentsCounter.nextCounter();
        this.text = text;
    }

    /**
     * <p>Verifica a qual fragment pertence o fragment atual. 
     * <p>Ex: DETAILS_EVENT pertence ao MENU.
     *
     * @return Um FragmentItem
     */
    public FragmentItem getParentFragment() {
        FragmentItem parent = null;
        switch (this) {
            case DETAILS_EVENT: parent = FragmentItem.MENU; break;
            case LECTURES: parent = FragmentItem.MENU; break;
            case MY_SCHEDULE: parent = FragmentItem.MENU; break;
            // MENU is its own parent, so code walking up parents must stop when an item's parent
            // equals itself.
            case MENU: parent = FragmentItem.MENU; break;
            case FEED: parent = FragmentItem.MENU; break;
            case VOTE: parent = FragmentItem.MENU; break;
            case ASK: parent = FragmentItem.MENU; break;
            case EXPLORE: parent = FragmentItem.MENU; break;
            case HOW_TO_GO: parent = FragmentItem.MENU; break;
            case SPONSORS: parent = FragmentItem.EXPLORE; break;
            case MAP: parent = FragmentItem.EXPLORE; break;
            case ACCOMMODATION: parent = FragmentItem.EXPLORE; break;
            case FOOD: parent = FragmentItem.EXPLORE; break;
            case SPEAKERS: parent = FragmentItem.MENU; break;
        }

        // Every constant has a case, so null comes back only for a constant added without one.
        return parent;
    }

    public int getPosition() {
        return position;
    }

    public String getText() { return text; }

    public Class<? extends BaseFragment> getFragmentClass() {
        return fragmentClass;
    }

}
