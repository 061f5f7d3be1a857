/*
 * Tests MainActivity's start-up: the consent dialog and its links, keeping tabs and pager in step,
 * exit on a double back press, ad eligibility, and the remote config fetched from BackendStub at
 * consented starts. Every activity built through start is recorded and torn down after the test.
 * Config answers arrive on another thread, so tests wait on the TrailTimesAdUtils loaded flag and
 * on counts of its log lines. Tests that change the stub's config directory or failure switch set
 * them back before ending.
 */
package com.ralbenex.batterymanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.*;
import android.view.KeyEvent;
import android.widget.*;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Activity.UserAgreeActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.oss.TrailTimesAdUtils;
import com.tencent.mmkv.MMKV;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.time.Duration;
import java.util.*;

import backend.BackendStub;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static BackendStub backend;
    /**
     * The Kotlin companion object of TrailTimesAdUtils, kept under a short name.
     */
    static final TrailTimesAdUtils.Companion config = TrailTimesAdUtils.Companion;
    /**
     * Holds every controller start builds, so stopActivities can pause, stop and destroy each
     * after the test.
     */
    final List<ActivityController<MainActivity>> started = new ArrayList<>();
    /**
     * The store holding the privacy and gradeShow flags the activity reads.
     */
    final MMKV permanent = MMKV.mmkvWithID("Permanent");

    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.start();
        backend.pointAppAtMe();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void stopActivities() {
        for (ActivityController<MainActivity> c : started) {
            c.pause().stop().destroy();
        }
    }

    MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        return c.get();
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due; 0 runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static long logs(String tag, String text) {
        // Counts log lines under the tag whose message contains the text, from what ShadowLog has
        // captured.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /** Waits for the config answers of this many starts. */
    static void settle(int starts) {
        // One "saveCount=>" line is logged per config answer, so requiring exactly the number of
        // starts makes sure every answer, not just the first, was handled.
        Wait.until(() -> config.getHaveLoadAd() && logs("TrailTimesAdUtils", "saveCount=>") == starts);
    }

    /** The consent text, its two green links and what they open. */
    static Dialog checkConsent(MainActivity activity, int textId, int... starts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        assertEquals(activity.getString(textId), text.toString());
        // starts holds each link's expected start offset in the text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            assertEquals(starts[i], text.getSpanStart(links[i]));
            // The colour span at each link's first character must carry 0xFF00B182.
            assertEquals(0xFF00B182, text.getSpans(starts[i], starts[i] + 1, ForegroundColorSpan.class)[0].getForegroundColor());
            links[i].onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserAgreeActivity.class.getName(), intent.getComponent().getClassName());
            // The first link opens the agreement (isAgreement true) and the second the privacy
            // policy (false), both through UserAgreeActivity with a bundle under "bun".
            assertEquals(i == 0, intent.getBundleExtra("bun").getBoolean("isAgreement"));
        }
        return dialog;
    }

    @Test
    public void firstStartLinksOpenAgreementOrPolicyAndDisagreeLeaves() {
        MainActivity activity = start();
        // Without a locale qualifier the str_user_agree_huawei text is shown, its links starting
        // at offsets 318 and 337.
        Dialog dialog = checkConsent(activity, R.string.str_user_agree_huawei, 318, 337);
        // Refusing consent closes the dialog and finishes the activity.
        dialog.findViewById(R.id.negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseFirstStartShowsChineseConsent() {
        // Under the zh-rCN qualifier the str_user_agree text is shown, its links starting at 86
        // and 93.
        checkConsent(start(), R.string.str_user_agree, 86, 93);
    }

    @Test
    public void agreeStoresConsentAndRunsConsentedStart() {
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        // Runs what the click posted without moving the clock.
        idle(0);
        assertTrue(permanent.decodeBool("privacy", false));
        assertFalse(dialog.isShowing());
        // After agreeing, an alert dialog opens and the config is fetched once.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        settle(1);
    }

    @Test
    public void tabClickMovesPagerAndSwipeSelectsIcon() {
        MainActivity a = start();
        a.findViewById(R.id.id_tab_history).performClick();
        // A second of looper time lets the pager's scroll settle before its position is read.
        idle(1000);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertOnlySelected(a, a.historyTabIcon);
        a.viewPager.beginFakeDrag();
        // Dragging left by 200 pixels moves from page 1 to page 2, and the swipe alone selects the
        // mine icon.
        a.viewPager.fakeDragBy(-200);
        a.viewPager.endFakeDrag();
        idle(1000);
        assertEquals(2, a.viewPager.getCurrentItem());
        assertOnlySelected(a, a.mineTabIcon);
    }

    /**
     * Exactly the given icon of the three tab icons may be selected.
     */
    static void assertOnlySelected(MainActivity a, ImageView icon) {
        for (ImageView i : new ImageView[] {a.homeTabIcon, a.historyTabIcon, a.mineTabIcon}) {
            assertEquals(i == icon, i.isSelected());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity a = start();
        // The up event of the back key alone is enough to run the exit logic.
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(up);
        assertEquals(a.getString(R.string.DoubleClickToExit), ShadowToast.getTextOfLatestToast());
        // Moving the stored press time back 2001 ms puts the second press outside the two-second
        // window, so it shows a second toast instead of exiting.
        a.lastBackPressTime -= 2001;
        a.dispatchKeyEvent(up);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        // The third press comes straight after the second, inside the window, and finishes the
        // activity.
        a.dispatchKeyEvent(up);
        assertTrue(a.isFinishing());
    }

    @Test
    public void adOnlyForConsentingUserWithoutVipOrAdFree() {
        MainActivity a = start();
        // Neither this call without consent nor the next one with AdFree set shows a dialog, as
        // the null check after both proves.
        a.showAdIfEligible();
        permanent.putBoolean("privacy", true);
        MMKVUtils.getUserStore().putBoolean("AdFree", true);
        a.showAdIfEligible();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MMKVUtils.getUserStore().putBoolean("AdFree", false);
        a.showAdIfEligible();
        // Consent without AdFree brings up the ad dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void consentedStartsFetchConfigLowerAdCountsAndAskForRating() {
        permanent.putBoolean("privacy", true);
        permanent.putBoolean("gradeShow", false);
        // With the stub's grade switch open, the test waits for the activity to store gradeShow as
        // true before closing the switch again.
        backend.setGradeOpen(true);
        start();
        Wait.until(() -> permanent.decodeBool("gradeShow", false));
        backend.setGradeOpen(false);
        settle(1);
        // After one consented start the config has set the start-up count to 3 and the read trial
        // to 2.
        assertEquals(3, config.getOSStartUpTimes());
        assertEquals(2, config.getTrailTimesMMKV().decodeInt("saveCountRead", 0));
        ShadowAlertDialog rating = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(started.get(0).get().getString(R.string.RateUs), rating.getMessage());

        // With VIP set, a second start settles both start-up counts at 2 and logs "unavailable"
        // under the subscription tag once per start.
        MMKVUtils.setVip(true);
        start();
        settle(2);
        Wait.until(() -> config.getOSStartUpTimes() == 2 && config.getFlowStartUpTimes() == 2 && logs("Google订阅", "unavailable") == 2);
        assertTrue(MMKVUtils.isVip());
        // The latest alert dialog is still the rating one, so the VIP start opened no new dialog.
        assertEquals(rating, shadowOf(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void newerRemoteVersionReachesStartedMainActivity() throws Exception {
        // Builds a config directory in which the ad file is copied unchanged and the main file
        // forces an update to version code 1.
        Path dir = Files.createTempDirectory("config");
        Files.createDirectory(dir.resolve("ad"));
        Files.copy(Paths.get("stubs/backend/ad/aos-mobilephonenfc.json"), dir.resolve("ad/aos-mobilephonenfc.json"));
        Files.writeString(dir.resolve("aos-mobilephonenfc.json"), // Robolectric's version code is 0
                "{'controls':{'forceUpdate':true,'updateInformation':{'versionCode_umeng':'1','versionName':'9.9'}}}");
        backend.setConfigDir(dir);
        permanent.putBoolean("privacy", true);
        start();
        // The update notice is logged with the new version name once that config reaches the
        // started activity.
        Wait.until(() -> logs("收到了更新消息：", "versionName=9.9") > 0);
        settle(1);
        // Points the stub back at its default configs so later tests see them.
        backend.setConfigDir(Paths.get("stubs", "backend"));
    }

    @Test
    public void failedConfigLeavesStoredCounts() throws Exception {
        backend.failConfig(true);
        config.setOSStartUpTimes(5);
        config.setFunctionTrailTimes("saveCountRead", 7);
        // an error status, or an answer short of the four entries, fails like no answer,
        // with nothing thrown on OkHttp's thread
        List<Throwable> thrown = new Vector<>();
        // Kept so the default handler can be put back at the end.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects anything thrown on background threads so the final check can see it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        config.init();
        // The HTTP 500 answer still logs one saveCount line, so a failed fetch is counted like an
        // answer.
        Wait.until(() -> logs("TrailTimesAdUtils", "try-onFailure=>HTTP 500") == 1 && logs("TrailTimesAdUtils", "saveCount=>") == 1);
        backend.failConfig(false);
        Path dir = Files.createTempDirectory("config");
        // A config whose ad list has a single entry.
        Files.writeString(Files.createDirectory(dir.resolve("ad")).resolve("aos-mobilephonenfc.json"), "{'data':[{'minStartUpAd':9}]}");
        backend.setConfigDir(dir);
        config.init();
        Wait.until(() -> logs("TrailTimesAdUtils", "try-onFailure=>1 ad entries") == 1 && logs("TrailTimesAdUtils", "saveCount=>") == 2);
        backend.setConfigDir(Paths.get("stubs", "backend"));
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(List.of(), thrown);
        // Both failed fetches keep the counts set before them, 5 and 7, and the loaded flag stays
        // false.
        assertEquals(5, config.getOSStartUpTimes());
        assertEquals(7, config.getFunctionTrailTimes("saveCountRead"));
        assertFalse(config.getHaveLoadAd());
    }
}
