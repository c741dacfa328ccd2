/*
 * Checks the query each ad-server request sends, and how its answer reaches the listener. It runs
 * against a local AdServer that serves strategies from a temporary folder and records each
 * request's query as a map. Each test starts a fresh server, fires a request and waits with
 * AdServerSupport.await for the answer posted to the main looper. It then inspects the recorded
 * queries, and the server is stopped after every test.
 */
package com.weibo.game.ad.eversdk.http;

import static com.weibo.game.ad.AdServerSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.weibo.game.ad.AdServerSupport;
import com.weibo.game.ad.AdServerSupport.Answer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdServerRequestsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application context = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = AdServerSupport.start(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Asserts that exactly one request reached the server and returns its query, so a repeated or
     * unsent request fails the test.
     */
    private Map<String, String> only() {
        List<Map<String, String>> received = server.received();
        assertEquals(1, received.size());
        return received.get(0);
    }

    @Test
    public void initAdDataSendsTheDeviceAndAnswers() throws Exception {
        // Fixing ANDROID_ID and http.agent lets the test match the query's device_id and ua
        // exactly.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        Answer answer = new Answer();
        new AdDataInitRequest(context).initAdData("K1", "U1", answer);
        await(answer::came);

        assertTrue(answer.body.contains("success"));
        Map<String, String> query = only();
        assertEquals("ad_data_init", query.get("endpoint"));
        assertEquals("K1", query.get("app_key"));
        assertEquals("U1", query.get("user_id"));
        assertEquals("device-1", query.get("device_id"));
        assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", query.get("ua"));
        // devicetype is not passed in; the request is expected to add "1" itself.
        assertEquals("1", query.get("devicetype"));
    }

    @Test
    public void bindUserCreatesAUserAndTellsTheCaller() throws Exception {
        Answer answer = new Answer();
        new BindUserRequest(context).bindUser("K1", answer);
        await(answer::came);

        assertTrue(answer.body.contains("\"uid\""));
        Map<String, String> query = only();
        assertEquals("verify", query.get("endpoint"));
        assertEquals("create", query.get("operation"));
        // bindUser takes only the app key. The verify endpoint, operation create and authtype 1000
        // are expected to be filled in by the request.
        assertEquals("1000", query.get("authtype"));
        assertEquals("K1", query.get("appkey"));
    }

    @Test
    public void loadAdStrategyAnswersTheStoredStrategyAndFailsForAnUnknownAdId() throws Exception {
        String strategy = "{\"repeatNum\":1,\"data\":[]}";
        // The server answers a strategy only for an adId that has a stored adId.json file, so A1
        // is known and A2 is not.
        Files.write(new File(folder.getRoot(), "A1.json").toPath(), strategy.getBytes(StandardCharsets.UTF_8));
        Answer known = new Answer();
        new LoadAdStrategyRequest(context).loadAdStrategy("K1", "A1", "2", "U1", known);
        await(known::came);
        Answer unknown = new Answer();
        new LoadAdStrategyRequest(context).loadAdStrategy("K1", "A2", "2", "U1", unknown);
        await(unknown::came);

        assertEquals(strategy, known.body);
        // The missing strategy comes back as a 404. AdResponseTask reports it through onFailure as
        // "HTTP 404" and sends no body.
        assertEquals("HTTP 404", unknown.error);
        assertNull(unknown.body);
        // Only the query of the first, known request is checked. sdkversion is expected to be "1"
        // without being passed in.
        Map<String, String> query = server.received().get(0);
        assertEquals("get_ad_strategy_new_biding", query.get("endpoint"));
        assertEquals("2", query.get("ad_type"));
        assertEquals("1", query.get("sdkversion"));
    }

    @Test
    public void statisticsSendEveryKeyWithAndWithoutTheErrorText() throws Exception {
        Answer withError = new Answer();
        // The longer form carries the error text after the duration. The call below, without it,
        // omits that argument.
        new StatisticsAdDataRequest(context).statisticsAdDataCount("K1", "U1", "A1", -1, 2, 2, "P1", "35",
                "1001-facebookNo fill", withError);
        await(withError::came);
        Answer withoutError = new Answer();
        new StatisticsAdDataRequest(context).statisticsAdDataCount("K1", "U1", "A1", 1, 2, 2, "P1", "40", withoutError);
        await(withoutError::came);

        assertNotNull(withError.body);
        assertNotNull(withoutError.body);
        List<Map<String, String>> received = server.received();
        assertEquals("count_ad_data", received.get(0).get("endpoint"));
        assertEquals("1001-facebookNo fill", received.get(0).get("error_msg"));
        assertEquals("-1", received.get(0).get("count_type"));
        assertEquals("35", received.get(0).get("duration"));
        // Without an error the key is still sent, empty, so both forms give the same key set, as
        // the last assertion checks.
        assertEquals("", received.get(1).get("error_msg"));
        assertEquals("P1", received.get(1).get("placment_id"));
        assertEquals("40", received.get(1).get("duration"));
        assertEquals(received.get(0).keySet().toString(), received.get(1).keySet().toString());
    }

    @Test
    public void aServerThatIsDownGivesAFailure() throws Exception {
        // Stopping the server first makes the connection fail. AdResponseTask turns that exception
        // into onFailure with its text.
        server.stop();
        Answer answer = new Answer();
        new AdDataInitRequest(context).initAdData("K1", "U1", answer);
        await(answer::came);

        assertNull(answer.body);
        assertNotNull(answer.error);
    }
}
