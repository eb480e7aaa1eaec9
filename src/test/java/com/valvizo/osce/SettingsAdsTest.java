/*
 * Exercises the settings list, the analytics hits that its changes send, the feedback screen
 * reached from MainScreen's drawer, and the banner area with its offline image and ads-free
 * purchases. Activities are built through setup(), and the main looper is idled after each start
 * or click so posted work has run before the asserts. Hits are read back from the app tracker's
 * sent list. setUp clears purchase grants and the analytics opt-out, both of which outlive a
 * single activity.
 */
package com.valvizo.osce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.valvizo.osce.billing.BillingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdsTest {
    @Before
    public void setUp() {
        BillingHelper.resetForTest();
        // The opt-out test toggles this process-wide flag, so it is cleared before every test.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setAppOptOut(false);
    }

    private static MainScreen start() {
        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SettingsActivity settings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(ListView list, int row) {
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if no hit was sent; the &ec and &ea keys hold the event category and action.
     */
    private static Map<String, String> lastHit(Tracker tracker) {
        List<Map<String, String>> hits = tracker.sentHits();
        return hits.get(hits.size() - 1);
    }

    @Test
    public void settingsListPreferencesAndEulaOpensText() {
        SettingsActivity activity = settings();
        ListAdapter rows = activity.getListView().getAdapter();
        // Row order is the speech setting, a row with no key, EULA, analytics opt-out, then
        // full-screen ads.
        String[] keys = {"speech_checkbox", null, "EULA", "analytics_opt", "fullscreen_ads"};
        assertEquals(keys.length, rows.getCount());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], ((Preference) rows.getItem(i)).getKey());
        }
        // Clicking the EULA row shows the text of the EULA string in an alert.
        click(activity.getListView(), 2);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.EULA), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void preferenceChangesReachAnalytics() {
        SettingsActivity activity = settings();
        Tracker tracker = ((MyApplication) activity.getApplication()).getTracker(TrackerType.APP_TRACKER);
        System.gc(); // the preferences hold their change listeners weakly
        // The speech checkbox starts checked, so one click sends SET: false.
        click(activity.getListView(), 0);
        assertEquals("PREFS SPEECH", lastHit(tracker).get("&ec"));
        assertEquals("SET: false", lastHit(tracker).get("&ea"));
        // The analytics row turns the global opt-out on, and a second click turns it off again.
        click(activity.getListView(), 3);
        assertTrue(GoogleAnalytics.getInstance(activity).isAppOptedOut());
        click(activity.getListView(), 3);
        assertFalse(GoogleAnalytics.getInstance(activity).isAppOptedOut());
    }

    @Test
    public void feedbackSendsTypedTextWithDeviceInfo() {
        MainScreen activity = start();
        // Position 6 of the drawer is the feedback screen.
        click((ListView) activity.findViewById(R.id.navigation_drawer), 6);
        String device = ((TextView) activity.findViewById(R.id.tv_device)).getText().toString();
        assertTrue(device.startsWith("Device: " + Build.MODEL));
        // With no text typed, send is hidden, and even a forced click starts nothing.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_send).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_send);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.editText)).setText("Add a knee station");
        // Idling lets the typed text update the menu before the send item is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_send).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_send);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail body is the typed text, a blank line, then the device line shown on screen.
        assertEquals("Add a knee station\n\n" + device, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerFallsBackToImageThatOpensStoreAndRetries() {
        MainScreen activity = start();
        ImageView image = activity.findViewById(R.id.adViewOffline);
        // Right after start, the ad view is gone and the offline image takes its place.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());

        image.performClick();
        // Tapping the image opens the app's store page and logs AD_FALLBACK on the app tracker.
        assertEquals("market://details?id=com.valvizo.osce", shadowOf(activity).getNextStartedActivity().getDataString());
        MyApplication app = (MyApplication) activity.getApplication();
        Tracker tracker = app.getTracker(TrackerType.APP_TRACKER);
        assertEquals("AD_FALLBACK", lastHit(tracker).get("&ec"));
        // The two tracker types are distinct objects, and the global one is the same object on
        // each call.
        assertNotSame(tracker, app.getTracker(TrackerType.GLOBAL_TRACKER));
        assertSame(app.getTracker(TrackerType.GLOBAL_TRACKER), app.getTracker(TrackerType.GLOBAL_TRACKER));

        View.OnClickListener tap = shadowOf(image).getOnClickListener();
        // The listener is replaced only once 30 seconds have passed in total, 29 and then 1 more,
        // which marks the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertSame(tap, shadowOf(image).getOnClickListener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(tap, shadowOf(image).getOnClickListener());
    }

    @Test
    public void adsFreeUserSeesNoBannerNorAdsSetting() {
        // osce_ads on its own hides both banner views, even past the 30-second retry time, and
        // drops the full-screen ads setting while keeping the analytics one.
        BillingHelper.grantForTest("osce_ads");
        MainScreen activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adViewOffline).getVisibility());
        SettingsActivity settings = settings();
        assertNull(settings.findPreference("fullscreen_ads"));
        assertNotNull(settings.findPreference("analytics_opt"));

        // Reset first so that only osce_premium is granted; it too keeps the offline image hidden.
        BillingHelper.resetForTest();
        BillingHelper.grantForTest("osce_premium");
        MainScreen premium = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, premium.findViewById(R.id.adViewOffline).getVisibility());
    }
}
