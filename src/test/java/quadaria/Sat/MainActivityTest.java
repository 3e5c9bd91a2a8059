/*
 * Robolectric tests that drive MainActivity through its buttons, dialogs, seek bar and image view
 * while an ImageServer records every requested path and serves or withholds frames. Each test gets
 * a fresh server and activity and waits until the first image shows; afterwards the server stops
 * and the default time zone is restored. The click and dialog helpers idle the main looper after
 * acting, so queued work runs before any assertion. Expected paths and timer text come from
 * hoursBack and the current clock, so they hold at whatever hour the tests run.
 */
package quadaria.Sat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Formats an hour as the server's file name with minutes and seconds fixed, so an hour of 13
	 * gives a name ending in 1300-00.png.
	 */
	private static final String NAME = "yyyyMMddHH'00-00.png'";
	private static final String DATE = "yyyy/MM/dd HH':00'";
	/**
	 * Saved before any test runs, because one test changes the default zone and stop must put it
	 * back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private ImageServer server;
	private MainActivity activity;
	private SeekBar seekBar;

	@Before
	public void start() throws Exception {
		server = new ImageServer();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		seekBar = activity.findViewById(R.id.seekbar);
		// The first load runs off the main thread, so the test waits for it here rather than
		// asserting at once.
		await(() -> image() != null);
	}

	@After
	public void stop() {
		server.stop();
		TimeZone.setDefault(zone);
	}

	/**
	 * Checks every 10 ms, idling the main looper between checks so that callbacks posted by
	 * background loads can run; after 20 seconds the assertion fails with "timed out". It is
	 * static and package-visible so that Start can use it too.
	 */
	static void await(final BooleanSupplier done) throws InterruptedException {
		final long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String hoursBack(final String pattern, final int hours) {
		// The long literal keeps the product in long arithmetic. Because SimpleDateFormat uses the
		// default zone, a zone set by a test changes the result.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - hours * 3600000L));
	}

	private ImageView view() {
		return activity.findViewById(R.id.result_img);
	}

	/**
	 * Null when the view holds no bitmap, which is how the tests detect an empty slot.
	 */
	private Bitmap image() {
		final Drawable drawable = view().getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	private String timerText() {
		return ((TextView) activity.findViewById(R.id.timer_txt)).getText().toString();
	}

	private void click(final int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(final int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Shows slot p through the seek bar and returns its frame. */
	private Bitmap frame(final int p) {
		// SeekBar does not report a change when the value is unchanged, so it first moves to a
		// different slot to make sure the activity redraws slot p.
		seekBar.setProgress(p == 0 ? 1 : 0);
		seekBar.setProgress(p);
		return image();
	}

	/** Picks a region in the SELECT dialog that the button opens, and waits for its load. */
	private AlertDialog pick(final int button, final int item, final boolean mono) throws InterruptedException {
		click(button);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		// Neutral picks mono and negative picks colour; neither closes the dialog, as the
		// assertion after it shows.
		press(mono ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_NEGATIVE);
		assertTrue(dialog.isShowing());
		// Only the positive button closes the dialog and starts the load whose success toast
		// loaded waits for.
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		loaded();
		return dialog;
	}

	private void loaded() throws InterruptedException {
		await(() -> "Successful load.".equals(ShadowToast.getTextOfLatestToast()));
	}

	private void tick(final int times) {
		// Moves the looper clock forward by 750 ms per step; the play tests expect one slot per
		// step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750L * times));
	}

	@Test
	public void startsWithBannerAndLatestImage() {
		final WebView banner = (WebView) ((LinearLayout) activity.findViewById(R.id.layout_ad)).getChildAt(0);
		assertTrue(shadowOf(banner).getLastLoadedUrl().startsWith("http://localhost/ad/banner?_media=YOUR_AD_APP_ID&"));
		assertEquals(320, image().getWidth());
		// Index 0 is the startup request for the frame one hour back, so later tests read the
		// paths from their picks starting at index 1.
		assertEquals("/jp/gms/imgs_c/6/infrared/1/" + hoursBack(NAME, 1), server.requested.get(0));
		assertEquals(hoursBack(DATE, 1), timerText());
	}

	@Test
	public void picksRegionAndVariant() throws Exception {
		final Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.JAPAN);
		try {
			final AlertDialog dialog = pick(R.id.load_front_btn, 5, true);
			assertEquals(8, dialog.getListView().getCount());
			assertEquals("４分割北東", dialog.getListView().getItemAtPosition(5));
		} finally {
			Locale.setDefault(locale);
		}
		// The mono pick of item 5 asks for area 3 under imgs, beginning with the frame 24 hours
		// back.
		assertEquals("/jp/gms/imgs/3/infrared/1/" + hoursBack(NAME, 24), server.requested.get(1));
		// The same region and variant again: its frames are cached, nothing is loaded.
		final int requests = server.requested.size();
		click(R.id.clear_btn);
		// Neutral re-selects mono while item 5 is still checked, so positive re-picks the same
		// region and variant.
		press(AlertDialog.BUTTON_NEUTRAL);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(requests, server.requested.size());
		// Colour drops the mono frames and loads the colour ones.
		pick(R.id.clear_btn, 5, false);
		// The first colour request lands at the index that the request count had before the cached
		// pick.
		assertEquals("/jp/gms/imgs_c/3/infrared/1/" + hoursBack(NAME, 24), server.requested.get(requests));
	}

	@Test
	public void loadsTwentyFourFrames() throws Exception {
		pick(R.id.load_front_btn, 0, false);
		final List<String> expected = new ArrayList<>();
		// Oldest first: slot 0 is 24 hours back and slot 23 is one hour back, where the seek bar
		// ends after the load.
		for (int i = 24; i > 0; i--) {
			expected.add("/jp/gms/imgs_c/6/infrared/1/" + hoursBack(NAME, i));
		}
		assertEquals(expected, server.requested.subList(1, server.requested.size()));
		assertEquals(23, seekBar.getProgress());
		assertEquals(hoursBack(DATE, 1), timerText());
		assertEquals(160, frame(0).getWidth());
		assertEquals(hoursBack(DATE, 24), timerText());
	}

	@Test
	public void missingImageLeavesItsSlotEmpty() throws Exception {
		// The newest frame is withheld, so slot 23 stays empty while slot 22 still loads.
		server.missing.add(hoursBack(NAME, 1));
		pick(R.id.load_front_btn, 1, false);
		assertNull(frame(23));
		assertEquals(160, frame(22).getWidth());
	}

	@Test
	public void playsFromTheSeekPositionAndFetchesMissingFrames() throws Exception {
		// Slot 5, 19 hours back, is made the local midnight hour.
		final int hour = (int) ((System.currentTimeMillis() / 3600000L - 19) % 24);
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(hour > 12 ? 24 - hour : -hour)));
		server.missing.add(hoursBack(NAME, 19));
		pick(R.id.load_front_btn, 0, false);
		assertNull(frame(5));
		server.missing.clear();
		// The tick after the last frame asks for the current hour, which is not out yet.
		server.missing.add(hoursBack(NAME, 0));
		// Playing starts from the seek position, so moving it to 0 makes the first tick land on
		// slot 1.
		seekBar.setProgress(0);
		click(R.id.load_front_btn);
		tick(1);
		assertEquals(1, seekBar.getProgress());
		// A press while playing does nothing.
		click(R.id.load_front_btn);
		tick(4);
		assertEquals(4, seekBar.getProgress());
		// At slot 5 the frame is missing, so playback fetches it; the fetch is asynchronous, so
		// the test waits before checking the last request.
		await(() -> seekBar.getProgress() == 5);
		assertEquals("/jp/gms/imgs_c/6/infrared/1/" + hoursBack(NAME, 19), server.requested.get(server.requested.size() - 1));
		assertEquals(320, image().getWidth());
		// Thirty ticks more than reach the end, yet progress stops at 23 because the current
		// hour's frame is missing.
		tick(30);
		assertEquals(23, seekBar.getProgress());
		// Once playback has stopped, moving the seek bar and ticking leave the position unchanged.
		seekBar.setProgress(3);
		tick(3);
		assertEquals(3, seekBar.getProgress());
	}

	@Test
	public void scrubbingShowsAFrameAndSetsTheNextPlay() throws Exception {
		pick(R.id.load_front_btn, 0, false);
		// The touch point that lies 10/23 of the way along the track between the paddings, which
		// maps to slot 10 on a 0 to 23 bar.
		final float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 10 / 23f;
		final long now = SystemClock.uptimeMillis();
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
		assertEquals(10, seekBar.getProgress());
		// Slot p is 24 - p hours back, so slot 10 shows the date 14 hours back.
		assertEquals(hoursBack(DATE, 14), timerText());
		assertEquals(160, image().getWidth());
		click(R.id.load_front_btn);
		tick(1);
		assertEquals(11, seekBar.getProgress());
	}

	@Test
	public void zoomsCentred() {
		final View view = view();
		final int width = view.getWidth();
		click(R.id.btnL);
		// Zooming out scales the width by 5/6 and keeps the view centred in a 320-wide parent; for
		// a width of 320 that gives 266 and a left edge of 27.
		assertEquals((int) (width * 5 / 6f), view.getWidth());
		assertEquals((320 - view.getWidth()) / 2, view.getLeft());
		click(R.id.btnR);
		// Zooming in multiplies the truncated width by 1.2, so 266 becomes 319 rather than
		// returning to 320.
		assertEquals((int) ((int) (width * 5 / 6f) * 1.2f), view.getWidth());
	}

	@Test
	public void dragsTheImage() {
		final View view = view();
		final int left = view.getLeft();
		final int top = view.getTop();
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 130, 80, 0));
		// The view moves by the pointer's delta: 30 right and 20 up.
		assertEquals(left + 30, view.getLeft());
		assertEquals(top - 20, view.getTop());
	}

	@Test
	public void clearsTheRegionOnYesOnly() throws Exception {
		pick(R.id.load_front_btn, 0, false);
		click(R.id.load_back_btn);
		assertEquals("Clear data and cache", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Neutral dismisses the clear dialog without clearing, so slot 3 still has its frame.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(160, frame(3).getWidth());
		click(R.id.load_back_btn);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Clear data successful.", ShadowToast.getTextOfLatestToast());
		assertNull(frame(3));
		// The region stays picked, so the next press loads it again.
		click(R.id.load_front_btn);
		loaded();
		assertEquals(160, frame(3).getWidth());
	}

	@Test
	public void showsThePlayFrameInADialog() throws Exception {
		pick(R.id.load_front_btn, 0, false);
		activity.show_Dialog();
		final ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog);
		assertEquals(frame(0), ((BitmapDrawable) image.getDrawable()).getBitmap());
	}
}
