/*
 * Robolectric tests that walk from the home screen to the event details, the Explore list and the
 * how-to-go screen, and check what each shows and what each tap opens. Every test starts its own
 * activity with launch() and moves by clicking home buttons, by open() with a FragmentItem, or by
 * tapping Explore rows. tapExploreRow is package-visible so that other tests can reuse it.
 */
package br.com.torlelin;

import static br.com.torlelin.MenuTest.assertStarted;
import static br.com.torlelin.MenuTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.torlelin.activity.ConnectionErrorActivity;
import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.fragment.AccommodationFragment;
import br.com.torlelin.fragment.EventDetailsFragment;
import br.com.torlelin.fragment.ExploreFragment;
import br.com.torlelin.fragment.FoodFragment;
import br.com.torlelin.fragment.FragmentItem;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {

    /** Taps a row of the Explore list once it is laid out. */
    static void tapExploreRow(HomeActivity home, int position) {
        // The list is read from the ExploreFragment that showing() returns. The wait holds until
        // all four rows are laid out, because getChildAt gives null for a row that has not been
        // laid out yet.
        ListView list = showing(home, ExploreFragment.class).getView().findViewById(R.id.lvExploreOptions);
        waitUntil(() -> list.getChildCount() == 4);
        // Passing the row view, its position and its id gives the item-click listener what a real
        // tap would give it. Idling the main looper then runs the work the listener posted, such
        // as a fragment change or a toast, before the caller asserts.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes only when the toolbar background is fully transparent (alpha 0), its title is empty,
     * and some view under the screen matches the text of the content string. If nothing matches,
     * found.get(0) throws and the test fails.
     */
    private static void assertContentUnderTransparentToolbar(Fragment screen, int content) {
        Toolbar toolbar = screen.getView().findViewById(R.id.toolbar);
        assertEquals(0, toolbar.getBackground().getAlpha());
        assertEquals("", toolbar.getTitle().toString());
        ArrayList<View> found = new ArrayList<>();
        screen.getView().findViewsWithText(found, app().getString(content), View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is checked for visibility, so a duplicate hidden copy of the text
        // further down would go unnoticed.
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
    }

    @Test
    public void aboutTheEventAndTheExploreScreensShowTheirContent() {
        HomeActivity home = launch().get();
        click(home.findViewById(R.id.btn_event));
        // The event details are reached through the home button; the other four screens are opened
        // straight through open().
        assertContentUnderTransparentToolbar(showing(home, EventDetailsFragment.class),
                R.string.content_event_details);
        // items and contents are parallel: items[i] must show contents[i], for example MAP with
        // content_map.
        FragmentItem[] items = {FragmentItem.SPONSORS, FragmentItem.MAP,
                FragmentItem.ACCOMMODATION, FragmentItem.FOOD};
        int[] contents = {R.string.content_sponsors, R.string.content_map,
                R.string.content_accommodation, R.string.content_food};
        for (int i = 0; i < items.length; i++) {
            assertContentUnderTransparentToolbar(open(home, items[i]), contents[i]);
        }
    }

    @Test
    public void howToGoOpensTheBusMapAndLinkPagesAndOfflineTheErrorScreen() {
        HomeActivity home = launch().get();
        click(home.findViewById(R.id.btn_map));
        View screen = shown(home).getView();
        // buttons[i] must open uris[i]. The map button expects a geo: query, not a web page.
        int[] buttons = {R.id.btn_busao_campinas, R.id.btn_mapa, R.id.lk_how_to_go_dom_pedro};
        String[] uris = {"http://www.busaocampinas.com.br/exibir.html?txtEndereco=+Av.+Guilherme+Campos-",
                "geo:0,0?q=Expo D Pedro", "http://www.parquedpedro.com.br/"};
        for (int i = 0; i < buttons.length; i++) {
            click(screen.findViewById(buttons[i]));
            assertOpenedPage(uris[i]);
        }
        // Offline, only the bus and map buttons are checked, and each must start the connection
        // error screen instead of a page. The link is not clicked again.
        setOnline(false);
        click(screen.findViewById(R.id.btn_busao_campinas));
        assertStarted(ConnectionErrorActivity.class);
        click(screen.findViewById(R.id.btn_mapa));
        assertStarted(ConnectionErrorActivity.class);
    }

    @Test
    public void exploreRowsShowIconAndTitleAndOpenTheirScreens() {
        HomeActivity home = launch().get();
        click(home.findViewById(R.id.btn_explore));
        ListView list = showing(home, ExploreFragment.class).getView().findViewById(R.id.lvExploreOptions);
        // Waits for all four rows, since the adapter may fill after the fragment first appears.
        waitUntil(() -> list.getChildCount() == 4);
        // icons[i] and titles[i] describe row i. Each icon is matched by the resource it was
        // created from, so a different image of the same size fails.
        int[] icons = {R.drawable.patrocinadores_preto, R.drawable.hospedagem_preto,
                R.drawable.spotify_preto, R.drawable.alimentacao_preto};
        int[] titles = {R.string.title_sponsors, R.string.title_accomodation,
                R.string.title_spotify, R.string.title_food};
        for (int i = 0; i < 4; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.imageViewExplore);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            TextView title = list.getChildAt(i).findViewById(R.id.textViewExplore);
            assertEquals(app().getString(titles[i]), title.getText().toString());
        }
        tapExploreRow(home, 0);
        // Row 0 only shows a toast, and the next assertion checks that the Explore screen stays in
        // place.
        assertEquals("Em breve", ShadowToast.getTextOfLatestToast());
        assertEquals(ExploreFragment.class, shown(home).getClass());
        tapExploreRow(home, 2);
        assertOpenedPage("https://open.spotify.com/user/sample_user/playlist/PLAYLIST_ID");
        // Row 1 replaces Explore with the accommodation screen, so open() has to bring Explore
        // back before row 3 can be tapped.
        tapExploreRow(home, 1);
        showing(home, AccommodationFragment.class);
        open(home, FragmentItem.EXPLORE);
        tapExploreRow(home, 3);
        showing(home, FoodFragment.class);
        // After the page check for row 2, no further start is recorded, so rows 1 and 3 change
        // fragments rather than starting activities.
        assertNull(nextStarted());
    }
}
