// Stand-in for the app's backend: an HTTP server on 127.0.0.1 answering from its own copy of seed.json,
// used by the tests (BackendStub.start(0)) and the start command (main, port 8089 by default).
package com.garrilin.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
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
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private static final String[] FLAGS = "insideCastOption insideChatOption insideGameOption insidePollsOption selfieAdsOption accountProfilesOption downloadOfflineOption".split(" ");

    record Route(String method, Pattern path, Handler handler) {}
    interface Handler { JsonElement handle(Req r); }
    static class Req {
        Matcher m; String host; JsonObject body = new JsonObject(), user; Map<String, String> query = new HashMap<>();
        String var(String name) { return m.group(name); }
        String q(String name) { return query.getOrDefault(name, ""); }
    }
    static class Fail extends RuntimeException {
        final int status, code;
        Fail(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    public static BackendStub start(int port) throws IOException { return new BackendStub(port); }
    public static void main(String[] args) throws IOException {
        System.out.println("Backend stub at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }
    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); }
    public JsonObject state() { return state; }
    public JsonArray users() { return state.getAsJsonArray("users"); }

    public JsonObject user(String login) {
        for (JsonElement u : users()) if (logins(u.getAsJsonObject()).stream().anyMatch(login::equalsIgnoreCase)) return u.getAsJsonObject();
        return null;
    }

    private BackendStub(int port) throws IOException {
        state = JsonParser.parseString(Files.readString(Path.of("stubs/backend/seed.json"))).getAsJsonObject();
        on("GET", "services/public/server-url", r -> obj("coreApiUrl", "http://" + r.host + "/", "lbApiUrl", "http://" + r.host + "/"));
        on("GET", "services/public/strings/{id}/{lang}", r -> found(state.getAsJsonObject("strings").get(r.var("lang"))));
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
        // issue 10: settings (password, Bible, Inside IQ, TV code, account removal, stop-player)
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
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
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
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                query = query == null ? body : query + "&" + body;
                body = "";
            }
            if (query != null) for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                r.query.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
            }
            Route route = routes.stream().filter(x -> x.method.equals(ex.getRequestMethod()) && (r.m = x.path.matcher(path)).matches())
                    .findFirst().orElseThrow(() -> fail(404, "NotFound"));
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (!body.isBlank()) r.body = JsonParser.parseString(body).getAsJsonObject();
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            r.user = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            if (r.user == null && !path.startsWith("services/public/")) throw fail(401, "Unauthorized");
            out = route.handler.handle(r);
        } catch (RuntimeException e) {
            Fail f = e instanceof Fail x ? x : new Fail(500, 500, String.valueOf(e));
            status = f.status;
            out = obj("code", f.code, "message", f.getMessage());
        }
        byte[] bytes = out.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonObject userServices(Req r) {
        JsonArray services = new JsonArray();
        JsonObject res = obj("services", services, "expirationMilis", 0);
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

    private static Fail fail(int status, String message) { return new Fail(status, status, message); }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : new Gson().toJsonTree(kv[i + 1]));
        return o;
    }
}
