/*
 * Describes the event service's REST calls as a Retrofit interface and hands out one proxy for it,
 * built by get() over an OkHttp client whose network interceptor rewrites the Cache-Control header
 * of each response. Every call returns raw Gson trees (JsonObject, JsonArray or JsonElement)
 * rather than model classes, so callers read fields themselves. The static URL fields read
 * MyEventApplication.properties() when this class is initialized, so the application's onCreate
 * must have run readProperties before anything touches this class.
 */
package br.com.torlelin.api;

import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.util.ActivityUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Holds one Retrofit proxy for the event service, created on first use and shared afterwards;
 * every path below resolves against ENDPOINT_URL, the _property_services_base_url setting.
 */
public class MeuEventoApi {

    private static final String ENDPOINT_URL = MyEventApplication.properties().getBaseURL();
    /**
     * Image paths from the service are appended to this. Retrofit requires ENDPOINT_URL to end in
     * a slash, so a path such as "x.png" yields the base, then "download/x.png".
     */
    public static final String DOWNLOAD_IMAGE_URL = ENDPOINT_URL + "download/";
    private static MeuEvento meuEvento;

    public interface MeuEvento {

        @GET("event/{eventId}/")
        Call<JsonObject> eventDetails(@Path("eventId") String eventId);

        @GET("event/{eventId}/schedule")
        Call<JsonObject> lectures(@Path("eventId") String eventId);

        @GET("event/{eventId}/speaker")
        Call<JsonObject> speakers(@Path("eventId") String eventId);

        @GET("talk/{id}")
        Call<JsonObject> lecturesDetails(@Path("id") String id);

        /**
         * The speaker and talk-vote ids are long values, written into the path as decimal text;
         * the other ids are passed as strings.
         */
        @GET("speaker/{id}")
        Call<JsonObject> speakerDetails(@Path("id") long id);

        @GET("vote/talks/{eventId}")
        Call<JsonArray> voteLectures(@Path("eventId") String eventId);

        @GET("participate/talks/{uuid}")
        Call<JsonElement> participateLectures(@Path("uuid") String uuid);

        @GET("participate/talks_grouped/{uuid}")
        Call<JsonElement> mySchedule(@Path("uuid") String uuid);

        @POST("vote")
        Call<JsonObject> lectureVote(@Body JsonObject json);

        @GET("vote/talk/{talkId}")
        Call<JsonObject> lecture(@Path("talkId") long talkId);

        @POST("participate")
        Call<JsonObject> participateLecture(@Body JsonObject json);

        @GET("feed/{eventId}")
        Call<JsonObject> feed(@Path("eventId") String eventId);

        /**
         * Same resource as feed, with the page number as one more path segment; feed itself sends
         * no page.
         */
        @GET("feed/{eventId}/{page}")
        Call<JsonObject> feedWithPage(@Path("eventId") String eventId, @Path("page") int page);

    }

    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // As a network interceptor, this runs after the request has gone to the server; only
            // the response's headers are changed.
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            // Only Wi-Fi selects the one-minute max-age; any other status selects the max-stale
            // branch.
            if (ActivityUtils.checkNetworkStatus(MyEventApplication.CONTEXT) == ActivityUtils.STATUS_INTERNET_WIFI) {
                int maxAge = 60; // read from cache for 1 minute
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 60 × 60 × 24 × 28 = 2,419,200 seconds.
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    };

    public static MeuEvento get() {

        OkHttpClient okHttpclient = new OkHttpClient.Builder()
                .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .build();

        if (meuEvento == null) {

            // The base URL is fixed when the proxy is built, so the cached proxy keeps the value
            // ENDPOINT_URL had at class initialization.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(ENDPOINT_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpclient)
                    .build();

            meuEvento = retrofit.create(MeuEvento.class);
        }
        return meuEvento;
    }


}
