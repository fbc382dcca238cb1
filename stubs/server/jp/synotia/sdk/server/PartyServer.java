/*
 * Stand-in for the social SDK's game server: the API, login and upload hosts that
 * jp.synotia.sdk.SquareNetwork names, which cannot be had here. It runs on 127.0.0.1 with a free
 * port, and the system property jp.synotia.sdk.host points the SDK at it. It answers the endpoints
 * that the SDK's reachable flows call, computing each answer from the requests it received: devices,
 * users, tokens, friends, notices, plazas and popups live in memory while it runs. Errors come as
 * {error_code, error_message}; an unknown or expired access token gets 401. Tests may make it answer
 * an error (failWith) or drop every connection as if there were no network (setOffline).
 */
package jp.synotia.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PartyServer {
    /** The setting that SquareNetwork reads for its API, login and upload hosts. */
    public static final String HOST_PROPERTY = "jp.synotia.sdk.host";
    private static final long TOKEN_SECONDS = 3600;
    private static final String ID_TOKEN_KEY = "YOUR_ID_TOKEN_SIGNATURE_KEY", FIELD_KEY = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE"; // as the SDK has them
    private static final String[] SETTINGS = {"user_id_search", "gps_search", "notice_self_activity",
        "disp_game_play_activity", "disp_hiroba_create_activity", "disp_hiroba_join_activity", "disp_medal_get_activity"};
    private static final String[] GUIDES = {"disp_guide_hiroba", "disp_guide_hiroba_list", "disp_guide_friend", "end_tutorial"};
    private static final Set<String> PLAZA_APIS = Set.of("/api/hiroba", "/api/hiroba/request", "/api/hiroba/approval/list",
        "/api/hiroba/approval", "/api/hiroba/delete", "/api/hiroba/invite", "/api/hiroba/quick/playerlist");
    private static PartyServer shared;

    public static final class User {
        public final String squareId, userId, verifyCode;
        public String nickname = "", comment = "", gameUserName = "";
        int agreement;
        String clientId, redirectUri, activateCode;  // the app this user's tokens are for; the code of the last SMS
        String[] phone, pendingPhone;                 // {country number, national number without the leading 0}
        byte[] icon;
        int iconVersion;
        Date lastAccess = new Date();
        final Map<String, Integer> settings = new HashMap<>(), guides = new HashMap<>();
        final Map<String, String> friends = new LinkedHashMap<>(); // square_id -> show/hide/block
        final Set<String> applicants = new LinkedHashSet<>();        // who asked me to be friends
        final Map<String, Integer> games = new LinkedHashMap<>();   // played game_id -> disp_flg
        final Set<String> hiddenPopups = new LinkedHashSet<>();
        User(String squareId, String userId, String verifyCode) {
            this.squareId = squareId; this.userId = userId; this.verifyCode = verifyCode;
            for (String k : SETTINGS) settings.put(k, 1);
            for (String k : GUIDES) guides.put(k, 0);
        }
    }

    static final class Notice {
        final int id; final String type, from, hirobaId, gameId; final Date date = new Date(); boolean read;
        Notice(int id, String type, String from, String hirobaId, String gameId) {
            this.id = id; this.type = type; this.from = from; this.hirobaId = hirobaId; this.gameId = gameId;
        }
    }

    static final class Plaza {
        String id, name, gameId, ruleId, publishTarget, admin; int minPlayers, maxPlayers, timelimit, featureId = -1, bbs;
        boolean approval, quick, deleted; Date created = new Date(), start, end;
        final List<String> members = new ArrayList<>();
        final Set<String> applicants = new LinkedHashSet<>();
        final Map<String, String> invited = new LinkedHashMap<>(); // invited square_id -> who invited them
        final Map<String, String> quickIcons = new HashMap<>();
    }

    static final class Reply {
        final int status; final String body, location;
        Reply(int status, Object body, String location) { this.status = status; this.body = String.valueOf(body); this.location = location; }
    }

    private final HttpServer server;
    public final String base;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> devices = new LinkedHashSet<>();
    private final Map<String, User> users = new LinkedHashMap<>(), byUid = new HashMap<>(), byRefresh = new HashMap<>();
    private final Map<String, Object[]> tokens = new HashMap<>();  // access_token -> {user, expiry ms}
    private final Map<String, String[]> codes = new HashMap<>();   // code -> {uid, client_id, redirect_uri, nonce of a web login}
    private final Map<String, String> sms = new HashMap<>();       // phone number (international digits) -> the last SMS sent to it
    private final Map<String, List<Notice>> notices = new HashMap<>();
    private final Map<String, Plaza> plazas = new LinkedHashMap<>();
    private final List<JSONObject> popups = new ArrayList<>();
    private final List<String[]> reports = new ArrayList<>();
    private final Object[][] rules = {  // rule_id, name, type, outline, target_hiroba, time limits (seconds), a raid's target score
        {"1", "Score ranking", "ranking", "The best score wins.", 0, "86400,172800,259200"},
        {"2", "Raid", "raid", "Everyone's scores add up to a target.", 1, "86400,172800", 100000},
        {"3", "Match", "match", "One game, the best score wins.", 0, "3600,10800"}};
    private final String[] features = {"Beginners", "Experts"};
    private volatile long quickWaitMs = 60_000;
    private volatile boolean offline;
    private volatile String failPath;
    private volatile int failStatus, failCode;
    private int serial;

    /** Starts the stand-in once in this JVM and points the SDK's hosts at it (the HOST_PROPERTY setting). */
    public static synchronized PartyServer start() throws IOException {
        if (shared == null) {
            shared = new PartyServer();
            System.setProperty(HOST_PROPERTY, shared.base);
        }
        return shared;
    }

    private PartyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Requests to path (every path when null) answer httpStatus with that error_code; httpStatus 0 ends it. Use 401 for unauthorized, 401 with 1098 for maintenance. */
    public void failWith(String path, int httpStatus, int errorCode) {
        failPath = path; failCode = errorCode; failStatus = httpStatus;
    }

    /** While on, every connection is dropped unanswered, as when the device has no network. */
    public void setOffline(boolean offline) { this.offline = offline; }

    /** How long a new quick-play plaza waits for players (60 s unless a test shortens it). */
    public void setQuickWait(long ms) { quickWaitMs = ms; }

    /** A user made on the server side, e.g. a friend-to-be of the device's user. */
    public synchronized User addUser(String nickname) {
        User u = newUser();
        u.nickname = nickname;
        return u;
    }

    /** Runs an API call as the given user, as if that user's device had sent it; returns the body. */
    public synchronized String act(User as, String path, String... keyValues) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) p.put(keyValues[i], keyValues[i + 1]);
        return api(path, p, as, null).body;
    }

    /** A popup for the game, served at start-up until the user hides it for the day. */
    public synchronized void addPopup(String gameId, String linkUrl) throws JSONException {
        Date now = new Date();
        popups.add(new JSONObject().put("popup_id", Integer.toString(++serial)).put("game_id", gameId)
            .put("popup_type", 1).put("material_type", "image").put("disp_timing", "open").put("link_url", linkUrl)
            .put("data", base + "/image/popup" + serial).put("start_date", date(now))
            .put("end_date", date(new Date(now.getTime() + 86_400_000L))));
    }

    /** Ends every popup, so later starts show none. */
    public synchronized void clearPopups() { popups.clear(); }

    public synchronized User user(String squareId) { return users.get(squareId); }

    /** The last SMS the stand-in sent to a phone number (international digits, e.g. 819012345678), as the phone shows it. */
    public synchronized String lastSms(String number) { return sms.get(number); }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            if (offline) return; // closed with no answer
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type, p, files);
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), p);
            if (path.startsWith("/image/") || path.startsWith("/icon/")) { image(ex, path); return; }
            Reply r;
            if (failStatus != 0 && (failPath == null || failPath.equals(path))) r = error(failStatus, failCode, "error " + failCode);
            else synchronized (this) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : p.get("access_token");
                r = api(path, p, authorized(token), files);
            }
            byte[] out = r.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
            ex.sendResponseHeaders(r.status, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private User authorized(String token) {
        Object[] t = token == null ? null : tokens.get(token);
        if (t == null || (Long) t[1] < System.currentTimeMillis()) return null;
        User u = (User) t[0];
        u.lastAccess = new Date();
        return u;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (head < 0 || nameAt < 0 || nameAt > head) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(head + 4, part.length() - 2); // minus the CRLF before the next delimiter
            if (part.substring(0, head).contains("filename=")) files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            else p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange ex, String path) throws IOException {
        User u;
        synchronized (this) { u = path.startsWith("/icon/") ? users.get(path.substring(6)) : null; }
        // Any /image/ path, and the icon of a user who never uploaded one, gets a plain 64 by 64
        // PNG in one colour picked from the path's hash, where the real service sends the stored
        // picture; an uploaded icon is sent back byte for byte.
        byte[] png = u != null && u.icon != null ? u.icon : placeholder(path.hashCode());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        ex.getResponseBody().write(png);
    }

    private static byte[] placeholder(int seed) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- API ----

    private static Reply ok(Object body) { return new Reply(200, body, null); }
    private static Reply error(int status, int code, String message) {
        try {
            return new Reply(status, new JSONObject().put("error_code", code).put("error_message", message), null);
        } catch (JSONException e) { throw new IllegalStateException(e); }
    }

    private Reply api(String path, Map<String, String> p, User me, Map<String, byte[]> files) {
        try {
            switch (path) {
                case "/api/account/uid": { String uid = hex(16); devices.add(uid); return ok(new JSONObject().put("uid", uid)); }
                case "/api/account/checkdevice":
                    if (!devices.contains(p.get("uid"))) return error(400, 1001, "unknown uid");
                    if (p.get("game_id") == null || p.get("game_id").isEmpty()) return error(400, 1002, "no game_id");
                    return ok(new JSONObject());
                case "/api/authorize": return authorize(p);
                case "/api/token": return token(p);
            }
            if (me == null) return error(401, 1003, "invalid access token");
            String game = p.get("game_id");
            if (game != null && !game.isEmpty()) me.games.putIfAbsent(game, 1);
            switch (path) {
                case "/api/userprofile": return ok(profile(me));
                case "/api/userprofile/setting":
                    if (p.containsKey("nickname")) {
                        if (p.get("nickname").trim().isEmpty()) return error(400, 1004, "empty nickname");
                        me.nickname = p.get("nickname");
                    }
                    for (String k : SETTINGS) if (p.containsKey(k)) me.settings.put(k, flag(p.get(k)));
                    return ok(new JSONObject());
                case "/api/userprofile/icon/upload": {
                    byte[] icon = files == null ? null : files.get("icon_file");
                    if (icon == null || icon.length == 0) return error(400, 1005, "no icon_file");
                    me.icon = icon; me.iconVersion++;
                    return ok(new JSONObject().put("icon", icon(me)));
                }
                case "/api/usersetting": { JSONObject o = new JSONObject(); for (String k : SETTINGS) o.put(k, me.settings.get(k)); return ok(o); }
                case "/api/usergame/setting":
                    if (p.containsKey("game_user_name")) me.gameUserName = p.get("game_user_name");
                    return ok(new JSONObject());
                case "/api/policies/terms/userstatus":
                    return ok(new JSONObject().put("square_id", me.squareId).put("agreement", me.agreement)
                        .put("terms", "Terms of use\\nBy agreeing you accept the rules of the party service."));
                case "/api/policies/terms/agree": me.agreement = flag(p.get("agreement")); return ok(new JSONObject());
                case "/api/tutorial/guide": {
                    JSONObject o = new JSONObject(); for (String k : GUIDES) o.put(k, me.guides.get(k));
                    return ok(o.put("regist_nickname", me.nickname.isEmpty() ? 0 : 1));
                }
                case "/api/tutorial/guide/update": for (String k : GUIDES) if (p.containsKey(k)) me.guides.put(k, flag(p.get(k))); return ok(new JSONObject());
                case "/api/tutorial/progress": me.guides.put("tutorial_page", Integer.parseInt(p.get("page"))); return ok(new JSONObject());
                case "/api/game": return ok(game(game));
                case "/api/game/imageinfo":
                    return ok(new JSONObject().put("image_hiroba_rule", base + "/image/rule_" + game)
                        .put("image_hiroba_type", base + "/image/type_" + game).put("image_friend_invite", base + "/image/invite_" + game));
                case "/api/game/invite": { User to = users.get(p.get("square_id")); if (to == null) return error(404, 1006, "no such user"); notify(to, "app_invite", me, "", game); return ok(new JSONObject()); }
                case "/api/popup":
                    for (JSONObject pop : popups)
                        if (pop.getString("game_id").equals(game) && pop.getString("disp_timing").equals(p.get("disp_timing"))
                                && !me.hiddenPopups.contains(pop.getString("popup_id") + "@" + date(new Date()).substring(0, 10))) return ok(pop);
                    return ok(new JSONArray());
                case "/api/popup/userstatus":
                    if ("1".equals(p.get("not_disp_today"))) me.hiddenPopups.add(p.get("popup_id") + "@" + date(new Date()).substring(0, 10));
                    return ok(new JSONObject());
                case "/api/notice/count": return ok(new JSONObject().put("count", inbox(me).stream().filter(n -> !n.read).count()));
                case "/api/notice/list": return noticeList(me, p);
                case "/api/notice": case "/api/notice/read": { // the detail is what the list opens for the types it shows no screen of its own: reading it reads the notice
                    Notice n = notice(me, p.get("notice_id")); if (n == null) return error(404, 1007, "no such notice");
                    n.read = true; return ok(path.endsWith("/read") ? new JSONObject() : noticeJson(n, true)); }
                case "/api/friend/list": {
                    int hide = p.containsKey("include_hide") ? Integer.parseInt(p.get("include_hide")) : 0;
                    return page(friendsOf(me, s -> !"block".equals(me.friends.get(s)) && (hide == 1 || ("hide".equals(me.friends.get(s)) == (hide == 2)))), me, game, p);
                }
                case "/api/friend/list/approval": return page(new ArrayList<>(me.applicants), me, game, p);
                case "/api/friend/list/hiroba": { Plaza z = plazas.get(p.get("hiroba_id")); if (z == null) return error(404, 4017, "plaza deleted");
                    return page(friendsOf(me, s -> "show".equals(me.friends.get(s)) && !z.members.contains(s)), me, z.gameId, p); }
                case "/api/friend/search":
                    for (User u : users.values())
                        if (u != me && u.userId.equals(p.get("user_id")) && u.settings.get("user_id_search") != 0)
                            return ok(new JSONObject().put("square_id", u.squareId).put("nickname", u.nickname).put("icon", icon(u)));
                    return ok(new JSONArray());
                case "/api/friend/request": return friendRequest(me, users.get(p.get("square_id")));
                case "/api/friend/approval": case "/api/friend/deny": {
                    User u = users.get(p.get("square_id"));
                    if (u == null || !me.applicants.remove(u.squareId)) return error(400, 4016, "no such request");
                    if (path.endsWith("approval")) { befriend(me, u); notify(u, "friend_approval", me, "", ""); }
                    return ok(new JSONObject());
                }
                case "/api/friend/approval/direct":
                    for (User u : users.values())
                        if (u.userId.equals(p.get("user_id")) && u.verifyCode.equals(p.get("verify_cd"))) {
                            if (u == me || me.friends.containsKey(u.squareId)) return error(400, 3003, "already friends");
                            befriend(me, u); notify(u, "friend_auto_recv", me, "", "");
                            return ok(new JSONObject());
                        }
                    return error(404, 1006, "no such user");
                case "/api/friend/setting":
                    for (String s : p.get("square_id_list").split(",")) if (me.friends.containsKey(s)) me.friends.put(s, p.get("status"));
                    return ok(new JSONObject());
                case "/api/invite/info": {
                    String name = game(game).getString("game_name");
                    return ok(new JSONObject().put("invite_subject", "Play " + name + " with " + me.nickname)
                        .put("invite_body", me.nickname + " (ID " + me.userId + ") invites you to " + name + " by " + p.get("invite_means") + ".")
                        .put("invite_page", inviteUrl(me)));
                }
                case "/api/myroom": {
                    User u = p.containsKey("square_id") ? users.get(p.get("square_id")) : me;
                    if (u == null) return error(404, 1006, "no such user");
                    JSONArray list = new JSONArray();
                    for (Map.Entry<String, Integer> g : u.games.entrySet()) if (g.getValue() != 0) list.put(game(g.getKey()));
                    return ok(new JSONObject().put("square_id", u.squareId).put("nickname", u.nickname).put("icon", icon(u))
                        .put("user_id", u.userId).put("is_friend", me.friends.containsKey(u.squareId) ? 1 : 0).put("comment", u.comment).put("play_game_list", list));
                }
                case "/web/authorize": { // the account site's login, as a plain stand-in: it signs in the token's user and sends the browser back to the game
                    String code = hex(12);
                    codes.put(code, new String[]{uidOf(me), me.clientId, me.redirectUri, p.get("nonce")});
                    return new Reply(302, "", me.redirectUri + "?t=auth&code=" + code + "&rurl=" + URLEncoder.encode(me.redirectUri, StandardCharsets.UTF_8));
                }
                case "/api/tel/regist": {
                    String national = decrypt(p.get("phone_number"), p.get("iv")).replaceFirst("^0", "");
                    if (!national.matches("\\d{9,10}")) return error(400, 7003, "invalid phone number");
                    String[] number = {p.get("country_number"), national};
                    for (User u : users.values()) if (u != me && Arrays.equals(number, u.phone)) return error(400, 7001, "number registered");
                    me.pendingPhone = number; me.activateCode = String.format("%06d", random.nextInt(1_000_000));
                    // Nothing is texted: the message is only kept under the country number
                    // followed by the national number (81 and 9012345678 give 819012345678) for
                    // lastSms, where the real service sends it to the phone by SMS.
                    sms.put(number[0] + number[1], "Your activation code is " + me.activateCode);
                    return ok(new JSONObject());
                }
                case "/api/tel/activate":
                    if (me.activateCode == null) return error(400, 7002, "no code sent");
                    if (!me.activateCode.equals(p.get("activate_cd"))) return error(400, 7004, "wrong code");
                    me.phone = me.pendingPhone; me.pendingPhone = null; me.activateCode = null;
                    return ok(new JSONObject());
                case "/api/tel/delete": me.phone = null; return ok(new JSONObject());
                case "/api/tel/friend/autoregist": {
                    JSONArray book = new JSONArray(decrypt(p.get("address_data"), p.get("iv")));
                    for (int i = 0; i < book.length(); i++) {
                        JSONArray phones = book.getJSONObject(i).optJSONArray("phone");
                        for (int j = 0; phones != null && j < phones.length(); j++)
                            for (User u : users.values())
                                if (u != me && u.phone != null && sameNumber(u.phone, phones.getString(j)) && !me.friends.containsKey(u.squareId)) {
                                    befriend(me, u); notify(me, "friend_auto", u, "", ""); notify(u, "friend_auto_recv", me, "", "");
                                }
                    }
                    return ok(new JSONObject());
                }
                case "/api/myroom/comment/update": me.comment = p.get("comment"); return ok(new JSONObject());
                case "/api/myroom/setting/playgame": {
                    JSONArray list = new JSONArray();
                    for (Map.Entry<String, Integer> g : me.games.entrySet()) list.put(game(g.getKey()).put("disp_flg", g.getValue()));
                    return ok(list);
                }
                case "/api/myroom/setting/playgame/update": {
                    JSONArray list = new JSONArray(p.get("play_game_list"));
                    for (int i = 0; i < list.length(); i++)
                        me.games.replace(list.getJSONObject(i).getString("game_id"), list.getJSONObject(i).getInt("disp_flg"));
                    return ok(new JSONObject());
                }
                case "/api/myroom/report/mail":
                    if (!users.containsKey(p.get("suspect_square_id"))) return error(404, 1006, "no such user");
                    reports.add(new String[]{me.squareId, p.get("suspect_square_id"), p.get("report_content")});
                    return ok(new JSONObject());
                case "/api/hiroba/filter/list": {
                    JSONArray r = new JSONArray(), f = new JSONArray();
                    for (Object[] rule : rules) {
                        JSONArray counts = new JSONArray();
                        for (int n = 2; n <= 10; n += 4) counts.put(new JSONObject().put("num", n).put("text", n + " players"));
                        r.put(new JSONObject().put("rule_id", rule[0]).put("rule_name", rule[1]).put("rule_outline", rule[3])
                            .put("default_max_player_count", 10).put("timelimit", rule[5]).put("default_timelimit", Integer.parseInt(((String) rule[5]).split(",")[0]))
                            .put("default_flg", rule[0].equals("1") ? 1 : 0).put("target_hiroba", rule[4]).put("player_count", counts));
                    }
                    for (int i = 0; i < features.length; i++) f.put(new JSONObject().put("feature_id", i + 1).put("feature_name", features[i]));
                    return ok(new JSONObject().put("rule_list", r).put("feature_list", f));
                }
                case "/api/hiroba/regist": return plazaRegist(me, p);
                case "/api/hiroba/list": return plazaList(me, p);
                case "/api/hiroba/quick/join": return quickJoin(me, p);
            }
            if (!PLAZA_APIS.contains(path)) return error(404, 404, "no such API: " + path);
            Plaza z = plazas.get(p.get("hiroba_id"));
            if (z == null || z.deleted) return error(404, 4017, "plaza deleted");
            switch (path) {
                case "/api/hiroba": return ok(plazaDetail(z, me));
                case "/api/hiroba/request":
                    if (z.members.contains(me.squareId)) return error(400, 3005, "already joined");
                    if ("close".equals(status(z))) return error(400, 4012, "plaza finished");
                    if (z.members.size() >= z.maxPlayers) return error(400, 4011, "plaza full");
                    if ("friend".equals(z.publishTarget) && !z.invited.containsKey(me.squareId) && !users.get(z.admin).friends.containsKey(me.squareId)) return error(400, 4016, "not a friend");
                    if (z.approval && !z.invited.containsKey(me.squareId)) {
                        if (!z.applicants.add(me.squareId)) return error(400, 3001, "already requested");
                        notify(users.get(z.admin), "hiroba_request", me, z.id, z.gameId);
                    } else join(z, me.squareId);
                    return ok(new JSONObject());
                case "/api/hiroba/approval/list": return page(new ArrayList<>(z.applicants), me, z.gameId, p);
                case "/api/hiroba/approval":
                    if (!z.admin.equals(me.squareId)) return error(403, 4016, "not the admin");
                    for (String s : p.get("square_id_list").split(","))
                        if (z.applicants.remove(s)) {
                            if (z.members.size() >= z.maxPlayers) return error(400, 4011, "plaza full");
                            join(z, s); notify(users.get(s), "hiroba_approval", me, z.id, z.gameId);
                        }
                    return ok(new JSONObject());
                case "/api/hiroba/delete":
                    if (!z.admin.equals(me.squareId)) return error(403, 4009, "delete failed");
                    z.deleted = true; return ok(new JSONObject());
                case "/api/hiroba/invite":
                    if (p.containsKey("square_id_list")) for (String s : p.get("square_id_list").split(",")) invite(z, me, s);
                    return ok(new JSONObject());
                case "/api/hiroba/quick/playerlist": return ok(quickPlayers(z, new JSONObject().put("hiroba_status", status(z))));
            }
            return error(404, 404, "no such API: " + path);
        } catch (JSONException | GeneralSecurityException | RuntimeException e) {
            return error(400, 1000, "bad request: " + e);
        }
    }

    private Reply authorize(Map<String, String> p) {
        String uid = p.get("uid"), redirect = p.get("redirect_uri");
        if (uid == null || !devices.contains(uid)) return error(401, 1001, "unknown uid");
        if (!"code".equals(p.get("response_type")) || p.get("client_id") == null || redirect == null) return error(400, 1008, "invalid request");
        byUid.computeIfAbsent(uid, k -> newUser());
        String code = hex(12);
        codes.put(code, new String[]{uid, p.get("client_id"), redirect, null});
        return new Reply(302, "", redirect + "?code=" + code);
    }

    private Reply token(Map<String, String> p) throws JSONException {
        User u;
        String[] c = null;
        if ("authorization_code".equals(p.get("grant_type"))) {
            c = codes.remove(String.valueOf(p.get("code")));
            // client_secret only has to be present, whatever its value, whereas an OAuth 2.0 token
            // endpoint authenticates the client with it.
            if (c == null || !c[1].equals(p.get("client_id")) || !c[2].equals(p.get("redirect_uri")) || p.get("client_secret") == null)
                return error(400, 1009, "invalid_grant");
            u = byUid.get(c[0]);
            u.clientId = c[1]; u.redirectUri = c[2];
        } else if ("refresh_token".equals(p.get("grant_type"))) {
            u = byRefresh.remove(String.valueOf(p.get("refresh_token")));
            if (u == null) return error(400, 1009, "invalid_grant");
        } else return error(400, 1010, "unsupported_grant_type");
        User holder = u;
        tokens.values().removeIf(t -> t[0] == holder);
        String access = hex(20), refresh = hex(20);
        tokens.put(access, new Object[]{u, System.currentTimeMillis() + TOKEN_SECONDS * 1000});
        byRefresh.put(refresh, u);
        JSONObject o = new JSONObject().put("access_token", access).put("expires_in", TOKEN_SECONDS).put("refresh_token", refresh).put("uid", uidOf(u));
        return ok(c != null && c[3] != null ? o.put("id_token", idToken(u, p.get("client_id"), c[3])) : o);
    }

    private String uidOf(User u) {
        return byUid.entrySet().stream().filter(e -> e.getValue() == u).map(Map.Entry::getKey).findFirst().orElse("");
    }

    /** The web login's proof of who signed in: header.payload.signature, base64url, signed with HMAC-SHA256 by the key the SDK checks. */
    private static String idToken(User u, String audience, String nonce) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString(new JSONObject().put("alg", "HS256").toString().getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(new JSONObject().put("iss", "sgn").put("sub", u.squareId).put("aud", audience).put("iat", now)
            .put("exp", now + TOKEN_SECONDS).put("auth_time", now).put("nonce", nonce).toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ID_TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return head + "." + body + "." + b64.encodeToString(mac.doFinal((head + "." + body).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) { throw new IllegalStateException(e); }
    }

    /** A field that the SDK sent AES-encrypted (CBC, with its iv) under its fixed key. */
    private static String decrypt(String base64, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(FIELD_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
            new IvParameterSpec(Base64.getDecoder().decode(iv)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Whether a number as written in an address book (national with the leading 0, or international) is this registered one. */
    private static boolean sameNumber(String[] registered, String written) {
        String digits = written.replaceAll("\\D", "");
        return digits.equals("0" + registered[1]) || digits.equals(registered[0] + registered[1]);
    }

    private User newUser() {
        User u = new User("S" + (10000 + users.size()), String.format("%08d", random.nextInt(100_000_000)), hex(4));
        users.put(u.squareId, u);
        return u;
    }

    private JSONObject profile(User u) throws JSONException {
        return new JSONObject().put("square_id", u.squareId).put("nickname", u.nickname).put("icon", icon(u)).put("user_id", u.userId)
            .put("last_access_date", date(u.lastAccess)).put("game_user_name", u.gameUserName).put("regist_account", 0)
            .put("regist_phone_number", u.phone != null ? 1 : 0).put("agreement", u.agreement).put("invite_url", inviteUrl(u));
    }

    private String icon(User u) { return base + "/icon/" + u.squareId + "?v=" + u.iconVersion; }
    private String inviteUrl(User u) { return base + "/web/invite?u=" + u.userId + "&v=" + u.verifyCode; }

    /**
     * Any id, known or not, gets a made-up entry whose name, icon and link are built from the id
     * itself, where the real server answers with the game's registered details.
     */
    private JSONObject game(String id) throws JSONException {
        return new JSONObject().put("game_id", id).put("game_name", "Game " + id).put("game_outline", "A game on the party service.")
            .put("icon", base + "/image/game_" + id).put("support_and", 1).put("and_url", base + "/web/game/" + id);
    }

    // ---- friends and notices ----

    private Reply friendRequest(User me, User to) {
        if (to == null || to == me) return error(404, 1006, "no such user");
        if (me.friends.containsKey(to.squareId)) return error(400, 3003, "already friends");
        if (me.applicants.contains(to.squareId)) return error(400, 3002, "request received");
        if (!to.applicants.add(me.squareId)) return error(400, 3001, "already requested");
        notify(to, "friend_request", me, "", "");
        return ok(new JSONObject());
    }

    private static void befriend(User a, User b) { a.friends.put(b.squareId, "show"); b.friends.put(a.squareId, "show"); }

    private List<String> friendsOf(User me, Predicate<String> keep) {
        List<String> out = new ArrayList<>();
        for (String s : me.friends.keySet()) if (keep.test(s)) out.add(s);
        return out;
    }

    private Reply page(List<String> ids, User me, String game, Map<String, String> p) throws JSONException {
        int offset = p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0;
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : ids.size();
        JSONArray out = new JSONArray();
        for (String s : ids.subList(Math.min(offset, ids.size()), Math.min(offset + limit, ids.size()))) {
            User u = users.get(s);
            out.put(new JSONObject().put("square_id", u.squareId).put("nickname", u.nickname).put("icon", icon(u))
                .put("disp_flg", "hide".equals(me.friends.get(s)) ? 0 : 1).put("game_play_flg", u.games.containsKey(game) ? 1 : 0)
                .put("game_user_name", u.gameUserName).put("last_access_date", date(u.lastAccess))
                .put("online_flg", System.currentTimeMillis() - u.lastAccess.getTime() < 300_000 ? 1 : 0));
        }
        return ok(out);
    }

    private List<Notice> inbox(User u) { return notices.computeIfAbsent(u.squareId, k -> new ArrayList<>()); }

    private void notify(User to, String type, User from, String hirobaId, String gameId) {
        inbox(to).add(0, new Notice(++serial, type, from.squareId, hirobaId, gameId));
    }

    private Notice notice(User me, String id) {
        for (Notice n : inbox(me)) if (Integer.toString(n.id).equals(id)) return n;
        return null;
    }

    private JSONObject noticeJson(Notice n, boolean detail) throws JSONException {
        User from = users.get(n.from);
        JSONObject o = new JSONObject().put("notice_id", Integer.toString(n.id)).put("square_id", from.squareId).put("hiroba_id", n.hirobaId)
            .put("nickname", from.nickname).put("icon", icon(from)).put("type", n.type).put("read_flg", n.read ? 1 : 0)
            .put("message", from.nickname + ": " + n.type.replace('_', ' ')).put("date", date(n.date));
        if (detail && !n.gameId.isEmpty()) {
            JSONObject g = game(n.gameId);
            o.put("game_id", n.gameId).put("game_name", g.get("game_name")).put("game_outline", g.get("game_outline"))
                .put("game_icon", g.get("icon")).put("game_url", g.get("and_url"));
        }
        if (detail && n.hirobaId.isEmpty()) o.remove("hiroba_id");
        return o;
    }

    private Reply noticeList(User me, Map<String, String> p) throws JSONException {
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 20;
        int start = p.containsKey("start_id") ? Integer.parseInt(p.get("start_id")) : Integer.MAX_VALUE;
        JSONArray list = new JSONArray();
        String last = "";
        for (Notice n : inbox(me))
            if (n.id < start && list.length() < limit) { list.put(noticeJson(n, false)); last = Integer.toString(n.id); }
        return ok(new JSONObject().put("last_id", last).put("count", list.length()).put("data_list", list));
    }

    // ---- plazas ----

    private Object[] rule(String id) {
        for (Object[] r : rules) if (r[0].equals(id)) return r;
        throw new IllegalArgumentException("no such rule " + id);
    }

    private Reply plazaRegist(User me, Map<String, String> p) throws JSONException {
        long mine = plazas.values().stream().filter(z -> !z.deleted && !z.quick && z.admin.equals(me.squareId) && !"close".equals(status(z))).count();
        if (mine >= 5) return error(400, 4018, "too many plazas");
        if (p.get("hiroba_name") == null || p.get("hiroba_name").trim().isEmpty()) return error(400, 4014, "no plaza name");
        Plaza z = new Plaza();
        z.id = Integer.toString(++serial); z.name = p.get("hiroba_name"); z.gameId = p.get("game_id"); z.ruleId = (String) rule(p.get("rule_id"))[0];
        z.minPlayers = Integer.parseInt(p.get("min_player_count")); z.timelimit = Integer.parseInt(p.get("timelimit"));
        z.maxPlayers = p.containsKey("max_player_count") ? Integer.parseInt(p.get("max_player_count")) : 10;
        z.publishTarget = "all".equals(p.get("publish_target")) ? "all" : "friend"; z.admin = me.squareId;
        if (p.containsKey("feature_id")) z.featureId = Integer.parseInt(p.get("feature_id"));
        z.bbs = flag(p.get("bbs_flg")); z.approval = "1".equals(p.get("admin_approval"));
        plazas.put(z.id, z);
        join(z, me.squareId);
        if (p.get("player_list") != null && !p.get("player_list").isEmpty()) for (String s : p.get("player_list").split(",")) invite(z, me, s);
        return ok(plazaJson(z, me));
    }

    private void invite(Plaza z, User me, String s) {
        User u = users.get(s);
        if (u != null && !z.members.contains(s) && z.invited.putIfAbsent(s, me.squareId) == null) notify(u, "hiroba_invite", me, z.id, z.gameId);
    }

    private void join(Plaza z, String s) {
        z.members.add(s); z.invited.remove(s);
        if (!z.quick && z.start == null && z.members.size() >= z.minPlayers) {
            z.start = new Date(); z.end = new Date(z.start.getTime() + z.timelimit * 1000L);
        }
    }

    private String status(Plaza z) {
        long now = System.currentTimeMillis();
        if (z.quick) return z.members.size() >= z.maxPlayers || now >= z.end.getTime() ? (z.members.size() >= 2 ? "open" : "close") : "wait";
        return z.start == null ? "wait" : now < z.end.getTime() ? "open" : "close";
    }

    private Reply plazaList(User me, Map<String, String> p) throws JSONException {
        String game = p.get("game_id"), target = p.get("target"), want = p.get("status");
        List<Plaza> list = new ArrayList<>();
        for (Plaza z : plazas.values()) {
            if (z.deleted || z.quick || !z.gameId.equals(game)) continue;
            boolean member = z.members.contains(me.squareId);
            if ("all".equals(target) ? "all".equals(z.publishTarget) && !member && !"close".equals(status(z))
                    : "invite".equals(want) ? z.invited.containsKey(me.squareId) && !"close".equals(status(z)) : member && status(z).equals(want)) list.add(z);
        }
        int offset = Integer.parseInt(p.getOrDefault("offset", "0")), limit = Integer.parseInt(p.getOrDefault("limit", "20"));
        JSONArray out = new JSONArray();
        for (Plaza z : list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()))) out.put(plazaJson(z, me));
        return ok(new JSONObject().put("last_access_date", date(new Date())).put("data_list", out));
    }

    private JSONObject plazaJson(Plaza z, User me) throws JSONException {
        Object[] r = rule(z.ruleId);
        JSONObject o = new JSONObject().put("hiroba_id", z.id).put("hiroba_name", z.name).put("rule_id", z.ruleId).put("rule_name", r[1])
            .put("rule_type", r[2]).put("publish_target", z.publishTarget).put("hiroba_status", status(z)).put("timelimit", z.timelimit)
            .put("user_status", z.members.contains(me.squareId) ? "join" : z.invited.containsKey(me.squareId) ? "invite"
                : z.applicants.contains(me.squareId) ? "approval" : "none").put("quick_flg", z.quick ? 1 : 0);
        if (z.featureId > 0) o.put("feature_id", z.featureId).put("feature_name", features[z.featureId - 1]);
        User inviter = users.get(z.invited.getOrDefault(me.squareId, z.admin)); // a public plaza is the admin's invitation to all
        o.put("invite_square_id", inviter.squareId).put("invite_nickname", inviter.nickname);
        // No score is ever reported to the stand-in: every member's is 0, so all tie for first place.
        if (z.members.contains(me.squareId) && z.start != null) o.put("rank", 1);
        return o;
    }

    private JSONObject plazaDetail(Plaza z, User me) throws JSONException {
        User admin = users.get(z.admin);
        JSONArray ranking = new JSONArray();
        for (String s : z.members) {
            User u = users.get(s);
            ranking.put(new JSONObject().put("rank", z.start != null ? 1 : null).put("score", "0").put("square_id", s)
                .put("username", u.nickname).put("icon", icon(u)).put("is_friend", me.friends.containsKey(s) ? 1 : 0));
        }
        Object[] r = rule(z.ruleId);
        JSONObject o = plazaJson(z, me).put("game_id", z.gameId).put("game_name", game(z.gameId).get("game_name"))
            .put("game_icon", game(z.gameId).get("icon")).put("admin_square_id", admin.squareId).put("admin_name", admin.nickname)
            .put("admin_icon", icon(admin)).put("rule_outline", r[3]).put("has_unapproved", z.applicants.isEmpty() ? 0 : 1)
            .put("bbs_flg", z.bbs).put("player_count", z.members.size()).put("ranking_data", ranking);
        if (z.start != null) o.put("start_date", date(z.start));
        if (z.members.contains(me.squareId)) o.put("user_score", "0"); // a member's own score (the caption shows it)
        o.put("user_rank", o.opt("rank")); // as in the rows, all members tie on 0 and rank first
        // A raid toward a target: no score is ever reported, so the total is 0 and the whole target remains.
        if ("raid".equals(r[2])) o.put("target_score", String.valueOf(r[6])).put("target_score_rest", String.valueOf(r[6]));
        return o;
    }

    private Reply quickJoin(User me, Map<String, String> p) throws JSONException {
        Plaza z = null;
        for (Plaza q : plazas.values())
            if (q.quick && !q.deleted && q.gameId.equals(p.get("game_id")) && "wait".equals(status(q))) { z = q; break; }
        if (z == null) {
            z = new Plaza();
            z.id = Integer.toString(++serial); z.name = "Quick play"; z.gameId = p.get("game_id"); z.ruleId = "3"; z.quick = true;
            z.minPlayers = 2; z.maxPlayers = 4; z.publishTarget = "all"; z.admin = me.squareId;
            z.start = z.created; z.end = new Date(z.created.getTime() + quickWaitMs);
            plazas.put(z.id, z);
        }
        if (!z.members.contains(me.squareId)) z.members.add(me.squareId);
        z.quickIcons.put(me.squareId, p.getOrDefault("icon", icon(me)));
        User admin = users.get(z.admin);
        JSONObject o = plazaJson(z, me).put("admin_square_id", admin.squareId).put("admin_name", admin.nickname).put("admin_icon", icon(admin))
            .put("rule_outline", rule(z.ruleId)[3]).put("wait_rest_time", Math.max(0, (z.end.getTime() - System.currentTimeMillis() + 999) / 1000)) // rounded up: the client's count ends after the match is decided
            .put("start_date", date(z.start)).put("end_date", date(z.end));
        return ok(quickPlayers(z, o));
    }

    private JSONObject quickPlayers(Plaza z, JSONObject o) throws JSONException {
        JSONArray list = new JSONArray();
        for (String s : z.members)
            list.put(new JSONObject().put("square_id", s).put("nickname", users.get(s).nickname).put("icon", z.quickIcons.getOrDefault(s, icon(users.get(s)))));
        return o.put("player_count", z.members.size()).put("player_list", list);
    }

    // ---- small helpers ----

    private static int flag(String v) { return "1".equals(v) ? 1 : 0; }
    private static String date(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }
    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
