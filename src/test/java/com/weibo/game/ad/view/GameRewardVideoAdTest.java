/*
 * Drives GameRewardVideoAd end to end against a local AdServer and records, as short strings, what
 * the game's listener hears. Each test writes a strategy file for its adId, loads, and waits on
 * the main looper for events and for the server's recorded queries, grouped by endpoint. The tests
 * cover fallback to the next network, reward payout, count reports, no-network and not-loaded
 * errors, the repeat limit set by repeatNum, and fresh loads after failure.
 */
package com.weibo.game.ad.view;

import static com.weibo.game.ad.AdServerSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.weibo.game.ad.AdServerSupport;
import com.weibo.game.ad.eversdk.core.RewardAdData;
import com.weibo.game.ad.eversdk.interfaces.IEverRewardAdListener;
import com.weibo.game.sinagameadsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class GameRewardVideoAdTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AdServer server;
    private Activity activity;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = AdServerSupport.start(folder.getRoot());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Writes the strategy as adId.json, where the server looks it up, then builds the ad with the
     * recording listener.
     */
    private GameRewardVideoAd adFor(String adId, String strategy) throws Exception {
        Files.write(new File(folder.getRoot(), adId + ".json").toPath(), strategy.getBytes(StandardCharsets.UTF_8));
        GameRewardVideoAd ad = new GameRewardVideoAd(activity, adId);
        ad.setRewardAdListener(events);
        return ad;
    }

    /**
     * Keeps the recorded queries whose endpoint matches, in arrival order.
     */
    private List<Map<String, String>> requests(String endpoint) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> query : server.received()) {
            if (endpoint.equals(query.get("endpoint"))) {
                found.add(query);
            }
        }
        return found;
    }

    @Test
    public void loadFallsBackToTheNextNetworkThenShowPaysTheRewardAndReloads() throws Exception {
        // The first item is facebook with an empty channelId and is expected to fail with No fill.
        // The load then falls through to applovin at L1.
        GameRewardVideoAd ad = adFor("A1", "{\"repeatNum\":2,\"testMode\":false,\"data\":["
                + "{\"channel\":\"facebook\",\"channelId\":\"\",\"parameter\":\"\"},"
                + "{\"channel\":\"applovin\",\"channelId\":\"L1\",\"parameter\":\"\"}]}");
        ad.setRewardData(5, "coins");

        ad.loadRewardVideoAd(activity);
        // Waits until the ad is ready and four count reports have arrived, so the list below sees
        // them all.
        await(() -> ad.isReady(activity) && requests("count_ad_data").size() == 4);
        assertEquals(Arrays.asList("loadFailed 1001 facebookNo fill", "loaded applovin"), events.list);

        ad.showRewardVideoAd(activity);
        // Showing is expected to pay the reward, close and start the next load, seen as a second
        // strategy request. Events of that reload may follow, so only the first five events are
        // compared.
        await(() -> requests("get_ad_strategy_new_biding").size() == 2 && requests("count_ad_data").size() >= 6);
        assertEquals(Arrays.asList("loadFailed 1001 facebookNo fill", "loaded applovin", "showAdSuccess",
                "reward 5 coins", "close"), events.list.subList(0, 5));

        List<Map<String, String>> counts = requests("count_ad_data");
        // Expected count_type and placment_id of the first six reports, in order. The facebook
        // reports carry an empty placement because that item's channelId was empty.
        String[] types = {"10", "-1", "10", "1", "2", "4"};
        String[] placements = {"", "", "L1", "L1", "L1", "L1"};
        for (int index = 0; index < types.length; index++) {
            assertEquals(types[index], counts.get(index).get("count_type"));
            assertEquals(placements[index], counts.get(index).get("placment_id"));
            assertEquals("A1", counts.get(index).get("ad_id"));
        }
        // The error text joins the code, a dash, the channel and the message. channel_id follows
        // LoadDataUtils.getChannel: 1 for facebook, 2 for applovin.
        assertEquals("1001-facebookNo fill", counts.get(1).get("error_msg"));
        assertTrue(counts.get(1).get("duration").matches("\\d+"));
        assertEquals("1", counts.get(1).get("channel_id"));
        assertEquals("2", counts.get(3).get("channel_id"));
    }

    @Test
    public void withoutANetworkLoadFailsWithTheNetErrorText() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the load is expected to fail at once with code 2000 and the net
        // error text, and to send nothing to the server.
        shadowOf(manager).setActiveNetworkInfo(null);
        GameRewardVideoAd ad = new GameRewardVideoAd(activity, "A1");
        ad.setRewardAdListener(events);

        ad.loadRewardVideoAd(activity);

        assertEquals(Arrays.asList("loadFailed 2000 " + activity.getString(R.string.net_error)), events.list);
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void showingBeforeAnyLoadFailsWithTheNotLoadedText() {
        GameRewardVideoAd ad = new GameRewardVideoAd(activity, "A1");
        ad.setRewardAdListener(events);

        // Showing with nothing loaded fails synchronously with the not-loaded text.
        ad.showRewardVideoAd(activity);

        assertEquals(Arrays.asList("showFailed " + activity.getString(R.string.ad_no_load)), events.list);
    }

    @Test
    public void anUnknownChannelFailsAndTheStrategyIsFetchedAgainAtMostRepeatNumTimesAndALaterLoadAsksAgain() throws Exception {
        // Channel "other" builds a DefaultReward, which is expected to fail the load. repeatNum 1
        // allows a single further strategy fetch.
        GameRewardVideoAd ad = adFor("A3", "{\"repeatNum\":1,\"data\":[{\"channel\":\"other\",\"channelId\":\"O1\"}]}");

        ad.loadRewardVideoAd(activity);
        await(() -> events.list.size() == 1);
        assertEquals("loadFailed 2000 " + activity.getString(R.string.ad_no_load), events.list.get(0));

        // After 9 seconds of looper time there has been only the first fetch. The tenth second
        // brings the repeat fetch and its failure event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(1, requests("get_ad_strategy_new_biding").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> events.list.size() == 2);
        assertEquals(2, requests("get_ad_strategy_new_biding").size());

        // A further minute brings no third fetch and no new event, because the one repeat is used
        // up. The sleep and idle give any stray request time to arrive before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, requests("get_ad_strategy_new_biding").size());
        assertEquals(2, events.list.size());

        // A new load from the game starts a fresh fetch even though the repeats are used up.
        ad.loadRewardVideoAd(activity);
        await(() -> requests("get_ad_strategy_new_biding").size() == 3);
    }

    @Test
    public void anUnknownAdIdFailsTheLoadAndALaterLoadAsksAgain() throws Exception {
        // No A4.json is written, so the server answers each strategy request with a 404.
        GameRewardVideoAd ad = new GameRewardVideoAd(activity, "A4");
        ad.setRewardAdListener(events);

        ad.loadRewardVideoAd(activity);
        await(() -> requests("get_ad_strategy_new_biding").size() == 1);
        // Lets the first failure reach the main looper before the second load starts.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        ad.loadRewardVideoAd(activity);
        await(() -> requests("get_ad_strategy_new_biding").size() == 2);

        await(() -> events.list.size() == 2);
        assertEquals("loadFailed 2000 " + activity.getString(R.string.ad_no_load), events.list.get(1));
        assertTrue(!ad.isReady(activity));
    }

    /**
     * Turns each callback into one string in call order, so a test can compare the whole sequence
     * at once.
     */
    private static class Events implements IEverRewardAdListener {
        final List<String> list = new ArrayList<>();

        @Override
        public void onRewardVideoLoaded(String channelName) {
            list.add("loaded " + channelName);
        }

        @Override
        public void onRewardVideoLoadFailed(String errorCode, String errorMessage) {
            list.add("loadFailed " + errorCode + " " + errorMessage);
        }

        @Override
        public void showAdSuccess() {
            list.add("showAdSuccess");
        }

        @Override
        public void showAdFiled(String errorMessage) {
            list.add("showFailed " + errorMessage);
        }

        @Override
        public void onReward(RewardAdData rewardAdData) {
            list.add("reward " + rewardAdData.getAmount() + " " + rewardAdData.getType());
        }

        @Override
        public void onRewardVideoClose() {
            list.add("close");
        }
    }
}
