// Stand-in for the app's backend: an HTTP server on 127.0.0.1 answering from its own copy of seed.json,
// used by the tests (BackendStub.start(0)) and the start command (main, port 8089 by default).
package com.garrilin.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {
    private final JsonObject state;
    public final Map<String, JsonObject> tokens = new HashMap<>();
    private final HttpServer http;
    private final ServerSocket front; // The port: the chat's STOMP WebSocket on /ws, the rest passed to http
    private final List<Sub> subs = new ArrayList<>();
    public synchronized boolean subscribed(String destination) { return subs.stream().anyMatch(x -> x.destination.equals(destination)); }
    record Sub(OutputStream out, String id, String destination) {}
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private static final String[] FLAGS = "insideCastOption insideChatOption insideGameOption insidePollsOption selfieAdsOption accountProfilesOption downloadOfflineOption".split(" ");

    record Route(String method, Pattern path, Handler handler) {}
    interface Handler { JsonElement handle(Req r); }
    static class Req {
        Matcher m; String host; JsonObject body = new JsonObject(), user; Map<String, String> query = new HashMap<>();
        String var(String name) { return m.group(name); }
        String q(String name) { return query.getOrDefault(name, ""); }
        byte[] raw = new byte[0], media;
    }
    static class Fail extends RuntimeException {
        final int status, code;
        Fail(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    public static BackendStub start(int port) throws IOException { return new BackendStub(port); }
    public static void main(String[] args) throws IOException {
        System.out.println("Backend stub at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }
    public int port() { return front.getLocalPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); try { front.close(); } catch (IOException ignored) {} }
    public JsonObject state() { return state; }
    public JsonArray users() { return state.getAsJsonArray("users"); }

    public JsonObject user(String login) {
        for (JsonElement u : users()) if (logins(u.getAsJsonObject()).stream().anyMatch(login::equalsIgnoreCase)) return u.getAsJsonObject();
        return null;
    }

    private BackendStub(int port) throws IOException {
        state = JsonParser.parseString(Files.readString(Path.of("stubs/backend/seed.json"))).getAsJsonObject();
        on("GET", "services/public/server-url", r -> obj("coreApiUrl", "http://" + r.host + "/", "lbApiUrl", "http://" + r.host + "/"));
        on("GET", "services/public/strings/{id}/{lang}", r -> { // every key of the English table, in English where this one has no translation
            JsonObject strings = state.getAsJsonObject("strings"), table = strings.getAsJsonObject("en").deepCopy();
            found(strings.getAsJsonObject(r.var("lang"))).entrySet().forEach(e -> table.add(e.getKey(), e.getValue()));
            return table;
        });
        on("GET", "services/public/reseller-basic", r -> state.get("reseller"));
        on("GET", "services/public/geo-location", r -> state.get("geo"));
        on("GET", "services/user", r -> pub(r.user));
        on("GET", "services/user-v2/user-services", this::userServices);
        on("GET", "services/v3/user/show-terms-popup", r -> {
            JsonObject terms = state.getAsJsonObject("terms").deepCopy();
            long date = terms.remove("date").getAsLong();
            terms.addProperty("showPopup", !r.user.has("termsAcceptedDate") || r.user.get("termsAcceptedDate").getAsLong() < date);
            return terms;
        });
        on("GET", "services/v3/user/update-terms-date", r -> {
            r.user.addProperty("termsAcceptedDate", System.currentTimeMillis());
            return new JsonObject();
        });
        on("POST", "services/public/login", r -> {
            JsonObject u = user(r.body.has("username") ? r.body.get("username").getAsString() : "");
            if (u == null) throw fail(400, "UserNotFound");
            if (!u.has("password")) throw fail(400, "PasswordNotFound");
            if (!u.get("password").equals(r.body.get("password"))) throw fail(401, "WrongPassword");
            return token(active(u), false);
        });
        on("POST", "services/public/register", r -> {
            if (logins(r.body).stream().anyMatch(l -> user(l) != null)) throw new Fail(400, 622, "EmailAlreadyInUse");
            return pub(create(r.body, r.q("createTmpUsername").equals("true")));
        });
        on("POST", "services/public/social-login/{device}", r -> {
            JsonObject u = logins(r.body).stream().map(this::user).filter(Objects::nonNull).findFirst().orElse(null);
            if (u != null) return token(active(u), false);
            r.body.addProperty("loggedType", r.var("device"));
            return token(create(r.body, false), true);
        });
        on("POST", "services/public/forgot-password", r -> {
            JsonObject u = user(r.q("email")), res = obj("userWithSocial", new JsonArray(), "userWithoutSocial", new JsonArray());
            if (u != null) {
                res.getAsJsonArray(u.has("password") ? "userWithoutSocial" : "userWithSocial").add(u.get("username"));
                res.add("loggedType", u.get("loggedType"));
            }
            return res;
        });
        on("GET", "services/public/nickname/{nickname}", r -> {
            if (users().asList().stream().flatMap(u -> list(u.getAsJsonObject(), "accountProfiles").asList().stream())
                    .map(p -> p.getAsJsonObject().get("name")).filter(Objects::nonNull)
                    .noneMatch(n -> n.getAsString().equalsIgnoreCase(r.var("nickname")))) throw fail(404, "NotFound");
            return new JsonObject();
        });
        on("POST", "services/(public|user)/text-is-badword", r -> obj("badword",
                list(state, "badWords").asList().stream().anyMatch(w -> r.q("text").toLowerCase().contains(w.getAsString()))));
        on("POST", "services/user/account-profile", r -> {
            JsonArray profiles = r.user.getAsJsonArray("accountProfiles");
            JsonObject p = r.body.has("id") ? profile(r.user, r.body.get("id").getAsString())
                    : obj("id", newId(), "userId", r.user.get("id"), "resellerId", r.user.get("resellerId"), "mainProfile", false);
            if (!r.body.has("id")) profiles.add(p);
            r.body.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            return profiles;
        });
        on("DELETE", "services/user/account-profile/{accountProfileId}", r -> {
            JsonArray profiles = r.user.getAsJsonArray("accountProfiles");
            profiles.remove(profile(r.user, r.var("accountProfileId")));
            return profiles;
        });
        on("GET", "services/user/forgot-pin", r -> {
            String pin = String.format("%04d", random.nextInt(10000));
            profile(r.user, r.q("accountProfileId")).addProperty("pin", pin);
            return obj("pin", pin);
        });
        on("POST", "services/user/update", r -> {
            r.body.entrySet().forEach(e -> { if (!Set.of("id", "password", "accountProfiles").contains(e.getKey())) r.user.add(e.getKey(), e.getValue()); });
            return pub(r.user);
        });
        on("GET", "services/user/avatars", r -> state.get("avatars"));
        // Main screen and home browsing
        on("GET", "services/v3/user/reseller", r -> { JsonObject f = state.getAsJsonObject("reseller").deepCopy(); state.getAsJsonObject("fullReseller").entrySet().forEach(e -> f.add(e.getKey(), e.getValue())); return f; });
        on("GET", "services/v3/user/tab-layout", r -> state.get("tabLayout"));
        on("POST", "services/user/devices-full", r -> { state.getAsJsonArray("devices").add(obj("userId", r.user.get("id"), "deviceId", r.body.get("deviceId"))); return new JsonObject(); });
        on("POST", "services/user-v2/check-access", r -> {
            JsonObject c = found(find(list(state, "contents"), r.body.get("dataId")));
            JsonObject v = vod(r, c);
            return obj("hasAccess", v.get("hasAccess"), "content", v, "type", c.get("type"));
        });
        on("GET", "services/user/events", r -> state.get("events"));
        on("GET", "services/user/reseller/channels/epg", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject ch : channels()) { JsonObject c = ch.deepCopy(); c.remove("schedule"); c.add("programs", programs(ch)); out.add(c); }
            return out;
        });
        on("GET", "services/v3/user/currentTvProgramInfo", r -> found(current(found(find(list(state, "contents"), new JsonPrimitive(r.q("channelId")))))));
        on("GET", "services/v3/user/live_category/channels/epg", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject ch : channels()) if (current(ch) != null) out.add(obj("channelId", ch.get("id"), "currentTvProgram", current(ch)));
            return out;
        });
        on("GET", "services/v1/channels-secure/{id}/playlist.m3u8", r -> {
            JsonObject c = found(find(list(state, "contents"), new JsonPrimitive(r.var("id"))));
            if (!access(r, c)) throw new Fail(403, 670, "NoAccess");
            return obj("url", c.get("url"), "ipFilterActive", false);
        });
        on("GET", "services/user/featured-content/category/{categoryId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list(state, "contents")) if (list(e.getAsJsonObject(), "categoryIds").contains(new JsonPrimitive(r.var("categoryId")))) out.add(e);
            return out;
        });
        on("POST", "services/user/vote", r -> {
            JsonObject poll = found(find(list(state, "polls"), new JsonPrimitive(r.q("pollId"))));
            JsonObject answer = found(find(poll.getAsJsonArray("pollAnswer"), new JsonPrimitive(r.q("pollAnswerId"))));
            answer.addProperty("voters", answer.get("voters").getAsLong() + 1);
            poll.addProperty("totalVoters", poll.get("totalVoters").getAsLong() + 1);
            return poll;
        });
        // Search and reels: user-content, user-reaction, content-search and event hosts
        on("POST", "v1/search/suggest", r -> strs(search(r).map(v -> v.get("contentName").getAsString())));
        on("POST", "v1/search", r -> arr(search(r)));
        on("GET", "v1/categories", r -> list(state, "storyCategories"));
        on("POST", "v1/categories/search", r -> arr(slice(named(list(state, "storyCategories"), r), r)));
        on("POST", "v1/hashtags/search", r -> arr(slice(named(list(state, "hashtags"), r), r)));
        on("POST", "v1/stories/search", r -> arr(slice(published().filter(s -> {
            String q = str(r.body, "query").toLowerCase(), h = str(r.body, "hashtagId"), c = str(r.body, "categoryId");
            return (str(s, "desc").toLowerCase().contains(q) || list(s, "tags").toString().toLowerCase().contains(q))
                    && (h.isEmpty() || list(s, "hashtagIds").contains(new JsonPrimitive(h))) && (c.isEmpty() || list(s, "categoryIds").contains(new JsonPrimitive(c)));
        }), r)));
        on("GET", "v1/stories/feed", r -> page(published().filter(s -> r.q("categoryIds").isEmpty()
                || Arrays.stream(r.q("categoryIds").split(",")).anyMatch(c -> list(s, "categoryIds").contains(new JsonPrimitive(c)))), r));
        on("GET", "v1/stories/feed/trending", r -> page(published().sorted(Comparator.comparingLong(s -> -count("likes", s.get("id")))), r));
        on("GET", "v1/stories", r -> page(objs(list(state, "stories")).filter(s -> str(s, "profileId").equals(r.q("profileId"))
                && (r.q("statuses").isEmpty() || List.of(r.q("statuses").split(",")).contains(str(s, "status")))), r));
        on("GET", "v1/stories/{id}", r -> story(r.var("id")));
        on("GET", "v1/stories/{id}/status", r -> {
            JsonObject s = story(r.var("id"));
            return obj("id", s.get("id"), "status", s.get("status"), "createdOn", s.get("createdOn"), "modifiedOn", s.get("createdOn"));
        });
        on("DELETE", "v1/stories/{id}", r -> {
            JsonObject s = story(r.var("id"));
            if (!str(s, "profileId").equals(r.q("profileId")) || !str(s, "userId").equals(str(r.user, "id"))) throw fail(403, "Forbidden");
            list(state, "stories").remove(s);
            return new JsonObject();
        });
        on("POST", "v1/stories", r -> {
            String id = newId(), base = "http://" + r.host + "/v1/uploads/" + id;
            JsonObject s = r.body.deepCopy();
            s.add("id", new JsonPrimitive(id));
            s.add("userId", r.user.get("id"));
            s.add("resellerId", r.user.get("resellerId"));
            s.addProperty("status", "PENDING");
            s.addProperty("createdOn", now());
            s.add("streams", new JsonArray());
            state.getAsJsonArray("stories").add(s);
            return obj("id", id, "storyUploadFileUrl", base + "/video", "storyThumbnailUploadFileUrl", base + "/thumbnail", "storyDoneFileUrl", base + "/done");
        });
        for (String verb : List.of("PUT", "POST")) on(verb, "v1/uploads/{id}/{part}", r -> {
            JsonObject s = story(r.var("id"));
            if (r.var("part").equals("done")) {
                if (!s.has("video") || !s.has("thumbnailBytes")) throw fail(409, "UploadIncomplete");
                s.addProperty("status", "PUBLISHED");
                s.getAsJsonArray("streams").add(obj("id", s.get("id"), "type", "MP4", "url", "http://" + r.host + "/v1/uploads/" + s.get("id").getAsString() + "/video"));
            } else s.addProperty(r.var("part").equals("video") ? "video" : "thumbnailBytes", Base64.getEncoder().encodeToString(r.raw));
            return new JsonObject();
        });
        on("POST", "v1/stats", r -> {
            JsonObject res = new JsonObject();
            for (JsonElement id : list(r.body, "objectIds")) res.add(id.getAsString(), obj("likes", count("likes", id), "comments", count("comments", id), "shares", count("shares", id)));
            return res;
        });
        on("POST", "v1/stats/likes", r -> {
            JsonObject res = new JsonObject();
            for (JsonElement id : list(r.body, "objectIds")) res.addProperty(id.getAsString(), count("likes", id));
            return res;
        });
        on("POST", "v1/likes/user", r -> {
            JsonObject res = new JsonObject();
            for (JsonElement id : list(r.body, "objectIds")) res.addProperty(id.getAsString(), mine("likes", r, id).findAny().isPresent());
            return res;
        });
        on("POST", "v1/likes", r -> {
            if (mine("likes", r, r.body.get("objectId")).findAny().isEmpty()) state.getAsJsonArray("likes").add(reaction(r));
            return new JsonObject();
        });
        on("DELETE", "v1/likes", r -> {
            mine("likes", r, new JsonPrimitive(r.q("objectId"))).toList().forEach(state.getAsJsonArray("likes")::remove);
            return new JsonObject();
        });
        on("POST", "v1/shares", r -> {
            state.getAsJsonArray("shares").add(reaction(r));
            return obj("url", "https://share.garrilin.example/reel/" + str(r.body, "objectId"));
        });
        on("GET", "v1/comments", r -> comments(objs(list(state, "comments")).filter(c -> !c.has("parentId") && str(c, "objectId").equals(r.q("objectId"))), r));
        on("GET", "v1/comments/{id}/replies", r -> comments(objs(list(state, "comments")).filter(c -> str(c, "parentId").equals(r.var("id"))), r));
        on("POST", "v1/comments", r -> comment(r, null));
        on("POST", "v1/comments/{id}/replies", r -> comment(r, found(find(list(state, "comments"), new JsonPrimitive(r.var("id"))))));
        on("DELETE", "v1/comments/{id}", r -> {
            JsonObject c = found(find(list(state, "comments"), new JsonPrimitive(r.var("id"))));
            if (!str(c, "userId").equals(str(r.user, "id"))) throw fail(403, "Forbidden");
            state.getAsJsonArray("comments").remove(c);
            objs(list(state, "comments")).filter(x -> str(x, "parentId").equals(str(c, "id"))).toList().forEach(state.getAsJsonArray("comments")::remove);
            return new JsonObject();
        });
        on("GET", "v1/report-categories", r -> list(state, "reportCategories"));
        on("POST", "v1/reports", r -> {
            if (mine("reports", r, r.body.get("objectId")).findAny().isPresent()) throw fail(409, "AlreadyReported");
            if (str(r.body, "description").isBlank() || find(list(state, "reportCategories"), r.body.get("reportCategoryId")) == null) throw fail(400, "BadRequest");
            state.getAsJsonArray("reports").add(reaction(r));
            return new JsonObject();
        });
        on("POST", "v1/events", r -> {
            state.getAsJsonArray("reelEvents").add(reaction(r));
            return new JsonObject();
        });
        // My list per profile, notifications per user with read flags
        on("GET", "services/v3/user/my-list/{profileId}", r -> myList(r.user, r.var("profileId")));
        on("POST", "services/user/wishlists", r -> {
            JsonArray l = myList(r.user, r.q("accountProfileId"));
            JsonElement id = r.body.get("contentId");
            if (find(l, id) == null) l.add(Optional.ofNullable(find(list(state, "contents"), id)).orElse(obj("id", id, "type", r.body.get("type"))));
            return new JsonObject();
        });
        on("DELETE", "services/user/wishlists/{contentId}", r -> {
            myList(r.user, r.q("accountProfileId")).remove(found(find(myList(r.user, r.q("accountProfileId")), new JsonPrimitive(r.var("contentId")))));
            return new JsonObject();
        });
        on("GET", "services/user/notifications/user", r -> list(r.user, "notifications"));
        on("POST", "services/user/read-notification", r -> {
            JsonObject n = found(find(list(r.user, "notifications"), r.body.get("id")));
            n.addProperty("status", "read");
            return n;
        });
        on("POST", "services/user/read-notification-all", r -> {
            list(r.user, "notifications").forEach(n -> n.getAsJsonObject().addProperty("status", "read"));
            return list(r.user, "notifications");
        });
        on("DELETE", "services/user/notifications/{id}", r -> {
            r.user.getAsJsonArray("notifications").remove(found(find(list(r.user, "notifications"), new JsonPrimitive(r.var("id")))));
            return new JsonObject();
        });
        on("DELETE", "services/user/notifications", r -> { r.user.add("notifications", new JsonArray()); return new JsonObject(); });
        on("GET", "(?<file>.+\\.mp[34])", r -> { // media files (podcast audio, videos to download) by path: silent MP3 frames of the seed's length
            int frames = found(state.getAsJsonObject("media").get(r.var("file"))).getAsInt() * 32000 / 1152;
            r.media = new byte[frames * 144];
            for (int i = 0; i < frames; i++) System.arraycopy(new byte[] {(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0}, 0, r.media, i * 144, 4);
            return new JsonObject();
        });
        // Plans, services, purchases (recorded only for a token the store handed out), audit, cancel
        on("GET", "services/user-v2/package-plans", r -> {
            JsonArray plans = new JsonArray();
            for (JsonElement e : list(state, "plans")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                JsonObject s = list(r.user, "services").asList().stream().map(JsonElement::getAsJsonObject)
                        .filter(x -> x.get("packagePlanId").equals(p.get("id")) && live(x)).findFirst().orElse(null);
                p.addProperty("purchasedByUser", s != null);
                if (s != null) { p.add("platform", s.get("platform")); p.add("cancelingDate", s.get("cancelingDate")); }
                plans.add(p);
            }
            return plans;
        });
        on("GET", "services/user/services-all", r -> userServices(r).get("services"));
        on("GET", "services/user/has-active-subscription", r -> new JsonPrimitive(list(r.user, "services").asList().stream()
                .map(JsonElement::getAsJsonObject).anyMatch(s -> live(s) && "subscription".equals(find(list(state, "plans"), s.get("packagePlanId")).get("paymentType").getAsString()))));
        on("POST", "services/user-v2/in-app-purchase-(plan|vod)-android", r -> {
            if (!list(state, "storeTokens").contains(r.body.get("token"))) throw new Fail(400, 400, "InvalidPurchaseToken");
            addTo(r.user, "services", obj("id", newId(), "packagePlanId", r.body.has("planId") ? r.body.get("planId") : r.body.get("vodId"),
                    "activeFrom", System.currentTimeMillis(), "activeTo", System.currentTimeMillis() + 30L * 86400000, "status", true, "platform", "in_app_purchase_android"));
            return userServices(r);
        });
        on("POST", "services/user/android-transaction-audit", r -> { addTo(r.user, "audit", r.body); return new JsonObject(); });
        on("POST", "services/user/subscription/cancel", r -> {
            JsonObject s = found(list(r.user, "services").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(x -> r.q("serviceId").equals(x.get("id").getAsString()) || r.q("serviceId").equals(x.get("packagePlanId").getAsString())).findFirst().orElse(null));
            s.addProperty("cancelingDate", System.currentTimeMillis());
            return new JsonObject();
        });
        // Settings (password, Bible, Inside IQ, TV code, account removal, stop-player)
        on("POST", "services/user/change-user-password", r -> {
            if (!r.user.get("password").getAsString().equals(r.q("oldPassword"))) throw new Fail(400, 630, "PasswordDoesNotMatch");
            r.user.addProperty("password", r.q("newPassword"));
            return obj("id", r.user.get("id"));
        });
        on("GET", "services/public/get-all-bibles", r -> strip(list(state, "bibles"), "books"));
        on("POST", "services/public/get-bible-books", r -> strip(bible(r).getAsJsonArray("books"), "chapters"));
        on("POST", "services/public/get-chapters-by-book", r ->
                strip(found(find(bible(r).getAsJsonArray("books"), new JsonPrimitive(r.q("bookId")))).getAsJsonArray("chapters"), "content"));
        on("POST", "services/public/get-chapters-content", r -> bible(r).getAsJsonArray("books").asList().stream()
                .flatMap(b -> b.getAsJsonObject().getAsJsonArray("chapters").asList().stream()).map(JsonElement::getAsJsonObject)
                .filter(c -> c.get("id").getAsString().equals(r.q("chapterId"))).findFirst()
                .map(c -> (JsonElement) obj("id", c.get("id"), "content", c.get("content"))).orElseThrow(() -> fail(404, "NotFound")));
        on("POST", "openai", r -> {
            JsonArray messages = r.body.getAsJsonArray("messages"), history = history(r.body.get("accountProfileId"), r.body.get("contentId"));
            String question = messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
            JsonObject answer = obj("role", "assistant", "content", "You asked: " + question);
            history.add(obj("id", newId(), "date", System.currentTimeMillis(), "role", "user", "message", question));
            history.add(obj("id", newId(), "date", System.currentTimeMillis() + 1, "role", "assistant", "message", answer.get("content")));
            messages.add(answer);
            return r.body;
        });
        on("GET", "history", r -> history(new JsonPrimitive(r.q("accountProfileId")), new JsonPrimitive(r.q("contentId"))));
        on("DELETE", "clearHistory", r -> {
            history(new JsonPrimitive(r.q("accountProfileId")), new JsonPrimitive(r.q("contentId"))).asList().clear();
            return new JsonObject();
        });
        on("POST", "services/user/smartTv-login-user", r -> {
            if (!list(state, "tvCodes").remove(new JsonPrimitive(r.q("code")))) throw fail(400, "InvalidCode");
            r.user.add("tvLogins", Optional.ofNullable(r.user.getAsJsonArray("tvLogins")).orElseGet(JsonArray::new));
            r.user.getAsJsonArray("tvLogins").add(obj("code", r.q("code"), "accountProfileId", r.q("accountProfileId"), "deviceId", r.q("deviceId")));
            return new JsonObject();
        });
        on("DELETE", "services/user/remove-my-account", r -> {
            if (userServices(r).get("expirationMilis").getAsLong() > 0) throw new Fail(400, 667, "CancelSubscriptionFirst");
            users().remove(r.user);
            tokens.values().removeIf(r.user::equals);
            return new JsonObject();
        });
        on("POST", "services/user/stop-player", r -> {
            r.user.add("stopPlayer", obj("stopIndex", Long.parseLong(r.q("stopIndex")), "deviceId", r.q("deviceId"), "accountProfileId", r.q("accountProfileId")));
            return new JsonObject();
        });
        // VOD details, playback and chat
        on("GET", "services/user/vod-in-tab/vod/{id}", r -> {
            JsonObject v = vod(r, found(find(list(state, "contents"), new JsonPrimitive(r.var("id"))))), tab = state.getAsJsonObject("vodTabLayout").deepCopy();
            for (JsonElement l : tab.getAsJsonArray("layouts")) for (JsonObject o : objs(list(state, "contents")).filter(o -> "vod".equals(str(o, "type")) && !o.get("id").equals(v.get("id"))).toList())
                l.getAsJsonObject().getAsJsonArray("content").add(vod(r, o));
            return obj("hasAccess", v.get("hasAccess"), "vod", v, "vodInTabLayout", tab);
        });
        on("GET", "services/v1/vods-secure/{id}(?<trailer>/trailer)?/playlist.m3u8", r -> {
            if (!vod(r, found(find(list(state, "contents"), new JsonPrimitive(r.var("id"))))).get("hasAccess").getAsBoolean() && r.var("trailer") == null) throw fail(403, "NoAccess");
            return obj("url", "http://" + r.host + "/streams/" + r.var("id") + (r.var("trailer") == null ? "" : "/trailer") + "/" + (r.q("langCode").isEmpty() ? "main" : r.q("langCode")) + ".m3u8", "ipFilterActive", false);
        });
        // a stream: its master playlist (with subtitles in the reseller's languages for a title that has them), a media playlist
        // of 10-second segments over the title's duration, the segments; a subtitles playlist of one WebVTT file
        on("GET", "streams/(?<id>[^/]+)/(?<path>.+)\\.m3u8", r -> {
            JsonObject c = found(find(list(state, "contents"), new JsonPrimitive(r.var("id")))), reseller = state.getAsJsonObject("reseller");
            if (!r.var("path").matches(".*/(video|subtitles)")) {
                boolean subtitles = c.has("hasSubtitles") && c.get("hasSubtitles").getAsBoolean();
                StringBuilder m = new StringBuilder("#EXTM3U\n");
                JsonArray languages = new JsonArray();
                languages.add(reseller.get("defaultLanguage"));
                languages.addAll(list(reseller, "additionalLanguages"));
                if (subtitles) for (JsonObject l : objs(languages).toList()) m.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"").append(str(l, "name"))
                        .append("\",LANGUAGE=\"").append(str(l, "languageCode")).append("\",URI=\"").append(str(l, "languageCode")).append("/subtitles.m3u8\"\n");
                return new JsonPrimitive(m.append("#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.42e01e,mp4a.40.2\"").append(subtitles ? ",SUBTITLES=\"subs\"" : "")
                        .append("\n").append(r.var("path").replaceAll(".*/", "")).append("/video.m3u8\n").toString());
            }
            long duration = c.get("duration").getAsLong();
            if (r.var("path").endsWith("/subtitles")) return new JsonPrimitive("#EXTM3U\n#EXT-X-TARGETDURATION:" + duration + "\n#EXTINF:" + duration + ".0,\nsubtitles.vtt\n#EXT-X-ENDLIST\n");
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            // Every segment is declared as 10.0 seconds, so the list overruns a title whose
            // duration is not a multiple of ten. A 95-second title gives (95+9)/10 = 10 segments,
            // adding up to 100 seconds. In HLS, by contrast, each EXTINF gives that segment's
            // actual duration.
            for (long i = 0; i < (duration + 9) / 10; i++) m.append("#EXTINF:10.0,\nsegment").append(i).append(".ts\n");
            return new JsonPrimitive(m.append("#EXT-X-ENDLIST\n").toString());
        });
        // A segment here is only the text of its path and number, sent as a JSON string with a
        // JSON content type. For example, streams/7/main/segment3.ts answers "7/main 3" in quotes.
        // A real HLS segment instead carries MPEG-TS media, so a player that tries to decode this
        // one finds no audio or video in it.
        on("GET", "streams/(?<path>.+)/segment(?<n>\\d+)\\.ts", r -> new JsonPrimitive(r.var("path") + " " + r.var("n")));
        on("GET", "streams/(?<id>[^/]+)/(?:.+/)?(?<lang>[^/]+)/subtitles\\.vtt", r -> {
            long d = found(find(list(state, "contents"), new JsonPrimitive(r.var("id")))).get("duration").getAsLong();
            return new JsonPrimitive(String.format("WEBVTT\n\n00:00:00.000 --> %02d:%02d:%02d.000\n%s\n", d / 3600, d / 60 % 60, d % 60, r.var("lang")));
        });
        on("POST", "licence/{server}", r -> { throw fail(403, "LicenceRefused"); });
        on("POST", "services/user/(?<verb>like|unlike|dislike|undislike)", r -> {
            String kind = r.var("verb").replace("un", "") + "s";
            JsonElement id = found(find(list(state, "contents"), r.body.get("contentId"))).get("id");
            list(r.user, kind).remove(id);
            if (!r.var("verb").startsWith("un")) addTo(r.user, kind, id);
            return new JsonObject();
        });
        on("POST", "services/v3/user/buy-now/{vodId}/{linkName}", r -> obj("url", found(objs(list(found(find(list(state, "contents"), new JsonPrimitive(r.var("vodId")))), "purchaseLinks"))
                .filter(l -> str(l, "name").equals(r.var("linkName"))).findFirst().orElse(null)).get("url")));
        on("GET", "v1/content-chat/{contentId}/messages", r -> {
            List<JsonElement> all = list(state.getAsJsonObject("chat"), r.var("contentId")).asList();
            int end = all.stream().map(m -> str(m.getAsJsonObject(), "id")).toList().indexOf(r.q("lastMessageId"));
            return arr(all.subList(Math.max(0, (end < 0 ? all.size() : end) - 20), end < 0 ? all.size() : end).stream().map(JsonElement::getAsJsonObject));
        });
        // Facebook Graph "me" (the SDK's own request, sent here by the backend setting) answers the fields asked for
        on("GET", "v[\\d.]+/me", r -> {
            // A token that matches no seeded account gives 404 with code 404 and message NotFound
            // in this stub. The Graph API instead answers an invalid access token with HTTP 400
            // and an OAuthException of code 190. The version in the path is matched but otherwise
            // ignored, and the token is checked only against the seed's list.
            JsonObject a = found(objs(list(state, "facebookAccounts")).filter(x -> str(x, "accessToken").equals(r.q("access_token"))).findFirst().orElse(null)), me = new JsonObject();
            // Graph field expansion and modifiers are dropped. For fields=id,picture.type(large),
            // only the name before the first dot is kept, and the seeded picture value is returned
            // whole. The Graph API would apply the modifier to the field it returns.
            for (String f : r.q("fields").split(",")) { String k = f.replaceAll("\\..*", ""); if (a.has(k)) me.add(k, a.get(k)); }
            return me;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::accept);
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)")), handler));
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        int status = 200;
        JsonElement out;
        try {
            String path = ex.getRequestURI().getPath().substring(1), query = ex.getRequestURI().getRawQuery();
            r.raw = ex.getRequestBody().readAllBytes();
            String body = new String(r.raw, UTF_8);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                query = query == null ? body : query + "&" + body;
                r.body = form(body);
                body = "";
            }
            if (query != null) for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                r.query.merge(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "", (a, b) -> a + "," + b);
            }
            Route route = routes.stream().filter(x -> x.method.equals(ex.getRequestMethod()) && (r.m = x.path.matcher(path)).matches())
                    .findFirst().orElseThrow(() -> fail(404, "NotFound"));
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (!body.isBlank()) r.body = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : form(body);
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            // A token stays valid for as long as the stub runs. This holds even though the login
            // answer advertises expires_in of 86400, which under OAuth 2.0 is the token's lifetime
            // in seconds. The refresh_token handed out with it is never stored, so no route here
            // can redeem it.
            r.user = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            if (r.user == null && !path.startsWith("services/public/") && !path.startsWith("streams/") && !path.startsWith("v1/uploads/") && !path.matches("v[\\d.]+/me") && !path.matches(".+\\.mp[34]")) throw fail(401, "Unauthorized");
            out = route.handler.handle(r);
        } catch (RuntimeException e) {
            Fail f = e instanceof Fail x ? x : new Fail(500, 500, String.valueOf(e));
            status = f.status;
            out = obj("code", f.code, "message", f.getMessage());
        }
        boolean playlist = out.isJsonPrimitive() && out.getAsString().startsWith("#EXTM3U"), vtt = out.isJsonPrimitive() && out.getAsString().startsWith("WEBVTT");
        byte[] bytes = r.media != null ? r.media : (playlist || vtt ? out.getAsString() : out.toString()).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.media != null ? "audio/mpeg" : playlist ? "application/vnd.apple.mpegurl" : vtt ? "text/vtt" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonObject userServices(Req r) {
        JsonArray services = new JsonArray();
        JsonObject res = obj("services", services, "expirationMilis", 0);
        res.add("reelLimit", state.get("reelLimit"));
        for (String f : FLAGS) res.addProperty(f, false);
        for (JsonElement e : list(r.user, "services")) {
            JsonObject s = e.getAsJsonObject().deepCopy(), plan = find(list(state, "plans"), s.get("packagePlanId"));
            s.add("packagePlan", plan);
            services.add(s);
            long to = s.get("activeTo").getAsLong();
            if (s.get("status").getAsBoolean() && to > System.currentTimeMillis()) {
                res.addProperty("expirationMilis", Math.max(to, res.get("expirationMilis").getAsLong()));
                for (String f : FLAGS) if (plan.has(f) && plan.get(f).getAsBoolean()) res.addProperty(f, true);
            }
        }
        return res;
    }

    private static JsonArray myList(JsonObject u, String profileId) {
        JsonObject p = profile(u, profileId);
        if (!p.has("myList")) p.add("myList", new JsonArray());
        return p.getAsJsonArray("myList");
    }

    private static boolean live(JsonObject s) { return s.get("status").getAsBoolean() && s.get("activeTo").getAsLong() > System.currentTimeMillis(); }

    private static void addTo(JsonObject o, String key, JsonElement e) {
        if (!o.has(key)) o.add(key, new JsonArray());
        o.getAsJsonArray(key).add(e);
    }

    private JsonObject create(JsonObject u, boolean tmpUsername) {
        String id = newId();
        u.addProperty("id", id);
        if (tmpUsername || !u.has("username")) u.addProperty("username", "user-" + id);
        u.addProperty("status", 1);
        u.add("resellerId", state.getAsJsonObject("reseller").get("id"));
        JsonArray profiles = new JsonArray();
        profiles.add(obj("id", newId(), "name", u.has("firstname") ? u.get("firstname") : u.get("username"), "userId", id,
                "resellerId", u.get("resellerId"), "mainProfile", true, "pinAccess", false));
        u.add("accountProfiles", profiles);
        users().add(u);
        return u;
    }

    private JsonObject token(JsonObject u, boolean newUser) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u);
        return obj("id", u.get("id"), "access_token", t, "refresh_token", UUID.randomUUID().toString(), "token_type", "bearer",
                "expires_in", 86400, "newUser", newUser);
    }

    private static JsonObject active(JsonObject u) {
        if (u.has("status") && u.get("status").getAsInt() == 0) throw fail(401, "UserIsNotActive");
        return u;
    }

    private static JsonObject profile(JsonObject u, String id) {
        return found(find(u.getAsJsonArray("accountProfiles"), new JsonPrimitive(id)));
    }

    private static JsonObject find(JsonArray a, JsonElement id) {
        return a.asList().stream().map(JsonElement::getAsJsonObject).filter(o -> id.equals(o.get("id"))).findFirst().orElse(null);
    }

    private static <T> T found(T x) {
        if (x == null) throw fail(404, "NotFound");
        return x;
    }

    private static List<String> logins(JsonObject u) {
        return Stream.concat(Stream.ofNullable(u.get("username")), list(u, "emails").asList().stream()).map(JsonElement::getAsString).toList();
    }

    private static JsonArray list(JsonObject o, String key) { return o.has(key) ? o.getAsJsonArray(key) : new JsonArray(); }

    private static JsonObject pub(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        return copy;
    }

    private JsonObject bible(Req r) { return found(find(list(state, "bibles"), new JsonPrimitive(r.q("bibleId")))); }

    private static JsonArray strip(JsonArray a, String key) {
        JsonArray out = a.deepCopy();
        out.forEach(e -> e.getAsJsonObject().remove(key));
        return out;
    }

    private JsonArray history(JsonElement profileId, JsonElement contentId) {
        if (!state.has("insideIq")) state.add("insideIq", new JsonObject());
        String key = profileId.getAsString() + "/" + (contentId == null || contentId.isJsonNull() ? "" : contentId.getAsString());
        if (!state.getAsJsonObject("insideIq").has(key)) state.getAsJsonObject("insideIq").add(key, new JsonArray());
        return state.getAsJsonObject("insideIq").getAsJsonArray(key);
    }

    private static String newId() { return UUID.randomUUID().toString().substring(0, 8); }
    // dates as the app parses them (DateTimeUtil.formatDisplayDate)
    private static String now() { return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now()); }

    private static Fail fail(int status, String message) { return new Fail(status, status, message); }

    private static JsonObject form(String body) {
        JsonObject o = new JsonObject();
        for (String kv : body.split("&")) { String[] p = kv.split("=", 2); o.addProperty(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : ""); }
        return o;
    }
    // Main screen helpers: access from the user's live plans, channels' programmes placed around now
    private boolean access(Req r, JsonObject c) {
        Set<String> plans = new HashSet<>();
        for (JsonElement e : userServices(r).getAsJsonArray("services")) if (live(e.getAsJsonObject())) plans.add(e.getAsJsonObject().get("packagePlanId").getAsString());
        return c.has("free") && c.get("free").getAsBoolean() || list(c, "planIds").asList().stream().anyMatch(p -> plans.contains(p.getAsString()));
    }
    private List<JsonObject> channels() { return objs(list(state, "contents")).filter(c -> c.has("schedule")).toList(); }
    private static JsonArray programs(JsonObject ch) {
        JsonArray programs = new JsonArray();
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (JsonElement p : ch.getAsJsonArray("schedule")) {
            JsonObject pr = p.getAsJsonObject().deepCopy();
            long from = now + pr.remove("fromMinutes").getAsLong() * 60000;
            pr.addProperty("startDateTime", from);
            pr.addProperty("endDateTime", from + pr.remove("minutes").getAsLong() * 60000);
            pr.add("channelId", ch.get("id"));
            programs.add(pr);
        }
        return programs;
    }
    private static JsonObject current(JsonObject ch) {
        long now = System.currentTimeMillis();
        return programs(ch).asList().stream().map(JsonElement::getAsJsonObject)
                .filter(p -> p.get("startDateTime").getAsLong() <= now && now < p.get("endDateTime").getAsLong()).findFirst().orElse(null);
    }
    // Reels helpers: reels, comments and reactions
    private static String str(JsonObject o, String key) { return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : ""; }
    private static Stream<JsonObject> objs(JsonArray a) { return a.asList().stream().map(JsonElement::getAsJsonObject); }
    private static JsonArray arr(Stream<JsonObject> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }
    private static JsonArray strs(Stream<String> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }
    private static int size(Req r) { return r.q("size").isEmpty() ? 20 : Integer.parseInt(r.q("size")); }
    private static int pageNumber(Req r) { return r.q("page").isEmpty() ? 0 : Integer.parseInt(r.q("page")); }
    private static <T> Stream<T> slice(Stream<T> s, Req r) { return s.skip((long) pageNumber(r) * size(r)).limit(size(r)); }
    private static JsonObject page(Stream<JsonObject> s, Req r) {
        List<JsonObject> all = s.toList();
        JsonArray content = arr(slice(all.stream(), r));
        return obj("content", content, "totalElements", all.size(), "numberOfElements", content.size(), "last", (pageNumber(r) + 1) * size(r) >= all.size());
    }
    private Stream<JsonObject> published() { return objs(list(state, "stories")).filter(s -> str(s, "status").equals("PUBLISHED")); }
    private JsonObject story(String id) { return found(find(list(state, "stories"), new JsonPrimitive(id))); }
    private Stream<JsonObject> named(JsonArray a, Req r) {
        String q = str(r.body, "query").toLowerCase();
        return objs(a).filter(o -> (o.has("name") ? str(o, "name") : o.get("names").toString()).toLowerCase().contains(q));
    }
    private Stream<JsonObject> search(Req r) {
        String q = str(r.body, "query").toLowerCase();
        List<JsonElement> keywords = list(r.body, "keywords").asList();
        return objs(list(state, "searchItems")).filter(v -> !q.isBlank() && str(v, "contentName").toLowerCase().contains(q)
                && (keywords.isEmpty() || list(v, "keywords").asList().stream().anyMatch(keywords::contains)));
    }
    private long count(String kind, JsonElement objectId) { return objs(list(state, kind)).filter(o -> objectId.equals(o.get("objectId"))).count(); }
    private Stream<JsonObject> mine(String kind, Req r, JsonElement objectId) {
        return objs(list(state, kind)).filter(o -> objectId.equals(o.get("objectId")) && r.user.get("id").equals(o.get("userId")));
    }
    private static JsonObject reaction(Req r) {
        JsonObject o = r.body.deepCopy();
        o.add("userId", r.user.get("id"));
        return o;
    }
    private JsonObject comments(Stream<JsonObject> s, Req r) {
        JsonObject p = page(s.map(c -> {
            JsonObject x = c.deepCopy();
            x.addProperty("replies", objs(list(state, "comments")).filter(o -> str(o, "parentId").equals(str(c, "id"))).count());
            return x;
        }), r);
        return obj("content", p.get("content"), "totalElements", p.get("totalElements"), "last", p.get("last"));
    }
    private JsonObject comment(Req r, JsonObject parent) {
        if (str(r.body, "value").isBlank()) throw fail(400, "BadRequest");
        JsonObject c = reaction(r);
        c.addProperty("id", newId());
        c.add("commentType", c.remove("type"));
        c.addProperty("createdOn", now());
        c.addProperty("status", "ACTIVE");
        if (parent != null) { c.add("parentId", parent.get("id")); c.add("objectId", parent.get("objectId")); }
        state.getAsJsonArray("comments").add(c);
        return obj("id", c.get("id"));
    }

    // A content as the request's user and profile see it
    private JsonObject vod(Req r, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("hasAccess", access(r, c));
        v.addProperty("likedByUser", list(r.user, "likes").contains(c.get("id")));
        v.addProperty("dislikedByUser", list(r.user, "dislikes").contains(c.get("id")));
        v.addProperty("hasInWishlist", !r.q("accountProfileId").isEmpty() && find(myList(r.user, r.q("accountProfileId")), c.get("id")) != null);
        return v;
    }

    // The port in front of the HTTP server: a WebSocket upgrade on /ws is the chat's STOMP socket,
    // anything else is passed through to the HTTP server
    private static void daemon(Runnable r) { Thread t = new Thread(r); t.setDaemon(true); t.start(); }

    private void accept() {
        while (!front.isClosed()) try {
            Socket s = front.accept();
            daemon(() -> connection(s));
        } catch (IOException ignored) {}
    }

    private void connection(Socket s) {
        try (s) {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(UTF_8).endsWith("\r\n\r\n")) { int b = in.read(); if (b < 0) return; head.write(b); }
            String h = head.toString(UTF_8);
            Matcher key = Pattern.compile("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").matcher(h);
            if (h.startsWith("GET /ws") && key.find()) { socket(in, s.getOutputStream(), key.group(1)); return; }
            try (Socket b = new Socket("127.0.0.1", http.getAddress().getPort())) {
                b.getOutputStream().write(head.toByteArray());
                daemon(() -> { try { in.transferTo(b.getOutputStream()); b.shutdownOutput(); } catch (IOException ignored) {} });
                b.getInputStream().transferTo(s.getOutputStream());
            }
        } catch (Exception ignored) {}
    }

    private void socket(InputStream in, OutputStream out, String key) throws Exception {
        String accept = Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(UTF_8)));
        // Only Sec-WebSocket-Key is read from the handshake. Upgrade, Connection and
        // Sec-WebSocket-Version go unchecked, and no Sec-WebSocket-Protocol is sent back for a
        // requested STOMP subprotocol. An RFC 6455 server, by contrast, refuses a handshake that
        // lacks these headers or asks for a version other than 13.
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(UTF_8));
        JsonObject user = null;
        try {
            for (String text; (text = frame(in)) != null; ) {
                String[] parts = text.split("\n\n", 2), lines = parts[0].split("\n");
                Map<String, String> hs = new HashMap<>();
                // Only the \c escape is decoded in header values, unlike STOMP 1.2, which also
                // defines \\, \n and \r. A repeated header keeps its last value here, whereas
                // STOMP 1.2 says only the first entry should be used. A header line without a
                // colon makes the split throw, which ends the socket.
                for (int i = 1; i < lines.length; i++) hs.put(lines[i].split(":", 2)[0], lines[i].split(":", 2)[1].replace("\\c", ":"));
                String body = parts.length > 1 ? parts[1].replace("\0", "") : "";
                synchronized (this) {
                    switch (lines[0]) {
                        case "CONNECT" -> {
                            user = tokens.get(String.valueOf(hs.get("authorization")).replaceFirst("^Bearer ", ""));
                            // After a failed CONNECT, this stub sends ERROR and keeps reading
                            // frames from the same socket. In STOMP 1.2, the server closes the
                            // connection right after sending that ERROR frame. The stub also sends
                            // no heart-beat header, and a receipt header on any frame never gets a
                            // RECEIPT back.
                            send(out, user == null ? "ERROR\nmessage:Unauthorized\n\n" : "CONNECTED\nversion:1.2\n\n");
                        }
                        // SUBSCRIBE is accepted on a socket whose CONNECT failed or never came, so
                        // such a socket still receives broadcasts. A STOMP 1.2 server expects
                        // CONNECT before any other frame. A command the switch does not know is
                        // ignored rather than answered with an ERROR frame.
                        case "SUBSCRIBE" -> subs.add(new Sub(out, hs.get("id"), hs.get("destination")));
                        case "UNSUBSCRIBE" -> subs.removeIf(x -> x.out == out && x.id.equals(hs.get("id")));
                        case "SEND" -> chat(user, hs.get("destination"), JsonParser.parseString(body).getAsJsonObject());
                        case "DISCONNECT" -> { return; }
                    }
                }
            }
        } finally {
            synchronized (this) { subs.removeIf(x -> x.out == out); }
        }
    }

    private void chat(JsonObject user, String destination, JsonObject m) {
        Matcher d = Pattern.compile("/topic/content-chat/([^/]+)/messages").matcher(destination);
        if (user == null || !d.matches()) return;
        JsonObject message = obj("id", newId(), "value", m.get("value"), "createdOn", now(), "userId", user.get("id"),
                "profileId", m.get("profileId"), "profileName", m.get("profileName"), "profileImage", m.get("profileImage"), "moderator", false);
        JsonObject chats = state.getAsJsonObject("chat");
        if (!chats.has(d.group(1))) chats.add(d.group(1), new JsonArray());
        chats.getAsJsonArray(d.group(1)).add(message);
        String topic = "/topic/content-chat/" + d.group(1), payload = obj("action", "show_message", "message", message).toString();
        for (Sub x : subs) if (x.destination.equals(topic)) {
            try { send(x.out, "MESSAGE\nsubscription:" + x.id + "\ndestination:" + topic.replace(":", "\\c") + "\nmessage-id:" + newId() + "\n\n" + payload); } catch (IOException ignored) {}
        }
    }

    private static String frame(InputStream in) throws IOException {
        int b0 = in.read(), b1 = in.read();
        // A Close frame makes this return null, and the socket is then shut by the caller. RFC
        // 6455 instead has the receiving endpoint send a Close frame back before closing. End of
        // stream before the two header bytes ends the read the same way.
        if (b0 < 0 || b1 < 0 || (b0 & 0x0f) == 8) return null;
        long len = b1 & 0x7f;
        if (len == 126) len = (in.read() << 8) | in.read();
        else if (len == 127) { len = 0; for (int i = 0; i < 8; i++) len = (len << 8) | in.read(); }
        byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : new byte[4], data = in.readNBytes((int) len);
        for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
        // A Ping, a Pong or a binary frame gives an empty string, which the STOMP loop skips, so
        // no Pong is ever sent, unlike RFC 6455, which requires one in reply to each Ping. The FIN
        // bit is not read, so a fragmented text message is not reassembled: its first frame is
        // parsed on its own and its continuation frames come back empty.
        return (b0 & 0x0f) == 1 ? new String(data, UTF_8) : "";
    }

    private static void send(OutputStream out, String text) throws IOException {
        byte[] data = (text + "\0").getBytes(UTF_8);
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x81);
        if (data.length < 126) f.write(data.length);
        else { f.write(126); f.write(data.length >> 8); f.write(data.length & 0xff); }
        f.write(data);
        synchronized (out) { out.write(f.toByteArray()); out.flush(); }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : new Gson().toJsonTree(kv[i + 1]));
        return o;
    }
}
