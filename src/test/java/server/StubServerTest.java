package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0, new File("stubs/server"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    @Test
    public void initPointsTheWelcomeImageAtThisServer() throws Exception {
        JsonObject init = call("v2/init", null);
        assertEquals(200000, init.get("code").getAsInt());
        String pic = init.getAsJsonObject("data").getAsJsonObject("assets_config").get("pic_welcome").getAsString();
        assertEquals(HttpURLConnection.HTTP_OK, ((HttpURLConnection) new URL(pic).openConnection()).getResponseCode());
    }

    @Test
    public void authorVideosArePagedUntilAnEmptyCursor() throws Exception {
        JsonObject first = call("v2/author/detail?channel_id=a01", null).getAsJsonObject("data");
        JsonObject second = call("v2/author/detail?channel_id=a01&cursor=" + first.get("cursor").getAsString(), null).getAsJsonObject("data");
        assertEquals(StubServer.PAGE, first.getAsJsonArray("video_list").size());
        assertEquals(2, second.getAsJsonArray("video_list").size());
        assertEquals("", second.get("cursor").getAsString());
    }

    @Test
    public void searchFindsTitlesHoldingTheKeyOnly() throws Exception {
        JsonObject hit = call("v2/search/global?global_key=" + URLEncoder.encode("足球", "UTF-8"), null).getAsJsonObject("data");
        JsonObject miss = call("v2/search/global?global_key=" + URLEncoder.encode("火星", "UTF-8"), null).getAsJsonObject("data");
        assertEquals(2, hit.getAsJsonObject("global").getAsJsonArray("result").size());
        assertEquals(0, miss.getAsJsonObject("global").getAsJsonArray("result").size());
    }

    @Test
    public void favouritesAreListedNewestFirstUntilDeleted() throws Exception {
        call("v2/fav/add", "video_id=v03");
        call("v2/fav/add", "video_id=v10");
        call("v2/fav/del", "video_id=v03");
        assertEquals(200001, call("v2/fav/add", "video_id=nope").get("code").getAsInt());
        JsonObject list = call("v2/fav/list", null).getAsJsonObject("data");
        assertEquals(1, list.getAsJsonArray("list").size());
        assertEquals("v10", list.getAsJsonArray("list").get(0).getAsJsonObject().get("video_id").getAsString());
    }

    @Test
    public void loginCheckWaitsUntilTheScanIsConfirmed() throws Exception {
        String qrid = call("login/qrimage", null).getAsJsonObject("data").get("qrid").getAsString();
        assertEquals(200020, call("login/check?qrid=" + qrid, null).get("code").getAsInt());
        call("login/confirm", "qrid=" + qrid);
        JsonObject ok = call("login/check?qrid=" + qrid, null);
        assertEquals(200000, ok.get("code").getAsInt());
        assertTrue(ok.getAsJsonObject("data").has("user_id"));
        assertEquals(200021, call("login/check?qrid=unknown", null).get("code").getAsInt());
    }
}
