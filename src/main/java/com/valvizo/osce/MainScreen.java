package com.valvizo.osce;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.valvizo.osce.billing.BillingHelper;
import com.valvizo.osce.billing.InventoryListener;
import com.valvizo.osce.billing.PurchaseListener;

/**
 * The launcher: a navigation drawer over the section screens, the terms and website prompts, the
 * banner and the purchases.
 */
public class MainScreen extends AppCompatActivity implements NavigationCallbacks, SpecialtyCallback {
    static final int PURCHASE_REQUEST = 10001;
    /** Drawer positions 0 to 6 show a screen; its "section" argument is the position. */
    private static final int[] SECTION_TITLES = {R.string.title_section1, R.string.title_section2, R.string.title_section3,
            R.string.title_section4, R.string.title_section5, R.string.title_section6, R.string.title_section7};

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    BillingHelper billingHelper;
    InventoryListener inventoryListener;
    PurchaseListener purchaseListener;
    /** What went wrong with billing, kept to tell the user when a purchase is asked for. */
    String pendingImport;
    String pendingTag;
    private NavigationDrawerFragment navigationDrawerFragment;
    private AdRotator adRotator;
    private CharSequence title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The purchases are looked up first, so the ad check below sees them.
        inventoryListener = new BillingInventoryListener(this);
        purchaseListener = new BillingPurchaseListener(this);
        billingHelper = new BillingHelper(this);
        billingHelper.startSetup(new BillingSetupListener(this));

        setContentView(R.layout.activity_main_screen);
        navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        // Every entry is listed.
        navigationDrawerFragment.populateSectionList(false, false);

        // The drawer hides both ad views at start; a failed load then shows a fallback image.
        adRotator = new AdRotator((AdView) findViewById(R.id.adView), (ImageView) findViewById(R.id.adViewOffline), this);
        navigationDrawerFragment.adRotator = adRotator;
        if (!StationUtils.isAdsFree(prefs)) {
            adRotator.loadAd();
        }

        if (!prefs.getBoolean("EULA", false)) {
            new TermsDialogFragment().show(getFragmentManager(), "terms");
        } else if (!prefs.getBoolean("WEBSITE", false)) {
            new WebsiteDialogFragment().show(getFragmentManager(), "website");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        if (!StationUtils.isAdsFree(prefs)) {
            adRotator.startRotation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        adRotator.stopRotation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open it shows the global menu and the app name instead.
        if (!navigationDrawerFragment.isDrawerOpen()) {
            getSupportActionBar().setTitle(title);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSectionSelected(int position) {
        android.support.v4.app.Fragment fragment;
        switch (position) {
            case 3:
                fragment = new SpecialtyFragment();
                break;
            case 4:
                fragment = new MarksPagerFragment();
                break;
            case 5:
                fragment = new TimerSetupFragment();
                break;
            case 6:
                fragment = new ReportErrorFragment();
                break;
            default:
                fragment = new SectionListFragment();
        }
        Bundle args = new Bundle();
        args.putInt("section", position);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** Called by each section screen as it attaches. */
    void setSectionTitle(int section) {
        title = getString(SECTION_TITLES[section]);
        getSupportActionBar().setTitle(title);
    }

    /** Buys the specialty pack. */
    @Override
    public void onSectionsRefreshed() {
        buy("osce_specialty");
    }

    /** Buys the removal of ads. */
    @Override
    public void onSearchClosed() {
        buy("osce_ads");
    }

    void buy(String sku) {
        if (billingHelper == null) {
            Toast.makeText(this, pendingImport + (pendingTag == null ? "" : ": " + pendingTag), Toast.LENGTH_LONG).show();
            return;
        }
        billingHelper.launchPurchaseFlow(this, sku, PURCHASE_REQUEST, purchaseListener);
    }

    /** Stores what is bought; the section lists re-read it, so a bought pack unlocks at once. */
    void saveStartupState(boolean premium, boolean ads, boolean specialty) {
        prefsEditor.putBoolean("osce_premium", premium).putBoolean("osce_ads", ads).putBoolean("osce_specialty", specialty).commit();
        android.app.Fragment current = getFragmentManager().findFragmentById(R.id.container);
        if (current instanceof SectionListFragment) {
            ((SectionListFragment) current).refreshList();
        }
    }

    SharedPreferences sharedPrefs() {
        return prefs;
    }

    void openWebsite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example")));
    }
}
