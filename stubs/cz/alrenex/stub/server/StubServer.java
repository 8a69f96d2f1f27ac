// Stand-in for the app's REST server (ApiDescription) and for the Firebase realtime database's tree,
// which can't be had: an in-memory store seeded from seed.json, served over HTTP on one port.
package cz.alrenex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    public static final String TAG = StubServer.class.getName();
    private static final Logger LOG = Logger.getLogger(TAG);
    private static final long TOKEN_LIFE = 3600;
    private static final long DISCONNECT_AFTER_MS = 10000;

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom mRandom = new SecureRandom();
    private final SimpleDateFormat mDates = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    private final JsonObject mSeed;
    private final Map<String, TreeMap<Long, JsonObject>> mTables = new HashMap<>();
    private final Map<Long, byte[]> mFiles = new HashMap<>();
    private final Map<Long, String> mFileTypes = new HashMap<>();
    private final Map<String, long[]> mAccessTokens = new HashMap<>();
    private final Map<String, Long> mRefreshTokens = new HashMap<>();
    private final Map<String, Long> mAuthCodes = new HashMap<>();
    private final Map<String, Map<String, JsonElement>> mOnDisconnect = new HashMap<>();
    private final Map<String, Long> mClientSeen = new HashMap<>();
    private final List<Object[]> mRoutes = new ArrayList<>();
    private static final Map<Long, String> sLanguages = new java.util.concurrent.ConcurrentHashMap<>();
    private final ThreadLocal<String> mBase = new ThreadLocal<>();
    private JsonObject mFirebase = new JsonObject();
    private long mNextId = 1;
    private long mPushCount = 0;

    private interface Handler {
        Object handle(Req r) throws IOException;
    }

    private static final class ApiError extends RuntimeException {
        final int mStatus;

        ApiError(int status, String message) {
            super(message);
            mStatus = status;
        }
    }

    private final class Req {
        String[] mPath;
        Map<String, String> mQuery = new HashMap<>();
        byte[] mBody;
        Long mMe;
        boolean mExpired;
        Map<String, List<byte[]>> mParts = new LinkedHashMap<>();
        Map<String, List<String>> mPartTypes = new HashMap<>();

        long id(int i) {
            try {
                return Long.parseLong(mPath[i]);
            } catch (NumberFormatException e) {
                throw new ApiError(404, "Not found.");
            }
        }

        long me() {
            if (mMe == null) {
                throw new ApiError(401, mExpired ? "Your session has expired." : "Please sign in.");
            }
            return mMe;
        }

        JsonObject json() {
            JsonElement e = new JsonParser().parse(new String(mBody, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) {
                throw new ApiError(400, "The request has no body.");
            }
            return e.getAsJsonObject();
        }

        JsonObject meta() {
            List<byte[]> m = mParts.get("metadata");
            if (m == null) {
                throw new ApiError(400, "The request has no metadata.");
            }
            return new JsonParser().parse(new String(m.get(0), StandardCharsets.UTF_8)).getAsJsonObject();
        }

        int num(String key, int def) {
            String v = mQuery.get(key);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    public StubServer(int port) throws IOException {
        mDates.setTimeZone(TimeZone.getTimeZone("UTC"));
        mSeed = loadSeed();
        for (Map.Entry<String, JsonElement> e : mSeed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement o : e.getValue().getAsJsonArray()) {
                JsonObject obj = o.getAsJsonObject();
                if (obj.has("id") && obj.get("id").getAsJsonPrimitive().isNumber()) {
                    table(e.getKey()).put(obj.get("id").getAsLong(), obj);
                    mNextId = Math.max(mNextId, obj.get("id").getAsLong() + 1);
                }
            }
        }
        if (mSeed.has("firebase")) {
            mFirebase = mSeed.getAsJsonObject("firebase");
        }
        routes();
        mServer = HttpServer.create(new InetSocketAddress(port), 0);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
        mServer.start();
        LOG.info("Stub server listening on port " + port());
    }

    public static void main(String[] args) throws IOException {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /**
     * Test-only: the Accept-Language of the user's last signed-in request to a server of this JVM.
     */
    public static String lastLanguageOf(long user) {
        return sLanguages.get(user);
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        byte[] bytes = in != null ? readAll(in) : Files.readAllBytes(new File("stubs/cz/alrenex/stub/server/seed.json").toPath());
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---- routing ----

    private void route(String method, String path, Handler h) {
        mRoutes.add(new Object[]{method, Pattern.compile("^" + path.replace("{}", "([^/]+)") + "$"), h});
    }

    private void routes() {
        route("POST", "/users", this::register);
        route("POST", "/access_token", this::accessToken);
        route("POST", "/auth_code", this::authCode);
        route("POST", "/refresh_access_token", this::refreshToken);
        route("POST", "/me/forget", this::forget);
        route("POST", "/me/push-token", r -> {
            user(r.me()).add("pushToken", r.json().get("device_token"));
            return null;
        });
        route("GET", "/me", r -> data(renderUser(r.me())));
        route("POST", "/me/payment", this::payment);
        route("GET", "/users/{}", r -> renderUser(r.id(1)));
        route("POST", "/users/{}", this::editUser);
        route("GET", "/users/{}/reviews", r -> reviews(rv -> l(rv, "author") == r.id(1), r));
        route("GET", "/users/{}/treatments", r -> treatments(ids(self(r), "followedTreatments")));
        route("POST", "/users/{}/treatments", r -> follow(self(r), "followedTreatments", "treatments", r.json()));
        route("DELETE", "/users/{}/treatments/{}", r -> unfollow(self(r), "followedTreatments", r.id(3)));
        route("GET", "/users/{}/users", r -> {
            JsonArray users = new JsonArray();
            for (long id : ids(self(r), "following")) {
                users.add(renderUser(id));
            }
            return data(obj("user", users));
        });
        route("POST", "/users/{}/users", r -> follow(self(r), "following", "users", r.json()));
        route("DELETE", "/users/{}/users/{}", r -> unfollow(self(r), "following", r.id(3)));
        route("GET", "/users/{}/conversations", this::conversations);
        route("POST", "/users/{}/conversations", this::startConversation);
        route("GET", "/conversations/{}", r -> conversation(myConversation(r), r.me()));
        route("DELETE", "/conversations/{}", r -> {
            table("conversations").remove(l(myConversation(r), "id"));
            return null;
        });
        route("PUT", "/conversations/{}/read", r -> {
            removeId(myConversation(r), "unread", r.me());
            return null;
        });
        route("POST", "/conversations/{}/posts", this::sendMessage);
        route("GET", "/surgeons", this::surgeons);
        route("GET", "/surgeons/{}", r -> data(renderUser(l(surgeon(r.id(1)), "id"))));
        route("GET", "/surgeons/{}/reviews", r -> reviews(rv -> l(rv, "surgeon") == l(surgeon(r.id(1)), "id"), r));
        route("POST", "/surgeons/{}/reviews", this::addReview);
        route("GET", "/surgeons/{}/treatments", r -> treatments(ids(surgeon(r.id(1)), "offers")));
        route("GET", "/surgeons/{}/images", this::surgeonImages);
        route("GET", "/surgeons/{}/treatment/{}/images", this::treatmentImages);
        route("POST", "/surgeons/{}/treatment/{}/images", this::uploadTreatmentImages);
        route("GET", "/reviews/{}", this::review);
        route("POST", "/reviews/{}/posts", this::replyToReview);
        route("GET", "/comments/{}", this::comment);
        route("POST", "/comments", this::startDiscussion);
        route("POST", "/comments/{}/posts", this::replyToComment);
        route("PUT", "/comments/{}/posts/{}/like", r -> like(r, true));
        route("DELETE", "/comments/{}/posts/{}/like", r -> like(r, false));
        route("GET", "/feed", this::feed);
        route("GET", "/articles/{}", r -> data(feedItem("article", get("articles", r.id(1)), r.mMe)));
        route("GET", "/treatments", r -> {
            List<Long> ids = new ArrayList<>();
            for (JsonObject t : table("treatments").values()) {
                if (!"1".equals(r.mQuery.get("top")) || bool(t, "top")) {
                    ids.add(l(t, "id"));
                }
            }
            return treatments(ids);
        });
        route("GET", "/treatment-groups", r -> {
            JsonArray groups = new JsonArray();
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonObject g : table("treatmentGroups").values()) {
                groups.add(group(g));
                ids.addAll(ids(g, "treatments"));
            }
            return withLinked(data(obj("treatmentGroup", groups)), "treatment", renderAll(ids, this::renderTreatment));
        });
        route("GET", "/treatment-groups/{}", r -> {
            JsonObject g = get("treatmentGroups", r.id(1));
            return withLinked(data(group(g)), "treatment", renderAll(ids(g, "treatments"), this::renderTreatment));
        });
        route("GET", "/countries", r -> data(obj("country", list("countries", "country"))));
        route("GET", "/regions", r -> data(obj("region", list("regions", "region"))));
        route("GET", "/destinations", r -> {
            JsonArray out = new JsonArray();
            String name = r.mQuery.get("name");
            for (JsonElement d : list("destinations", "destination")) {
                if (name == null || s(d.getAsJsonObject(), "name").toLowerCase().contains(name.toLowerCase())) {
                    out.add(d);
                }
            }
            return data(out);
        });
        route("GET", "/review-criteria", r -> data(obj("reviewCriteria", list("reviewCriteria", "reviewCriterion"))));
        route("GET", "/images/{}", this::imageFile);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            String prefix = "";
            if (path.startsWith("/v1/")) {
                prefix = "/v1";
                path = path.substring(3);
            }
            mBase.set("http://" + ex.getRequestHeaders().getFirst("Host") + prefix + "/");
            Req r = new Req();
            r.mBody = readAll(ex.getRequestBody());
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    r.mQuery.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            Object result;
            synchronized (this) {
                if (path.equals("/firebase") || path.startsWith("/firebase/")) {
                    result = firebase(ex, path.substring("/firebase".length()), r);
                } else {
                    String authorization = ex.getRequestHeaders().getFirst("Authorization");
                    r.mMe = viewer(authorization);
                    r.mExpired = authorization != null && r.mMe == null;
                    String language = ex.getRequestHeaders().getFirst("Accept-Language");
                    if (r.mMe != null && language != null) {
                        sLanguages.put(r.mMe, language);
                    }
                    String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                    if (contentType != null && contentType.startsWith("multipart/")) {
                        parseMultipart(r, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
                    }
                    result = dispatch(ex.getRequestMethod(), path, r);
                }
            }
            if (result == null) {
                status = 204;
                out = new byte[0];
            } else if (result instanceof Object[]) {
                Object[] raw = (Object[]) result;
                status = (Integer) raw[0];
                type = (String) raw[1];
                out = (byte[]) raw[2];
            } else {
                out = mGson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.mStatus;
            out = error(status, e.getMessage());
        } catch (RuntimeException e) {
            LOG.warning("Bad request: " + e);
            status = 400;
            out = error(status, "The request could not be read.");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, status == 204 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] error(int status, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("userMessage", message);
        e.addProperty("internalMessage", message);
        e.addProperty("moreInfo", "");
        e.addProperty("code", status);
        return mGson.toJson(data(e)).getBytes(StandardCharsets.UTF_8);
    }

    private Object dispatch(String method, String path, Req r) throws IOException {
        boolean found = false;
        for (Object[] route : mRoutes) {
            Matcher m = ((Pattern) route[1]).matcher(path);
            if (m.matches()) {
                found = true;
                if (route[0].equals(method)) {
                    r.mPath = path.substring(1).split("/");
                    return ((Handler) route[2]).handle(r);
                }
            }
        }
        throw new ApiError(found ? 405 : 404, found ? "Method not allowed." : "Not found.");
    }

    private void parseMultipart(Req r, String boundary) {
        String body = new String(r.mBody, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)Content-Type: *([^\\r\\n;]+)").matcher(headers);
            if (name.find()) {
                r.mParts.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
                r.mPartTypes.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(type.find() ? type.group(1) : "application/octet-stream");
            }
        }
    }

    // ---- JSON and store helpers ----

    private TreeMap<Long, JsonObject> table(String name) {
        return mTables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    private JsonObject get(String table, long id) {
        JsonObject o = table(table).get(id);
        if (o == null) {
            throw new ApiError(404, "Not found.");
        }
        return o;
    }

    private JsonObject add(String table, JsonObject o) {
        long id = mNextId++;
        o.addProperty("id", id);
        table(table).put(id, o);
        return o;
    }

    private static long l(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        if (o.has(k)) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    private static boolean addId(JsonObject o, String k, long id) {
        if (!o.has(k)) {
            o.add(k, new JsonArray());
        }
        if (ids(o, k).contains(id)) {
            return false;
        }
        o.getAsJsonArray(k).add(id);
        return true;
    }

    private static void removeId(JsonObject o, String k, long id) {
        if (o.has(k)) {
            o.getAsJsonArray(k).remove(new JsonPrimitive(id));
        }
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject data(JsonElement value) {
        return obj("data", value);
    }

    private static JsonObject withLinked(JsonObject response, String key, JsonElement value) {
        if (!response.has("linked")) {
            response.add("linked", new JsonObject());
        }
        response.getAsJsonObject("linked").add(key, value);
        return response;
    }

    private static JsonObject withTotal(JsonObject response, int total) {
        response.add("meta", obj("total_count", new JsonPrimitive(total)));
        return response;
    }

    private interface Renderer {
        JsonObject render(long id);
    }

    private static JsonArray renderAll(Iterable<Long> ids, Renderer r) {
        JsonArray out = new JsonArray();
        for (long id : new LinkedHashSet<Long>(toList(ids))) {
            if (id != 0) {
                out.add(r.render(id));
            }
        }
        return out;
    }

    private static List<Long> toList(Iterable<Long> ids) {
        List<Long> out = new ArrayList<>();
        for (Long id : ids) {
            out.add(id);
        }
        return out;
    }

    private JsonArray list(String table, String objectType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mSeed.has(table) ? mSeed.getAsJsonArray(table) : new JsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("object_type", objectType);
            out.add(o);
        }
        return out;
    }

    private JsonObject seedItem(String table, JsonElement id) {
        for (JsonElement e : mSeed.getAsJsonArray(table)) {
            if (id != null && !id.isJsonNull() && e.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String now() {
        return mDates.format(new Date());
    }

    private static <T> List<T> page(List<T> all, int limit, int offset) {
        int from = Math.min(Math.abs(offset), all.size());
        return all.subList(from, limit <= 0 ? all.size() : Math.min(all.size(), from + limit));
    }

    // ---- rendering ----

    private JsonObject user(long id) {
        return get("users", id);
    }

    private JsonObject renderUser(long id) {
        JsonObject src = user(id);
        JsonObject u = src.deepCopy();
        for (String k : new String[]{"password", "facebook_token", "email", "offers", "following", "followedTreatments", "pushToken"}) {
            u.remove(k);
        }
        boolean surgeon = l(src, "type") == 1;
        u.addProperty("object_type", surgeon ? "surgeon" : "user");
        u.add("emails", new JsonArray());
        u.getAsJsonArray("emails").add(s(src, "email"));
        if (!bool(src, "unverified")) {
            u.addProperty("active", "true");
        }
        u.remove("avatar");
        if (l(src, "avatar") != 0) {
            u.add("avatar", renderImage(l(src, "avatar")));
        }
        JsonArray addresses = new JsonArray();
        for (JsonElement e : src.has("addresses") ? src.getAsJsonArray("addresses") : new JsonArray()) {
            addresses.add(renderAddress(e.getAsJsonObject()));
        }
        u.add("addresses", addresses);
        if (surgeon) {
            if (!u.has("certifications")) {
                u.add("certifications", new JsonArray());
            }
            double sum = 0;
            int total = 0;
            for (JsonObject r : table("reviews").values()) {
                if (l(r, "surgeon") == id) {
                    sum += overall(r);
                    total++;
                }
            }
            JsonObject reviews = new JsonObject();
            reviews.addProperty("rating", total == 0 ? 0 : sum / total);
            reviews.addProperty("total", total);
            u.add("reviews", reviews);
            boolean images = false;
            for (JsonObject i : table("images").values()) {
                images |= l(i, "user") == id && i.has("set");
            }
            u.addProperty("has_images", images);
        }
        return u;
    }

    private JsonObject renderAddress(JsonObject a) {
        JsonObject out = a.deepCopy();
        out.addProperty("object_type", "address");
        JsonObject country = seedItem("countries", a.get("country"));
        JsonObject region = seedItem("regions", a.get("region"));
        JsonObject city = seedItem("cities", a.get("city"));
        out.add("country", country);
        out.add("region", region);
        out.add("city", city);
        JsonObject d = new JsonObject();
        d.addProperty("object_type", "destination");
        d.add("country", a.get("country"));
        d.addProperty("region", l(a, "region"));
        d.addProperty("city", l(a, "city"));
        d.add("name", city == null ? null : city.get("name"));
        out.add("destination", d);
        return out;
    }

    private JsonObject renderImage(long id) {
        JsonObject i = get("images", id).deepCopy();
        i.addProperty("object_type", "image");
        i.addProperty("href", mBase.get() + "images/" + id);
        if (i.has("set") && l(i, "set") != id) {
            i.addProperty("parent", l(i, "set"));
        }
        i.remove("set");
        return i;
    }

    private JsonArray renderImages(JsonObject o, String key) {
        return renderAll(ids(o, key), this::renderImage);
    }

    private JsonObject renderTreatment(long id) {
        JsonObject t = get("treatments", id);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("object_type", "treatment");
        out.add("name", t.get("name"));
        out.addProperty("parent", l(t, "parent"));
        out.addProperty("priority", l(t, "priority"));
        out.addProperty("article", l(t, "article"));
        out.addProperty("top", String.valueOf(bool(t, "top")));
        out.addProperty("top_group", String.valueOf(bool(t, "top_group")));
        out.addProperty("treatment_unknown", "false");
        return out;
    }

    private JsonObject treatments(List<Long> ids) {
        return data(obj("treatment", renderAll(ids, this::renderTreatment)));
    }

    private JsonObject group(JsonObject g) {
        JsonObject out = new JsonObject();
        out.add("id", g.get("id"));
        out.addProperty("object_type", "treatmentGroup");
        out.add("name", g.get("name"));
        out.add("links", obj("treatment", g.get("treatments")));
        return out;
    }

    private double overall(JsonObject review) {
        double sum = 0;
        int n = 0;
        for (Map.Entry<String, JsonElement> e : review.getAsJsonObject("rating").entrySet()) {
            sum += e.getValue().getAsDouble();
            n++;
        }
        return n == 0 ? 0 : sum / n;
    }

    private JsonObject reviewBase(JsonObject rv) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "posted_at", "worth_it", "last_modified_at", "price", "currency", "title", "body", "likes"}) {
            if (rv.has(k)) {
                out.add(k, rv.get(k));
            }
        }
        out.addProperty("object_type", "review");
        out.addProperty("id_post", l(rv, "id"));
        out.add("images", renderImages(rv, "images"));
        return out;
    }

    private JsonObject overallRating(JsonObject rv) {
        JsonObject o = new JsonObject();
        o.addProperty("rating", overall(rv));
        o.addProperty("title", "Overall");
        return o;
    }

    private JsonObject renderReviewPost(long id) {
        JsonObject p = get("reviewPosts", id);
        JsonObject out = p.deepCopy();
        out.addProperty("object_type", "reviewPost");
        out.addProperty("id_post", id);
        out.add("images", renderImages(p, "images"));
        return out;
    }

    private Object reviews(java.util.function.Predicate<JsonObject> filter, Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rv : table("reviews").descendingMap().values()) {
            if (filter.test(rv)) {
                all.add(rv);
            }
        }
        JsonArray out = new JsonArray();
        List<Long> users = new ArrayList<>();
        List<Long> treatments = new ArrayList<>();
        for (JsonObject rv : page(all, r.num("limit", 0), r.num("offset", 0))) {
            JsonObject o = reviewBase(rv);
            o.addProperty("author", l(rv, "author"));
            o.addProperty("surgeon", l(rv, "surgeon"));
            o.addProperty("treatment", l(rv, "treatment"));
            o.add("overall_rating", overallRating(rv));
            out.add(o);
            users.add(l(rv, "author"));
            users.add(l(rv, "surgeon"));
            treatments.add(l(rv, "treatment"));
        }
        JsonObject response = withLinked(data(obj("review", out)), "user", renderAll(users, this::renderUser));
        withLinked(response, "treatment", renderAll(treatments, this::renderTreatment));
        return withTotal(response, all.size());
    }

    private JsonObject renderCommentPost(long id, Long viewer) {
        JsonObject p = get("commentPosts", id);
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "comment", "parent", "subject", "body", "user", "posted_at"}) {
            out.add(k, p.has(k) ? p.get(k) : JsonNull.INSTANCE);
        }
        out.addProperty("object_type", "commentPost");
        out.add("image", renderImages(p, "images"));
        out.addProperty("likes", ids(p, "likes").size());
        out.addProperty("has_liked", viewer != null && ids(p, "likes").contains(viewer));
        int replies = 0;
        for (JsonObject o : table("commentPosts").values()) {
            replies += l(o, "parent") == id ? 1 : 0;
        }
        out.addProperty("posts_count", replies);
        return out;
    }

    private List<JsonObject> postsOf(long comment) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : table("commentPosts").values()) {
            if (l(p, "comment") == comment) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject feedItem(String type, JsonObject src, Long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("object_type", type);
        o.add("id", src.get("id"));
        o.addProperty("treatment", l(src, "treatment"));
        switch (type) {
            case "article":
                for (String k : new String[]{"author", "title", "perex", "body", "link", "create_date", "last_modified"}) {
                    o.add(k, src.get(k));
                }
                o.add("feed_posted_at", src.get("create_date"));
                break;
            case "review":
                o = reviewBase(src);
                o.addProperty("object_type", type);
                for (String k : new String[]{"author", "surgeon", "treatment"}) {
                    o.addProperty(k, l(src, k));
                }
                o.add("overall_rating", overallRating(src));
                o.add("feed_posted_at", src.get("posted_at"));
                break;
            case "comment":
                List<JsonObject> posts = postsOf(l(src, "id"));
                JsonArray important = new JsonArray();
                important.add(renderCommentPost(l(posts.get(0), "id"), viewer));
                JsonObject last = posts.get(posts.size() - 1);
                if (posts.size() > 1) {
                    important.add(renderCommentPost(l(last, "id"), viewer));
                }
                o.addProperty("faq", String.valueOf(bool(src, "faq")));
                o.addProperty("locked", String.valueOf(bool(src, "locked")));
                o.addProperty("posts_count", posts.size());
                o.add("importantCommentPost", important);
                o.addProperty("likes", ids(posts.get(0), "likes").size());
                o.add("user", posts.get(0).get("user"));
                o.add("title", posts.get(0).get("subject"));
                o.add("feed_posted_at", last.get("posted_at"));
                o.addProperty("feed_item_url", mBase.get() + "comments/" + l(src, "id"));
                break;
            default:
                o.add("user", src.get("user"));
                o.add("image", renderImages(src, "images"));
                o.add("feed_posted_at", src.get("posted_at"));
        }
        return o;
    }

    // ---- authentication ----

    private Long viewer(String authorization) {
        if (authorization == null) {
            return null;
        }
        long[] token = mAccessTokens.get(authorization.replaceFirst("(?i)^Bearer ", ""));
        return token == null || token[1] < System.currentTimeMillis() ? null : token[0];
    }

    private String randomToken() {
        return String.format("%032x", new java.math.BigInteger(128, mRandom));
    }

    private JsonObject tokens(long userId) {
        String access = randomToken();
        String refresh = randomToken();
        mAccessTokens.put(access, new long[]{userId, System.currentTimeMillis() + TOKEN_LIFE * 1000});
        mRefreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", TOKEN_LIFE);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : table("users").values()) {
            if (email != null && email.trim().equalsIgnoreCase(s(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject byFacebookToken(String token) {
        for (JsonObject u : table("users").values()) {
            if (token != null && token.equals(s(u, "facebook_token"))) {
                return u;
            }
        }
        return null;
    }

    private Object register(Req r) {
        JsonObject b = r.json();
        String email = s(b, "email");
        String password = s(b, "password");
        String name = s(b, b.has("nickname") ? "nickname" : b.has("name") ? "name" : "username");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(422, "Please enter a valid e-mail address.");
        }
        if (password == null || password.length() < 6) {
            throw new ApiError(422, "The password must have at least 6 characters.");
        }
        if (byEmail(email) != null) {
            throw new ApiError(409, "This e-mail is already registered.");
        }
        JsonObject u = new JsonObject();
        u.addProperty("name", name == null || name.trim().isEmpty() ? email.substring(0, email.indexOf('@')) : name.trim());
        u.addProperty("email", email.trim());
        u.addProperty("password", password);
        u.addProperty("type", 2); // the app takes type 0 for no signed-in user (no messages, no badges)
        u.addProperty("created_at", now());
        u.addProperty("last_activity_at", now());
        u.addProperty("default_language", "en");
        u.add("addresses", new JsonArray());
        u.getAsJsonArray("addresses").add(obj("id", new JsonPrimitive(mNextId++)));
        add("users", u);
        LOG.info("Registered user " + l(u, "id") + " <" + email + ">");
        return renderUser(l(u, "id"));
    }

    private Object accessToken(Req r) {
        JsonObject b = r.json();
        boolean facebook = "facebook_access_token".equals(s(b, "grant_type"));
        JsonObject u = facebook ? byFacebookToken(s(b, "facebook_access_token"))
                : "password".equals(s(b, "grant_type")) ? byEmail(s(b, "username")) : null;
        if (u == null || !facebook && !s(u, "password").equals(s(b, "password"))) {
            throw new ApiError(401, facebook ? "No user has this Facebook account." : "Wrong e-mail or password.");
        }
        u.addProperty("last_activity_at", now());
        return tokens(l(u, "id"));
    }

    private Object authCode(Req r) {
        Long user = mAuthCodes.remove(s(r.json(), "code"));
        if (user == null) {
            throw new ApiError(401, "This code is not valid.");
        }
        return tokens(user);
    }

    private Object refreshToken(Req r) {
        Long user = mRefreshTokens.remove(s(r.json(), "refresh_token"));
        if (user == null) {
            throw new ApiError(400, "Please sign in again.");
        }
        return tokens(user);
    }

    private Object forget(Req r) {
        String email = s(r.json(), "email");
        JsonObject u = byEmail(email);
        if (u == null) {
            throw new ApiError(404, "No account has this e-mail.");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mAuthCodes.put(code, l(u, "id"));
        LOG.info("E-mail to " + email + ": sign in with https://beauty-portal.example/login?code=" + code);
        return null;
    }

    private Object payment(Req r) {
        JsonObject b = r.json();
        long me = r.me();
        if (!Billing.isPaid(s(b, "receipt_data"))) {
            throw new ApiError(402, "The payment could not be verified.");
        }
        LOG.info("User " + me + " paid " + b.get("price") + " " + s(b, "currency"));
        return null;
    }

    // ---- users ----

    private JsonObject self(Req r) {
        if (r.id(1) != r.me()) {
            throw new ApiError(403, "You can only change your own profile.");
        }
        return user(r.me());
    }

    private Object follow(JsonObject me, String key, String table, JsonObject body) {
        get(table, l(body, "id"));
        addId(me, key, l(body, "id"));
        return null;
    }

    private Object unfollow(JsonObject me, String key, long id) {
        removeId(me, key, id);
        return null;
    }

    private Object editUser(Req r) {
        JsonObject u = self(r);
        JsonObject m = r.meta();
        String email = s(m, "email");
        if (email != null && !email.isEmpty()) {
            JsonObject other = byEmail(email);
            if (other != null && other != u) {
                throw new ApiError(409, "This e-mail is already registered.");
            }
            u.addProperty("email", email);
        }
        if (s(m, "name") != null && !s(m, "name").isEmpty()) {
            u.addProperty("name", s(m, "name"));
        }
        if (s(m, "phone") != null) {
            u.add("phones", new JsonArray());
            u.getAsJsonArray("phones").add(s(m, "phone"));
        }
        if (s(m, "country") != null || l(m, "region") != 0) {
            if (!u.has("addresses") || u.getAsJsonArray("addresses").size() == 0) {
                JsonObject a = new JsonObject();
                a.addProperty("id", mNextId++);
                u.add("addresses", new JsonArray());
                u.getAsJsonArray("addresses").add(a);
            }
            JsonObject a = u.getAsJsonArray("addresses").get(0).getAsJsonObject();
            a.add("country", m.get("country"));
            a.addProperty("region", l(m, "region"));
        }
        List<Long> avatar = store(r, "avatar", r.me(), 0, "Avatar");
        if (!avatar.isEmpty()) {
            u.addProperty("avatar", avatar.get(0));
        }
        return renderUser(l(u, "id"));
    }

    private JsonObject surgeon(long id) {
        JsonObject u = user(id);
        if (l(u, "type") != 1 || bool(u, "assistant")) {
            throw new ApiError(404, "No surgeon has this id.");
        }
        return u;
    }

    private Object surgeons(Req r) {
        Map<String, String> q = r.mQuery;
        q.values().removeIf("0"::equals); // a name search sends 0 for the treatment, region and city it drops
        List<Long> found = new ArrayList<>();
        for (JsonObject u : table("users").values()) {
            if (l(u, "type") != 1 || bool(u, "assistant")) {
                continue;
            }
            boolean match = !q.containsKey("treatment") || ids(u, "offers").contains(Long.parseLong(q.get("treatment")));
            match &= !q.containsKey("name") || s(u, "name").toLowerCase().contains(q.get("name").toLowerCase());
            boolean place = !q.containsKey("country") && !q.containsKey("region") && !q.containsKey("city");
            for (JsonElement e : u.has("addresses") ? u.getAsJsonArray("addresses") : new JsonArray()) {
                JsonObject a = e.getAsJsonObject();
                place |= (!q.containsKey("country") || q.get("country").equals(s(a, "country")))
                        && (!q.containsKey("region") || q.get("region").equals(String.valueOf(l(a, "region"))))
                        && (!q.containsKey("city") || q.get("city").equals(String.valueOf(l(a, "city"))));
            }
            if (match && place) {
                found.add(l(u, "id"));
            }
        }
        JsonObject response = data(obj("surgeon", renderAll(page(found, r.num("limit", 0), r.num("offset", 0)), this::renderUser)));
        return withTotal(response, found.size());
    }

    // ---- images ----

    private List<Long> store(Req r, String part, long user, long treatment, String title) {
        List<Long> ids = new ArrayList<>();
        List<byte[]> files = r.mParts.get(part);
        for (int i = 0; files != null && i < files.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("user", user);
            image.addProperty("treatment", treatment);
            image.addProperty("title", title);
            image.addProperty("parent", 0);
            long id = l(add("images", image), "id");
            mFiles.put(id, files.get(i));
            mFileTypes.put(id, r.mPartTypes.get(part).get(i));
            ids.add(id);
        }
        return ids;
    }

    private List<Long> storeFiles(Req r, long user, long treatment, String type) {
        List<Long> ids = new ArrayList<>();
        for (String part : new ArrayList<>(r.mParts.keySet())) {
            if (part.startsWith("file") && r.mPartTypes.get(part).get(0).startsWith(type)) {
                ids.addAll(store(r, part, user, treatment, null));
            }
        }
        return ids;
    }

    private Object imageFile(Req r) throws IOException {
        long id = r.id(1);
        get("images", id);
        if (!mFiles.containsKey(id)) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((id * 37 % 360) / 360f, 0.4f, 0.9f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            mFiles.put(id, out.toByteArray());
            mFileTypes.put(id, "image/png");
        }
        return new Object[]{200, mFileTypes.get(id), mFiles.get(id)};
    }

    private Map<Long, List<Long>> imageSets(long surgeon, long treatment) {
        Map<Long, List<Long>> sets = new TreeMap<>();
        for (JsonObject i : table("images").values()) {
            if (l(i, "user") == surgeon && i.has("set") && (treatment == 0 || l(i, "treatment") == treatment)) {
                sets.computeIfAbsent(l(i, "set"), k -> new ArrayList<>()).add(l(i, "id"));
            }
        }
        return sets;
    }

    private Object surgeonImages(Req r) {
        long surgeon = l(surgeon(r.id(1)), "id");
        List<Long> images = new ArrayList<>();
        Set<Long> treatments = new LinkedHashSet<>();
        for (List<Long> set : imageSets(surgeon, 0).values()) {
            images.addAll(set);
            treatments.add(l(get("images", set.get(0)), "treatment"));
        }
        JsonObject response = data(obj("treatment", renderAll(treatments, this::renderTreatment)));
        return withLinked(response, "images", renderAll(images, this::renderImage));
    }

    private Object treatmentImages(Req r) {
        List<Long> images = new ArrayList<>();
        List<List<Long>> sets = new ArrayList<>(imageSets(l(surgeon(r.id(1)), "id"), r.id(3)).values());
        for (List<Long> set : page(sets, r.num("limit", 0), r.num("offset", 0))) {
            images.addAll(set);
        }
        return data(obj("image", renderAll(images, this::renderImage)));
    }

    private Object uploadTreatmentImages(Req r) {
        long surgeon = l(surgeon(r.id(1)), "id");
        if (r.me() != surgeon && !ids(user(r.me()), "members").contains(surgeon)) {
            throw new ApiError(403, "Only the surgeon's team can add photos.");
        }
        long treatment = l(get("treatments", r.id(3)), "id");
        String title = s(r.meta(), "title");
        List<Long> ids = store(r, r.mParts.containsKey("set1[]") ? "set1[]" : "single1", surgeon, treatment, title);
        if (ids.isEmpty()) {
            throw new ApiError(400, "Please add a photo.");
        }
        for (long id : ids) {
            get("images", id).addProperty("set", ids.get(0));
        }
        return new Object[]{201, "application/json", new byte[0]};
    }

    // ---- feed, comments and reviews ----

    private Object feed(Req r) {
        Map<String, String> q = r.mQuery;
        Set<String> types = new LinkedHashSet<>();
        for (String t : (q.containsKey("object_types") ? q.get("object_types") : "article,comment,image,review").split(",")) {
            types.add(t.equals("image") ? "images_collection" : t);
        }
        Set<String> users = new LinkedHashSet<>(java.util.Arrays.asList(q.getOrDefault("users", "").split(",")));
        Set<String> treatments = new LinkedHashSet<>(java.util.Arrays.asList(q.getOrDefault("treatments", "").split(",")));
        users.remove("");
        treatments.remove("");
        int rating = r.num("rating", 0);
        String[][] sources = {{"article", "articles"}, {"review", "reviews"}, {"comment", "comments"}, {"images_collection", "imageCollections"}};
        List<JsonObject> items = new ArrayList<>();
        for (String[] source : sources) {
            if (!types.contains(source[0])) {
                continue;
            }
            for (JsonObject src : table(source[1]).values()) {
                JsonObject item = feedItem(source[0], src, r.mMe);
                String author = String.valueOf(l(item, item.has("author") ? "author" : "user"));
                boolean followed = users.isEmpty() && treatments.isEmpty() || users.contains(author)
                        || users.contains(String.valueOf(l(item, "surgeon"))) || treatments.contains(String.valueOf(l(item, "treatment")));
                if (followed && (!source[0].equals("review") || overall(src) >= rating)) {
                    items.add(item);
                }
            }
        }
        items.sort((a, b) -> s(b, "feed_posted_at").compareTo(s(a, "feed_posted_at")));
        List<Long> userIds = new ArrayList<>();
        List<Long> treatmentIds = new ArrayList<>();
        JsonArray out = new JsonArray();
        int offset = Math.abs(r.num("offset", 0));
        List<JsonObject> shown = page(items, r.num("limit", 10), offset);
        for (int i = 0; i < shown.size(); i++) {
            JsonObject item = shown.get(i);
            item.addProperty("offset", -(offset + i + 1));
            for (String k : new String[]{"author", "surgeon", "user"}) {
                userIds.add(l(item, k));
            }
            for (JsonElement p : item.has("importantCommentPost") ? item.getAsJsonArray("importantCommentPost") : new JsonArray()) {
                userIds.add(l(p.getAsJsonObject(), "user"));
            }
            treatmentIds.add(l(item, "treatment"));
            out.add(item);
        }
        JsonObject response = withLinked(data(out), "user", renderAll(userIds, this::renderUser));
        return withTotal(withLinked(response, "treatment", renderAll(treatmentIds, this::renderTreatment)), items.size());
    }

    private Object comment(Req r) {
        JsonObject c = get("comments", r.id(1));
        JsonArray posts = new JsonArray();
        List<Long> users = new ArrayList<>();
        List<JsonObject> all = postsOf(l(c, "id"));
        for (JsonObject p : all) {
            posts.add(renderCommentPost(l(p, "id"), r.mMe));
            users.add(l(p, "user"));
        }
        JsonObject d = new JsonObject();
        d.add("commentPost", posts);
        d.addProperty("faq", bool(c, "faq"));
        d.addProperty("id", l(c, "id"));
        d.addProperty("locked", bool(c, "locked"));
        d.addProperty("objectType", "comment");
        d.addProperty("likes", all.isEmpty() ? 0 : ids(all.get(0), "likes").size());
        d.addProperty("postCount", all.size());
        return withLinked(data(d), "user", renderAll(users, this::renderUser));
    }

    private JsonObject newPost(Req r, long comment, String subject, String body, long parent, long treatment) {
        if (body == null || body.trim().isEmpty()) {
            throw new ApiError(422, "Please write a message.");
        }
        JsonObject p = new JsonObject();
        p.addProperty("comment", comment);
        p.addProperty("parent", parent);
        p.addProperty("subject", subject);
        p.addProperty("body", body);
        p.addProperty("user", r.me());
        p.addProperty("posted_at", now());
        add("commentPosts", p);
        JsonArray images = new JsonArray();
        for (long id : storeFiles(r, r.me(), treatment, "image")) {
            images.add(id);
        }
        p.add("images", images);
        return p;
    }

    private Object startDiscussion(Req r) {
        JsonObject m = r.meta();
        long treatment = m.has("links") ? l(m.getAsJsonObject("links"), "treatment") : 0;
        if (treatment != 0) {
            get("treatments", treatment);
        }
        JsonObject c = new JsonObject();
        c.addProperty("treatment", treatment);
        c.addProperty("faq", false);
        c.addProperty("locked", false);
        add("comments", c);
        newPost(r, l(c, "id"), s(m, "subject"), s(m, "body"), 0, treatment);
        JsonObject out = new JsonObject();
        out.addProperty("moderated", false);
        return out;
    }

    private Object replyToComment(Req r) {
        JsonObject c = get("comments", r.id(1));
        if (bool(c, "locked")) {
            throw new ApiError(403, "This discussion is closed.");
        }
        JsonObject m = r.meta();
        List<JsonObject> posts = postsOf(l(c, "id"));
        JsonObject parent = table("commentPosts").get(l(m, "parent"));
        JsonObject to = parent != null && l(parent, "comment") == l(c, "id") ? parent : posts.get(0);
        JsonObject p = newPost(r, l(c, "id"), s(m, "subject"), s(m, "body"), l(to, "id"), l(c, "treatment"));
        JsonObject refs = new JsonObject();
        refs.addProperty("comment", String.valueOf(l(c, "id")));
        refs.addProperty("commentPost", String.valueOf(l(p, "id")));
        notify(l(to, "user"), r.me(), "commented", " replied to your post.", refs);
        return renderCommentPost(l(p, "id"), r.me());
    }

    private Object like(Req r, boolean like) {
        JsonObject p = get("commentPosts", r.id(3));
        if (l(p, "comment") != r.id(1)) {
            throw new ApiError(404, "Not found.");
        }
        if (!like) {
            removeId(p, "likes", r.me());
        } else if (addId(p, "likes", r.me())) {
            JsonObject refs = new JsonObject();
            refs.addProperty("comment", String.valueOf(r.id(1)));
            refs.addProperty("commentPost", String.valueOf(l(p, "id")));
            notify(l(p, "user"), r.me(), "likes", " likes your post.", refs);
        }
        return null;
    }

    private Object review(Req r) {
        JsonObject rv = get("reviews", r.id(1));
        JsonObject o = reviewBase(rv);
        o.add("author", renderUser(l(rv, "author")));
        o.add("surgeon", renderUser(l(rv, "surgeon")));
        o.add("treatment", renderTreatment(l(rv, "treatment")));
        JsonArray ratings = new JsonArray();
        for (Map.Entry<String, JsonElement> e : rv.getAsJsonObject("rating").entrySet()) {
            JsonObject criterion = seedItem("reviewCriteria", new JsonPrimitive(e.getKey()));
            JsonObject rating = new JsonObject();
            rating.add("rating", e.getValue());
            rating.add("title", criterion == null ? JsonNull.INSTANCE : criterion.get("name"));
            ratings.add(rating);
        }
        o.add("rating", ratings);
        JsonArray replies = new JsonArray();
        List<Long> authors = new ArrayList<>();
        for (JsonObject p : table("reviewPosts").values()) {
            if (l(p, "review") == l(rv, "id")) {
                replies.add(renderReviewPost(l(p, "id")));
                authors.add(l(p, "author"));
            }
        }
        o.add("replies", replies);
        return withLinked(data(o), "replies.author", renderAll(authors, this::renderUser));
    }

    private Object replyToReview(Req r) {
        JsonObject rv = get("reviews", r.id(1));
        JsonObject m = r.meta();
        if (s(m, "text") == null || s(m, "text").trim().isEmpty()) {
            throw new ApiError(422, "Please write a message.");
        }
        JsonObject p = new JsonObject();
        p.addProperty("review", l(rv, "id"));
        p.addProperty("author", r.me());
        p.addProperty("parent", l(m, "parent"));
        p.addProperty("posted", now());
        p.add("title", rv.get("title"));
        p.add("body", m.get("text"));
        add("reviewPosts", p);
        JsonArray images = new JsonArray();
        for (long id : storeFiles(r, r.me(), l(rv, "treatment"), "image")) {
            images.add(id);
        }
        p.add("images", images);
        JsonObject refs = new JsonObject();
        refs.addProperty("review", String.valueOf(l(rv, "id")));
        refs.addProperty("reviewPost", l(p, "id"));
        notify(l(rv, "author"), r.me(), "commented", " replied to your review.", refs);
        return renderReviewPost(l(p, "id"));
    }

    private Object addReview(Req r) {
        long surgeon = l(surgeon(r.id(1)), "id");
        JsonObject m = r.meta();
        long treatment = l(get("treatments", l(m, "treatment")), "id");
        if (s(m, "title") == null || s(m, "text") == null || !m.has("rating") || m.getAsJsonObject("rating").size() == 0) {
            throw new ApiError(422, "Please fill in the title, the text and the ratings.");
        }
        JsonObject rv = new JsonObject();
        rv.addProperty("author", r.me());
        rv.addProperty("surgeon", surgeon);
        rv.addProperty("treatment", treatment);
        rv.add("title", m.get("title"));
        rv.add("body", m.get("text"));
        rv.addProperty("price", s(m, "price") == null || s(m, "price").isEmpty() ? 0 : Double.parseDouble(s(m, "price")));
        rv.add("currency", m.get("currency"));
        rv.addProperty("worth_it", String.valueOf(l(m, "satisfied")));
        rv.add("rating", m.get("rating"));
        rv.addProperty("likes", 0);
        rv.addProperty("posted_at", now());
        rv.addProperty("last_modified_at", now());
        add("reviews", rv);
        JsonArray images = new JsonArray();
        for (long id : storeFiles(r, r.me(), treatment, "image")) {
            images.add(id);
        }
        rv.add("images", images);
        return new Object[]{201, "application/json", new byte[0]};
    }

    // ---- conversations ----

    private JsonObject myConversation(Req r) {
        JsonObject c = get("conversations", r.id(1));
        if (!ids(c, "members").contains(r.me())) {
            throw new ApiError(403, "This conversation is not yours.");
        }
        return c;
    }

    private List<JsonObject> messagesOf(long conversation) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : table("messages").values()) {
            if (l(m, "conversation") == conversation) {
                out.add(m);
            }
        }
        return out;
    }

    private JsonObject renderMessage(JsonObject m, long viewer, boolean isNew) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "subject", "body", "user", "posted_at"}) {
            o.add(k, m.get(k));
        }
        o.addProperty("object_type", "message");
        o.addProperty("new", String.valueOf(isNew && l(m, "user") != viewer));
        String body = s(m, "body") == null ? "" : s(m, "body");
        o.addProperty("short_body", body.length() > 80 ? body.substring(0, 80) : body);
        o.add("images", renderImages(m, "images"));
        JsonArray attachments = new JsonArray();
        for (long id : ids(m, "attachments")) {
            attachments.add(mBase.get() + "images/" + id);
        }
        o.add("attachments", attachments);
        return o;
    }

    private JsonObject renderConversation(JsonObject c, long viewer, JsonArray messages) {
        JsonObject o = new JsonObject();
        long other = 0;
        for (long id : ids(c, "members")) {
            other = id != viewer ? id : other;
        }
        List<JsonObject> all = messagesOf(l(c, "id"));
        boolean isNew = ids(c, "unread").contains(viewer);
        JsonArray ids = new JsonArray();
        for (JsonObject m : all) {
            ids.add(l(m, "id"));
            messages.add(renderMessage(m, viewer, isNew));
        }
        o.add("id", c.get("id"));
        o.addProperty("object_type", "conversation");
        o.addProperty("user", other);
        o.add("author_name", c.get("author_name"));
        o.add("last_reply_at", all.isEmpty() ? c.get("created_at") : all.get(all.size() - 1).get("posted_at"));
        o.addProperty("post_count", all.size());
        o.addProperty("treatment_unknown", String.valueOf(l(c, "treatment") == 0));
        o.addProperty("treatment", l(c, "treatment"));
        o.add("consultation_at", c.get("consultation_at"));
        o.addProperty("new", String.valueOf(isNew));
        o.addProperty("last_message", all.isEmpty() ? 0 : l(all.get(all.size() - 1), "id"));
        o.add("address", c.get("address"));
        o.add("message", ids);
        return o;
    }

    private Object conversation(JsonObject c, long viewer) {
        JsonArray messages = new JsonArray();
        JsonObject response = data(renderConversation(c, viewer, messages));
        withLinked(response, "message", messages);
        withLinked(response, "treatment", l(c, "treatment") == 0 ? JsonNull.INSTANCE : renderTreatment(l(c, "treatment")));
        return withLinked(response, "user", renderAll(ids(c, "members"), this::renderUser));
    }

    private Object conversations(Req r) {
        long me = l(self(r), "id");
        boolean onlyNew = "1".equals(r.mQuery.get("new"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : table("conversations").values()) {
            if (ids(c, "members").contains(me) && (!onlyNew || ids(c, "unread").contains(me))) {
                mine.add(c);
            }
        }
        List<JsonObject> sorted = new ArrayList<>();
        JsonArray messages = new JsonArray();
        for (JsonObject c : mine) {
            sorted.add(renderConversation(c, me, new JsonArray()));
        }
        sorted.sort((a, b) -> String.valueOf(s(b, "last_reply_at")).compareTo(String.valueOf(s(a, "last_reply_at"))));
        JsonArray out = new JsonArray();
        Set<Long> users = new LinkedHashSet<>();
        Set<Long> treatments = new LinkedHashSet<>();
        for (JsonObject o : page(sorted, r.num("limit", 0), r.num("offset", 0))) {
            JsonObject c = get("conversations", l(o, "id"));
            out.add(renderConversation(c, me, messages));
            users.addAll(ids(c, "members"));
            treatments.add(l(c, "treatment"));
        }
        JsonObject response = withLinked(data(obj("conversation", out)), "user", renderAll(users, this::renderUser));
        withLinked(response, "treatment", renderAll(treatments, this::renderTreatment));
        return withTotal(withLinked(response, "message", messages), mine.size());
    }

    private JsonObject newMessage(Req r, JsonObject c, String subject, String body) {
        if ((body == null || body.trim().isEmpty()) && r.mParts.size() <= 1) {
            throw new ApiError(422, "Please write a message.");
        }
        JsonObject m = new JsonObject();
        m.addProperty("conversation", l(c, "id"));
        m.addProperty("user", r.me());
        m.addProperty("subject", subject);
        m.addProperty("body", body);
        m.addProperty("posted_at", now());
        add("messages", m);
        JsonArray images = new JsonArray();
        for (long id : storeFiles(r, r.me(), l(c, "treatment"), "image")) {
            images.add(id);
        }
        JsonArray attachments = new JsonArray();
        for (long id : storeFiles(r, r.me(), l(c, "treatment"), "application")) {
            attachments.add(id);
        }
        m.add("images", images);
        m.add("attachments", attachments);
        for (long member : ids(c, "members")) {
            if (member != r.me()) {
                addId(c, "unread", member);
            }
        }
        return m;
    }

    private Object startConversation(Req r) {
        long recipient = l(user(r.id(1)), "id");
        long me = r.me();
        if (recipient == me) {
            throw new ApiError(422, "You can't write to yourself.");
        }
        JsonObject m = r.meta();
        JsonObject c = new JsonObject();
        c.add("members", new JsonArray());
        c.getAsJsonArray("members").add(me);
        c.getAsJsonArray("members").add(recipient);
        c.add("author_name", m.has("name") ? m.get("name") : user(me).get("name"));
        c.addProperty("treatment", l(m, "treatment") == 0 ? 0 : l(get("treatments", l(m, "treatment")), "id"));
        c.add("address", m.get("address"));
        c.addProperty("created_at", now());
        String subject = s(m, "consultation_at");
        try {
            if (subject != null) {
                mDates.parse(subject);
                c.addProperty("consultation_at", subject);
                subject = null;
            }
        } catch (java.text.ParseException e) {
            c.add("consultation_at", JsonNull.INSTANCE);
        }
        add("conversations", c);
        newMessage(r, c, subject, s(m, "text"));
        return conversation(c, me);
    }

    private Object sendMessage(Req r) {
        JsonObject c = myConversation(r);
        JsonObject meta = r.meta();
        JsonObject m = newMessage(r, c, null, s(meta, "body"));
        removeId(c, "unread", r.me());
        return renderMessage(m, r.me(), false);
    }

    // ---- Firebase tree ----

    private void notify(long to, long author, String type, String text, JsonObject refs) {
        if (to == author || to == 0) {
            return;
        }
        JsonObject n = refs.deepCopy();
        n.addProperty("read", false);
        n.addProperty("notification", s(user(author), "name") + text);
        n.addProperty("author", author);
        n.addProperty("type", type);
        n.addProperty("postedAt", System.currentTimeMillis() / 1000);
        write(new String[]{"notifications", String.valueOf(to), pushKey()}, n);
    }

    /**
     * Firebase push IDs are 20 characters from a custom base-64 alphabet with a random tail. These
     * keys are a dash, the 13-digit millisecond time and a 5-digit counter from mPushCount. They
     * sort by time only while the counter stays under 100000; after that it takes six digits and
     * the keys grow longer.
     */
    private String pushKey() {
        return String.format("-%013d%05d", System.currentTimeMillis(), mPushCount++);
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String p : path.split("/")) {
            if (!p.isEmpty()) {
                out.add(p);
            }
        }
        return out.toArray(new String[0]);
    }

    private JsonElement read(String[] path) {
        JsonElement node = mFirebase;
        for (String key : path) {
            if (node == null || !node.isJsonObject()) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node == null ? JsonNull.INSTANCE : node;
    }

    /**
     * Only the {".sv": "timestamp"} server value is replaced, by System.currentTimeMillis(). Any
     * other .sv object, such as Firebase's increment, is stored as ordinary data rather than
     * applied.
     */
    private JsonElement resolve(JsonElement value) {
        if (value.isJsonObject()) {
            JsonObject o = value.getAsJsonObject();
            if (o.size() == 1 && "timestamp".equals(s(o, ".sv"))) {
                return new JsonPrimitive(System.currentTimeMillis());
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    out.add(e.getKey(), resolve(e.getValue()));
                }
            }
            return out.size() == 0 ? JsonNull.INSTANCE : out;
        }
        return value;
    }

    /**
     * Keys are stored as given, without the check Firebase makes. Firebase refuses keys containing
     * ., $, #, [ or ] with a 400 error.
     */
    private void write(String[] path, JsonElement value) {
        value = resolve(value);
        if (path.length == 0) {
            mFirebase = value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
            return;
        }
        JsonObject node = mFirebase;
        for (int i = 0; i < path.length - 1; i++) {
            JsonElement child = node.get(path[i]);
            if (child == null || !child.isJsonObject()) {
                if (value.isJsonNull()) {
                    return;
                }
                child = new JsonObject();
                node.add(path[i], child);
            }
            node = child.getAsJsonObject();
        }
        if (value.isJsonNull()) {
            // Removing the last child leaves its parent as an empty object, so a later GET of the
            // parent answers {}. Firebase keeps no empty nodes and would answer null there.
            node.remove(path[path.length - 1]);
        } else {
            node.add(path[path.length - 1], value);
        }
    }

    /**
     * Firebase runs queued onDisconnect writes as soon as it notices a client's connection close.
     * Here a client counts as gone only after 10 seconds (DISCONNECT_AFTER_MS) with no Firebase
     * request carrying its X-Client header. Even then, its queued writes run only when some later
     * Firebase request reaches this sweep.
     */
    private void sweepDisconnected(String client) {
        long now = System.currentTimeMillis();
        if (client != null) {
            mClientSeen.put(client, now);
        }
        for (Iterator<Map.Entry<String, Long>> it = mClientSeen.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> e = it.next();
            if (now - e.getValue() > DISCONNECT_AFTER_MS) {
                Map<String, JsonElement> ops = mOnDisconnect.remove(e.getKey());
                for (Map.Entry<String, JsonElement> op : ops == null ? new HashMap<String, JsonElement>().entrySet() : ops.entrySet()) {
                    write(split(op.getKey()), op.getValue());
                }
                it.remove();
            }
        }
    }

    private Object firebase(HttpExchange ex, String rawPath, Req r) {
        String client = ex.getRequestHeaders().getFirst("X-Client");
        sweepDisconnected(client);
        // The .json suffix is optional here, whereas Firebase's REST API requires it on every
        // database URL.
        String path = rawPath.endsWith(".json") ? rawPath.substring(0, rawPath.length() - 5) : rawPath;
        String[] keys = split(path);
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : ex.getRequestMethod();
        // Firebase's REST API has no /.auth path; it authenticates each request with an auth or
        // access_token query parameter. Here only this call compares a token, against the seed's
        // firebaseToken, and the other Firebase paths read no credential at all.
        if (path.equals("/.auth")) {
            if (!r.json().get("token").getAsString().equals(s(mSeed, "firebaseToken"))) {
                // Errors here come in the app server's data/userMessage shape, built by error() in
                // serve, not as Firebase's {"error": "..."} body. A body that fails to parse
                // likewise gives that shape with status 400.
                throw new ApiError(401, "Invalid custom token.");
            }
            return obj("uid", new JsonPrimitive("app"));
        }
        // This is always true here, while in Firebase clients .info/connected turns false whenever
        // the connection is down.
        if (path.equals("/.info/connected")) {
            return new JsonPrimitive(true);
        }
        JsonElement body = method.equals("GET") || method.equals("DELETE") ? JsonNull.INSTANCE
                : new JsonParser().parse(new String(r.mBody, StandardCharsets.UTF_8));
        // Firebase's REST API has no onDisconnect. Here an ondisconnect query with an X-Client
        // header queues the body for the path instead of writing it, keeping one entry per client
        // and path so a later one replaces it. When the queue runs, a POST body lands at the path
        // itself rather than under a push key, and a PATCH body replaces the node rather than
        // merging. Without X-Client the request is carried out at once. Other query parameters,
        // such as orderBy, limitToFirst, shallow or print, are ignored.
        if (r.mQuery.containsKey("ondisconnect") && client != null) {
            mOnDisconnect.computeIfAbsent(client, k -> new HashMap<>()).put(path, body);
            return null;
        }
        switch (method) {
            case "GET":
                return read(keys);
            case "PUT":
                write(keys, body);
                return read(keys);
            case "PATCH":
                // Each body key is taken as one child name, so a multi-path key like "a/b" is
                // stored as a single key containing a slash. Firebase's PATCH would split such a
                // key into a deeper path.
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    String[] child = java.util.Arrays.copyOf(keys, keys.length + 1);
                    child[keys.length] = e.getKey();
                    write(child, e.getValue());
                }
                // This answers with the whole node after the update, whereas Firebase's PATCH
                // answers with only the data sent in the request.
                return read(keys);
            case "POST":
                String key = pushKey();
                String[] child = java.util.Arrays.copyOf(keys, keys.length + 1);
                child[keys.length] = key;
                write(child, body);
                return obj("name", new JsonPrimitive(key));
            case "DELETE":
                write(keys, JsonNull.INSTANCE);
                // serve turns this null result into a 204 with no body, whereas Firebase answers a
                // DELETE with 200 and the body null.
                return null;
            default:
                throw new ApiError(405, "Method not allowed.");
        }
    }
}
