/*
 * Tests the feed screen against the service. pages fetches the expected posts straight from the
 * API with blocking calls. shown binds a fresh view holder for every adapter position, so
 * off-screen rows count too. scrollToEnd brings up the last row and then lets the looper run, so
 * that a page asked for at the end can arrive. The tests cover paging, retrying a failed page, and
 * pull to refresh.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.fragment.FeedFragment;
import br.com.torlelin.fragment.FragmentItem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FeedTest extends AppTest {

    /** The posts' "owner: text" of pages 1 to last, as the service gives them. */
    static List<String> pages(int last) throws IOException {
        List<String> posts = new ArrayList<>();
        String event = MyEventApplication.properties().getEventID();
        for (int page = 1; page <= last; page++) {
            // execute() blocks and returns the reply directly; the tests rely on the service
            // giving the same posts each time.
            for (JsonElement post : MeuEventoApi.get().feedWithPage(event, page).execute().body().getAsJsonArray("tweets")) {
                JsonObject notice = post.getAsJsonObject();
                posts.add(notice.get("owner").getAsString() + ": " + notice.get("text").getAsString());
            }
        }
        return posts;
    }

    /** What each row of the list shows, bound by the list's adapter without scrolling. */
    @SuppressWarnings("unchecked")
    static List<String> shown(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> posts = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // Making and binding the holders directly avoids scrolling, which would itself ask for
            // the next page.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(p));
            adapter.bindViewHolder(row, p);
            posts.add(text(row.itemView, R.id.owner_notice) + ": " + text(row.itemView, R.id.text_notice));
        }
        return posts;
    }

    /** Runs the looper for half a second, so the pages asked for come in. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition only becomes true once 500 ms of real time pass, so waitUntil keeps idling
        // the looper until then.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    static void scrollToEnd(RecyclerView list) {
        // The last position is the item count minus 1; reaching it is what triggers loading the
        // next page.
        VoteTest.row(list, list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void theFeedShowsThePostsAndAppendsEachNextPageOnceInOrder() throws IOException {
        FeedFragment feed = (FeedFragment) open(launch().get(), FragmentItem.FEED);
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view_feed);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(pages(1), shown(list));
        View first = VoteTest.row(list, 0);
        ImageView photo = first.findViewById(R.id.profile_image);
        // the post's bigger photo (96 px) rather than its small one (48 px)
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 96);

        scrollToEnd(list);
        assertEquals(pages(2), shown(list));
        scrollToEnd(list);
        assertEquals(pages(3), shown(list));
        // At the end of page 3, a further scroll must add nothing, so a page is never appended
        // twice.
        scrollToEnd(list);
        assertEquals(pages(3), shown(list));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws IOException {
        FeedFragment feed = (FeedFragment) open(launch().get(), FragmentItem.FEED);
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view_feed);
        // Page one holds 10 posts.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        List<String> first = pages(1);
        // The service answers 500 to paths containing feed/1/, so the next page fails and the list
        // keeps its rows.
        service.failPaths("feed/1/", 500);
        scrollToEnd(list);
        assertEquals(first, shown(list));
        service.failPaths(null, 0);
        // Going back to the top and scrolling down again is what makes the failed page be asked
        // for once more.
        VoteTest.row(list, 0);
        scrollToEnd(list);
        assertEquals(pages(2), shown(list));
    }

    @Test
    public void pullToRefreshStartsAgainFromPageOneOnlyWhenItSucceeds() throws IOException {
        FeedFragment feed = (FeedFragment) open(launch().get(), FragmentItem.FEED);
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view_feed);
        SwipeRefreshLayout swipe = feed.getView().findViewById(R.id.swipe_refresh_layout);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());
        // the list can be pulled only while its first row is at the top
        assertFalse(swipe.isEnabled());
        VoteTest.row(list, 0);
        assertTrue(swipe.isEnabled());

        RecyclerView.Adapter<?> before = list.getAdapter();
        // A successful refresh installs a new adapter, which is how the wait below knows it
        // finished.
        feed.onRefresh();
        waitUntil(() -> list.getAdapter() != before && !swipe.isRefreshing());
        assertEquals(pages(1), shown(list));
        // Paging starts over after the refresh, so the next scroll loads page 2 and not page 3.
        scrollToEnd(list);
        assertEquals(pages(2), shown(list));

        // a failed refresh keeps the rows and the page they reached
        stopService();
        feed.onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        // Started again by hand, because the @Before call has already run for this test.
        startService();
        // The failed refresh left both the rows and the page count alone, so the next scroll loads
        // page 3.
        assertEquals(pages(2), shown(list));
        scrollToEnd(list);
        assertEquals(pages(3), shown(list));
    }
}
