/*
 * Stand-in for the event service, written for this project's tests and local runs.
 * It answers every call of the app's api/MeuEventoApi. Every reply is computed from
 * eventservice/event.json (on the class path) and from what earlier calls stored
 * (participations and votes, kept in memory only).
 */
package stubs.eventservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventServiceStub {

    private static final String DATA = "eventservice/event.json";
    private static final String IMAGES = "eventservice/download/";
    private static final int FEED_PAGE_SIZE = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new Gson();

    // Read from the data file once; never changed afterwards.
    private final JsonObject event;
    private final List<String> trackTitles = new ArrayList<>();
    private final Map<Long, JsonObject> talks = new LinkedHashMap<>();    // id -> talk, schedule order
    private final Map<Long, JsonObject> speakers = new LinkedHashMap<>(); // id -> speaker
    private final JsonArray feed;

    // What earlier calls stored; guarded by "this".
    private final Map<String, Set<Long>> participations = new HashMap<>(); // uuid -> talk ids
    private final Map<Long, Map<String, Integer>> votes = new HashMap<>(); // talk id -> uuid -> score

    private volatile Clock clock = Clock.systemDefaultZone();

    // A service in trouble: paths that start with this prefix get this error status.
    private volatile String failingPrefix;
    private volatile int failingStatus;
    // A slow network: while set, replies are computed but not sent until it is counted down.
    private volatile CountDownLatch held;

    /** Starts the stand-in on this machine's loopback address at the given port. */
    public static EventServiceStub start(int port) {
        try {
            return new EventServiceStub(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the stand-in by hand: port 48080, or the one given as the first argument. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 48080;
        EventServiceStub stub = start(port);
        System.out.println("Event service stand-in at http://localhost:" + stub.port() + "/ (event id "
                + stub.event.get("id").getAsString() + ")");
    }

    private EventServiceStub(int port) throws IOException {
        JsonObject data = readData();
        event = data.getAsJsonObject("event");
        for (JsonElement s : data.getAsJsonArray("speakers")) {
            speakers.put(s.getAsJsonObject().get("id").getAsLong(), s.getAsJsonObject());
        }
        for (JsonElement t : data.getAsJsonArray("tracks")) {
            String title = t.getAsJsonObject().get("title").getAsString();
            trackTitles.add(title);
            for (JsonElement talk : t.getAsJsonObject().getAsJsonArray("talks")) {
                JsonObject built = buildTalk(talk.getAsJsonObject(), title);
                talks.put(built.get("id").getAsLong(), built);
            }
        }
        feed = data.getAsJsonArray("feed");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        release();
        server.stop(0);
        executor.shutdownNow();
    }

    /** The "now" that decides whether voting is open; the event start is read in this clock's zone. */
    public void setClock(Clock clock) {
        this.clock = Objects.requireNonNull(clock);
    }

    /** Answers every path that starts with the prefix (no leading "/") with that error status; null answers all again. */
    public void failPaths(String prefix, int status) {
        this.failingStatus = status;
        this.failingPrefix = prefix;
    }

    /** Holds every reply from now until release(), as a slow network would; each call is carried out at once. */
    public void hold() {
        held = new CountDownLatch(1);
    }

    public void release() {
        CountDownLatch latch = held;
        held = null;
        if (latch != null) {
            latch.countDown();
        }
    }

    private int port() {
        return server.getAddress().getPort();
    }

    // ---- data ----

    private static JsonObject readData() throws IOException {
        try (InputStream in = EventServiceStub.class.getClassLoader().getResourceAsStream(DATA)) {
            if (in == null) {
                throw new IOException(DATA + " not found on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** A talk as the app reads it: the data's fields, its track's title, its duration and its speakers in full. */
    private JsonObject buildTalk(JsonObject raw, String trackTitle) {
        String start = raw.get("start").getAsString();
        String end = raw.get("end").getAsString();
        JsonObject talk = new JsonObject();
        talk.add("id", raw.get("id"));
        talk.addProperty("title", raw.get("title").getAsString());
        talk.addProperty("start", start);
        talk.addProperty("end", end);
        talk.addProperty("duration", Duration.between(LocalTime.parse(start), LocalTime.parse(end)).toMinutes());
        talk.addProperty("track", trackTitle);
        talk.addProperty("level", raw.get("level").getAsString());
        talk.addProperty("description", raw.get("description").getAsString());
        JsonArray talkSpeakers = new JsonArray();
        for (JsonElement id : raw.getAsJsonArray("speakers")) {
            JsonObject speaker = speakers.get(id.getAsLong());
            if (speaker == null) {
                throw new IllegalStateException("talk " + raw.get("id") + " names unknown speaker " + id);
            }
            talkSpeakers.add(speaker);
        }
        talk.add("speakers", talkSpeakers);
        return talk;
    }

    private boolean isEvent(String id) {
        return event.get("id").getAsString().equals(id);
    }

    private static Long parseId(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject copyOf(JsonObject source) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            copy.add(e.getKey(), e.getValue());
        }
        return copy;
    }

    // ---- what calls store ----

    private synchronized boolean toggleParticipation(String uuid, long talkId) {
        Set<Long> mine = participations.get(uuid);
        if (mine == null) {
            mine = new HashSet<>();
            participations.put(uuid, mine);
        }
        if (mine.remove(talkId)) {
            return false;
        }
        mine.add(talkId);
        return true;
    }

    private synchronized boolean participates(String uuid, long talkId) {
        Set<Long> mine = participations.get(uuid);
        return mine != null && mine.contains(talkId);
    }

    private synchronized void storeVote(String uuid, long talkId, int score) {
        Map<String, Integer> byDevice = votes.get(talkId);
        if (byDevice == null) {
            byDevice = new HashMap<>();
            votes.put(talkId, byDevice);
        }
        byDevice.put(uuid, score);
    }

    /** {"score_one", "score_two", "score_three"}: how many devices currently give the talk 1, 2 and 3. */
    private synchronized JsonObject scores(long talkId) {
        int[] counts = new int[4];
        Map<String, Integer> byDevice = votes.get(talkId);
        if (byDevice != null) {
            for (int score : byDevice.values()) {
                counts[score]++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("score_one", counts[1]);
        result.addProperty("score_two", counts[2]);
        result.addProperty("score_three", counts[3]);
        return result;
    }

    // ---- replies ----

    private Reply route(String method, String[] p, String body) {
        if (method.equals("GET")) {
            if (matches(p, "event", "*")) {
                return isEvent(p[1]) ? json(wrap("event", event)) : notFound("event");
            }
            if (matches(p, "event", "*", "schedule")) {
                return isEvent(p[1]) ? schedule() : notFound("event");
            }
            if (matches(p, "event", "*", "speaker")) {
                return isEvent(p[1]) ? speakerList() : notFound("event");
            }
            if (matches(p, "talk", "*")) {
                JsonObject talk = talks.get(parseId(p[1]));
                return talk != null ? json(wrap("talk", talk)) : notFound("talk");
            }
            if (matches(p, "speaker", "*")) {
                JsonObject speaker = speakers.get(parseId(p[1]));
                return speaker != null ? json(wrap("speaker", speaker)) : notFound("speaker");
            }
            if (matches(p, "participate", "talks", "*")) {
                return participatingIds(p[2]);
            }
            if (matches(p, "participate", "talks_grouped", "*")) {
                return groupedSchedule(p[2]);
            }
            if (matches(p, "vote", "talks", "*")) {
                return isEvent(p[2]) ? talksWithScores() : notFound("event");
            }
            if (matches(p, "vote", "talk", "*")) {
                Long id = parseId(p[2]);
                return talks.containsKey(id) ? json(scores(id)) : notFound("talk");
            }
            if (matches(p, "feed", "*")) {
                return isEvent(p[1]) ? feedPage(1) : notFound("event");
            }
            if (matches(p, "feed", "*", "*")) {
                Long page = parseId(p[2]);
                if (!isEvent(p[1])) {
                    return notFound("event");
                }
                return page != null && page >= 1 ? feedPage(page) : notFound("feed page");
            }
            if (matches(p, "download", "*")) {
                return image(p[1]);
            }
        }
        if (method.equals("POST")) {
            if (matches(p, "participate")) {
                return participate(body);
            }
            if (matches(p, "vote")) {
                return vote(body);
            }
        }
        return notFound("path");
    }

    private Reply schedule() {
        JsonArray tracks = new JsonArray();
        for (String title : trackTitles) {
            JsonArray trackTalks = new JsonArray();
            for (JsonObject talk : talks.values()) {
                if (talk.get("track").getAsString().equals(title)) {
                    trackTalks.add(talk);
                }
            }
            JsonObject track = new JsonObject();
            track.addProperty("title", title);
            track.add("talks", trackTalks);
            tracks.add(track);
        }
        return json(wrap("schedule", wrap("tracks", tracks)));
    }

    private Reply speakerList() {
        JsonArray list = new JsonArray();
        for (JsonObject speaker : speakers.values()) {
            list.add(speaker);
        }
        return json(wrap("speakers", list));
    }

    private Reply participatingIds(String uuid) {
        JsonArray ids = new JsonArray();
        for (long id : talks.keySet()) {
            if (participates(uuid, id)) {
                ids.add(id);
            }
        }
        return json(ids);
    }

    /** One key per start time ("HH:mm", in time order), each with the device's talks starting then. */
    private Reply groupedSchedule(String uuid) {
        Map<String, JsonArray> bySlot = new TreeMap<>();
        for (JsonObject talk : talks.values()) {
            if (participates(uuid, talk.get("id").getAsLong())) {
                String start = talk.get("start").getAsString();
                if (!bySlot.containsKey(start)) {
                    bySlot.put(start, new JsonArray());
                }
                bySlot.get(start).add(talk);
            }
        }
        if (bySlot.isEmpty()) {
            return json(JsonNull.INSTANCE);
        }
        JsonObject grouped = new JsonObject();
        for (Map.Entry<String, JsonArray> slot : bySlot.entrySet()) {
            grouped.add(slot.getKey(), slot.getValue());
        }
        return json(grouped);
    }

    private Reply talksWithScores() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, JsonObject> talk : talks.entrySet()) {
            JsonObject withScores = copyOf(talk.getValue());
            for (Map.Entry<String, JsonElement> count : scores(talk.getKey()).entrySet()) {
                withScores.add(count.getKey(), count.getValue());
            }
            list.add(withScores);
        }
        return json(list);
    }

    private Reply participate(String body) {
        JsonObject request = parseBody(body);
        String uuid = field(request, "uuid");
        String talkIdText = field(request, "talk_id");
        if (uuid == null || talkIdText == null) {
            return badRequest("body needs uuid and talk_id");
        }
        Long talkId = parseId(talkIdText);
        if (!talks.containsKey(talkId)) {
            return notFound("talk");
        }
        boolean participating = toggleParticipation(uuid, talkId);
        JsonObject reply = new JsonObject();
        reply.addProperty("is_participating", participating);
        return json(reply);
    }

    private Reply vote(String body) {
        JsonObject request = parseBody(body);
        String uuid = field(request, "uuid");
        String talkIdText = field(request, "talk_id");
        String scoreText = field(request, "score");
        if (uuid == null || talkIdText == null || scoreText == null) {
            return badRequest("body needs uuid, talk_id and score");
        }
        Long talkId = parseId(talkIdText);
        Long score = parseId(scoreText);
        if (!talks.containsKey(talkId)) {
            return notFound("talk");
        }
        if (score == null || score < 1 || score > 3) {
            return badRequest("score must be 1, 2 or 3");
        }
        LocalDateTime eventStart = LocalDateTime.parse(event.get("start").getAsString());
        if (LocalDateTime.now(clock).isBefore(eventStart)) {
            return notFound("voting opens when the event starts");
        }
        storeVote(uuid, talkId, score.intValue());
        JsonObject reply = new JsonObject();
        reply.addProperty("talk_id", talkId);
        reply.addProperty("score", score);
        return json(reply);
    }

    /** Page N (from 1) of the posts, newest first, as notices whose photos are URLs on this server. */
    private Reply feedPage(long page) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement post : feed) {
            posts.add(post.getAsJsonObject());
        }
        Collections.sort(posts, Comparator.comparing(
                (JsonObject post) -> LocalDateTime.parse(post.get("date").getAsString())).reversed());

        String imageUrl = "http://localhost:" + port() + "/download/";
        JsonArray tweets = new JsonArray();
        long first = (page - 1) * FEED_PAGE_SIZE;
        for (long i = first; i < first + FEED_PAGE_SIZE && i < posts.size(); i++) {
            JsonObject post = posts.get((int) i);
            JsonObject notice = new JsonObject();
            notice.addProperty("text", post.get("text").getAsString());
            notice.addProperty("owner", post.get("owner").getAsString());
            notice.addProperty("profile_photo", imageUrl + post.get("photo").getAsString());
            notice.addProperty("profile_photo_bigger", imageUrl + post.get("photo_bigger").getAsString());
            tweets.add(notice);
        }
        return json(wrap("tweets", tweets));
    }

    private Reply image(String name) {
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) {
            return notFound("image");
        }
        try (InputStream in = EventServiceStub.class.getClassLoader().getResourceAsStream(IMAGES + name)) {
            if (in == null) {
                return notFound("image");
            }
            return new Reply(200, "image/png", readAll(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject parseBody(String body) {
        try {
            return gson.fromJson(body, JsonObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The text of a string or number field of the request body; null when it is missing or not one. */
    private static String field(JsonObject request, String key) {
        JsonElement value = request == null ? null : request.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    // ---- HTTP plumbing ----

    /** "*" in the pattern matches any one path segment. */
    private static boolean matches(String[] path, String... pattern) {
        if (path.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) {
                return false;
            }
        }
        return true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String failing = failingPrefix;
            reply = failing != null && path.startsWith(failing) ? error(failingStatus, "failing as asked")
                    : route(exchange.getRequestMethod(), path.split("/"), body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "stand-in failed: " + e);
        }
        CountDownLatch latch = held;
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static Reply json(JsonElement element) {
        return new Reply(200, "application/json; charset=UTF-8", element.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return new Reply(status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound(String what) {
        return error(404, "not found: " + what);
    }

    private static Reply badRequest(String why) {
        return error(400, why);
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }
}
