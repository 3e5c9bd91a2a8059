/*
 * Robolectric tests of the ad classes on a bare Activity: the banner's query built by AdContext,
 * the interstitial's size changes driven by notify links passed to its WebViewClient, other links
 * opened in the browser, and the square icon's measured size. The loaded helper reads the last URL
 * a WebView loaded from its Robolectric shadow.
 */
package tokyo.suru_pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	private Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Uri loaded(final View view) {
		return Uri.parse(shadowOf((WebView) view).getLastLoadedUrl());
	}

	@Test
	public void bannerUrlHasTheParametersInOrder() {
		final Uri url = loaded(new AdContext(activity, "app").createBanner(activity, 1930));
		assertEquals("http://localhost/ad/banner", url.buildUpon().clearQuery().toString());
		// The query names must appear in this order; with a non-debuggable activity _debug is 0.
		assertEquals(Arrays.asList("_media", "_version", "_xuniq", "_loc", "_model", "_osversion", "_debug"),
				new ArrayList<>(url.getQueryParameterNames()));
		assertEquals(Arrays.asList("app", "1.2.2", "", "1930", Build.MODEL, Build.VERSION.RELEASE, "0"),
				Arrays.asList(url.getQueryParameter("_media"), url.getQueryParameter("_version"),
						url.getQueryParameter("_xuniq"), url.getQueryParameter("_loc"), url.getQueryParameter("_model"),
						url.getQueryParameter("_osversion"), url.getQueryParameter("_debug")));
		// AdContext reads the debuggable flag once, in its constructor, so the banner reports 1
		// only after a new context is built.
		activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertEquals("1", loaded(new AdContext(activity, "app").createBanner(activity, 1930)).getQueryParameter("_debug"));
	}

	private ResizableWebView showInterstitial() {
		new AdContext(activity, "app").createInterstitial(activity, 1931).show();
		final ViewGroup content = activity.findViewById(android.R.id.content);
		// addContentView appends the interstitial's view, so it is the last child of the content
		// frame.
		return (ResizableWebView) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void interstitialShowsExpandsAndCloses() {
		final ResizableWebView view = showInterstitial();
		assertTrue(loaded(view).toString().startsWith("http://localhost/ad/interstitial?_media=app&"));
		assertEquals(0, view.getLayoutParams().width);
		final WebViewClient client = shadowOf(view).getWebViewClient();
		// The client handles the link itself and returns true; it loads the decoded url value, and
		// expanded=1 makes the Interstitial resize the view to fill its parent.
		assertTrue(client.shouldOverrideUrlLoading(view, "notify://size/?url=http%3A%2F%2Flocalhost%2Fad%2Fnext&expanded=1"));
		assertEquals("http://localhost/ad/next", loaded(view).toString());
		assertTrue(view.isExpanded());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
		// A close link makes the Interstitial shrink the view back to zero size.
		assertTrue(client.shouldOverrideUrlLoading(view, "notify://close/"));
		assertEquals(0, view.getLayoutParams().height);
	}

	@Test
	public void resizingTellsTheListenerAndOtherLinksGoToTheBrowser() {
		final ResizableWebView view = showInterstitial();
		final WebViewClient client = shadowOf(view).getWebViewClient();
		// resizing=1 without expanded=1 still makes the view fill its parent, while isExpanded
		// stays false.
		client.shouldOverrideUrlLoading(view, "notify://size/?url=http%3A%2F%2Flocalhost%2Fad%2Fnext&resizing=1");
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
		assertFalse(view.isExpanded());
		// Any other link goes to the browser as an ACTION_VIEW intent, and the ad keeps its last
		// loaded URL.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://localhost/shop"));
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/shop", intent.getDataString());
		assertEquals("http://localhost/ad/next", loaded(view).toString());
	}

	@Test
	public void iconKeepsItsSquareSize() {
		final View icon = new AdContext(activity, "app").createSquareIcon(activity, 7);
		assertTrue(loaded(icon).toString().startsWith("http://localhost/ad/icon?"));
		// The width is exactly 500 and the height at most 10, yet both sides come out as 57 dp,
		// which is 57 px at a density of 1.0.
		icon.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.AT_MOST));
		final int side = Math.round(57 * activity.getResources().getDisplayMetrics().density);
		assertEquals(side, icon.getMeasuredWidth());
		assertEquals(side, icon.getMeasuredHeight());
	}
}
