/*
 * Robolectric tests that drive PicsMainActivity through its own views and check the visible
 * layout, the caption and drawable resource of the shown picture, the bookmark star, toasts,
 * started intents and some private fields. Each test first stores a picture number and a comma
 * list of bookmarked pictures in the "PicPref" preferences through launch, then builds the
 * activity so it starts from that state. Repeated clicks are rate-limited by the activity, so
 * tests sleep 510 ms before gated taps and 2010 ms before repeating a bookmark or save click. The
 * ad classes under stubs let interstitials load and close at once.
 */
package com.dravetra.laughdiemepics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicsMainActivityTest {
	private ActivityController<PicsMainActivity> controller;
	private PicsMainActivity activity;

	/**
	 * commit() writes synchronously, so the values are stored before setup() runs create, start
	 * and resume, which is where the activity reads them.
	 */
	private void launch(int jokeNo, String bookmarks) {
		RuntimeEnvironment.getApplication().getSharedPreferences("PicPref", Context.MODE_PRIVATE).edit()
				.putInt("JokeNo", jokeNo).putString("sBJoke", bookmarks).commit();
		controller = Robolectric.buildActivity(PicsMainActivity.class).setup();
		activity = controller.get();
	}

	private void click(int id) {
		// performClick returns true only when a click listener is attached, so this also fails for
		// a view with no handler.
		assertTrue(activity.findViewById(id).performClick());
	}

	/** Waits past the 500 ms tap gate, then clicks. */
	private void tap(int id) throws InterruptedException {
		Thread.sleep(510);
		click(id);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * getIdentifier returns 0 for an unknown name, which would then be compared against the shown
	 * drawable.
	 */
	private int drawable(String name) {
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}

	private void assertPicture(String infoLine, String drawableName) {
		assertEquals(infoLine, text(R.id.PicNoButton));
		ImageView iv = (ImageView) activity.findViewById(R.id.picView);
		// The shadow records which resource id the drawable was inflated from, so the shown
		// picture is identified without comparing bitmaps.
		assertEquals(drawable(drawableName), shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	private void assertStar(int drawableId) {
		Button b = (Button) activity.findViewById(R.id.BookmarkButton);
		// Index 2 of the compound drawables is the right-hand one (the order is left, top, right,
		// bottom).
		assertEquals(drawableId, shadowOf(b.getCompoundDrawables()[2]).getCreatedFromResId());
	}

	private void clickDialog(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs work the button handler posted, such as dismissing the
		// dialog, before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		// Each call removes the intent it returns, so successive calls give the started activities
		// in order.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Object field(String name) throws Exception {
		// Reading private state by reflection throws NoSuchFieldException if the field is renamed.
		Field f = PicsMainActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(activity);
	}

	@Test
	public void startRestoresPictureAndBookmarks() {
		launch(7, "12,5");
		assertTrue(shown(R.id.MainLayout));
		assertFalse(shown(R.id.PicsMainLayout));
		// The options menu is created by hand with a RoboMenu, since no toolbar inflates it in
		// this test.
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
		click(R.id.mBookmarkButton);
		// "12,5" holds two entries, so the count is 2.
		assertEquals("Pictures: 2 bookmarked", text(R.id.bShowPButton));
		activity.onBackPressed();
		click(R.id.mPicButton);
		assertPicture("7. Picture 7", "p7");
	}

	@Test
	public void picturesWrapAtBothEnds() throws Exception {
		launch(1, "");
		click(R.id.mPicButton);
		assertPicture("1. Picture 1", "p1");
		// Prev from picture 1 wraps to 230 and Next from 230 back to 1, which fixes the range as 1
		// to 230.
		tap(R.id.PrevButton);
		assertPicture("230. Picture 230", "p230");
		tap(R.id.NextButton);
		// Home is clicked without waiting, and the main layout still comes back, so Home is not
		// held by the tap gate.
		assertPicture("1. Picture 1", "p1");		click(R.id.HomeButton);
		assertTrue(shown(R.id.MainLayout));
		assertFalse(shown(R.id.PicsMainLayout));
	}

	@Test
	public void animatedPicturesUseTheirOffset() throws Exception {
		launch(1, "");
		click(R.id.mAPicButton);
		// Animated picture n uses drawable p(10000+n); Prev from 1 wraps to 30, the last one.
		assertPicture("1. Animated 1", "p10001");
		tap(R.id.PrevButton);
		assertPicture("30. Animated 30", "p10030");
	}

	@Test
	public void userJokesShowTheirSupplier() throws Exception {
		launch(1, "");
		click(R.id.mUserJokeButton);
		assertTrue(shown(R.id.NewsMainLayout));
		click(R.id.newsGoToFBButton);
		// User joke n uses drawable p(20000+n); Prev from 1 wraps to 4, so there are four.
		assertPicture("1. User joke 1", "p20001");
		assertTrue(shown(R.id.PicSupplierButton));
		assertEquals("Sent by User 1", text(R.id.PicSupplierButton));
		tap(R.id.PrevButton);
		assertPicture("4. User joke 4", "p20004");
		tap(R.id.NextButton);
		assertEquals("Sent by User 1", text(R.id.PicSupplierButton));
	}

	@Test
	public void bookmarkTogglesStarAndToasts() throws Exception {
		launch(3, "");
		click(R.id.mPicButton);
		assertStar(R.drawable.staroff);
		click(R.id.BookmarkButton);
		assertStar(R.drawable.staron);
		assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2010);
		click(R.id.BookmarkButton);
		assertStar(R.drawable.staroff);
		assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quickRepeatsAreDropped() throws Exception {
		launch(1, "");
		click(R.id.mPicButton);
		// Two clicks with no pause advance only once, to picture 2.
		click(R.id.NextButton);
		click(R.id.NextButton);
		assertPicture("2. Picture 2", "p2");
		tap(R.id.BookmarkButton);
		tap(R.id.BookmarkButton);
		// The second bookmark tap comes 510 ms after the first yet leaves the star on and adds no
		// toast, so bookmarking is gated for longer than other taps.
		assertStar(R.drawable.staron);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void bookmarkScreenBrowsesPicturesAndAnimatedPictures() throws Exception {
		// The restored bookmarks hold pictures only; animated picture 2 is bookmarked by the steps
		// that follow.
		launch(1, "12,5");
		click(R.id.mAPicButton);
		tap(R.id.NextButton);
		tap(R.id.BookmarkButton);
		activity.onBackPressed();
		click(R.id.mBookmarkButton);
		click(R.id.bShowAPButton);
		assertPicture("2. Animated 2", "p10002");
		activity.onBackPressed();
		assertTrue(shown(R.id.BookmarkMainLayout));
		click(R.id.bShowPButton);
		assertPicture("12. Picture 12", "p12");
		assertStar(R.drawable.staron);
		tap(R.id.NextButton);
		// Bookmarks are browsed in stored order 12 then 5, and Next from the last one wraps to the
		// first.
		assertPicture("5. Picture 5", "p5");
		tap(R.id.NextButton);
		assertPicture("12. Picture 12", "p12");
		activity.onBackPressed();
		assertTrue(shown(R.id.BookmarkMainLayout));
		assertFalse(shown(R.id.MainLayout));
	}

	@Test
	public void bookmarkViewerKeepsBrowsingAfterRemovals() throws Exception {
		launch(1, "12,5");
		click(R.id.mBookmarkButton);
		click(R.id.bShowPButton);
		// The first click removes picture 12 from the list being browsed, leaving only 5.
		click(R.id.BookmarkButton);
		tap(R.id.PrevButton);
		assertPicture("5. Picture 5", "p5");
		Thread.sleep(2010);
		click(R.id.BookmarkButton);
		tap(R.id.NextButton);
		// With both bookmarks removed, Next keeps showing picture 5 instead of leaving the viewer.
		assertPicture("5. Picture 5", "p5");
	}

	@Test
	public void bookmarkScreenRefusesEmptyPictureList() {
		launch(1, "");
		click(R.id.mBookmarkButton);
		click(R.id.bShowPButton);
		// An empty list gives a toast and the bookmark screen stays shown.
		assertEquals("No bookmarked pictures yet", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.BookmarkMainLayout));
		assertFalse(shown(R.id.PicsMainLayout));
	}

	@Test
	public void bookmarkScreenBrowsesUserJokes() throws Exception {
		// "3,8" are picture bookmarks and do not show up in the user-joke list browsed below.
		launch(1, "3,8");
		click(R.id.mUserJokeButton);
		click(R.id.newsGoToFBButton);
		tap(R.id.NextButton);
		tap(R.id.NextButton);
		tap(R.id.BookmarkButton);
		Thread.sleep(2010);
		// The 2010 ms wait has already passed the gate, so a plain click moves from user joke 3 to
		// 4.
		click(R.id.NextButton);
		tap(R.id.BookmarkButton);
		activity.onBackPressed();
		click(R.id.mBookmarkButton);
		click(R.id.bShowUPButton);
		assertPicture("3. User joke 3", "p20003");
		tap(R.id.NextButton);
		assertPicture("4. User joke 4", "p20004");
		activity.onBackPressed();
		assertTrue(shown(R.id.BookmarkMainLayout));
	}

	@Test
	public void seekBarJumpsToPicture() {
		launch(1, "");
		click(R.id.mPicButton);
		click(R.id.PicNoButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar sb = (SeekBar) dialog.findViewById(R.id.sbFontSize);
		// The bar is 0-based, so max 229 covers pictures 1 to 230 and progress 41 means picture
		// 42.
		assertEquals(229, sb.getMax());
		sb.setProgress(41);
		assertEquals("Picture: 42/230", ((TextView) dialog.findViewById(R.id.tvFontSize)).getText().toString());
		// The picture changes while the bar moves, before the dialog is confirmed.
		assertPicture("42. Picture 42", "p42");
		dialog.findViewById(R.id.confirmButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void savePictureWritesFileOnce() throws Exception {
		launch(4, "");
		click(R.id.mPicButton);
		click(R.id.SavePicButton);
		// The file name comes from the picture caption, "Picture 4", under FunPics in external
		// storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "FunPics/Picture 4.jpg").length() > 0);
		assertEquals("Picture saved to /FunPics", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2010);
		click(R.id.SavePicButton);
		// Saving the same picture again finds the existing file and writes nothing new.
		assertEquals("Picture already saved in: /FunPics", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareCopiesTextAndOpensChooser() {
		launch(1, "");
		click(R.id.mShareButton);
		String content = activity.getString(R.string.quickToDL);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The same text goes both to the clipboard and to the EXTRA_TEXT of the wrapped send
		// intent.
		assertEquals(content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(content, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void newsOpensStoreAndPage() {
		launch(1, "");
		click(R.id.mNewsButton);
		assertTrue(shown(R.id.NewsMainLayout));
		assertEquals("Check for updates", text(R.id.newsUpdateButton));
		click(R.id.newsUpdateButton);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.picsapp", nextStarted().getDataString());
		click(R.id.newsContentButton);
		assertTrue(nextStarted().getDataString().startsWith("https://www.facebook.com/"));
	}

	@Test
	public void supportDialogOffersPageAndEmail() {
		launch(1, "");
		click(R.id.mUserJokeButton);
		click(R.id.newsUpdateButton);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
		// The email intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT.
		Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("My funny picture", email.getStringExtra(Intent.EXTRA_SUBJECT));
		clickDialog(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(nextStarted().getDataString().startsWith("https://www.facebook.com/"));
		// sendEmail(true) is called directly and picks the "Suggestion" subject instead of the
		// picture subject.
		activity.sendEmail(true);
		email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Suggestion", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void storeLinksOpenTheirPages() {
		launch(1, "");
		click(R.id.mRateButton);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.picsapp", nextStarted().getDataString());
		click(R.id.mApp1Button);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.iqapp", nextStarted().getDataString());
		click(R.id.mApp2Button);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.jokesapp", nextStarted().getDataString());
		click(R.id.mApp3Button);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.quizapp", nextStarted().getDataString());
	}

	@Test
	public void backAsksBeforeQuitting() {
		launch(1, "");
		click(R.id.mPicButton);
		// Back from the picture screen returns to the main menu without a dialog; only back on the
		// main menu asks.
		activity.onBackPressed();
		assertTrue(shown(R.id.MainLayout));
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		clickDialog(dialog, AlertDialog.BUTTON_POSITIVE);
		// The positive button keeps the activity running.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		clickDialog(dialog, AlertDialog.BUTTON_NEUTRAL);
		// The neutral button starts the home screen and finishes the activity.
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stopSavesPictureAndSortedBookmarks() {
		launch(6, "12,5");
		click(R.id.mPicButton);
		click(R.id.BookmarkButton);
		controller.pause().stop();
		assertEquals(6, activity.getSharedPreferences("PicPref", Context.MODE_PRIVATE).getInt("JokeNo", 0));
		// Picture 6, bookmarked while viewing it, is appended after the restored entries, and stop
		// stores both the current picture and the list.
		assertEquals("12,5,6", activity.getSharedPreferences("PicPref", Context.MODE_PRIVATE).getString("sBJoke", null));
	}

	@Test
	public void interstitialWaitsForFifteenTaps() throws Exception {
		launch(1, "");
		click(R.id.mNewsButton);
		// Opening the news screen sets the banner refresh time.
		assertTrue((Long) field("lastBannerRefreshTime") > 0);
		activity.onBackPressed();
		assertTrue((Boolean) field("adPending"));
		click(R.id.mPicButton);
		for (int i = 0; i < 14; i++) {
			tap(R.id.NextButton);
		}
		// Fourteen Next taps only count up, and no interstitial has been shown yet.
		assertEquals(14, field("interstitialCounter"));
		assertEquals(0L, field("lastInterstitialTime"));
		tap(R.id.NextButton);
		// The fifteenth tap shows the stubbed interstitial, which resets the counter and records
		// the show time.
		assertEquals(0, field("interstitialCounter"));
		assertTrue((Long) field("lastInterstitialTime") > 0);
		// The remaining lifecycle calls run the ad pause, resume and destroy paths, and the test
		// passes as long as none of them throws.
		controller.pause().resume().pause().stop().destroy();
	}
}
