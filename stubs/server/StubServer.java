/*
 * Stand-in for the app's API server, which can't be had: one plain HTTP server (JDK com.sun.net.httpserver)
 * answering every path of cn/telsarel/tv/api/request/*.kt ({"code":200000,"msg":..,"data":..}), the player SDK's
 * /sdk/* (code 100000), the ad server (answers: no ad), the upload SDK's report endpoint, the upgrade file host
 * and the QR sign-in (login/qrimage, login/check; /login/confirm plays the phone's scan).
 * Content comes from data.json beside it ("{base}" stands for this server's address), files from files/;
 * favourites, history, follows, likes, shares, votes, power and the sign-in are kept in memory.
 * Start: java server.StubServer [port] [dir]  (port 0 = a free one; dir defaults to stubs/server).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StubServer {
    static final int OK = 200000, NOT_FOUND = 200001, QR_WAITING = 200020, QR_EXPIRED = 200021, SDK_OK = 100000;
    static final int PAGE = 6;
    static final long QR_TTL_MS = 120000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final File dir;
    private final JsonObject data;
    private final HttpServer http;
    private final String base;

    // state
    private final Set<String> favourites = new LinkedHashSet<>();
    private final Map<String, Long> history = new LinkedHashMap<>();
    private final Map<String, Integer> watched = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>();
    private final Set<String> likes = new LinkedHashSet<>();
    private final Map<String, Integer> shares = new HashMap<>();
    private final Map<String, Integer> tallies = new HashMap<>();
    private final Map<String, String> chosen = new HashMap<>();
    private final Map<String, Long> qrCreated = new HashMap<>();
    private final Set<String> qrConfirmed = new LinkedHashSet<>();
    private final Map<String, Integer> received = new HashMap<>();
    private boolean signedIn;
    private int qrCount;

    private StubServer(int port, File dir) throws IOException {
        this.dir = dir;
        try (InputStreamReader r = new InputStreamReader(Files.newInputStream(new File(dir, "data.json").toPath()), "UTF-8")) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static StubServer start(int port, File dir) throws IOException {
        StubServer s = new StubServer(port, dir);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("stub server at " + s.getBaseUrl() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Without a trailing slash; the app's base URL is this plus "/". */
    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> p = params(ex);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            if (path.equals("login/qr.png")) {
                serveFile(ex, "qr.png");
                return;
            }
            synchronized (this) {
                received.merge(path, 1, Integer::sum);
                if (path.startsWith("sdk/")) {
                    send(ex, sdk(path, p));
                } else if (path.startsWith("ad/")) {
                    send(ex, ad(path));
                } else if (path.equals("upload")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", 1000);
                    send(ex, o);
                } else if (path.equals("upgrade/info")) {
                    send(ex, reply(OK, upgrade()));
                } else {
                    send(ex, api(path, p));
                }
            }
        } catch (RuntimeException e) {
            send(ex, reply(NOT_FOUND, e.getMessage(), new JsonObject()));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String path, Map<String, String> p) {
        String cursor = p.get("cursor"), vid = p.get("video_id");
        switch (path) {
            case "v2/init": return reply(OK, data.get("init"));
            case "v2/shortvideo/category/list": return reply(OK, data.get("categories"));
            case "v2/shortvideo/category/info": return reply(OK, categoryPage(p.get("cate_id"), cursor));
            case "v2/shortvideo/follow/list": return reply(OK, followFeed(cursor));
            case "v2/author/detail": return reply(OK, authorDetail(p.get("channel_id"), cursor));
            case "v2/shortvideo/playinfo": return reply(OK, shortVideoPlayInfo(video(vid)));
            case "v2/shortvideo/playurl":
            case "v2/smallvideo/playurl": return reply(OK, playUrl(video(vid)));
            case "v2/smallvideo/list": return reply(OK, page(smallVideos(ids(arr("videos"), "video_id")), cursor, "list"));
            case "v2/like/add": likes.add(id(video(vid))); return none();
            case "v2/like/del": likes.remove(id(video(vid))); return none();
            case "v2/share/add": shares.merge(id(video(vid)), 1, Integer::sum); return none();
            case "v2/fav/add": favourites.add(id(video(vid))); return none();
            case "v2/fav/del": favourites.remove(vid); return none();
            case "v2/fav/clear": favourites.clear(); return none();
            case "v2/fav/list": return reply(OK, page(cards(newestFirst(favourites)), cursor, "list"));
            case "v2/follow/add": follows.add(author(p.get("uid")).get("uid").getAsString()); return none();
            case "v2/follow/del": follows.remove(p.get("uid")); return none();
            case "v2/follow/author/list": return reply(OK, page(authors(newestFirst(follows)), cursor, "author_list"));
            case "v2/history/update": return updateHistory(video(vid), p.get("watch_duration"));
            case "v2/history/del": history.remove(p.get("materiel_id")); return none();
            case "v2/history/clear": history.clear(); return none();
            case "v2/history/list": return reply(OK, historyList(cursor));
            case "v2/vote/info":
            case "v2/power/info": return reply(OK, voteInfo(vote(p.get("id"))));
            case "v2/vote/add":
            case "v2/power/add": return reply(OK, voteAdd(vote(p.get("id")), p.get("option_id")));
            case "v2/information/list": return reply(OK, informationList());
            case "v2/information/detail": return reply(OK, informationDetail(find("news", "id", p.get("id")), cursor));
            case "v2/information/playinfo":
            case "v2/hotword/playinfo": return reply(OK, playInfo(video(p.get("materiel_id"))));
            case "v2/information/cibn/getplayinfo": return reply(OK, cibnPlayInfo(video(p.get("content_id"))));
            case "v2/hotword/rank": return reply(OK, hotRank());
            case "v2/hotword/detail": return reply(OK, hotWordDetail(find("hot_words", "hot_word", p.get("hot_word"))));
            case "v2/live/playinfo": return reply(OK, livePlayInfo(find("lives", "live_id", p.get("live_id"))));
            case "v2/exitrecom/list": return reply(OK, cards(strings(arr("exit_recommend"))));
            case "v2/protocol": return reply(OK, data.get("protocol"));
            case "v2/picpage/info": return reply(OK, find("pics", "page_id", p.get("page_id")));
            case "v2/user/profile": return reply(OK, profile());
            case "v2/search/global": return reply(OK, search(p.get("global_key"), p.get("guess_key"), cursor));
            case "login/qrimage": return reply(OK, qrImage());
            case "login/check": return loginCheck(p.get("qrid"));
            case "login/confirm":
                if (!qrCreated.containsKey(p.get("qrid"))) throw new RuntimeException("no such qrid");
                qrConfirmed.add(p.get("qrid"));
                return none();
            default: throw new RuntimeException("no such path: " + path);
        }
    }

    // ---- content

    private JsonObject categoryPage(String cateId, String cursor) {
        JsonObject src = obj(data.getAsJsonObject("pages"), cateId);
        JsonArray groups = new JsonArray();
        for (JsonElement g : src.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            JsonArray modules = new JsonArray();
            for (JsonElement m : group.remove("modules").getAsJsonArray()) {
                JsonObject module = new JsonObject();
                module.add("type", m.getAsJsonObject().get("type"));
                JsonArray cards = new JsonArray();
                for (String ref : strings(m.getAsJsonObject().getAsJsonArray("cards"))) cards.add(typedCard(ref));
                module.add("data", cards);
                modules.add(module);
            }
            group.add("data", modules);
            groups.add(group);
        }
        JsonObject page = page(groups, cursor, "group_list", 2);
        for (String k : new String[]{"bg_img_url", "top_padding", "is_slide"}) page.add(k, src.get(k));
        return page;
    }

    private JsonObject typedCard(String ref) {
        String kind = ref.substring(0, ref.indexOf(':')), id = ref.substring(ref.indexOf(':') + 1);
        JsonObject card = new JsonObject(), d;
        if (kind.equals("video") || kind.equals("autoplay")) {
            card.addProperty("type", "c_normal");
            d = videoCard(video(id));
            d.addProperty("is_auto_play", kind.equals("autoplay") ? 1 : 0);
        } else if (kind.equals("author")) {
            card.addProperty("type", "c_user");
            JsonObject a = author(id);
            d = new JsonObject();
            d.add("user_id", a.get("uid"));
            d.add("nice_name", a.get("screen_name"));
            d.add("profile_img_url", a.get("profile_image"));
            d.add("followers_count", a.get("followers_count"));
            d.add("verified_reason", a.get("verified_reason"));
            d.addProperty("is_followed", follows.contains(id) ? 1 : 0);
            d.addProperty("scheme_url", "weibotv://author?channel_id=" + id);
        } else if (kind.equals("live")) {
            card.addProperty("type", "c_live");
            JsonObject l = find("lives", "live_id", id);
            d = l.deepCopy();
            d.addProperty("status", 1);
            d.addProperty("scheme_url", "weibotv://live/play?live_id=" + id + "&title=" + enc(str(l, "title")));
        } else if (kind.equals("pic")) {
            card.addProperty("type", "c_img");
            JsonObject pic = find("pics", "page_id", id);
            d = new JsonObject(); // PicCardBean
            d.add("title", pic.get("title"));
            d.add("img_url", pic.get("img_url"));
            d.addProperty("is_ad", pic.get("is_ad").getAsBoolean() ? 1 : 0);
            d.addProperty("scheme_url", "weibotv://picdetails?id=" + id);
        } else {
            card.addProperty("type", "c_news");
            JsonObject n = find("news", "id", id);
            d = new JsonObject();
            d.add("title", n.get("title"));
            d.add("img_url", n.get("img_url"));
            JsonArray recent = new JsonArray();
            for (String v : strings(n.getAsJsonArray("videos"))) {
                JsonObject item = new JsonObject(); // InfoCardBean.InfoItem
                item.add("content", video(v).get("title"));
                recent.add(item);
            }
            d.add("recent_list", recent);
            d.addProperty("scheme_url", "weibotv://home?type=news&id=" + id + "&video_id=" + strings(n.getAsJsonArray("videos")).get(0));
        }
        card.add("data", d);
        return card;
    }

    /** VideoCardBean. */
    private JsonObject videoCard(JsonObject v) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"video_id", "title", "sub_title", "img_url", "duration"}) c.add(k, v.get(k));
        c.addProperty("is_ad", 0);
        c.addProperty("is_auto_play", 0);
        c.addProperty("scheme_url", "weibotv://shortvideo/play?video_id=" + id(v) + "&title=" + enc(str(v, "title")) + "&is_ad=0");
        return c;
    }

    /** AuthorBean. */
    private JsonObject authorBean(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("is_followed", follows.contains(str(a, "uid")) ? 1 : 0);
        return o;
    }

    /** PlayInfoBean. */
    private JsonObject playInfoBase(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"video_id", "title", "sub_title", "play_count", "uptime", "description"}) o.add(k, v.get(k));
        o.addProperty("like_count", String.valueOf(Integer.parseInt(str(v, "like_count")) + (likes.contains(id(v)) ? 1 : 0)));
        o.addProperty("is_liked", likes.contains(id(v)) ? 1 : 0);
        o.addProperty("is_fav", favourites.contains(id(v)) ? 1 : 0);
        o.addProperty("watch_duration", String.valueOf(watched.getOrDefault(id(v), 0)));
        o.addProperty("ad_space_ids", "");
        o.addProperty("is_ad", 0);
        o.add("cover_image", v.get("img_url"));
        o.add("author", authorBean(author(str(v, "author_uid"))));
        return o;
    }

    private JsonObject shortVideoPlayInfo(JsonObject v) {
        JsonObject o = playInfoBase(v);
        List<String> same = new ArrayList<>(), related = new ArrayList<>();
        for (JsonElement e : arr("videos")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "author_uid").equals(str(v, "author_uid"))) same.add(id(w));
            else if (str(w, "cate_id").equals(str(v, "cate_id"))) related.add(id(w));
        }
        // the author's videos from this one on (the page plays the list's first card), then the ones before it
        int at = same.indexOf(id(v));
        List<String> episodes = new ArrayList<>(same.subList(at, same.size()));
        episodes.addAll(same.subList(0, at));
        o.add("video_list", cards(episodes));
        o.add("related_recom", cards(related));
        o.add("resolution_ratio", streams(v));
        o.add("dash", new JsonArray());
        return o;
    }

    /** ShortVideoPlayUrlBean (also the small-video play URL). */
    private JsonObject playUrl(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"video_id", "title", "duration", "real_duration", "interactive"}) o.add(k, v.get(k));
        o.add("cover_image", v.get("img_url"));
        o.addProperty("ad_space_ids", "");
        o.addProperty("ad_pause_space_ids", "");
        o.add("album_category", v.get("cate_id"));
        o.addProperty("watch_duration", watched.getOrDefault(id(v), 0));
        o.add("author", authorBean(author(str(v, "author_uid"))));
        o.add("dash", new JsonArray());
        o.add("resolution_ratio", streams(v));
        o.add("mosaic", new JsonArray());
        return o;
    }

    /** InformationPlayInfoBean / HotSearchDetailPlayInfoBean. */
    private JsonObject playInfo(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"video_id", "title", "sub_title"}) o.add(k, v.get(k));
        o.add("duration", v.get("real_duration"));
        o.add("materiel_id", v.get("video_id"));
        o.add("album_category", v.get("cate_id"));
        o.add("episodes_release_dec", v.get("uptime"));
        o.addProperty("ad_space_ids", "");
        o.addProperty("ad_pause_space_ids", "");
        o.addProperty("is_live", 0);
        o.add("play_url", streams(v));
        o.add("stream_urls", new JsonArray());
        o.add("mosaic", new JsonArray());
        o.add("dash", new JsonArray());
        o.add("author", authorBean(author(str(v, "author_uid"))));
        return o;
    }

    /** InformationCIBNPlayInfoBean. */
    private JsonObject cibnPlayInfo(JsonObject v) {
        JsonObject o = new JsonObject();
        String url = mediaUrl(id(v), "", hourAhead());
        o.addProperty("play_url", url);
        o.addProperty("m3u8_url", "");
        o.add("video_id", v.get("video_id"));
        o.add("duration", v.get("real_duration"));
        o.addProperty("width", 64);
        o.addProperty("height", 36);
        o.add("title", v.get("title"));
        JsonObject ext = new JsonObject();
        ext.add("m3u8", new JsonArray());
        ext.add("mp4", streams(v));
        o.add("ext", ext);
        return o;
    }

    /**
     * ResolutionRatioBean list: the video's "streams" in data.json ({label, desc}, one 720p stream when it names none),
     * each with its own URL of the served sample file; a stream's "expires" (epoch seconds, 0 = none) stands for an
     * expired play URL.
     */
    private JsonArray streams(JsonObject v) {
        JsonArray a = new JsonArray();
        JsonArray given = v.has("streams") ? v.getAsJsonArray("streams") : JsonParser.parseString("[{\"label\":\"720p\",\"desc\":\"高清\"}]").getAsJsonArray();
        for (JsonElement e : given) {
            JsonObject g = e.getAsJsonObject(), s = new JsonObject();
            s.add("label", g.get("label"));
            s.add("desc", g.get("desc"));
            s.addProperty("url", mediaUrl(id(v), str(g, "label"), g.has("expires") ? g.get("expires").getAsLong() : hourAhead()));
            s.add("duration", v.get("real_duration"));
            s.addProperty("width", 64);
            s.addProperty("height", 36);
            a.add(s);
        }
        return a;
    }

    /** Play URL of a stream (label, if any) with its Expires (epoch seconds, as the anti-leech check reads it; 0 = none). */
    private String mediaUrl(String videoId, String label, long expires) {
        return "{base}/files/sample.mp4?video_id=" + videoId + (label.isEmpty() ? "" : "&label=" + label)
                + (expires == 0 ? "" : "&Expires=" + expires);
    }

    private static long hourAhead() {
        return System.currentTimeMillis() / 1000 + 3600;
    }

    private JsonObject livePlayInfo(JsonObject l) {
        JsonObject o = new JsonObject(), a = author(str(l, "author_uid")), info = new JsonObject();
        o.add("video_id", l.get("live_id"));
        o.add("materiel_id", l.get("live_id"));
        o.add("title", l.get("title"));
        o.add("sub_title", l.get("sub_title"));
        o.add("start_time", l.get("start_time"));
        o.addProperty("is_live", 1);
        o.addProperty("duration", 0);
        o.addProperty("ad_space_ids", "");
        o.addProperty("ad_pause_space_ids", "");
        JsonArray s = streams(new JsonObject());
        s.get(0).getAsJsonObject().addProperty("url", mediaUrl(str(l, "live_id"), "", hourAhead()));
        s.get(0).getAsJsonObject().addProperty("duration", 0);
        o.add("stream_urls", s);
        info.add("screen_name", a.get("screen_name"));
        info.add("profile_image_url", a.get("profile_image"));
        info.add("summary", a.get("summary"));
        info.add("followers_count", a.get("followers_count"));
        info.addProperty("qrcode_url", "{base}/login/qr.png");
        o.add("author_info", info);
        return o;
    }

    private JsonObject followFeed(String cursor) {
        JsonObject group = new JsonObject();
        group.addProperty("title", "我的关注");
        group.add("data", authors(newestFirst(follows)));
        List<String> ids = new ArrayList<>();
        for (JsonElement e : arr("videos")) if (follows.contains(str(e.getAsJsonObject(), "author_uid"))) ids.add(id(e.getAsJsonObject()));
        JsonArray infos = new JsonArray();
        for (String v : ids) infos.add(playInfoBase(video(v)));
        JsonObject o = page(infos, cursor, "video_list");
        JsonArray groups = new JsonArray();
        groups.add(group);
        o.add("author_list", groups);
        return o;
    }

    private JsonObject authorDetail(String uid, String cursor) {
        JsonObject a = author(uid);
        List<String> ids = new ArrayList<>();
        for (JsonElement e : arr("videos")) if (str(e.getAsJsonObject(), "author_uid").equals(uid)) ids.add(id(e.getAsJsonObject()));
        JsonObject o = page(cards(ids), cursor, "video_list");
        o.add("author", authorBean(a));
        o.add("bg_img", a.get("profile_image"));
        JsonObject qr = new JsonObject();
        qr.addProperty("desc", "扫码关注 " + str(a, "screen_name"));
        qr.addProperty("pic_url", "{base}/login/qr.png");
        o.add("qrcode", qr);
        return o;
    }

    private JsonObject updateHistory(JsonObject v, String watchDuration) {
        history.remove(id(v));
        history.put(id(v), System.currentTimeMillis());
        watched.put(id(v), watchDuration == null || watchDuration.isEmpty() ? 0 : Integer.parseInt(watchDuration));
        return none();
    }

    /** HistoryListBean: entries newest first, grouped by the day they were watched. */
    private JsonObject historyList(String cursor) {
        JsonArray entries = new JsonArray();
        for (String id : newestFirst(history.keySet())) {
            JsonObject v = video(id), h = new JsonObject();
            for (String k : new String[]{"video_id", "title", "sub_title", "duration"}) h.add(k, v.get(k));
            h.add("materiel_id", v.get("video_id"));
            h.add("pic_url", v.get("img_url"));
            h.add("duration_real", v.get("real_duration"));
            h.addProperty("played_time", watched.getOrDefault(id, 0));
            h.addProperty("save_time", history.get(id));
            entries.add(h);
        }
        JsonObject o = page(entries, cursor, "list");
        Map<String, JsonArray> days = new LinkedHashMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (JsonElement e : o.remove("list").getAsJsonArray()) {
            String d = day.format(new Date(e.getAsJsonObject().get("save_time").getAsLong()));
            days.computeIfAbsent(d, k -> new JsonArray()).add(e);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> d : days.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", d.getKey());
            g.add("item", d.getValue());
            groups.add(g);
        }
        o.add("list", groups);
        return o;
    }

    private JsonObject voteInfo(JsonObject vote) {
        JsonObject o = vote.deepCopy();
        String id = str(vote, "id");
        for (JsonElement e : o.getAsJsonArray("options")) {
            JsonObject opt = e.getAsJsonObject();
            opt.addProperty("total", tallies.getOrDefault(id + "/" + str(opt, "option_id"), 0));
        }
        o.addProperty("option_id", chosen.getOrDefault(id, ""));
        return o;
    }

    /** VoteAddBean / PowerAddBean: the chosen option's new total. */
    private JsonObject voteAdd(JsonObject vote, String optionId) {
        String id = str(vote, "id");
        boolean known = false;
        for (JsonElement e : vote.getAsJsonArray("options")) known |= str(e.getAsJsonObject(), "option_id").equals(optionId);
        if (!known) throw new RuntimeException("no such option: " + optionId);
        chosen.put(id, optionId);
        JsonObject o = new JsonObject();
        o.addProperty("option_total", String.valueOf(tallies.merge(id + "/" + optionId, 1, Integer::sum)));
        return o;
    }

    private JsonObject informationList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("news")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.remove("videos");
            list.add(n);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonObject informationDetail(JsonObject news, String cursor) {
        JsonArray items = new JsonArray();
        for (String id : strings(news.getAsJsonArray("videos"))) {
            JsonObject v = video(id), i = new JsonObject();
            for (String k : new String[]{"title", "img_url", "duration"}) i.add(k, v.get(k));
            i.add("materiel_id", v.get("video_id"));
            i.addProperty("is_cibn", 0);
            i.add("content_id", v.get("video_id"));
            i.addProperty("sid", "");
            items.add(i);
        }
        return page(items, cursor, "list");
    }

    private JsonObject hotRank() {
        JsonObject o = data.getAsJsonObject("hot_rank").deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("hot_words")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.remove("videos");
            list.add(w);
        }
        o.add("list", list);
        return o;
    }

    private JsonObject hotWordDetail(JsonObject word) {
        JsonArray list = new JsonArray();
        for (String id : strings(word.getAsJsonArray("videos"))) {
            JsonObject i = new JsonObject();
            i.add("title", video(id).get("title"));
            i.addProperty("materiel_id", id);
            list.add(i);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonObject profile() {
        JsonObject o = data.getAsJsonObject("profile").deepCopy();
        if (signedIn) {
            JsonObject u = data.getAsJsonObject("user"), info = u.getAsJsonObject("user_info"), a = new JsonObject();
            a.add("uid", u.get("user_id"));
            a.add("screen_name", info.get("nick_name"));
            a.add("profile_image", info.get("profile_image_url"));
            o.add("author", a);
        }
        JsonObject h = new JsonObject();
        h.addProperty("title", "观看历史");
        JsonArray groups = historyList(null).getAsJsonArray("list");
        h.add("item", groups.size() > 0 ? groups.get(0).getAsJsonObject().get("item") : new JsonArray());
        o.add("history_list", h);
        return o;
    }

    /** SearchGlobalBean: titles (videos) and names (authors) holding the key; one guess (GuessBean) per word whose pinyin (initials or full) starts with the guess key. */
    private JsonObject search(String globalKey, String guessKey, String cursor) {
        JsonObject o = new JsonObject();
        o.addProperty("global_key", globalKey);
        JsonArray guess = new JsonArray();
        if (guessKey != null && !guessKey.isEmpty()) {
            String typed = guessKey.toLowerCase(Locale.ROOT);
            for (JsonElement e : arr("guesses")) {
                // keys typed on the search keyboard: a word's pinyin initials or its full pinyin
                String[] syllables = str(e.getAsJsonObject(), "pinyin").toLowerCase(Locale.ROOT).split(" ");
                StringBuilder initials = new StringBuilder();
                for (String syllable : syllables) initials.append(syllable.charAt(0));
                if (!initials.toString().startsWith(typed) && !String.join("", syllables).startsWith(typed)) continue;
                JsonObject g = new JsonObject();
                g.add("result", e.getAsJsonObject().get("word"));
                guess.add(g);
            }
            // a guess answer carries the results (global, author) of its first guess
            if (guess.size() > 0) globalKey = str(guess.get(0).getAsJsonObject(), "result");
        }
        o.add("guess", guess);
        List<String> hits = new ArrayList<>();
        JsonArray authorHits = new JsonArray();
        if (globalKey != null && !globalKey.trim().isEmpty()) {
            String k = globalKey.trim().toLowerCase(Locale.ROOT);
            for (JsonElement e : arr("videos")) if (str(e.getAsJsonObject(), "title").toLowerCase(Locale.ROOT).contains(k)) hits.add(id(e.getAsJsonObject()));
            for (JsonElement e : arr("authors")) if (str(e.getAsJsonObject(), "screen_name").toLowerCase(Locale.ROOT).contains(k)) authorHits.add(authorBean(e.getAsJsonObject()));
        }
        JsonArray results = cards(hits);
        for (JsonElement r : results) {
            JsonArray hl = new JsonArray();
            hl.add(globalKey.trim());
            r.getAsJsonObject().add("highlight", hl);
        }
        o.add("global", page(results, cursor, "result"));
        JsonObject authors = new JsonObject();
        authors.add("result", authorHits);
        o.add("author", authors);
        return o;
    }

    private JsonObject qrImage() {
        String qrid = "qr" + (++qrCount) + "-" + Long.toHexString(System.nanoTime());
        qrCreated.put(qrid, System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("qrid", qrid);
        o.addProperty("image", "{base}/login/qr.png?qrid=" + qrid);
        return o;
    }

    /** Waiting (200020) until /login/confirm?qrid= is called; unknown or older than QR_TTL_MS: expired (200021). */
    private JsonObject loginCheck(String qrid) {
        Long created = qrCreated.get(qrid);
        if (qrConfirmed.contains(qrid)) {
            signedIn = true;
            return reply(OK, data.get("user"));
        }
        if (created == null || System.currentTimeMillis() - created > QR_TTL_MS) return reply(QR_EXPIRED, "qrcode expired", new JsonObject());
        return reply(QR_WAITING, "waiting for scan", new JsonObject());
    }

    private JsonObject upgrade() {
        JsonObject u = data.getAsJsonObject("upgrade").deepCopy();
        File apk = new File(dir, "files/" + u.remove("apk").getAsString());
        u.addProperty("apk_url", "{base}/files/" + apk.getName());
        u.addProperty("apk_md5", md5(apk));
        u.addProperty("file_size", apk.length());
        return u;
    }

    // ---- SDK and ad server

    private JsonObject sdk(String path, Map<String, String> p) {
        JsonObject d = new JsonObject(), s = data.getAsJsonObject("sdk");
        if (path.equals("sdk/init")) d.add("sdk_appid", s.get("sdk_appid"));
        else if (path.equals("sdk/getaid")) d.add("aid", s.get("aid"));
        else if (path.equals("sdk/getnewplayurl")) d.addProperty("new_play_url", mediaUrl(id(video(p.get("video_id"))),
                    String.valueOf(p.get("old_play_url")).replaceAll("^.*[?&]label=([^&]*).*$|^.*$", "$1"), hourAhead()));
        else if (!path.equals("sdk/log")) throw new RuntimeException("no such path: " + path);
        return reply(SDK_OK, "ok", d);
    }

    private JsonObject ad(String path) {
        JsonObject o = new JsonObject();
        if (path.equals("ad/advertimentip")) {
            o.addProperty("netIPsrc", "127.0.0.1");
            o.addProperty("countryid", "");
            o.addProperty("provid", "");
            o.addProperty("cityid", "");
        } else {
            o.addProperty("reqId", "");
            o.add("data", new JsonArray()); // no ad
        }
        return o;
    }

    /** How many requests a path (without its query, e.g. "sdk/log") received (for tests). */
    public synchronized int received(String path) {
        return received.getOrDefault(path, 0);
    }

    // ---- helpers

    private JsonObject page(JsonArray all, String cursor, String key) {
        return page(all, cursor, key, PAGE);
    }

    /** cursor = offset of the page; the reply's cursor is the next offset, empty after the last page. */
    private JsonObject page(JsonArray all, String cursor, String key, int size) {
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) part.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add(key, part);
        o.addProperty("cursor", from + size < all.size() ? String.valueOf(from + size) : "");
        return o;
    }

    private JsonArray cards(List<String> videoIds) {
        JsonArray a = new JsonArray();
        for (String id : videoIds) a.add(videoCard(video(id)));
        return a;
    }

    /** The short-video feed's cards: a video card with its author (the card's author row). */
    private JsonArray smallVideos(List<String> videoIds) {
        JsonArray a = cards(videoIds);
        for (int i = 0; i < a.size(); i++) a.get(i).getAsJsonObject().add("author", authorBean(author(str(video(videoIds.get(i)), "author_uid"))));
        return a;
    }

    private JsonArray authors(List<String> uids) {
        JsonArray a = new JsonArray();
        for (String uid : uids) a.add(authorBean(author(uid)));
        return a;
    }

    private static List<String> newestFirst(Set<String> s) {
        List<String> l = new ArrayList<>(s);
        Collections.reverse(l);
        return l;
    }

    private JsonObject none() {
        return reply(OK, new JsonObject());
    }

    private JsonObject video(String id) {
        return find("videos", "video_id", id);
    }

    private JsonObject author(String uid) {
        return find("authors", "uid", uid);
    }

    private JsonObject vote(String id) {
        return find("votes", "id", id);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : arr(list)) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        throw new RuntimeException("no such " + key + ": " + value);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (key == null || !o.has(key)) throw new RuntimeException("no such id: " + key);
        return o.getAsJsonObject(key);
    }

    private JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    private static List<String> ids(JsonArray a, String key) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(str(e.getAsJsonObject(), key));
        return l;
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    private static String id(JsonObject video) {
        return str(video, "video_id");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(File f) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject reply(int code, JsonElement data) {
        return reply(code, "ok", data);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** Query string and, for a form post, the body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(new String(readAll(ex.getRequestBody()), "UTF-8"), p);
        else readAll(ex.getRequestBody());
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void send(HttpExchange ex, JsonObject body) throws IOException {
        byte[] b = gson.toJson(body).replace("{base}", base).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(dir, "files/" + name);
        if (name.contains("..") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String n = f.getName();
        ex.getResponseHeaders().set("Content-Type", n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }
}
