/*
 * Shows the event's notice feed in a RecyclerView with pull-to-refresh and paged loading.
 * onViewCreated sets up the list and posts a first refresh; updateDataset fetches the unpaged feed
 * and hands it to setupAdapter, which builds a new FeedAdapter. That adapter's scroll listener
 * calls onLoadMore when the last visible row nears the end, and onLoadMore fetches the next page,
 * appends it to the adapter's list and calls setLoaded. The fragment's page counter and the
 * adapter's isLoading flag stop the listener from asking again until that page arrives or fails.
 */
package br.com.torlelin.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.listener.LoadMoreListener;
import br.com.torlelin.model.Notice;
import br.com.torlelin.util.ActivityUtils;
import br.com.torlelin.util.JsonUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedFragment extends BaseFragment implements LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ActivityUtils.createTag(FeedFragment.class);

    @Bind(R.id.recycler_view_feed)
    RecyclerView recyclerViewFeed;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.title_feed)
    TextView title_feed;

    private FeedAdapter feedAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Number of the last page asked for: 1 after onViewCreated and after each successful refresh,
     * raised by onLoadMore and lowered again when that load fails.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v  = inflater.inflate(R.layout.fragment_feed, container, false);
        // Fills the @Bind fields through the generated FeedFragment$$ViewBinder; onViewCreated
        // uses them right away.
        ButterKnife.bind(this, v);

        return v;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(toolbar);
        setupFontTypeface();

        this.page = 1;
        
        recyclerViewFeed.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.my_schedule_track_1,
                R.color.my_schedule_track_2,
                R.color.my_schedule_track_3);
        
        // Allows the pull-to-refresh gesture only while position 0 is the first visible row, so
        // dragging down mid-list scrolls instead; when the list shows no rows the gesture is
        // turned off.
        recyclerViewFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean enable = false;
                if(recyclerViewFeed != null && recyclerViewFeed.getChildCount() > 0){
                    enable = layoutManager.findFirstVisibleItemPosition() == 0;
                }
                
                swipeRefreshLayout.setEnabled(enable);
            }
        });
        
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewFeed.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Runs after the view is laid out, so the spinner set here is drawn, then starts the first
        // fetch.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                updateDataset();
            }
        });
    }

    private void setupFontTypeface() {
        title_feed.setTypeface(getBaseActivity().fontRubikBold, Typeface.NORMAL);
    }

    /**
     * Atualiza dados do feed.
     */
    public void updateDataset() {
        // Also covers calls not started by the swipe gesture, such as the posted first load.
        swipeRefreshLayout.setRefreshing(true);

        MeuEventoApi.MeuEvento api = MeuEventoApi.get();
        Call<JsonObject> feedCall = api.feed(MyEventApplication.properties().getEventID());
        feedCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Uses only a successful, non-JSON-null body; it must be an object holding a
                // tweets array, whose elements each become a Notice.
                if (response.isSuccess() && !response.body().isJsonNull()) {
                    JsonArray tweets = response.body().getAsJsonObject().get("tweets").getAsJsonArray();
                    List<Notice> dataSet = JsonUtils.fromJsonList(tweets, Notice.class);
                    // Replaces every shown row with the fresh list instead of merging it with the
                    // old rows. The list starts again at page 1, so the next load-more asks for
                    // page 2; after a failed refresh the old rows and their page count stay.
                    page = 1;
                    setupAdapter(dataSet);
                }
                // Turns the spinner off whether or not the body was used; onFailure does the same
                // for network errors.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void setupAdapter(List<Notice> dataSet) {
        // Drops the load-more listener of the adapter replaced here, so one scroll asks for one
        // page.
        recyclerViewFeed.clearOnScrollListeners();
        // The constructor registers this adapter's own load-more scroll listener, so it must come
        // after the clear above.
        feedAdapter = new FeedAdapter(this, dataSet);
        recyclerViewFeed.setAdapter(feedAdapter);
    }

    public void setupToolbar(Toolbar toolbar) {
        getBaseActivity().setupToolbar(toolbar);
        // Makes the toolbar background fully transparent, alpha 0 on the 0 to 255 scale; the
        // heading shown is title_feed, not the toolbar title.
        toolbar.getBackground().setAlpha(0);

        toolbar.setTitle("");

        getBaseActivity().setStatusBarColor(Color.BLACK);
    }

    /**
     * Busca mais conteúdos.
     */
    @Override
    public void onLoadMore() {
        // Asks for the next page: 2, then 3, then 4.
        page = page + 1;

        // Fetches next page
        MeuEventoApi.MeuEvento api = MeuEventoApi.get();
        Call<JsonObject> feedCall = api.feedWithPage(MyEventApplication.properties().getEventID(), page);
        feedCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccess() && !response.body().isJsonNull()) {
                    JsonArray tweets = response.body().getAsJsonObject().get("tweets").getAsJsonArray();
                    List<Notice> nextDataSet = JsonUtils.fromJsonList(tweets, Notice.class);

                    // Adds to current list by notifying changes
                    List<Notice> dataSet = feedAdapter.getNoticeList();
                    // A null entry is the loading row type in getItemViewType; it is inserted and
                    // removed again within this callback before the new notices are appended. With
                    // 20 rows: the null lands at index 20, size 21 drops back to 20,
                    // notifyItemRemoved(20) fires, and 10 new notices fill indexes 20 to 29.
                    dataSet.add(null);
                    feedAdapter.notifyItemInserted(dataSet.size() - 1);
                    dataSet.remove(dataSet.size() - 1);
                    feedAdapter.notifyItemRemoved(dataSet.size());
                    dataSet.addAll(dataSet.size(), nextDataSet);
                    feedAdapter.notifyDataSetChanged();
                    // Lets the scroll listener request another page.
                    feedAdapter.setLoaded();
                } else {
                    // Sends a rejected or JSON-null response through onFailure with a null
                    // Throwable, so the page is rolled back and loading re-armed as for a network
                    // error.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The next scroll to the end asks for the same page again.
                page = page - 1;
                feedAdapter.setLoaded();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout on a pull; reloads the first page and replaces the adapter.
        updateDataset();
    }

    /**
     * Adapter de feed.
     */
    class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A null element in noticeList is drawn as a loading row (type 1); any other element is a
         * notice row (type 0).
         */
        private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
        private LoadMoreListener loadMoreListener;
        /**
         * True from the moment the scroll listener calls onLoadMore until setLoaded; while true no
         * further page is requested.
         */
        private boolean isLoading;
        /**
         * How many rows past the last visible one may remain when the next page is requested.
         */
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        /**
         * The list passed in, kept as given; getNoticeList hands the same object back and
         * onLoadMore appends to it.
         */
        private List<Notice> noticeList;

        public FeedAdapter(final LoadMoreListener loadMoreListener, List<Notice> noticeList) {
            this.loadMoreListener = loadMoreListener;
            this.noticeList = noticeList;

            // Needs recyclerViewFeed to hold a LinearLayoutManager already; onViewCreated sets one
            // before posting the first fetch.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewFeed.getLayoutManager();
            recyclerViewFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 20 rows and last visible position 15, 20 <= 15 + 5 so onLoadMore fires;
                    // at position 14 it does not. isLoading is set even with no listener, blocking
                    // requests until setLoaded.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (FeedAdapter.this.loadMoreListener != null) {
                            FeedAdapter.this.loadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return noticeList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any other view type; getItemViewType yields only these two.
            RecyclerView.ViewHolder vh = null;
            View view;
            if (viewType == VIEW_TYPE_ITEM) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed_item, parent, false);
                vh = new NoticeViewHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                vh = new LoadingViewHolder(view);
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NoticeViewHolder) {
                Notice notice = noticeList.get(position);
                NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
                noticeViewHolder.text.setText(notice.getText());
                noticeViewHolder.text.setTypeface(getBaseActivity().fontRubikRegular, Typeface.NORMAL);
                noticeViewHolder.owner.setText(notice.getOwner());
                noticeViewHolder.owner.setTypeface(getBaseActivity().fontRubik, Typeface.NORMAL);
                // Prefers the larger profile photo and falls back to the regular one when it is
                // null or empty.
                String profilePhoto = notice.getProfilePhotoBigger();
                if (profilePhoto == null || profilePhoto.isEmpty()) {
                    profilePhoto = notice.getProfilePhoto();
                }
                // Picasso loads the image in the background and sets it on the CircleImageView
                // when it arrives.
                Picasso.with(getContext())
                        .load(profilePhoto)
                        .into(noticeViewHolder.profileImage);
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, giving zero rows.
            return noticeList == null ? 0 : noticeList.size();
        }

        /**
         * Called from onLoadMore's callbacks after a page arrives or fails, so the scroll listener
         * may ask again.
         */
        public void setLoaded() {
            isLoading = false;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Returns the adapter's own list, not a copy; any change to it needs a notify call to be
         * shown.
         */
        public List<Notice> getNoticeList() {
            return noticeList;
        }
    }

    /**
     * Notice view holder.
     */
    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_notice) TextView text;
        @Bind(R.id.owner_notice) TextView owner;
        @Bind(R.id.profile_image) CircleImageView profileImage;

        public NoticeViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }

    /**
     * Loading view holder.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.progressBar) ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
