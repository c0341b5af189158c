/*
 * Runs a single-screen picture browser: the main menu, picture viewer, news/user-joke page and
 * bookmark menu are sibling layouts shown or hidden by visibility, and the mode field records
 * which one is active and which counter or bookmark list navigation acts on. Pictures and their
 * titles are resources found by composed names, "p" and "T" plus a number, with offsets keeping
 * the three picture sets apart. Button handlers change the counters through nextItem or
 * previousItem, redraw the image, and then update the title and star through refreshPicInfo, while
 * bookmarks are toggled in string lists. onCreate restores the plain picture position and its
 * bookmarks from preferences, and onStop writes them back. Banner and interstitial ads are
 * requested from navigation and menu handlers under time and click-count limits kept in shared
 * fields.
 */
package com.dravetra.laughdiemepics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class PicsMainActivity extends Activity {
	
	/**
	 * Current position in the plain picture set, from 1 to picCount; it is restored from and saved
	 * to preferences under "JokeNo".
	 */
	private int picNo = 1;
	/**
	 * Each count is the highest valid number, and nextItem and previousItem wrap at it, so 230
	 * means pictures p1 to p230.
	 */
	private int picCount = 230;
	private int aPicNo = 1;
	private int aPicCount = 30;
	/**
	 * Added to aPicNo to form resource names, which keeps this set apart from plain pictures:
	 * aPicNo 7 gives drawable "p10007" and title "T10007".
	 */
	private int aPicOffset = 10000;
	private int userJokeNo = 1;
	private int userJokeCount = 4;
	/**
	 * User jokes use the same scheme: userJokeNo 3 gives "p20003", title "T20003" and supplier
	 * string "JS20003".
	 */
	private int userJokeOffset = 20000;
	/**
	 * -1 marks that no picture bookmark has been opened yet, and showPicOnClick then takes the
	 * first list entry. The other two bookmark positions start at 1 and are overwritten from their
	 * lists each time their viewer opens.
	 */
	private int bookmarkPicNo = -1;
	private int bookmarkAPicNo = 1;
	private int bookmarkUserJokeNo = 1;
	/**
	 * Subfolder of external storage for saved pictures; the leading slash is kept when it is
	 * joined as folderName + "/" + name.
	 */
	private static String folderName = "/FunPics";
	/**
	 * Mode values are compared with ==, and mode decides which counter or list the navigation,
	 * bookmark and info methods touch.
	 */
	private static int modeMain = 0;
	private static int modePic = 1;
	private static int modeAPic = 2;
	private static int modeNews = 3;
	private static int modeUserJoke = 4;
	private static int modeBookmark = 5;
	private static int modeBookmarkPic = 6;
	private static int modeBookmarkAPic = 7;
	private static int modeBookmarkUserJoke = 8;
	/**
	 * On navigation, an interstitial is tried only after this many prev/next clicks and at least
	 * adIntervalMs (80 s) after the last one shown that way.
	 */
	private static int adShowCount = 15;
	private static int adIntervalMs = 80000;
	private int mode = modeMain;
	/**
	 * Bookmarks store numbers as decimal strings without offsets, so contains and remove compare
	 * strings, for example "7" for aPicNo 7. Only bookmarkedPics is written to preferences.
	 */
	private ArrayList<String> bookmarkedPics = new ArrayList<String>();
	private ArrayList<String> bookmarkedAPics = new ArrayList<String>();
	private ArrayList<String> bookmarkedUserJokes = new ArrayList<String>();
	/**
	 * lastClickTime is a single debounce shared by navigation, bookmark and save clicks;
	 * bookmarking and saving each add their own 2000 ms gate.
	 */
	private long lastBookmarkTime = 0, lastSaveTime = 0, lastClickTime = 0;
	private int clickDelayMs = 500;
	private long lastBannerRefreshTime = 0;
	private int bannerDelayMs = 6000;  //  Minimum time between two banner requests
	private int bannerRefreshMs = 12000;  //  Refresh the banner on navigation after this long
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Set once an interstitial is shown from the main menu. Nothing in this class clears it, so
	 * later main-menu visits only refresh the banner.
	 */
	private boolean adPending = false;
	private long lastInterstitialTime = 0;
	/**
	 * Counts navigation clicks since the last time-gated interstitial; it resets only when
	 * showInterstitialAd(true) reaches b().
	 */
	private int interstitialCounter = 0;
	/**
	 * Set true by loadInterstitialAd and false right after a show. showInterstitialAd uses it to
	 * send only one new request after each show.
	 */
	private boolean interstitialNeedsLoad = true;
	
	/**
	 * Passes the saved file to the media scanner. The null MIME array lets the scanner infer the
	 * type from the file extension, and the completion callback does nothing.
	 */
	private void scanMediaFile(File photo) {
        MediaScannerConnection.scanFile(this, new String[] { photo.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
        
		});
	}
	
	/**
	 * When a() on the interstitial returns true, this calls b(); otherwise it sends a new request,
	 * but only if none has been sent since the last show. showEveryTime true (navigation) resets
	 * the click counter and the timer, while false (main menu) sets adPending instead.
	 */
	private void showInterstitialAd(boolean showEveryTime) {
		if (interstitialAd != null && interstitialAd.a()) {
			interstitialAd.b();
			interstitialNeedsLoad = false;

			if (!showEveryTime) {
				adPending = true;
			}
			else {
				interstitialCounter = 0;
				lastInterstitialTime = System.currentTimeMillis();
			}
		}
		//  Request a new interstitial if none was requested since the last one was shown.
		else if (!interstitialNeedsLoad) {
			loadInterstitialAd();
		}
	}

	/**
	 * Limits banner requests to one per bannerDelayMs: a call 4000 ms after the previous request
	 * does nothing, and one at 6001 ms loads a fresh AdRequest.
	 */
	private void refreshBannerAd() {
		if (System.currentTimeMillis() > lastBannerRefreshTime + bannerDelayMs) {
			lastBannerRefreshTime = System.currentTimeMillis();
			adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void ShareAppOnClick(View view) {
		// The same text is copied to the clipboard and then sent in the share intent below.
		String sharedContent = getStringByName(getApplicationContext(), "quickToDL");
		  
		//since Android 3.0, new copy clip API was introduced
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		    clipboard.setText(sharedContent);
		}
		else {
		    // The annotations on this method permit these newer clipboard classes, which are
		    // reached only on API 11 and above.
		    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
		    android.content.ClipData clip = android.content.ClipData.newPlainText(getStringByName(getApplicationContext(), "PicShare"), sharedContent);
		    clipboard.setPrimaryClip(clip);
		}

		//  Toast the user that the share content has been copied to clipboard.
		Toast.makeText(getApplicationContext(), getStringByName(getApplicationContext(), "shareToFd"), Toast.LENGTH_SHORT).show();  
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, sharedContent);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getStringByName(getApplicationContext(), "shareThru")));   
	}

	public void ShowMainMenu(View view) {
		showMainView();
	}
     
	/**
	 * Each debounced click counts toward the interstitial threshold, steps the index through
	 * nextItem, redraws the picture for the current mode and updates the title and star. Example:
	 * with the counter at 14 and 90 s since the last interstitial, this click makes the counter 15
	 * and tries to show one.
	 */
	public void ShowNextPic(View view) {
		if (System.currentTimeMillis() > lastClickTime + clickDelayMs) {
			lastClickTime = System.currentTimeMillis();
			interstitialCounter++;
			if (interstitialCounter >= adShowCount
					&& System.currentTimeMillis() > lastInterstitialTime + adIntervalMs) {
				showInterstitialAd(true);
			}

			// The index must change before the drawable lookups below, because they read the
			// updated numbers.
			nextItem();
            ImageView iv = (ImageView) findViewById(R.id.picView);
            Drawable pic = iv.getDrawable();
            if (pic instanceof BitmapDrawable) {
                BitmapDrawable bitmapPic = (BitmapDrawable) pic;
                Bitmap bitmap = bitmapPic.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
	                // Detaching the old bitmap and requesting a collection lets its memory be
	                // freed before the next resource is decoded.
	                iv.setImageDrawable(null);

	                System.gc();
                }
            }

			// Modes without a case here (main, news and bookmark menu) still step picNo in
			// nextItem but draw nothing.
			if (mode == modePic) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), picNo));
			}
			else if (mode == modeAPic) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), aPicNo + aPicOffset));
			}
			else if (mode == modeUserJoke) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), userJokeNo + userJokeOffset));
				((Button) findViewById(R.id.PicSupplierButton)).setText(getStringByName(getApplicationContext(), "jokesSupplier") + " " + getStringByName(getApplicationContext(), "JS" + (userJokeNo + userJokeOffset)));
			}
			else if (mode == modeBookmarkPic) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkPicNo));
			}
			else if (mode == modeBookmarkAPic) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkAPicNo + aPicOffset));
			}
			else if (mode == modeBookmarkUserJoke) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkUserJokeNo + userJokeOffset));
				((Button) findViewById(R.id.PicSupplierButton)).setText(getStringByName(getApplicationContext(), "jokesSupplier") + " " + getStringByName(getApplicationContext(), "JS" + (bookmarkUserJokeNo + userJokeOffset)));
			}
			refreshPicInfo();
			// Navigation refreshes the banner only after bannerRefreshMs (12 s), so
			// refreshBannerAd's own 6 s gate always passes at that point.
			if (System.currentTimeMillis() >= lastBannerRefreshTime + bannerRefreshMs) {
				refreshBannerAd();
			}
		}
	}
	
	/**
	 * Mirrors ShowNextPic but steps backward through previousItem; the debounce, interstitial
	 * counting, drawable choice and banner refresh are the same.
	 */
	public void ShowPrevPic(View view) {
		if (System.currentTimeMillis() > lastClickTime + clickDelayMs) {
			lastClickTime = System.currentTimeMillis();
			interstitialCounter++;
			if (interstitialCounter >= adShowCount
					&& System.currentTimeMillis() > lastInterstitialTime + adIntervalMs) {
				showInterstitialAd(true);
			}

			previousItem();
            ImageView iv = (ImageView) findViewById(R.id.picView);
            Drawable pic = iv.getDrawable();
            if (pic instanceof BitmapDrawable) {
                BitmapDrawable bitmapPic = (BitmapDrawable) pic;
                Bitmap bitmap = bitmapPic.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    iv.setImageDrawable(null);

                    System.gc();
                }
            }

			if (mode == modePic) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), picNo));
			}
			else if (mode == modeAPic) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), aPicNo + aPicOffset));
			}
			else if (mode == modeUserJoke) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), userJokeNo + userJokeOffset));
				((Button) findViewById(R.id.PicSupplierButton)).setText(getStringByName(getApplicationContext(), "jokesSupplier") + " " + getStringByName(getApplicationContext(), "JS" + (userJokeNo + userJokeOffset)));
			}
			else if (mode == modeBookmarkPic) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkPicNo));
			}
			else if (mode == modeBookmarkAPic) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkAPicNo + aPicOffset));
			}
			else if (mode == modeBookmarkUserJoke) {
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkUserJokeNo + userJokeOffset));
				((Button) findViewById(R.id.PicSupplierButton)).setText(getStringByName(getApplicationContext(), "jokesSupplier") + " " + getStringByName(getApplicationContext(), "JS" + (bookmarkUserJokeNo + userJokeOffset)));
			}
			refreshPicInfo();
			if (System.currentTimeMillis() >= lastBannerRefreshTime + bannerRefreshMs) {
				refreshBannerAd();
			}
		}
	}

	/**
	 * Maps a number to the drawable "p" + number, for example 20003 to p20003. getIdentifier
	 * returns 0 for an unknown name and getDrawable then throws Resources.NotFoundException, so
	 * every number that navigation can reach needs a matching resource.
	 */
	public Drawable getPicDrawable(Context context, int picNo) {
		int resID = context.getResources().getIdentifier("p" + picNo , "drawable", getPackageName());
		return getResources().getDrawable(resID);
	 }
	
	/**
	 * Looks up a string resource by name at run time. An unknown name gives id 0, which getString
	 * cannot resolve, so callers depend on every composed name ("T" + n, "JS" + n) existing.
	 */
	public String getStringByName(Context context, String name) {
		int resID = context.getResources().getIdentifier(name, "string", getPackageName());
		return getString(resID);
	 }
	
	/**
	 * Marks a request as outstanding before loading, which is what lets showInterstitialAd skip
	 * duplicate requests; the listener set in onCreate also calls this.
	 */
	public void loadInterstitialAd() {
		interstitialNeedsLoad = true;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * suggest picks the subject and body strings. The recipient is fixed, and the chooser lets the
	 * user pick the mail app.
	 */
	public void sendEmail(boolean suggest) {
		Intent Email = new Intent(Intent.ACTION_SEND);
		Email.setType("text/plain");
		Email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@app.example" });     

		//Neu la Suggestion
		if (suggest) {
			Email.putExtra(Intent.EXTRA_SUBJECT, getStringByName(getApplicationContext(), "emailSugg"));
			Email.putExtra(Intent.EXTRA_TEXT, getStringByName(getApplicationContext(), "emailSuggContent"));   
		}
		else {
			Email.putExtra(Intent.EXTRA_SUBJECT, getStringByName(getApplicationContext(), "emailJokes"));
			Email.putExtra(Intent.EXTRA_TEXT, getStringByName(getApplicationContext(), "emailJokesContent"));   
	
		}
		startActivity(Intent.createChooser(Email, getStringByName(getApplicationContext(), "chooser")));
	}
	 
	/**
	 * Does the same lookup as getPicDrawable, but the caller supplies the full resource name.
	 */
	public Drawable getDrawableByName(Context context, String name) {
		int resID = context.getResources().getIdentifier(name , "drawable", getPackageName());
		   return getResources().getDrawable(resID);
		 }
	 
	/**
	 * Hides the news and picture layouts, then returns to the bookmark menu if a bookmarked item
	 * was being browsed and to the main menu otherwise. The mode check must run before mode is
	 * overwritten.
	 */
	public void showMainView() {
		findViewById(R.id.NewsMainLayout).setVisibility(View.GONE);
		findViewById(R.id.PicsMainLayout).setVisibility(View.GONE);
		if (mode != modeBookmarkPic && mode != modeBookmarkAPic && mode != modeBookmarkUserJoke) {
			findViewById(R.id.MainLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.BookmarkMainLayout).setVisibility(View.GONE);
			mode = modeMain;
			
			//  Try to show an interstitial until one has been shown on the main menu.
			if (!adPending) {
				showInterstitialAd(false);
			}
			else {
				//  Refresh the banner when we come to the main menu.
				refreshBannerAd();
			}
		}
		else {
			findViewById(R.id.MainLayout).setVisibility(View.GONE);
			findViewById(R.id.BookmarkMainLayout).setVisibility(View.VISIBLE);
			// Recounts because bookmarks may have been toggled while browsing.
			updateBookmarkCount();
			mode = modeBookmark;
		}
	}
	
	/**
	 * Toggles the current item's bookmark in the list that matches the mode and swaps the star
	 * icon. Example: in modeAPic with aPicNo 7, a list without "7" gains it and the star turns on,
	 * and a second tap more than 2 s later removes it. Modes without a case change nothing.
	 */
	public void bookmarkOnClick(View view) {
		if (System.currentTimeMillis() > lastClickTime + clickDelayMs) {
			lastClickTime = System.currentTimeMillis();
			
			// A second 2000 ms gate on top of the click debounce: a tap 1 s after a toggle is
			// ignored, yet it still becomes the last click.
			if (System.currentTimeMillis() > lastBookmarkTime + 2000) {
				lastBookmarkTime = System.currentTimeMillis();
				Button b = (Button) findViewById(R.id.BookmarkButton);
				if (mode == modeAPic) {
					if (bookmarkedAPics.contains("" + aPicNo)) {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
						bookmarkedAPics.remove("" + aPicNo);
						showToast(getStringByName(getApplicationContext(), "jokeUnbookmarked"));
					}
					else {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
						bookmarkedAPics.add("" + aPicNo);
						showToast(getStringByName(getApplicationContext(), "jokeBookmarked"));
					}
				}
				else if (mode == modePic) {
					if (bookmarkedPics.contains("" + picNo)) {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
						bookmarkedPics.remove("" + picNo);
						showToast(getStringByName(getApplicationContext(), "jokeUnbookmarked"));
					}
					else {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
						bookmarkedPics.add("" + picNo);
						showToast(getStringByName(getApplicationContext(), "jokeBookmarked"));
					}
				}
				else if (mode == modeUserJoke) {
					if (bookmarkedUserJokes.contains("" + userJokeNo)) {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
						bookmarkedUserJokes.remove("" + userJokeNo);
						showToast(getStringByName(getApplicationContext(), "jokeUnbookmarked"));
					}
					else {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
						bookmarkedUserJokes.add("" + userJokeNo);
						showToast(getStringByName(getApplicationContext(), "jokeBookmarked"));
					}
				}
				else if (mode == modeBookmarkAPic) {
					if (bookmarkedAPics.contains("" + bookmarkAPicNo)) {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
						bookmarkedAPics.remove("" + bookmarkAPicNo);
						showToast(getStringByName(getApplicationContext(), "jokeUnbookmarked"));
					}
					else {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
						bookmarkedAPics.add("" + bookmarkAPicNo);
						showToast(getStringByName(getApplicationContext(), "jokeBookmarked"));
					}
				}
				else if (mode == modeBookmarkPic) {
					if (bookmarkedPics.contains("" + bookmarkPicNo)) {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
						bookmarkedPics.remove("" + bookmarkPicNo);
						showToast(getStringByName(getApplicationContext(), "jokeUnbookmarked"));
					}
					else {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
						bookmarkedPics.add("" + bookmarkPicNo);
						showToast(getStringByName(getApplicationContext(), "jokeBookmarked"));
					}
				}
				else if (mode == modeBookmarkUserJoke) {
					if (bookmarkedUserJokes.contains("" + bookmarkUserJokeNo)) {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
						bookmarkedUserJokes.remove("" + bookmarkUserJokeNo);
						showToast(getStringByName(getApplicationContext(), "jokeUnbookmarked"));
					}
					else {
						b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
						bookmarkedUserJokes.add("" + bookmarkUserJokeNo);
						showToast(getStringByName(getApplicationContext(), "jokeBookmarked"));
					}
				}
			}
			// Runs on every debounced click, even when the 2 s gate skipped the toggle;
			// refreshBannerAd applies its own 6 s limit.
			refreshBannerAd();
		}
	}
	
	/**
	 * Counts only the plain picture bookmarks; three entries show the "everyone" string, ": 3 "
	 * and the "noOfJoke" string.
	 */
	public void updateBookmarkCount() {
		Button b = (Button) findViewById(R.id.bShowPButton);
		b.setText(getStringByName(getApplicationContext(), "everyone") + ": " + bookmarkedPics.size() + " " + getStringByName(getApplicationContext(), "noOfJoke"));
	}
	
	/**
	 * Opens the store listing through an ACTION_VIEW intent, and the system picks the handler.
	 */
	public void openPlayStore() {
		Intent rateApp = new Intent(Intent.ACTION_VIEW);
		rateApp.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.picsapp"));
		startActivity(rateApp);
	}
	
	public void downloadApp2OnClick(View view) {	
		Intent download = new Intent(Intent.ACTION_VIEW);
		download.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.jokesapp"));
		startActivity(download);
	}
	
	public void downloadApp3OnClick(View view) {	
		Intent download = new Intent(Intent.ACTION_VIEW);
		download.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizapp"));
		startActivity(download);
	}
	
	public void downloadAppOnClick(View view) {	
		Intent download = new Intent(Intent.ACTION_VIEW);
		download.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.iqapp"));
		startActivity(download);
	}
	
	public void openFacebookPage() {
		Intent FB = new Intent(Intent.ACTION_VIEW);
		FB.setData(Uri.parse("https://www.facebook.com/pages/example-page/000000000000000"));
		startActivity(FB);
	}
	
	/**
	 * Plain modes wrap from 1 to the count. Bookmark modes find the current number's position with
	 * indexOf and step back, wrapping from the first entry, or from a number no longer in the list,
	 * to the last. An empty entry or an empty list leaves the number unchanged.
	 */
	public void previousItem() {
		if (mode == modeAPic) {
			if (aPicNo == 1) {
				aPicNo = aPicCount;
			}
			else {
				aPicNo -= 1;
			}
		}
		else if (mode == modeBookmarkPic) {
			int i = bookmarkedPics.indexOf("" + bookmarkPicNo);
			if (i <= 0) {
				i = bookmarkedPics.size() - 1;
				// i >= 0 is what leaves an empty list untouched, because size 0 gives i = -1.
				if (i >= 0 && !"".equals(bookmarkedPics.get(i))) {
					bookmarkPicNo = Integer.parseInt(bookmarkedPics.get(i));
				}
			}
			else {
				// Example: with list ["12","5","40"] and bookmarkPicNo 5, indexOf gives 1, the
				// step gives 0, and the number becomes 12.
				i -= 1;
				// Empty strings are skipped because Integer.parseInt throws on them.
				if (!"".equals(bookmarkedPics.get(i))) {
					bookmarkPicNo = Integer.parseInt(bookmarkedPics.get(i));
				}
			}
		}
		else if (mode == modeBookmarkAPic) {
			int i = bookmarkedAPics.indexOf("" + bookmarkAPicNo);
			if (i <= 0) {
				i = bookmarkedAPics.size() - 1;
				if (i >= 0 && !"".equals(bookmarkedAPics.get(i))) {
					bookmarkAPicNo = Integer.parseInt(bookmarkedAPics.get(i));
				}
			}
			else {
				i -= 1;
				if (!"".equals(bookmarkedAPics.get(i))) {
					bookmarkAPicNo = Integer.parseInt(bookmarkedAPics.get(i));
				}
			}
		}
		else if (mode == modeUserJoke) {
			if (userJokeNo == 1) {
				userJokeNo = userJokeCount;
			}
			else {
				userJokeNo -= 1;
			}
		}
		else if (mode == modeBookmarkUserJoke) {
			int i = bookmarkedUserJokes.indexOf("" + bookmarkUserJokeNo);
			if (i <= 0) {
				i = bookmarkedUserJokes.size() - 1;
				if (i >= 0 && !"".equals(bookmarkedUserJokes.get(i))) {
					bookmarkUserJokeNo = Integer.parseInt(bookmarkedUserJokes.get(i));
				}
			}
			else {
				i -= 1;
				if (!"".equals(bookmarkedUserJokes.get(i))) {
					bookmarkUserJokeNo = Integer.parseInt(bookmarkedUserJokes.get(i));
				}
			}
		}
		else {
			if (picNo == 1) {
				picNo = picCount;
			}
			else {
				picNo -= 1;
			}
		}
	}
	
	/**
	 * Plain modes wrap from the count back to 1. In bookmark modes a number no longer in the list
	 * gives index -1, so the step lands on the first entry. A list of one entry always yields that
	 * entry, and an empty list leaves the number unchanged.
	 */
	public void nextItem() {
		if (mode == modeAPic) {
			if (aPicNo == aPicCount) {
				aPicNo = 1;
			}
			else {
				aPicNo += 1;
			}
		}
		else if (mode == modeBookmarkPic) {
			int i = bookmarkedPics.indexOf("" + bookmarkPicNo);
			// For an empty list, size - 1 is -1 and indexOf returns -1, so this branch is taken
			// and the isEmpty check is what prevents get(0).
			if (i >= bookmarkedPics.size() - 1) {
				if (!bookmarkedPics.isEmpty() && !"".equals(bookmarkedPics.get(0))) {
					bookmarkPicNo = Integer.parseInt(bookmarkedPics.get(0));
				}
			}
			else {
				i += 1;
				if (!"".equals(bookmarkedPics.get(i))) {
					bookmarkPicNo = Integer.parseInt(bookmarkedPics.get(i));
				}
			}
		}
		else if (mode == modeBookmarkAPic) {
			int i = bookmarkedAPics.indexOf("" + bookmarkAPicNo);
			if (i >= bookmarkedAPics.size() - 1) {
				if (!bookmarkedAPics.isEmpty() && !"".equals(bookmarkedAPics.get(0))) {
					bookmarkAPicNo = Integer.parseInt(bookmarkedAPics.get(0));
				}
			}
			else {
				// Example: with ["12","5","40"] and bookmarkAPicNo 5, i goes from 1 to 2 and the
				// number becomes 40. At 40, i = 2 equals size - 1, so the next step wraps to 12.
				i += 1;
				if (!"".equals(bookmarkedAPics.get(i))) {
					bookmarkAPicNo = Integer.parseInt(bookmarkedAPics.get(i));
				}
			}
		}
		else if (mode == modeUserJoke) {
			if (userJokeNo == userJokeCount) {
				userJokeNo = 1;
			}
			else {
				userJokeNo += 1;
			}
		}
		else if (mode == modeBookmarkUserJoke) {
			int i = bookmarkedUserJokes.indexOf("" + bookmarkUserJokeNo);
			if (i >= bookmarkedUserJokes.size() - 1) {
				if (!bookmarkedUserJokes.isEmpty() && !"".equals(bookmarkedUserJokes.get(0))) {
					bookmarkUserJokeNo = Integer.parseInt(bookmarkedUserJokes.get(0));
				}
			}
			else {
				i += 1;
				if (!"".equals(bookmarkedUserJokes.get(i))) {
					bookmarkUserJokeNo = Integer.parseInt(bookmarkedUserJokes.get(i));
				}
			}
		}
		else {
			if (picNo == picCount) {
				picNo = 1;
			}
			else {
				picNo += 1;
			}
		}
	}
	
	/**
	 * Plain modes set the star from their bookmark list, and bookmark modes always show it on
	 * without checking. The title uses the same offset as the image, so aPicNo 7 shows "7. "
	 * followed by string T10007.
	 */
	public void refreshPicInfo() {
		TextView tv = (TextView) findViewById(R.id.PicNoButton);
		Button b = (Button) findViewById(R.id.BookmarkButton);
		if (mode == modeAPic) {
			if (bookmarkedAPics.contains("" + aPicNo)) {
				b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
			}
			else {
				b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
			}
			tv.setText(aPicNo + ". " + getStringByName(getApplicationContext(), "T" + (aPicNo + aPicOffset)));
		}
		else if (mode == modeUserJoke) {
			if (bookmarkedUserJokes.contains("" + userJokeNo)) {
				b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
			}
			else {
				b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
			}
			tv.setText(userJokeNo + ". " + getStringByName(getApplicationContext(), "T" + (userJokeNo + userJokeOffset)));
		}
		else if (mode == modeBookmarkPic) {
			b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
			// Plain picture bookmarks carry no offset, so the title is "T" plus the stored number
			// itself.
			tv.setText(bookmarkPicNo + ". " + getStringByName(getApplicationContext(), "T" + bookmarkPicNo));
		}
		else if (mode == modeBookmarkAPic) {
			b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
			tv.setText(bookmarkAPicNo + ". " + getStringByName(getApplicationContext(), "T" + (bookmarkAPicNo + aPicOffset)));
		}
		else if (mode == modeBookmarkUserJoke) {
			b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
			tv.setText(bookmarkUserJokeNo + ". " + getStringByName(getApplicationContext(), "T" + (bookmarkUserJokeNo + userJokeOffset)));
		}
		else {
			if (bookmarkedPics.contains("" + picNo)) {
				b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staron), null);
			}
			else {
				b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.staroff), null);
			}
			// Main, news and bookmark-menu modes also end up here and show picNo.
			tv.setText(picNo + ". " + getStringByName(getApplicationContext(), "T" + picNo));
		}
	}
     
	/**
	 * Starts the home screen as a new task, finishes this activity and moves its task to the back.
	 */
	public void exitApp() {
		Intent i = new Intent(Intent.ACTION_MAIN);
        
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
        
		finish();
		this.moveTaskToBack(true);
	}
     
	public void linkToMarketOnClick(View view) {
		openPlayStore();
	}
     
	/**
	 * Serves both the news button and the user-joke entry points: the same layout and its three
	 * buttons are relabelled for each mode, and the scroll view returns to the top every time.
	 */
	public void newsOnClick(View view) {
		findViewById(R.id.MainLayout).setVisibility(View.GONE);
		findViewById(R.id.NewsMainLayout).setVisibility(View.VISIBLE);
		ScrollView sv = (ScrollView) findViewById(R.id.svNews);
		sv.smoothScrollTo(0, 0);
		
		//Neu la nut News	
		if (view.getId() == R.id.mNewsButton) {
			mode = modeNews;
			((Button) findViewById(R.id.newsContentButton)).setText(Html.fromHtml(getStringByName(getApplicationContext(), "newsContent")));
			((Button) findViewById(R.id.newsUpdateButton)).setText(getStringByName(getApplicationContext(), "newsCheckUpdate"));
			((Button) findViewById(R.id.newsGoToFBButton)).setText(getStringByName(getApplicationContext(), "goToFacebook"));
		}
		else {
			// From the bookmark menu, that layout must be hidden too, because only the main layout
			// was hidden above.
			if (view.getId() == R.id.bShowUPButton) {
				findViewById(R.id.BookmarkMainLayout).setVisibility(View.GONE);
			}
			// Any view id other than the news button takes this user-joke branch.
			mode = modeUserJoke;
			((Button) findViewById(R.id.newsContentButton)).setText(Html.fromHtml(getStringByName(getApplicationContext(), "userJokeContent")));
			((Button) findViewById(R.id.newsUpdateButton)).setText(getStringByName(getApplicationContext(), "submitJoke"));
			((Button) findViewById(R.id.newsGoToFBButton)).setText(getStringByName(getApplicationContext(), "goToFacebook"));
		}
		
		//Show banner
		refreshBannerAd();
	}
     
	public void newsSugOnClick(View view) {
		openFacebookPage();
	}
     
	/**
	 * The update button does different things per mode: the store listing for news and the
	 * submission dialog for user jokes. Other modes do nothing.
	 */
	public void newsUpdateOnClick(View view) {
		if (mode == modeNews) {
			openPlayStore();
		}
		else if (mode == modeUserJoke) {
			supportOnCllick(view);
		}
	}

	/**
	 * In the main menu, Back asks before quitting; anywhere else it goes through showMainView,
	 * which may land on the bookmark menu.
	 */
	@Override
	public void onBackPressed() {
		if (mode == modeMain) {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle(getStringByName(getApplicationContext(), "Quit"));
			dialog.setMessage(getStringByName(getApplicationContext(), "ExitApp"));
			// Quit calls exitApp, and Continue only dismisses the dialog.
			dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getStringByName(getApplicationContext(), "Quit"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				  exitApp();
				} });
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getStringByName(getApplicationContext(), "Continue"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { dialog.dismiss();     
				} });         
			dialog.show();
		}
		else {
			showMainView();
		}
	}

	/**
	 * Order matters here: preferences are read into picNo and bookmarkedPics before the layout
	 * exists, the no-title feature must be requested before setContentView, and the ad views can
	 * only be found after it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//  Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		picNo = 1;
		//Khoi tao SharedPreferences nay ko can context
		SharedPreferences pref = getSharedPreferences("PicPref", MODE_PRIVATE);
		picNo = pref.getInt("JokeNo", 1);
		String[] splitBookmarks;
		String sBookmarks = pref.getString("sBJoke", "");
		// The empty check is needed because "".split(",") yields one empty element, which would
		// otherwise enter the list. Stored numbers come back as strings such as "12".
		if (!"".equals(sBookmarks)) {
			splitBookmarks = sBookmarks.split(",");
			for (int i = 0; i < splitBookmarks.length; i++) {
				bookmarkedPics.add(splitBookmarks[i]);
			}
		}
		
		//Ko can title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pics_main);

		//  Create the banner ad, then the interstitial.
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The first interstitial request goes straight to loadAd, not through loadInterstitialAd,
		// so interstitialNeedsLoad keeps its initial true.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
		// c() and onAdFailedToLoad both call loadInterstitialAd, so either callback is followed by
		// a new request; a(), b() and d() are empty overrides.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void c() {
				//  Load the next ad.
				loadInterstitialAd();
			}

			@Override
			public void onAdFailedToLoad(int error) {
				//  Callback function after an interstitial has failed to load.  Try again.
				loadInterstitialAd();
			}

			@Override
			public void a() {

			}

			@Override
			public void b() {

			}

			@Override
			public void d() {

			}
		});
	}
     

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pics_main, menu);
		return true;
	}

	/**
	 * adView gets c(), b() and a() in the lifecycle methods below: before the superclass call in
	 * onDestroy and onPause, and after it in onResume.
	 */
	@Override
	protected void onDestroy() {
		adView.c();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		adView.b();
		super.onPause();
	}
	
    @Override
    public void onResume() {
        super.onResume();
        adView.a();
    }

	/**
	 * Saves only picNo and the plain picture bookmarks. The list is joined with commas, the same
	 * format onCreate splits, and commit writes synchronously.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences pref = getSharedPreferences("PicPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("JokeNo", picNo);
		// The sort compares strings, so ["12","3","100"] becomes ["100","12","3"] and is stored as
		// "100,12,3". It also reorders the live list, which changes the order that bookmark
		// browsing steps through afterwards.
		Collections.sort(bookmarkedPics);
		String sBookmarks = "";
		for (int i = 0; i < bookmarkedPics.size(); i++) {
			if (i > 0) {
				sBookmarks += ",";
			}
			sBookmarks = sBookmarks + bookmarkedPics.get(i);
		}
		editor.putString("sBJoke", sBookmarks);
		editor.commit();
	}
     
	/**
	 * Opens a dialog with a seek bar for jumping to a picture, and is ignored while browsing
	 * bookmarks. Only modePic sets the label and range, so in other modes the bar keeps its layout
	 * defaults and moving it only reruns refreshPicInfo.
	 */
	public void questionOnClick(View view) {
		if (mode != modeBookmarkPic && mode != modeBookmarkAPic && mode != modeBookmarkUserJoke) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View dialogLayout = inflater.inflate(R.layout.activity_dialog, (ViewGroup) findViewById(R.id.layout_dialog));
			TextView tvFontSize = (TextView) dialogLayout.findViewById(R.id.tvFontSize);
			if (mode == modePic) {
				tvFontSize.setText(getStringByName(getApplicationContext(), "mPicName") + ": " + picNo + "/" + picCount);
			}

			builder.setView(dialogLayout);
			final AlertDialog dialog = builder.create();
			Button b = (Button) dialogLayout.findViewById(R.id.confirmButton);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.cancel();
				}
			});

			SeekBar  sb = (SeekBar) dialogLayout.findViewById(R.id.sbFontSize);
			if (mode == modePic) {
				// Progress 0..picCount-1 maps to picNo 1..picCount, so progress 229 gives picture
				// 230. The listener is attached after setProgress, so this initial value does not
				// fire it.
				sb.setMax(picCount - 1);
				sb.setProgress(picNo - 1);
			}
			sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						ImageView iv = (ImageView) findViewById(R.id.picView);
						if (mode == modePic) {
							// Each move redraws the picture and label immediately; closing the
							// dialog leaves picNo at the last position.
							picNo = progress + 1;
							tvFontSize.setText(getStringByName(getApplicationContext(), "mPicName") + ": " + picNo + "/" + picCount);
							iv.setImageDrawable(getDrawableByName(getApplicationContext(), "p" + picNo));
						}
					refreshPicInfo();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * Saves a plain picture as a JPEG under external storage. Both the image and the file name
	 * come from picNo: picture 12 is decoded from p12 and written as the T12 title plus ".jpg"
	 * inside folderName.
	 */
	public void savePicOnCllick(View view) {
		if (System.currentTimeMillis() > lastClickTime + clickDelayMs) {
			lastClickTime = System.currentTimeMillis();
			// A separate 2000 ms gate against repeated saves.
			if (System.currentTimeMillis() > lastSaveTime + 2000) {
				lastSaveTime = System.currentTimeMillis();

				int resID = getApplicationContext().getResources().getIdentifier("p" + picNo , "drawable", getPackageName());
				Bitmap bitmapImg = BitmapFactory.decodeResource(getResources(), resID);

				//  Save the image
				String sDir = Environment.getExternalStorageDirectory().toString();
				File fullPicsDir = new File(sDir, folderName);
				if (!fullPicsDir.exists()) {
					// If the folder cannot be created, the save stops with a toast.
					if (!fullPicsDir.mkdirs()) {
						showToast(getStringByName(getApplicationContext(), "picFolderCantCreate") + ": " + folderName);
						return;
					}
				}

				String picName = getStringByName(getApplicationContext(), "T" + picNo);
				File fullPicName = new File(sDir, folderName + "/" + picName + ".jpg");
				// An existing file is never overwritten; the user is told it already exists
				// instead.
				if (!fullPicName.exists()) {
					OutputStream fOut = null;
					try {
						fOut = new FileOutputStream(fullPicName);
						// Quality 100 is the highest JPEG setting. The media scan and success
						// toast run only if compress and flush do not throw.
						bitmapImg.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.flush();

						scanMediaFile(fullPicName);
						showToast(getStringByName(getApplicationContext(), "picSavedTo") + " " + folderName);

					}
					catch (FileNotFoundException fNFEx) {
						fNFEx.printStackTrace();
						showToast(getStringByName(getApplicationContext(), "picCantSave") + " " + fNFEx.toString());
					}
					catch (IOException ioEx) {
						ioEx.printStackTrace();
						showToast(getStringByName(getApplicationContext(), "picCantSave") + " " + ioEx.toString());
					}
					finally{
						// The stream is closed whether the write succeeded or not.
						try {
							if (fOut != null) {
								fOut.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				else {
					showToast(getStringByName(getApplicationContext(), "picAlreadyExist") + ": " + folderName);
				}
			}
		}
	}
	
	/**
	 * Switches to the bookmark menu from any screen and refreshes its count.
	 */
	public void showBMOnClick(View view) {
		findViewById(R.id.MainLayout).setVisibility(View.GONE);
		findViewById(R.id.PicsMainLayout).setVisibility(View.GONE);
		findViewById(R.id.NewsMainLayout).setVisibility(View.GONE);
		findViewById(R.id.BookmarkMainLayout).setVisibility(View.VISIBLE);
		updateBookmarkCount();
		mode = modeBookmark;
		refreshBannerAd();
		
	}
	
	/**
	 * The id of the tapped button alone chooses the viewer mode. The plain picture bookmark button
	 * only shows a toast when its list is empty, while the other bookmark buttons open the viewer
	 * even when empty and leave the previous image in place.
	 */
	public void showPicOnClick(View view) {
		if (view.getId() == R.id.bShowPButton && bookmarkedPics.size() == 0) {
			showToast(getStringByName(getApplicationContext(), "noBookmarkJokes"));
		}
		else {
			findViewById(R.id.MainLayout).setVisibility(View.GONE);
			findViewById(R.id.PicsMainLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.NewsMainLayout).setVisibility(View.GONE);
			findViewById(R.id.BookmarkMainLayout).setVisibility(View.GONE);
			Button b = (Button) findViewById(R.id.PicSupplierButton); 
			// The supplier button is hidden on every entry and shown again only for user jokes.
			b.setVisibility(View.GONE);
	
			ImageView iv = (ImageView) findViewById(R.id.picView);

			if (view.getId() == R.id.mPicButton) {
				mode = modePic;
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), picNo));
			}
			else if (view.getId() == R.id.mAPicButton) {
				mode = modeAPic;
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), aPicNo + aPicOffset));
			}
			else if (view.getId() == R.id.newsGoToFBButton) {
				mode = modeUserJoke;
				iv.setImageDrawable(getPicDrawable(getApplicationContext(), userJokeNo + userJokeOffset));
				b.setVisibility(View.VISIBLE);
				b.setText(getStringByName(getApplicationContext(), "jokesSupplier") + " " + getStringByName(getApplicationContext(), "JS" + (userJokeNo + userJokeOffset)));
			}
			else if (view.getId() == R.id.bShowPButton) {
				mode = modeBookmarkPic;
				if (bookmarkedPics != null && bookmarkedPics.size() > 0) {
					// Only the first visit takes the first entry; later visits resume at the last
					// bookmarked picture shown. The other two bookmark modes always restart at
					// their first entry.
					if (bookmarkPicNo == -1 && !"".equals(bookmarkedPics.get(0))) {
						bookmarkPicNo = Integer.parseInt(bookmarkedPics.get(0));
					}
					iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkPicNo));
				}
			}
			else if (view.getId() == R.id.bShowAPButton) {
				mode = modeBookmarkAPic;
				if (bookmarkedAPics != null && bookmarkedAPics.size() > 0) {
					if (!"".equals(bookmarkedAPics.get(0))) {
						bookmarkAPicNo = Integer.parseInt(bookmarkedAPics.get(0));
					}
					iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkAPicNo + aPicOffset));
				}
			}
			else if (view.getId() == R.id.bShowUPButton) {
				mode = modeBookmarkUserJoke;
				if (bookmarkedUserJokes != null && bookmarkedUserJokes.size() > 0) {
					if (!"".equals(bookmarkedUserJokes.get(0))) {
						bookmarkUserJokeNo = Integer.parseInt(bookmarkedUserJokes.get(0));
					}
					iv.setImageDrawable(getPicDrawable(getApplicationContext(), bookmarkUserJokeNo + userJokeOffset));
				}
			}
			refreshPicInfo();
			refreshBannerAd();
		}
	}
	
	/**
	 * A three-button dialog: cancel dismisses it, the neutral button opens the page, and the
	 * positive button calls sendEmail(false), which picks the joke-submission subject and body.
	 */
	public void supportOnCllick(View view) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getStringByName(getApplicationContext(), "supportUs"));
		dialog.setMessage(getStringByName(getApplicationContext(), "submitPicMa"));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getStringByName(getApplicationContext(), "cancel"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); } });
		dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getStringByName(getApplicationContext(), "submitByFb"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { openFacebookPage();     
			} });
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getStringByName(getApplicationContext(), "submitByEmail"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { sendEmail(false);     
			} });
		dialog.show();
	}
}
