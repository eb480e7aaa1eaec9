/*
 * Robolectric tests of the main screen. They cover the drawer's ten sections and the screen each
 * opens, the terms and website prompts across successive starts, a drawer that opens by itself
 * until the user has learned it, and the billing-gated specialty rows and purchase entries. Within
 * one test, later starts see the "Prefs" and default preferences written by earlier ones, so
 * several tests start the activity repeatedly. Billing is reset before each test, and SKUs count
 * as owned only after grantForTest.
 */
package com.valvizo.osce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.valvizo.osce.billing.BillingHelper;
import com.valvizo.osce.billing.BillingResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Counts the search requests the drawer makes; the host has no search dialog to show. */
    public static class SearchingScreen extends MainScreen {
        int searches;

        @Override
        public boolean onSearchRequested() {
            // Counts the request and reports it handled, showing nothing.
            searches++;
            return true;
        }
    }

    @Before
    public void setUp() {
        BillingHelper.resetForTest();
    }

    /**
     * Idling lets dialogs and fragments posted during start-up appear before the test looks for
     * them.
     */
    private static MainScreen start() {
        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pick(MainScreen activity, int position) {
        ((ListView) activity.findViewById(R.id.navigation_drawer)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(MainScreen activity, String tag, int button) {
        // The prompt is found through its fragment tag, and it must be showing before its button
        // is pressed.
        AlertDialog dialog = (AlertDialog) ((android.support.v4.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling lets the button's effects, such as writing preferences, finishing or starting an
        // activity, happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickRow(MainScreen activity, int row) {
        ListView list = ((SectionListFragment) activity.getFragmentManager().findFragmentById(R.id.container)).getListView();
        // Returns null when the click started no activity, which is how a locked row shows up.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SharedPreferences prefs() {
        // The app's own preferences file, holding the EULA and WEBSITE flags and the SKU flags.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /**
     * The launcher activity's drawer lists ten sections, in this order.
     */
    @Test
    public void launcherStartShowsDrawerSections() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        String[] sections = {"Examinations", "Procedures", "Histories", "Custom Stations", "Saved Marks", "Timer",
                "Feedback", "Specialty Pack", "Search", "Remove Ads"};
        assertEquals(sections.length, drawer.getAdapter().getCount());
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], drawer.getAdapter().getItem(i));
        }
    }

    @Test
    public void termsAskedUntilAcceptedAndDeclineCloses() {
        MainScreen first = start();
        press(first, "terms", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());
        // Declining closes the app and leaves the terms unaccepted, so the next start asks again.
        assertFalse(prefs().getBoolean("EULA", false));

        MainScreen second = start();
        press(second, "terms", DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("EULA", false));
        assertFalse(second.isFinishing());
        // The website prompt is not shown on the start where the terms were accepted; it first
        // appears on the next start.
        assertNull(second.getFragmentManager().findFragmentByTag("website"));

        MainScreen third = start();
        assertNull(third.getFragmentManager().findFragmentByTag("terms"));
        press(third, "website", DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(third).getNextStartedActivity());
        // Declining the website prompt once stops it from being shown again.
        MainScreen fourth = start();
        assertNull(fourth.getFragmentManager().findFragmentByTag("website"));
    }

    @Test
    public void websitePromptShowsUntilAnsweredAndOpensSite() {
        press(start(), "terms", DialogInterface.BUTTON_POSITIVE);
        // This start shows the website prompt, which is left unanswered, so the next start still
        // asks.
        start();
        MainScreen again = start();
        press(again, "website", DialogInterface.BUTTON_POSITIVE);
        Intent site = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://app.example", site.getDataString());
        // Accepting opens the site and records WEBSITE, so the prompt stops.
        assertTrue(prefs().getBoolean("WEBSITE", false));
    }

    @Test
    public void drawerSectionsShowTheirScreensAndTitles() {
        MainScreen activity = start();
        Class<?>[] screens = {SectionListFragment.class, SectionListFragment.class, SectionListFragment.class,
                SpecialtyFragment.class, MarksPagerFragment.class, TimerSetupFragment.class, ReportErrorFragment.class};
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        for (int i = 0; i < screens.length; i++) {
            pick(activity, i);
            Fragment shown = activity.getFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[i], shown.getClass());
            assertEquals(i, shown.getArguments().getInt("section"));
            assertEquals(drawer.getAdapter().getItem(i), activity.getActionBar().getTitle().toString());
        }
    }

    @Test
    public void drawerOpenUntilLearned() {
        MainScreen first = start();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) first.getFragmentManager().findFragmentById(R.id.navigation_drawer);
        // On a first start the drawer is open, and picking a section closes it.
        assertTrue(drawer.isDrawerOpen());
        pick(first, 1);
        assertFalse(drawer.isDrawerOpen());
        shadowOf(first).clickMenuItem(android.R.id.home);
        assertTrue(drawer.isDrawerOpen());
        // The learned flag lives in the default preferences, not in Prefs, and keeps later starts
        // from opening the drawer.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("navigation_drawer_learned", false));
        MainScreen later = start();
        assertFalse(((NavigationDrawerFragment) later.getFragmentManager().findFragmentById(R.id.navigation_drawer)).isDrawerOpen());
    }

    @Test
    public void unpaidStartKeepsSpecialtyLockedAndGrantUnlocks() {
        MainScreen unpaid = start();
        // Start-up records the unpaid state; reading with a default of true shows that the key
        // holds an explicit false.
        assertTrue(prefs().contains("osce_specialty"));
        assertFalse(prefs().getBoolean("osce_specialty", true));
        // Row 1 is locked while unpaid, so clicking it starts nothing, while row 0 opens as usual.
        assertNull(clickRow(unpaid, 1));
        assertEquals("Abdomen", clickRow(unpaid, 0).getStringExtra("title"));

        BillingHelper.grantForTest("osce_specialty");
        Intent opened = clickRow(start(), 1);
        assertEquals(Exams_Proc.class.getName(), opened.getComponent().getClassName());
        // Once the SKU is granted, row 1 opens its station with id 1.
        assertEquals(1, opened.getIntExtra("id", -1));
        assertEquals("Ankle and foot", opened.getStringExtra("title"));
    }

    @Test
    public void drawerEntriesBuyTheirSkusAndSearch() {
        SearchingScreen activity = Robolectric.buildActivity(SearchingScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any grant, entry 7 leaves the specialty flag false.
        pick(activity, 7);
        assertFalse(prefs().getBoolean("osce_specialty", false));
        // From here the store answers paid, as once the user has paid.
        BillingHelper.grantForTest("osce_specialty");
        BillingHelper.grantForTest("osce_ads");
        pick(activity, 7);
        assertTrue(prefs().getBoolean("osce_specialty", false));
        // Entry 7 records only the specialty SKU, although both are now granted; entry 9 then
        // records the ads SKU.
        assertFalse(prefs().getBoolean("osce_ads", false));
        assertEquals("Ankle and foot", clickRow(activity, 1).getStringExtra("title"));
        pick(activity, 9);
        assertTrue(prefs().getBoolean("osce_ads", false));
        assertTrue(prefs().getBoolean("osce_specialty", false));
        pick(activity, 8);
        assertEquals(1, activity.searches);
        // With the specialty row left out, the row that takes its place still searches.
        ((NavigationDrawerFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer)).populateSectionList(false, true);
        pick(activity, 7);
        assertEquals(2, activity.searches);
    }

    @Test
    public void failedBillingSetupIsToldOnPurchase() {
        MainScreen activity = start();
        // A set-up failure with response 3 is reported only when the user tries to buy, with the
        // result's message after the fixed prefix.
        new BillingSetupListener(activity).onIabSetupFinished(new BillingResult(3, "Billing unavailable"));
        pick(activity, 9);
        assertEquals("Problem setting up in-app billing: Billing unavailable", ShadowToast.getTextOfLatestToast());

        MainScreen other = start();
        // A null result also counts as a failed set-up, and the toast then stops at the prefix.
        new BillingSetupListener(other).onIabSetupFinished(null);
        pick(other, 7);
        assertEquals("Problem setting up in-app billing", ShadowToast.getTextOfLatestToast());
    }
}
