/*
 * Shows pages in a WebViewPager filled by PagesAdapter, and lets the user jump to a page from a
 * sessions dialog, from the page grid's result or from the "getInitialPage" intent extra. Each of
 * these routes goes through goToPage, which turns a 1-based page number into a 0-based pager
 * position. A banner ad is loaded unless the "Disabled" preference is set. Interstitial ads are
 * loaded into the static Dashboard.interstitialAd field, once at creation and again on every tenth
 * selected page.
 */
package ixmevio.physics.ixnotes;

import helpers.AppPreferences;
import common.PagesAdapter;
import common.Session;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ViewerActivity extends AppCompatActivity {
	private WebViewPager viewPager;
	private AlertDialog sessionDialog;
	/**
	 * Filled once in onCreate. The sessions dialog lists these names in list order and hands the
	 * clicked index back, so list position is what links a dialog row to its entry.
	 */
	private ArrayList<Session> sessions;
	AppPreferences preferences;
	RelativeLayout adContainer;
	AdView bannerAd;
	private FirebaseAnalytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		viewPager = (WebViewPager) findViewById(R.id.viewpager);
		PagesAdapter pagerAdapter = new PagesAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		// Obtain the FirebaseAnalytics instance.
		analytics= com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);

		preferences=new AppPreferences(this);

		// Initialize the sessions
		sessions = new ArrayList<>();
		// The drawables cycle through the same four resources for the nine sessions.
		sessions.add(new Session(1, getResources().getString(R.string.session_01), getResources().getString(R.string.chapter_01), 3,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.a)));
		sessions.add(new Session(2, getResources().getString(R.string.session_02), getResources().getString(R.string.chapter_02), 14,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.ab)));
		sessions.add(new Session(3, getResources().getString(R.string.session_03), getResources().getString(R.string.chapter_03), 23,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.abc)));
		sessions.add(new Session(4, getResources().getString(R.string.session_04), getResources().getString(R.string.chapter_04), 32,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.abcd)));
		sessions.add(new Session(5, getResources().getString(R.string.session_05), getResources().getString(R.string.chapter_05), 42,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.a)));
		sessions.add(new Session(6, getResources().getString(R.string.session_06), getResources().getString(R.string.chapter_06), 46,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.ab)));
		sessions.add(new Session(7, getResources().getString(R.string.session_07), getResources().getString(R.string.chapter_07), 54,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.abc)));
		sessions.add(new Session(8, getResources().getString(R.string.session_08), getResources().getString(R.string.chapter_08), 59,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.abcd)));
		sessions.add(new Session(9, getResources().getString(R.string.session_09), getResources().getString(R.string.chapter_09), 65,
				androidx.core.content.ContextCompat.getDrawable(this,R.drawable.a)));

		// Setup the banner ad
		adContainer = findViewById(R.id.adRelative);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// The AdView is added to the container even when ads are disabled. In that case it gets no
		// size and loadAd is never called.
		bannerAd=new AdView(this);
		bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
		adContainer.addView(bannerAd);
		// When the "Disabled" preference is true, sizing and loading are skipped.
		if (!preferences.getBoolean("Disabled")){
			AdSize adSize = createAdSize();
			bannerAd.setAdSize(adSize);
			bannerAd.loadAd(adRequest);
			onBannerReady();
		}
		// Load an interstitial ad.
		InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id),
				adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// This static field is shared with Dashboard. A successful load replaces
						// the previous ad, and a failure sets it to null, so readers must check
						// for null.
						Dashboard.interstitialAd = interstitialAd;
						Log.i("ADMOBSID", "onAdLoaded");

					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						Log.i("ADMOBSID", loadAdError.getMessage());
						Dashboard.interstitialAd = null;
					}
				});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				// Reloads the interstitial on every tenth page: positions 9, 19, 29 and so on.
				if ((position + 1) % 10 == 0) {
					// Only loads the ad into Dashboard.interstitialAd. Nothing here shows it.
					loadInterstitialAd();
				}
			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			// -1 is the default when the extra is absent. Any value of 0 or more is treated as a
			// 1-based page number.
			int initialPage = intent.getIntExtra("getInitialPage", -1);
			if (initialPage > -1) {
				goToPage(initialPage);
			}
		}
	}

	private AdSize createAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, which is
		// truncated to 392.
		int adWidth = (int) (widthPixels / density);

		// Ad size for the screen width in dp
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	private void onBannerReady(){

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.viewer_menu, menu);

		// Added in code alongside the inflated items. Its id R.id.sessions is what
		// onOptionsItemSelected matches to open the dialog.
		MenuItem sessionMenu=menu.add(0, R.id.sessions, 0, getResources().getString(R.string.sessions));
		sessionMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		sessionMenu.setIcon(R.drawable.ic_class_white_24dp);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Select a session from the chooser dialog
	 *
	 * @param sessionIndex
	 */
	private boolean selectSession(int sessionIndex) {
		// The index comes from the dialog built over this same list, so it stays within range. The
		// method returns false when the session or its page is null, but the click listener
		// ignores the result.
		Session session = sessions.get(sessionIndex);
		if (session != null && session.getPage()!=null) {
			goToPage(session.getPage());
			return true;
		}
		return false;
	}

	/**
	 * Slides to a given page number
	 *
	 * @param pageNumber
	 */
	private void goToPage(int pageNumber) {
		// Page 1 maps to item 0, and page 14 to item 13.
		viewPager.setCurrentItem(pageNumber - 1);
	}

	private void openPageGrid(){
		System.gc();
		Intent intentPageGrid = new Intent(this, PagesThumbsActivity.class);
		// Request code 0 is not checked in onActivityResult. Only the result code and the "page"
		// extra are used.
		startActivityForResult(intentPageGrid,0);
	}

	private void loadInterstitialAd(){
		AdRequest adRequest = new AdRequest.Builder().build();
		// Load an interstitial ad.
		InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id),
				adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						Dashboard.interstitialAd = interstitialAd;
						Log.i("ADMOBSID", "onAdLoaded");

					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						Log.i("ADMOBSID", loadAdError.getMessage());
						Dashboard.interstitialAd = null;
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data.getExtras() != null) {
				// getInt yields 0 when the key is missing, and the page > 0 check filters that
				// case out.
				int page = data.getExtras().getInt("page");
				if (page > 0) {
					goToPage(page);
				}
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes this screen and consumes the event.
		if (item.getItemId() == android.R.id.home) {
			finish();
			System.gc();
			return true;
		} else if (item.getItemId() == R.id.sessions) {
			// Showing alert dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.sessions));
			// The names are rebuilt from sessions each time the menu item is chosen, so dialog row
			// i always matches sessions.get(i).
			CharSequence[] sessionNames = new CharSequence[sessions.size()];
			for (int i = 0; i < sessions.size(); i++) {
				sessionNames[i] = sessions.get(i).getName();
			}
			builder.setItems(sessionNames, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int index) {
							selectSession(index);
						}
					});

			sessionDialog = builder.create();
			sessionDialog.show();
			return true;
		} else if (item.getItemId() == R.id.page_grid) {
			// Open the page grid
			openPageGrid();
			return true;
		} else if (item.getItemId() == R.id.about) {
			// Open the about screen
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			return true;
		}
		// Items not matched above, including any other items from viewer_menu, are not handled
		// here.
		return false;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, which already enabled the up indicator, so the home button is
		// active once the activity is set up.
		getSupportActionBar().setHomeButtonEnabled(true);
	}
}
