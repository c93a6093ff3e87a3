/*
 * Runs a one-player backgammon game in which the user moves the 'b' checkers by tapping or
 * dragging and the computer moves the 'w' checkers through a delayed, rule-based chooser. Each of
 * the 30 checker views carries its position as a string tag: 0–23 for a point, 99 for the stick
 * and 88 for the borne-off area. mapTheBoard rebuilds the per-point colour and count table from
 * those tags before decisions are made. A turn runs rollDice and then one move per die, or four
 * moves on a double. checkWhereCanPut marks the legal targets, and continueTheDrag or
 * continueTheAIMove counts each move, records the die used and calls changeTurn when the turn is
 * complete. The position, turn and dice are saved to SharedPreferences before each user move and
 * restored by loadGameState at start-up and on undo, while a MyDrawing overlay animates each move
 * between screen coordinates.
 */
package lansavio.packi.solek.lansavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

public class OnePlayerActivity extends Activity implements View.OnTouchListener, View.OnDragListener {

	ImageView dice1, dice2;
	Animation rollDiceAnimation;
	Button b_roll, b_player1, b_player2;
	/**
	 * Overlay that draws a checker travelling between two screen points; it is made visible only
	 * while a move animation runs and hidden again by a delayed callback.
	 */
	MyDrawing ourDrawView;
	RelativeLayout rlDraw;
	LinearLayout stick, stick_out;
	/**
	 * Win totals per colour, restored in onCreate and saved by blacksWin and whitesWin under the
	 * keys blacks1Key and whites1Key.
	 */
	int whiteWins, blackWins;

	TextView tvBlackWins, tvWhitewins;
	/**
	 * Fifteen checkers per colour; each GameItem wraps an ImageView whose tag holds its position
	 * code, and those tags are the only record of the position that mapTheBoard reads.
	 */
	GameItem[] blacks, whites;
	/**
	 * The 24 point containers; each container's tag equals its index, so touch handlers recover
	 * the point number from the touched view.
	 */
	LinearLayout[] board;
	/**
	 * params gives full checker size for points and the stick; params2 is 30 percent of that and
	 * is used only in the borne-off area.
	 */
	LinearLayout.LayoutParams params, params2;
	/**
	 * Filled by checkWhereCanPut for one checker at a time; an entry is true when that checker may
	 * move to that point with a die not yet used.
	 */
	boolean[] boardLegalPlaces;
	/**
	 * Colour ('w', 'b' or 'z' for empty) and checker count per point; it goes stale after any tag
	 * change until mapTheBoard runs again.
	 */
	mappedItem[] mappedBoard;
	RelativeLayout ln_ver;
	Button btnDown1;
	LinearLayout ln_game;
	FrameLayout fl_Black, fl_White;
	/**
	 * Shared singleton that receives the screen size and supplies the checker images for both
	 * sides.
	 */
	Singletone s1 = Singletone.getClientInstance();
	Sounds snd = Sounds.getInstance();

	// game params
	char turn = 'b'; // 'w','b'
	/**
	 * The user always plays 'b' and the computer 'w'; turn starts at 'b' unless loadGameState
	 * restores another value.
	 */
	char userChar = 'b'; // 'w','b'
	char androidChar = 'w'; // 'w','b'
	/**
	 * A value of 0 means the dice are not rolled or the roll animation is still running, because
	 * rollDice writes the real values only after 1500 ms.
	 */
	int dice_Value1 = 0;
	int dice_Value2 = 0;
	/**
	 * playedCount counts the moves made this turn; targetPlayCount is 2, or 4 on a double, and
	 * stays 0 until the roll finishes.
	 */
	int playedCount = 0;
	int targetPlayCount = 0;
	/**
	 * Checkers of each colour on the stick; checkWhereCanPut recounts them from the tags, so any
	 * drift from the increments and decrements elsewhere lasts only until the next check.
	 */
	int whitesCountOnStick = 0;
	int blacksCountOnStick = 0;
	boolean isWhitesCanGetOut = false;
	boolean isBlacksCanGetOut = false;
	/**
	 * Wait in milliseconds before the computer's first move of a turn; it must exceed rollDice's
	 * 1500 ms so that AIDelayed sees the rolled values. changeTurn restores delayStart, and
	 * continueTheAIMove sets 1000 ms for the later moves.
	 */
	int delay = 2000;
	int delayStart = delay;
	/**
	 * When true, the option list is shuffled before choosing, so equally ranked moves are not
	 * always picked in the same order.
	 */
	boolean isRandom = true;
	/**
	 * Both checker dimensions come from the same dimension resource and are used to space checkers
	 * when computing animation end points.
	 */
	int objectHeight = 0;
	int objectWidth = 0;
	/**
	 * Distance covered by the first move of a non-double turn, plus any diceHefresh.
	 * checkWhereCanPut skips a die equal to it, so the second move uses the other die. A value of
	 * 0 excludes no die.
	 */
	int lastPlayed = 0;
	/**
	 * Container and checker picked by the user's first tap; while they are null the next tap
	 * selects, otherwise it is taken as a destination.
	 */
	LinearLayout ln_Saved = null;
	ImageView iv_Saved = null;
	/**
	 * Position code of the selected checker's source (99 for the stick), or -1 when nothing is
	 * selected; it is used to place the start of the animation.
	 */
	int iFrom = -1;
	/**
	 * True when the last checkWhereCanPut allows the examined checker to be borne off;
	 * checkIfCanGetOut clears it at the start of every check.
	 */
	boolean isCanPutOnStickOut = false;
	/**
	 * Surplus when a die larger than the farthest checker's distance bears that checker off. It is
	 * added to lastPlayed so the larger die is recognised as the one used.
	 */
	int diceHefresh = 0;
	/**
	 * Set when a saved position was placed on the board; onCreate then skips the opening layout.
	 */
	boolean isLoad = false;

	/**
	 * Number of end-of-game dialogs shown in this activity; the interstitial after a user win is
	 * offered only when it equals 1.
	 */
	int gameCount = 0;

	// admob
	private static final String AD_UNIT_ID = "";
	private static final String INTERSTITIAL_UNIT_ID = "";
	/**
	 * Interstitial whose listener shows it as soon as it loads.
	 */
	private InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * Sets up the screen, ads, board containers and win counters, then restores a saved game or
	 * lays out the opening position. init must run before loadGameState and startingPlaces,
	 * because both add the checker views it creates to the containers it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		// get the screen width & height
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// The screen size is written into the shared singleton so other classes can read it.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		s1.screenWidthPanel = displaymetrics.widthPixels;
		s1.screenHeightPanel = displaymetrics.heightPixels;

		// show ads
		String locale = Locale.getDefault().getCountry();
		// Ads are loaded and an interstitial is requested only when the default locale's country
		// differs from the one excluded here.
		if (!locale.equals("IL")) 
		 {
			 admobFunction(); 
			 AppBrain.getAds().showInterstitial(this); 
		 }

		ln_ver = (RelativeLayout) findViewById(R.id.ln_ver);

		btnDown1 = (Button) findViewById(R.id.btn_down);
		btnDown1.setBackgroundResource(R.drawable.player_android);

		rollDiceAnimation = AnimationUtils.loadAnimation(this, R.anim.roll_dice_animation);
		// The tags 99 and 88 are the position codes that every handler compares against for the
		// stick and the borne-off area.
		stick = (LinearLayout) findViewById(R.id.id_stick);
		stick.setOnTouchListener(this);
		stick.setTag("99");
		stick_out = (LinearLayout) findViewById(R.id.id_stick_out);
		stick_out.setOnTouchListener(this);
		stick_out.setTag("88");
		b_roll = (Button) findViewById(R.id.b_roll_dice);
		dice1 = (ImageView) findViewById(R.id.iv_dice1);
		dice2 = (ImageView) findViewById(R.id.iv_dice2);
		fl_Black = (FrameLayout) findViewById(R.id.fl_black);
		fl_White = (FrameLayout) findViewById(R.id.fl_white);
		// The highlighted frame shows whose turn it is: fl_Black is lit while the computer moves
		// and fl_White while the user moves, matching the switch in changeTurn.
		if (turn == androidChar) {
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);
		} else {
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
		}

		b_player1 = (Button) findViewById(R.id.b_player_white);
		b_player1.setBackgroundResource(s1.userImage);
		b_player2 = (Button) findViewById(R.id.b_player_black);
		b_player2.setBackgroundResource(s1.computerImage);
		dice1.setVisibility(View.INVISIBLE);
		dice2.setVisibility(View.INVISIBLE);

		// Width and height come from the same dimension, so checkers are square.
		float width = getResources().getDimension(R.dimen.igul_w);
		float height = getResources().getDimension(R.dimen.igul_w);
		objectHeight = (int) height;
		objectWidth = (int) width;
		params = new LinearLayout.LayoutParams((int) width, (int) height);

		// The overlay is created with the checker size so the animated checker matches the real
		// ones.
		ourDrawView = new MyDrawing(this, (int) width, (int) height);
		ourDrawView.setVisibility(View.INVISIBLE);
		rlDraw = (RelativeLayout) findViewById(R.id.rl_draw);
		rlDraw.addView(ourDrawView);
		rlDraw.setBackgroundColor(Color.TRANSPARENT);

		// Borne-off checkers are shown at 30 percent of full size; for example, a 60-pixel checker
		// becomes 18 pixels.
		params2 = new LinearLayout.LayoutParams((int) width * 30 / 100, (int) height * 30 / 100);

		tvBlackWins = (TextView) findViewById(R.id.tvblackwins);
		tvWhitewins = (TextView) findViewById(R.id.tvwhitewins);

		// Restore blacks number of wins
		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		// A missing key leaves the counter at 0 and the text view unchanged.
		if (sharedpreferences.contains("blacks1Key")) {
			blackWins = sharedpreferences.getInt("blacks1Key", 0);
			tvBlackWins.setText("" + blackWins);
		}

		// Restore whites number of wins
		if (sharedpreferences.contains("whites1Key")) {
			whiteWins = sharedpreferences.getInt("whites1Key", 0);
			tvWhitewins.setText("" + whiteWins);
		}

		// loadGameState sets isLoad only when a saved string was found; otherwise startingPlaces
		// places all 30 checkers in the opening position.
		init();
		loadGameState();
		if (!isLoad)
			startingPlaces();
		resetColors();

	}

	/**
	 * Ends the current side's turn. It clears the dice, move counters, pending AI pairing target
	 * and point glow, refreshes the count images and then flips turn. When the computer becomes
	 * the side to move it rolls and schedules AI at once; when the user does, only the roll button
	 * is shown.
	 */
	private void changeTurn() {
		dice_Value1 = 0;
		dice_Value2 = 0;
		savedXTO = -1;
		delay = delayStart;
		playedCount = 0;
		targetPlayCount = 0;
		lastPlayed = 0;
		b_roll.setVisibility(View.VISIBLE);
		dice2.setVisibility(View.INVISIBLE);
		dice1.setVisibility(View.INVISIBLE);
		resetColors();
		// The map must be current because the loop below reads the counts.
		mapTheBoard();

		// in case count>5 i set the last visible round img to biggest count
		for (int i = 0; i < 24; i++)
			if (mappedBoard[i].count > 0)
				updateCountsBiggerThanFive(i, turn);

		// turn still holds the side that just moved, so this branch hands the turn to the user.
		if (turn == androidChar) {
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			turn = userChar;
		} else {
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);
			turn = androidChar;
			// rollDice publishes the dice values after 1500 ms, and AI waits delay, reset above to
			// 2000 ms, so AIDelayed runs with the rolled values.
			rollDice();
			AI();
		}
	}

	public void rollDiceClicked(View v) { // if btn roll dice is clicked
		rollDice();

	}

	/**
	 * Places the opening position: black on point 5 (five checkers), 7 (three), 12 (five) and 23
	 * (two), and white on the mirrored points 23 − i. Each tag is set to the index of the
	 * container the checker joins, because every later rule reads positions from the tags.
	 */
	public void startingPlaces() {
		for (int i = 0; i < 15; i++)
			blacks[i].Item.setBackgroundResource(s1.userImage);
		blacks[0].Item.setTag("5");
		board[5].addView(blacks[0].Item, params);
		blacks[1].Item.setTag("5");
		board[5].addView(blacks[1].Item, params);
		blacks[2].Item.setTag("5");
		board[5].addView(blacks[2].Item, params);
		blacks[3].Item.setTag("5");
		board[5].addView(blacks[3].Item, params);
		blacks[4].Item.setTag("5");
		board[5].addView(blacks[4].Item, params);
		blacks[5].Item.setTag("7");
		board[7].addView(blacks[5].Item, params);
		blacks[6].Item.setTag("7");
		board[7].addView(blacks[6].Item, params);
		blacks[7].Item.setTag("7");
		board[7].addView(blacks[7].Item, params);
		blacks[8].Item.setTag("12");
		board[12].addView(blacks[8].Item, params);
		blacks[9].Item.setTag("12");
		board[12].addView(blacks[9].Item, params);
		blacks[10].Item.setTag("12");
		board[12].addView(blacks[10].Item, params);
		blacks[11].Item.setTag("12");
		board[12].addView(blacks[11].Item, params);
		blacks[12].Item.setTag("12");
		board[12].addView(blacks[12].Item, params);
		blacks[13].Item.setTag("23");
		board[23].addView(blacks[13].Item, params);
		blacks[14].Item.setTag("23");
		board[23].addView(blacks[14].Item, params);

		for (int i = 0; i < 15; i++)
			whites[i].Item.setBackgroundResource(s1.computerImage);
		whites[0].Item.setTag("18");
		board[18].addView(whites[0].Item, params);
		whites[1].Item.setTag("18");
		board[18].addView(whites[1].Item, params);
		whites[2].Item.setTag("18");
		board[18].addView(whites[2].Item, params);
		whites[3].Item.setTag("18");
		board[18].addView(whites[3].Item, params);
		whites[4].Item.setTag("18");
		board[18].addView(whites[4].Item, params);
		whites[5].Item.setTag("16");
		board[16].addView(whites[5].Item, params);
		whites[6].Item.setTag("16");
		board[16].addView(whites[6].Item, params);
		whites[7].Item.setTag("16");
		board[16].addView(whites[7].Item, params);
		whites[8].Item.setTag("11");
		board[11].addView(whites[8].Item, params);
		whites[9].Item.setTag("11");
		board[11].addView(whites[9].Item, params);
		whites[10].Item.setTag("11");
		board[11].addView(whites[10].Item, params);
		whites[11].Item.setTag("11");
		board[11].addView(whites[11].Item, params);
		whites[12].Item.setTag("11");
		board[11].addView(whites[12].Item, params);
		whites[13].Item.setTag("0");
		board[0].addView(whites[13].Item, params);
		whites[14].Item.setTag("0");
		board[0].addView(whites[14].Item, params);
	}

	// initialize all the base components of the game
	public void init() {
		blacks = new GameItem[15];
		whites = new GameItem[15];
		for (int i = 0; i < 15; i++) {
			blacks[i] = new GameItem();
			whites[i] = new GameItem();
			whites[i].Item = new ImageView(this);
			blacks[i].Item = new ImageView(this);
		}
		board = new LinearLayout[24];
		boardLegalPlaces = new boolean[24];
		mappedBoard = new mappedItem[24];
		for (int i = 0; i < 24; i++) {

			mappedBoard[i] = new mappedItem();

		}

		board[0] = (LinearLayout) findViewById(R.id.id_down12);
		board[1] = (LinearLayout) findViewById(R.id.id_down11);
		board[2] = (LinearLayout) findViewById(R.id.id_down10);
		board[3] = (LinearLayout) findViewById(R.id.id_down9);
		board[4] = (LinearLayout) findViewById(R.id.id_down8);
		board[5] = (LinearLayout) findViewById(R.id.id_down7);
		board[6] = (LinearLayout) findViewById(R.id.id_down6);
		board[7] = (LinearLayout) findViewById(R.id.id_down5);
		board[8] = (LinearLayout) findViewById(R.id.id_down4);
		board[9] = (LinearLayout) findViewById(R.id.id_down3);
		board[10] = (LinearLayout) findViewById(R.id.id_down2);
		board[11] = (LinearLayout) findViewById(R.id.id_down1);
		board[12] = (LinearLayout) findViewById(R.id.id_up1);
		board[13] = (LinearLayout) findViewById(R.id.id_up2);
		board[14] = (LinearLayout) findViewById(R.id.id_up3);
		board[15] = (LinearLayout) findViewById(R.id.id_up4);
		board[16] = (LinearLayout) findViewById(R.id.id_up5);
		board[17] = (LinearLayout) findViewById(R.id.id_up6);
		board[18] = (LinearLayout) findViewById(R.id.id_up7);
		board[19] = (LinearLayout) findViewById(R.id.id_up8);
		board[20] = (LinearLayout) findViewById(R.id.id_up9);
		board[21] = (LinearLayout) findViewById(R.id.id_up10);
		board[22] = (LinearLayout) findViewById(R.id.id_up11);
		board[23] = (LinearLayout) findViewById(R.id.id_up12);

		// Setting each tag to its index lets onTouch and the drop handlers parse the point number
		// from the touched container.
		for (int i = 0; i < 24; i++) {
			board[i].setOnTouchListener(this);
			board[i].setTag("" + i);
		}
	}

	/**
	 * Carries out a user move of view onto container ln after onTouch has found the target legal.
	 * A container tagged 88 bears the checker off, and any other tag is a point index checked
	 * against boardLegalPlaces. The position is saved before the move, which gives btnUndoClicked
	 * its snapshot. Parse or cast failures are swallowed and leave the board unchanged.
	 */
	public void onDragExecute(View view, LinearLayout ln) {
		try {
			String s = "" + ln.getTag();
			int x = Integer.parseInt("" + s);

			// A tag of 777 never triggers a move.
			if (x != 777)
				if (x == 88) // if drag to 88 it is stick out, go out from the
				// board
				{
					saveGameState();
					if (this.isCanPutOnStickOut) {
						// The view is detached from its old parent first, because Android refuses
						// to add a view that already has a parent.
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
						String s1 = "" + view.getTag();
						int x1 = Integer.parseInt("" + s1);

						stick_out.addView(view, params2);
						resetColors();
						// The old tag was read into x1 before this overwrite, because
						// continueTheDrag needs both the source and the target of the move.
						view.setTag("" + x);
						continueTheDrag(x1, x);
						snd.eatSound();
					}
				} else {

					if (boardLegalPlaces[x]) {
						saveGameState();
						doTheDragFunction(x, view);
						snd.eatSound();
					}
				}
		} catch (Exception ex) {

		}
	}

	/**
	 * Drop handler that mirrors onDragExecute: the dragged checker arrives as the event's local
	 * state and v is the target container. Only ACTION_DROP acts, and every event returns true so
	 * drag events keep being delivered.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {

		int action = event.getAction();
		View view = null;
		switch (action) {
		case DragEvent.ACTION_DROP:
			try {
				view = (View) event.getLocalState();
			} catch (Exception e) {

			}
			try {
				LinearLayout ln = (LinearLayout) v;

				String s = "" + ln.getTag();
				int x = Integer.parseInt("" + s);

				if (x != 777)
					if (x == 88) // if drag to 88 it is stick out, go out from
					// the board
					{

						saveGameState();
						if (this.isCanPutOnStickOut) {
							ViewGroup parent = (ViewGroup) view.getParent();
							parent.removeView(view);
							String s1 = "" + view.getTag();
							int x1 = Integer.parseInt("" + s1);

							stick_out.addView(view, params2);
							resetColors();
							view.setTag("" + x);
							continueTheDrag(x1, x);
							snd.eatSound();
						}

					} else {
						// user put on a free place
						if (boardLegalPlaces[x]) {

							saveGameState();
							doTheDragFunction(x, view);
							snd.eatSound();
						}
					}
			} catch (Exception ex) {

			}
			// After any drop all 30 checkers are made visible again, including one hidden while it
			// was dragged.
			try {
				for (int i = 0; i < 15; i++) {
					whites[i].Item.setVisibility(View.VISIBLE);
					blacks[i].Item.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {

			}

			break;
		}
		return true;
	}

	/**
	 * Moves view onto point x, first sending a single opposing checker there to the stick. The
	 * source is read from the old tag before it is overwritten, so continueTheDrag receives both
	 * ends of the move.
	 */
	private void doTheDragFunction(int x, View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		LinearLayout ln = board[x];
		String s1 = "" + view.getTag();
		int x1 = Integer.parseInt("" + s1);

		parent.removeView(view);
		// 'z' stays as the opponent only if turn holds neither colour, in which case no hit can
		// match.
		char oponent = 'z';
		if (turn == 'w')
			oponent = 'b';
		if (turn == 'b')
			oponent = 'w';

		// A hit happens only when exactly one opposing checker stands on x; checkWhereCanPut never
		// marks a point held by two or more.
		if (mappedBoard[x].color == oponent && mappedBoard[x].count == 1) {
			for (int i = 0; i < 15; i++) {
				if (oponent == 'b') {
					String s = "" + blacks[i].Item.getTag();
					int y = Integer.parseInt("" + s);
					if (y == x) {
						// removeAllViews detaches the hit checker, because the point holds only
						// that one view.
						board[x].removeAllViews();
						stick.addView(blacks[i].Item, params);
						blacks[i].Item.setTag("99"); // 99 will bring him to
						// stick
						blacksCountOnStick++;
						break;
					}
				}
				if (oponent == 'w') {
					String s = "" + whites[i].Item.getTag();
					int y = Integer.parseInt("" + s);
					if (y == x) {
						board[x].removeAllViews();
						stick.addView(whites[i].Item, params);
						whites[i].Item.setTag("99"); // 99 will bring him to
						// stick
						whitesCountOnStick++;
						break;
					}
				}
			}
		}

		// The moved checker is added after the hit, so it becomes the only view on a point that
		// was just hit.
		ln.addView(view);
		view.setTag("" + x);
		continueTheDrag(x1, x);
	}

	/**
	 * Refreshes the count image on point t. First every checker of the given colour on t gets its
	 * plain image back; then, if the point holds 6 to 15 views, the edge checker shows the
	 * matching image z_6 to z_15. Calling it at five checkers clears an image left from six: for
	 * example, when a point drops from 6 to 5, the reset restores the plain image and no numbered
	 * image is set.
	 */
	private void updateCountsBiggerThanFive(int t, char color) {

		try {

			// in case of the user move a checker on another checker we remove
			// the color layover

			if (color == 'w') {

				for (int l = 0; l < 15; l++) {
					String s = "" + whites[l].Item.getTag();
					int y = Integer.parseInt("" + s);
					if (y == t)
						whites[l].Item.setBackgroundResource(s1.computerImage);
				}
			} else {
				for (int l = 0; l < 15; l++) {
					String s = "" + blacks[l].Item.getTag();
					int y = Integer.parseInt("" + s);
					if (y == t)
						blacks[l].Item.setBackgroundResource(s1.userImage);
				}
			}

			// the checker that shows the count: first child on the upper
			// points, last child on the lower points
			int offset = 0;
			// On upper points the first child shows the count and on lower points the last child,
			// so the image appears on the outermost checker.
			if (t > 11)
				offset = 0;
			else
				offset = board[t].getChildCount() - 1;

			ImageView vEzer = (ImageView) board[t].getChildAt(offset);

			// Counts of five or fewer match no branch, so those points keep only the plain images
			// set above.
			if (board[t].getChildCount() == 6)

				vEzer.setBackgroundResource(R.drawable.z_6);
			else if (board[t].getChildCount() == 7)

				vEzer.setBackgroundResource(R.drawable.z_7);
			else if (board[t].getChildCount() == 8)

				vEzer.setBackgroundResource(R.drawable.z_8);
			else if (board[t].getChildCount() == 9)

				vEzer.setBackgroundResource(R.drawable.z_9);
			else if (board[t].getChildCount() == 10)

				vEzer.setBackgroundResource(R.drawable.z_10);
			else if (board[t].getChildCount() == 11)

				vEzer.setBackgroundResource(R.drawable.z_11);
			else if (board[t].getChildCount() == 12)

				vEzer.setBackgroundResource(R.drawable.z_12);
			else if (board[t].getChildCount() == 13)

				vEzer.setBackgroundResource(R.drawable.z_13);
			else if (board[t].getChildCount() == 14)

				vEzer.setBackgroundResource(R.drawable.z_14);
			else if (board[t].getChildCount() == 15)

				vEzer.setBackgroundResource(R.drawable.z_15);
		} catch (Exception ex) {

		}
	}

	/**
	 * Bookkeeping after each user move from x1 to x, where x1 99 means from the stick and x 88
	 * means borne off. It refreshes the map and count images, tests for a win, counts the move,
	 * and then either ends the turn or records the die used and checks that another move exists.
	 */
	private void continueTheDrag(int x1, int x) {

		// diceHefresh is kept only for a bear-off move, where the last checkWhereCanPut for this
		// checker computed it.
		if (x != 88)
			diceHefresh = 0;

		mapTheBoard();

		if (x != 88)
			if (mappedBoard[x].count >= 5)
				updateCountsBiggerThanFive(x, mappedBoard[x].color);

		if (x1 != 99)
			if (mappedBoard[x1].count >= 5)
				updateCountsBiggerThanFive(x1, mappedBoard[x1].color);
		

		
		// The win is tested before the move is counted; on a win changeTurn is skipped below and
		// the end-of-game dialog takes over.
		boolean isWin = checkIfWin(turn);
		
		if (isWin) {
			win(turn);
		}

		playedCount++;

		if (turn == 'w')
			if (whitesCountOnStick > 0)
				whitesCountOnStick--;
		if (turn == 'b')
			if (blacksCountOnStick > 0)
				blacksCountOnStick--;

		// When the last die has been played the turn passes at once; otherwise the remaining die
		// or dice are checked.
		if (targetPlayCount == playedCount) {
			if(!isWin)
			changeTurn();
		}

		else {
			resetColors();
			// remember which dice was used so the other one is played next
			if (targetPlayCount == 2) {
				// Entering from the stick counts from a virtual start point: 24 for black, so
				// entering on point 21 gives |24 − 21| = 3.
				if (x1 == 99) {
					int y;

					if (turn == 'w')
						y = -1;
					else
						y = 24;

					lastPlayed = y - x; // in case i didnt moved a checker from
					// the board
				} else {
					// A black bearing off counts to −1, so leaving from point 2 gives |2 − (−1)| =
					// 3. With a surplus die it counts to 0 and adds diceHefresh: with the farthest
					// checker on 3 and a die of 5, the result is 3 + 2 = 5, matching the die used.
					if (x == 88)
						if (turn == 'w')
							x = 24;
						else
						// turn b
						if (diceHefresh == 0)
							x = -1;
						else
							x = 0; // case I want to hit the checkers

					// remaining, it means we have a spare move from the other
					// dice

					lastPlayed = x1 - x;
				}
				if (lastPlayed < 0)
					lastPlayed *= -1;

				lastPlayed += diceHefresh;// in case the last diff
				// value is not hitting a
				// checker (out from the
				// board option)
			}

			if(!isWin)
			{
			// checkIfCanMove rewrites boardLegalPlaces and may light points, so the colours are
			// reset right after. If no checker of the side can move, the remaining dice are given
			// up and the turn passes.
			boolean b = checkIfCanMove();
			resetColors();
			if (!b) {
				Toast.makeText(getApplicationContext(),
						"Cannot move! Turn over to the other player!",
						Toast.LENGTH_LONG).show();
				changeTurn();
			}
			}

		}
	}

	/**
	 * Two-tap move input for the user. With nothing selected, a tap on the stick or on one of the
	 * user's points selects the outer checker if the dice are rolled, it is the user's turn and
	 * that checker has a legal target. A second tap on the same container cancels the selection,
	 * and a tap elsewhere performs the move if it is legal and then computes screen coordinates
	 * for the animation. Only ACTION_DOWN is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (ln_Saved == null) {
				// Both values stay 0 while the dice spinner runs, so taps during the roll are
				// ignored.
				if (dice_Value1 != 0 && dice_Value2 != 0) // first i have to
					// roll the dice	
					if (turn == userChar) {
						try {

							String s = "" + v.getTag();
							int x = Integer.parseInt("" + s);

							// The map is refreshed before the colour checks below read it.
							mapTheBoard();
							if (x == 99) { // in case user want to get his checkers
								// from the stick
								LinearLayout ln = (LinearLayout) v;

								ImageView ezer = null;

								int count = ln.getChildCount();

								boolean found = false;
								// On the stick, the black checker with the lowest array index
								// among the stick's children is used; white checkers there are
								// never selected.
								for (int i = 0; i < 15; i++) {
									for (int j = 0; j < count; j++) {
										if (blacks[i].Item == ln.getChildAt(j)) {
											ezer = blacks[i].Item;
											iFrom = x;
											found = true;
											break;
										}
									}
									if (found)
										break;
								}

								if (ezer != null) {
									// The checker is highlighted and kept only if some point or
									// the borne-off area accepts it; otherwise the tap leaves no
									// selection.
									checkWhereCanPut(ezer);

									boolean thereIsLegalPlace = false;
									for (int z = 0; z < 24; z++)
										if (boardLegalPlaces[z] == true)
											thereIsLegalPlace = true;

									if (thereIsLegalPlace || isCanPutOnStickOut) {
										ezer.setBackgroundResource(s1.userImageKing);

										ln_Saved = ln;
										iv_Saved = ezer;

									}
								}
							} else { // user pointed at the board

								if (mappedBoard[x].color == userChar) { // point

									LinearLayout ln = (LinearLayout) v;

									int count = ln.getChildCount();
									// Only the first five views count: on lower points the first
									// child is taken, and on upper points the fifth or last child
									// is taken.
									if (count > 5)
										count = 5;
									if (count > 0) {
										ImageView ezer;
										if (x < 12)
											ezer = (ImageView) ln.getChildAt(0);
										else
											ezer = (ImageView) ln.getChildAt(count - 1);
										if (ezer != null) {
											checkWhereCanPut(ezer);

											boolean thereIsLegalPlace = false;
											for (int z = 0; z < 24; z++)
												if (boardLegalPlaces[z] == true)
													thereIsLegalPlace = true;

											if (thereIsLegalPlace
													|| isCanPutOnStickOut) {

												ezer.setBackgroundResource(s1.userImageKing);
												ln_Saved = ln;
												iv_Saved = ezer;
												iFrom = x;
											}
										}
									}
								}
							}

						} catch (Exception ex) {

						}
					}
			} else {
				// Tapping the source container again restores the plain image and clears the
				// selection and the glow.
				if (v == ln_Saved) {
					resetColors();
					iv_Saved.setBackgroundResource(s1.userImage);
					ln_Saved = null;
					iv_Saved = null;
				} else {
					if (this.ln_Saved != null) {

						try {
							boolean bLegal = false;
							String s = "" + v.getTag();
							int x = Integer.parseInt("" + s);

							if (x == 88) {
								if (this.isCanPutOnStickOut) {
									bLegal = true;
								}
							} else {
								try {
									if (boardLegalPlaces[x])
										bLegal = true;
								} catch (Exception ex) {

								}
							}

							if (bLegal) {
								LinearLayout lnTo = (LinearLayout) v;
								iv_Saved.setBackgroundResource(s1.userImage);

								// The checker's on-screen x must be read before onDragExecute
								// moves the view to another container.
								iv_Saved.getLocationOnScreen(location);
								int xFrom = location[0];
								onDragExecute(iv_Saved, lnTo);

								int xTo;
								int yTo;
								int yFrom;

								// dd centres the animation when the container is wider than a
								// checker; for example, a width of 100 and a checker of 60 give an
								// offset of 20.
								int diff = lnTo.getWidth() - objectWidth;
								int dd = 0;
								dd = diff / 2;

								lnTo.getLocationOnScreen(location);
								xTo = location[0] + dd;
								yTo = location[1];

								// A borne-off checker is animated to the vertical middle of the
								// borne-off area.
								if (x == 88) {

									stick_out.getLocationOnScreen(location);
									yTo = location[1]+stick_out.getHeight()/2;
								} else if (iFrom != 88) {

									// Find the screen in pixels of current
									// checker (used to make animation)
									int tempCountTo = mappedBoard[x].count;
									// After the move, mappedBoard[x].count already includes the
									// moved checker. On lower points the end y moves down by (5 −
									// count) checker heights, with count capped at five, so a
									// count of 2 gives 3 heights. On upper points it moves down by
									// count heights minus one, so a count of 3 gives 2 heights.
									int offset = 0;
									if (x < 12) {
										if (mappedBoard[x].color == androidChar) {
											// a hit point: the checker goes
											// after the hit checkers
											offset = 0;
											tempCountTo = 0;

											try {
												offset = objectHeight * 4;
											} catch (Exception ez) {

											}
										} else {
											if (tempCountTo > 5) {
												tempCountTo = 5;
											}
											offset = (5 - tempCountTo) * objectHeight;
										}
										yTo += offset;
									}
									if (x >= 12) {
										if (mappedBoard[x].color == androidChar) {
											// a hit point: the checker goes
											// after the hit checkers
											offset = 0;
										} else {
											if (tempCountTo > 5) {
												tempCountTo = 5;
											}
											offset = tempCountTo * objectHeight;
										}
										yTo += offset - objectHeight;
									}
								}

								LinearLayout lnTemp = null;
								if (iFrom == 99)
									lnTemp = stick;
								else
									lnTemp = board[iFrom];

								lnTemp.getLocationOnScreen(location);
								yFrom = location[1];
								if (iFrom == 99)
									yFrom += (stick.getHeight() / 2);
								if (iFrom != 99) {
									// The map was rebuilt after the move, so one is added back to
									// get the source count before it left; the same capping and
									// spacing as for the target then apply.
									int tempCountFrom = mappedBoard[iFrom].count;
									tempCountFrom++;
									if (tempCountFrom == -1)
										tempCountFrom = 0;

									int offset = 0;
									if (iFrom < 12) {
										if (tempCountFrom > 5) {
											tempCountFrom = 5;
										}
										offset = (5 - tempCountFrom) * objectHeight;
										yFrom += offset;
									}
									if (iFrom >= 12) {
										if (tempCountFrom > 5) {
											tempCountFrom = 5;
										}
										offset = (tempCountFrom - 1) * objectHeight;

										yFrom += offset;
									}
								}

								// x decides which destination view moveObject hides while the
								// overlay animates.
								moveObject(x, xFrom, xTo, yFrom, yTo);
								iv_Saved = null;
								ln_Saved = null;
							}
						} catch (Exception ex) {

						}
					}
				}

			}
			return true;
		}
		return false;
	}
	
		
	/**
	 * Starts the user's move animation from (start_x, start_y) to (end_x, end_y) and hides the
	 * real checker at the destination while it plays. On lower points the first child is hidden;
	 * on upper points the last counted child is hidden, capped at index 4, or index 0 when the
	 * point shows the computer's colour. After 500 ms every black checker is shown again and the
	 * overlay is hidden.
	 */
	public void moveObject(int x_to_start_calc, int start_x, int end_x,
			int start_y, int end_y) {

		ourDrawView.startMove(userChar, start_x, start_y, end_x, end_y);
		ourDrawView.setVisibility(View.VISIBLE);
		if (x_to_start_calc != 88) {
			if (x_to_start_calc < 12) {
				try {

					board[x_to_start_calc].getChildAt(0).setVisibility(
							ImageView.INVISIBLE);

				} catch (Exception ex) {

				}
			} else {
				// The map is rebuilt here because the hidden child's index depends on the current
				// count at the destination.
				mapTheBoard();
				int itemPosToHide = mappedBoard[x_to_start_calc].count - 1;
				if (mappedBoard[x_to_start_calc].color == androidChar)
					itemPosToHide = 0;
				else {

					if (itemPosToHide > 4)
						itemPosToHide = 4;
				}
				try {

					board[x_to_start_calc].getChildAt(itemPosToHide)
							.setVisibility(ImageView.INVISIBLE);

				} catch (Exception ex) {

				}
			}
		}
		try { // the moved checker stays hidden while the animation runs
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					for (int i = 0; i < 15; i++)
						blacks[i].Item.setVisibility(View.VISIBLE);
					ourDrawView.setVisibility(View.INVISIBLE);

				}
			}, 500);
		} catch (Exception e) {

		}

	}

	/**
	 * Tells whether the side to move may bear off. Every white checker must be on points 18–23 or
	 * already borne off, and every black checker on 0–5 or borne off; a checker on the stick (99)
	 * prevents it. It also clears isCanPutOnStickOut, so each checkWhereCanPut starts with bearing
	 * off disallowed.
	 */
	public boolean checkIfCanGetOut() {
		boolean canGetOut = true;
		this.isCanPutOnStickOut = false;
		for (int i = 0; i < 15; i++) {
			if (turn == 'w') {

				String s = "" + whites[i].Item.getTag();
				int x = Integer.parseInt("" + s);

				if (x == 99 || x < 18) {
					canGetOut = false;
					break;
				}
			} else {
				// turn == b
				String s = "" + blacks[i].Item.getTag();
				int x = Integer.parseInt("" + s);

				if (x == 99 || x > 5)
					if (x != 88) {
						canGetOut = false;
						break;
					}
			}
		}

		// The per-colour flags are only ever set here, as a side effect of the check.
		if (canGetOut) {
			if (turn == 'w')
				isWhitesCanGetOut = true;
			else
				isBlacksCanGetOut = true; // turn == b
		}

		return canGetOut;
	}

	/**
	 * Returns true as soon as any checker of the side to move has a legal target or can bear off,
	 * trying them in array order. It leaves boardLegalPlaces, isCanPutOnStickOut, diceHefresh and
	 * the glow set for the last checker tried, so callers reset the colours afterwards.
	 */
	public boolean checkIfCanMove()
	// returns true if can move and declares the legal places
	{
		boolean b = false;
		for (int i = 0; i < 15; i++) {

			if (turn == 'w') {
				checkWhereCanPut(whites[i].Item);
				if (isCanPutOnStickOut) {
					return true;
				}
				for (int j = 0; j < 24; j++)
					if (boardLegalPlaces[j]) {
						return true;
					}
			} else {
				checkWhereCanPut(blacks[i].Item);
				if (isCanPutOnStickOut) {
					return true;
				}
				for (int j = 0; j < 24; j++)
					if (boardLegalPlaces[j]) {
						return true;
					}
			}
		}

		return b;
	}

	/**
	 * Computes where checker v may go with the dice not yet excluded by lastPlayed. It fills
	 * boardLegalPlaces, lights those points, and sets isCanPutOnStickOut and diceHefresh for
	 * bearing off. White moves up the indices toward 24 and black moves down toward −1. A point is
	 * open unless two or more opposing checkers hold it, and while a side has checkers on the
	 * stick only those checkers may move.
	 */
	private void checkWhereCanPut(View v) { // Turn=TURN
		for (int i = 0; i < 24; i++)
			boardLegalPlaces[i] = false;
		// The stick counts are rebuilt from the tags, so the rules below use the actual number of
		// checkers on the stick.
		this.blacksCountOnStick = 0;
		this.whitesCountOnStick = 0;
		for (int i = 0; i < 15; i++) {

			String s = "" + whites[i].Item.getTag();
			int y = Integer.parseInt("" + s);
			if (y == 99)
				whitesCountOnStick++;

			s = "" + blacks[i].Item.getTag();
			y = Integer.parseInt("" + s);
			if (y == 99)
				blacksCountOnStick++;
		}

		String s = "" + v.getTag();
		int x = Integer.parseInt("" + s);
		// Each call starts with no surplus; only a larger-die bear-off below sets one.
		diceHefresh = 0;
		resetColors();
		mapTheBoard();
		boolean canGetOutFromTheBoard = checkIfCanGetOut();
		// maxIndex 100 keeps the larger-die bear-off test false when bearing off is not allowed,
		// because a die is at most 6.
		int maxIndex = 100;
		// if I can get out from the board I am looking for the farthest
		// checker I have (for white counted from the end of the board)
		if (canGetOutFromTheBoard) {
			// maxIndex becomes the index of the farthest checker: the point index for black, and
			// 24 − index for white. For example, white checkers on 19 and 22 give 5 and 2, so
			// maxIndex is 5.
			maxIndex = 0;
			for (int g = 0; g < 15; g++) {
				if (turn == 'w')
					s = "" + whites[g].Item.getTag();
				else // turn b
					s = "" + blacks[g].Item.getTag();
				int index = Integer.parseInt("" + s);
				if (turn == 'w')
					index = 24 - index;
				if (index > maxIndex && index != 88 && index != 99)
					maxIndex = index;
			}
		}
		if (turn == 'w') {
			int y = x;
			// A white checker entering from the stick counts from −1, so a die of 3 enters on
			// point 2.
			if (x == 99) // if from stick
				y = -1;
			// A die equal to lastPlayed was used by the first move of a non-double turn and is
			// skipped; a lastPlayed of 0 allows both dice.
			if (lastPlayed <= 0 || dice_Value1 != lastPlayed) {
				// Exact bear-off: for example, a white checker on 21 with a die of 3 reaches 24.
				if (dice_Value1 + y == 24) // in case it is the exact count to
					// get out
					if (canGetOutFromTheBoard) {
						stick_out
								.setBackgroundResource(R.drawable.bg_stick_out_glow);
						isCanPutOnStickOut = true;
					}
				// A larger die bears off only the farthest checker, the one whose 24 − y is at
				// least maxIndex. For example, with the farthest white checker on 21 (3 from the
				// edge) and a die of 5, it bears off and diceHefresh becomes 5 − 3 = 2.
				if (dice_Value1 > maxIndex) // in case im the farthest one
					if ((24 - y) >= maxIndex) // the "out index" is bigger or
						// equal to my index
						if (canGetOutFromTheBoard) {
							diceHefresh = dice_Value1 - maxIndex;
							stick_out
									.setBackgroundResource(R.drawable.bg_stick_out_glow);
							isCanPutOnStickOut = true;
						}

				// The target must be on the board and not held by two or more black checkers;
				// while whites are on the stick, only a stick checker passes.
				if (dice_Value1 + y <= 23)
					// the place is not taken by more than one enemy, and
					// checkers on the stick have to come in first
					if ((mappedBoard[dice_Value1 + y].color != 'b' || mappedBoard[dice_Value1 + y].count <= 1)
							&& (whitesCountOnStick <= 0 || x == 99)) {

						// For a stick checker the target is counted from y = −1; for a board
						// checker y equals x, so both branches mark the same kind of index.
						if (whitesCountOnStick > 0 && x == 99) {
							boardLegalPlaces[dice_Value1 + y] = true;
							if (dice_Value1 + y > 11)
								board[dice_Value1 + y]
										.setBackgroundResource(R.drawable.bg_triangle_up_glow);
							else
								board[dice_Value1 + y]
										.setBackgroundResource(R.drawable.bg_triangle_down_glow);
						} else {

							boardLegalPlaces[dice_Value1 + x] = true;
							if (dice_Value1 + x > 11)
								board[dice_Value1 + x]
										.setBackgroundResource(R.drawable.bg_triangle_up_glow);
							else
								board[dice_Value1 + x]
										.setBackgroundResource(R.drawable.bg_triangle_down_glow);
						}
					}
			}
			// The same three tests are applied to the second die.
			if (lastPlayed <= 0 || dice_Value2 != lastPlayed) {
				if (dice_Value2 + y == 24) // in case it is the exact count in
					// order to get out
					if (canGetOutFromTheBoard) {
						stick_out
								.setBackgroundResource(R.drawable.bg_stick_out_glow);
						isCanPutOnStickOut = true;
					}
				if (dice_Value2 > maxIndex) // in case im the farthest one
					if ((24 - y) >= maxIndex) // the "out index" is bigger or
						// equal to my index
						if (canGetOutFromTheBoard) {
							diceHefresh = dice_Value2 - maxIndex;
							stick_out
									.setBackgroundResource(R.drawable.bg_stick_out_glow);
							isCanPutOnStickOut = true;
						}

				if (dice_Value2 + y <= 23)
					if ((mappedBoard[dice_Value2 + y].color != 'b' || mappedBoard[dice_Value2 + y].count <= 1)
							&& (whitesCountOnStick <= 0 || x == 99)) {

						if (whitesCountOnStick > 0 && x == 99) {
							boardLegalPlaces[dice_Value2 + y] = true;
							if (dice_Value2 + y > 11)
								board[dice_Value2 + y]
										.setBackgroundResource(R.drawable.bg_triangle_up_glow);
							else
								board[dice_Value2 + y]
										.setBackgroundResource(R.drawable.bg_triangle_down_glow);
						} else {

							boardLegalPlaces[dice_Value2 + x] = true;
							if (dice_Value2 + x > 11)
								board[dice_Value2 + x]
										.setBackgroundResource(R.drawable.bg_triangle_up_glow);
							else
								board[dice_Value2 + x]
										.setBackgroundResource(R.drawable.bg_triangle_down_glow);
						}
					}
			}
		} else { // turn==b
			int y = x;
			// A black checker entering from the stick counts from 24, so a die of 3 enters on
			// point 21. A result of y − die = −1 is an exact bear-off, for example a black checker
			// on 2 with a 3.
			if (x == 99) // if from stick
				y = 24;
			if (x == 88)
				// if from stick out
				y = -1;

			// The die used by the first move of a non-double turn is skipped here too.
			if (lastPlayed <= 0 || dice_Value1 != lastPlayed) {

				if ((y - dice_Value1) == -1) // in case it is the exact count in
					// order to get out
					if (canGetOutFromTheBoard) {
						stick_out
								.setBackgroundResource(R.drawable.bg_stick_out_glow);
						isCanPutOnStickOut = true;
					}
				// For black, maxIndex is the farthest point itself. With the farthest checker on 3
				// and a die of 5, diceHefresh is 2; an exact 4 also passes here and gives 1, which
				// still makes lastPlayed come out as 4 in continueTheDrag.
				if (dice_Value1 > maxIndex) // in case im the farthest one
					if (y >= maxIndex) // the "out index" is bigger or equal to
						// my index
						if (canGetOutFromTheBoard) {
							diceHefresh = dice_Value1 - maxIndex;
							stick_out
									.setBackgroundResource(R.drawable.bg_stick_out_glow);
							isCanPutOnStickOut = true;
						}

				// The target must be on the board and not held by two or more white checkers;
				// while blacks are on the stick, only a stick checker passes, and it lands on 24 −
				// die.
				if ((y - dice_Value1) >= 0)
					if ((mappedBoard[y - dice_Value1].color != 'w' || mappedBoard[y
							- dice_Value1].count <= 1)
							&& (blacksCountOnStick <= 0 || x == 99)) {

						if (blacksCountOnStick > 0 && x == 99) {
							boardLegalPlaces[24 - (dice_Value1)] = true;
							if (24 - (dice_Value1) > 11)
								board[24 - (dice_Value1)]
										.setBackgroundResource(R.drawable.bg_triangle_up_glow);
							else
								board[24 - (dice_Value1)]
										.setBackgroundResource(R.drawable.bg_triangle_down_glow);
						} else {
							// A negative target index from this arithmetic is caught here and
							// marks nothing.
							try {
								boardLegalPlaces[x - dice_Value1] = true;
								if (x - dice_Value1 > 11)
									board[x - dice_Value1]
											.setBackgroundResource(R.drawable.bg_triangle_up_glow);
								else
									board[x - dice_Value1]
											.setBackgroundResource(R.drawable.bg_triangle_down_glow);
							} catch (Exception exx) {

							}
						}
					}
			}

			if (lastPlayed <= 0 || dice_Value2 != lastPlayed) {
				if ((y - dice_Value2) == -1) // in case it is the exact count in
					// order to get out
					if (canGetOutFromTheBoard) {
						stick_out
								.setBackgroundResource(R.drawable.bg_stick_out_glow);
						isCanPutOnStickOut = true;
					}
				if (dice_Value2 > maxIndex) // in case im the farthest one
					if (y >= maxIndex) // the "out index" is bigger or equal to
						// my index
						if (canGetOutFromTheBoard) {
							diceHefresh = dice_Value2 - maxIndex;
							stick_out
									.setBackgroundResource(R.drawable.bg_stick_out_glow);
							isCanPutOnStickOut = true;
						}

				if ((y - dice_Value2) >= 0)
					if ((mappedBoard[y - dice_Value2].color != 'w' || mappedBoard[y
							- dice_Value2].count <= 1)
							&& (blacksCountOnStick <= 0 || x == 99)) {
						if (blacksCountOnStick > 0 && x == 99) {
							boardLegalPlaces[24 - (dice_Value2)] = true;
							if (24 - (dice_Value2) > 11)
								board[24 - (dice_Value2)]
										.setBackgroundResource(R.drawable.bg_triangle_up_glow);
							else
								board[24 - (dice_Value2)]
										.setBackgroundResource(R.drawable.bg_triangle_down_glow);
						} else {

							boardLegalPlaces[x - dice_Value2] = true;
							if (x - dice_Value2 > 11)
								board[x - dice_Value2]
										.setBackgroundResource(R.drawable.bg_triangle_up_glow);
							else
								board[x - dice_Value2]
										.setBackgroundResource(R.drawable.bg_triangle_down_glow);
						}
					}

			}
		}
	}

	/**
	 * Rebuilds mappedBoard from the checker tags: each point gets the colour of the checkers on it
	 * and their count, or 'z' and 0 when it is empty. Checkers on the stick (99) or borne off (88)
	 * are not counted. Every rule reads this table, so it must be called after any tag change and
	 * before the table is read.
	 */
	public void mapTheBoard() {
		// w- white, b-black, z- no bodys home
		for (int i = 0; i < 24; i++) {
			mappedBoard[i].color = 'z';
			mappedBoard[i].count = 0;
		}

		int x = 0;
		for (int i = 0; i < 15; i++) {

			String s = "" + whites[i].Item.getTag();

			try {
				x = Integer.parseInt("" + s);
			} catch (Exception ex) {

			}

			// Only tags 0–23 index the table; the two special codes are skipped.
			if (x != 99 && x != 88) { // in case the checker is not dead
				mappedBoard[x].color = 'w';
				mappedBoard[x].count++;
			}

			s = "" + blacks[i].Item.getTag();
			try {
				x = Integer.parseInt("" + s);
			} catch (Exception ex) {

			}
			if (x != 99 && x != 88) { // in case the checker is not dead
				mappedBoard[x].color = 'b';
				mappedBoard[x].count++;
			}
		}
	}

	/**
	 * Restores every point to its alternating plain background and the borne-off area to its
	 * normal image, removing the glow set by checkWhereCanPut. Points 0–11 use the downward
	 * triangles and 12–23 the upward ones, alternating between even and odd indices.
	 */
	public void resetColors() {
		stick_out.setBackgroundResource(R.drawable.bg_stick_out);
		for (int i = 0; i < 24; i++) {
			if (i <= 11)
				if (i % 2 == 0)
					board[i].setBackgroundResource(R.drawable.bg_triangle_down2);
				else
					board[i].setBackgroundResource(R.drawable.bg_triangle_down1);

			else if (i % 2 == 0) {
				board[i].setBackgroundResource(R.drawable.bg_triangle_up2);
			} else {
				board[i].setBackgroundResource(R.drawable.bg_triangle_up1);
			}
		}
	}

	/**
	 * Asks for confirmation before leaving. On Yes the game is saved only during the user's turn,
	 * so during the computer's turn the last saved snapshot is kept; then the activity finishes.
	 */
	@Override
	public void onBackPressed() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// save state
					if (turn == userChar)
						saveGameState();

					OnePlayerActivity.this.finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:

					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure do you want to exit?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Same confirmation and save rule as the back key, bound to the exit button.
	 */
	public void btnExitClicked(View v) {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:

					if (turn == userChar)
						saveGameState();

					OnePlayerActivity.this.finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:

					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure do you want to exit?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();

	}

	/**
	 * Writes the position to SharedPreferences as two digits per checker in array order, 30
	 * characters per colour, plus the turn, lastPlayed, the move counts and the dice. For example,
	 * the white opening position encodes as 181818181816161611111111110000.
	 */
	private void saveGameState() {
		// string format: two digits per checker, for example: 1208...

		mapTheBoard();

		String STRwhites = "";

		for (int i = 0; i < 15; i++) {
			String s = "" + whites[i].Item.getTag();
			int y = Integer.parseInt("" + s);
			// Single-digit tags get a leading zero, and 88 and 99 already have two digits, so
			// loadGameState can read fixed pairs.
			if (y == 0 || y == 1 || y == 2 || y == 3 || y == 4 || y == 5
					|| y == 6 || y == 7 || y == 8 || y == 9)
				STRwhites += "0" + y;
			else
				STRwhites += y;
		}

		// SharedPreferences
		SharedPreferences settings = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("GameStateWhitesKeyOnePlayer", STRwhites);
		editor.commit();

		String STRblacks = "";

		for (int i = 0; i < 15; i++) {
			String s = "" + blacks[i].Item.getTag();
			int y = Integer.parseInt("" + s);
			if (y == 0 || y == 1 || y == 2 || y == 3 || y == 4 || y == 5
					|| y == 6 || y == 7 || y == 8 || y == 9)
				STRblacks += "0" + y;
			else
				STRblacks += y;
		}

		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putString("GameStateBlacksKeyOnePlayer", STRblacks);
		editor.commit();

		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putString("GameStateTurnKeyOnePlayer", "" + turn);
		editor.commit();

		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStateLastPlayedKeyOnePlayer", lastPlayed);
		editor.commit();

		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStatePlayedCountKeyOnePlayer", playedCount);
		editor.commit();

		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStateTargetPlayedCountKeyOnePlayer",
				targetPlayCount);
		editor.commit();

		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStateDiceValue1KeyOnePlayer", dice_Value1);
		editor.commit();

		editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("GameStateDiceValue2KeyOnePlayer", dice_Value2);
		editor.commit();
	}

	/**
	 * Restores a position written by saveGameState. It clears the selection; if a white string
	 * exists, it empties all containers and re-adds each checker where its two-digit code says: a
	 * point, the stick (99) or the borne-off area (88, using the small layout). It then restores
	 * the turn, lastPlayed, the move counts and the dice. With no saved white string the board is
	 * left as it was.
	 */
	private void loadGameState() {
		ln_Saved = null;
		iv_Saved = null;
		iFrom = -1;

		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);

		String str_whites = "";

		if (sharedpreferences.contains("GameStateWhitesKeyOnePlayer")) {
			str_whites = sharedpreferences.getString(
					"GameStateWhitesKeyOnePlayer", "");
		}

		// Clearing the containers first lets each checker be added to exactly one parent.
		if (!(str_whites.equals(""))) {

			// first we clean the boards
			for (int i = 0; i < 24; i++)
				board[i].removeAllViews();
			stick.removeAllViews();
			stick_out.removeAllViews();

			isLoad = true;

			char[] charWhites = str_whites.toCharArray();
			String[] whitesTags = new String[15];
			String s;
			int j = 0;
			for (int i = 0; i < 15; i++) {

				// Each checker reads two characters and j advances by two, so the string must hold
				// at least 30 characters.
				whitesTags[i] = "" + charWhites[j] + charWhites[j + 1];
				whites[i].Item.setTag(whitesTags[i]);
				whites[i].Item.setBackgroundResource(s1.computerImage);
				s = whitesTags[i];
				int y = Integer.parseInt("" + s);
				if (y != 99 && y != 88)
					board[y].addView(whites[i].Item, params);
				else if (y == 99)
					stick.addView(whites[i].Item, params);
				else if (y == 88)
					stick_out.addView(whites[i].Item, params2);

				if (y == 99)
					this.whitesCountOnStick++;

				j++;
				j++;
			}
		}

		String str_blacks = "";

		if (sharedpreferences.contains("GameStateBlacksKeyOnePlayer")) {
			str_blacks = sharedpreferences.getString(
					"GameStateBlacksKeyOnePlayer", "");
		}

		if (!(str_blacks.equals(""))) {

			char[] charBlacks = str_blacks.toCharArray();
			String[] blacksTags = new String[15];
			String s;

			int j = 0;
			for (int i = 0; i < 15; i++) {

				blacksTags[i] = "" + charBlacks[j] + charBlacks[j + 1];
				blacks[i].Item.setTag(blacksTags[i]);
				blacks[i].Item.setBackgroundResource(s1.userImage);
				s = blacksTags[i];
				int y = Integer.parseInt("" + s);
				if (y != 99 && y != 88)
					board[y].addView(blacks[i].Item, params);
				else if (y == 99)
					stick.addView(blacks[i].Item, params);
				else if (y == 88)
					stick_out.addView(blacks[i].Item, params2);

				if (y == 99)
					this.blacksCountOnStick++;
				j++;
				j++;
			}

			// update the count images of points with more than 5 checkers
			mapTheBoard();
			// Count images are refreshed only after both colours are placed, because they depend
			// on the full child counts.
			for (int i = 0; i < 24; i++) {
				if (mappedBoard[i].count > 0) {
					updateCountsBiggerThanFive(i, turn);
				}
			}

		}

		String str_counts = "";

		if (sharedpreferences.contains("GameStateCountsKeyOnePlayer")) {
			str_counts = sharedpreferences.getString(
					"GameStateCountsKeyOnePlayer", "");
		}

		// If a counts string is stored, one digit per point overwrites the counts in mappedBoard.
		if (!(str_counts.equals(""))) {
			isLoad = true;

			char[] charCounts = str_counts.toCharArray();
			// 24 counts
			int j = 0;
			for (int i = 0; i < 24; i++) {
				String s = "" + charCounts[j];
				mappedBoard[i].count = Integer.parseInt("" + s);
				j++;
			}
		}

		if (sharedpreferences.contains("GameStateTurnKeyOnePlayer")) {

			String str_turn = sharedpreferences.getString(
					"GameStateTurnKeyOnePlayer", "");
			// A stored 'b' wins over 'w' because it is tested last.
			if (str_turn.contains("w"))
				turn = 'w';
			if (str_turn.contains("b"))
				turn = 'b';

			if (turn == androidChar) {
				fl_Black.setBackgroundResource(R.drawable.bg_fl);
				fl_White.setBackgroundResource(R.drawable.bg_transparent);
			} else {
				fl_White.setBackgroundResource(R.drawable.bg_fl);
				fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			}

		}

		if (sharedpreferences.contains("GameStateLastPlayedKeyOnePlayer")) {
			lastPlayed = sharedpreferences.getInt("GameStateLastPlayedKeyOnePlayer", 0);
		}

		if (sharedpreferences.contains("GameStatePlayedCountKeyOnePlayer")) {
			playedCount = sharedpreferences.getInt("GameStatePlayedCountKeyOnePlayer", 0);
		}

		if (sharedpreferences.contains("GameStateTargetPlayedCountKeyOnePlayer")) {
			targetPlayCount = sharedpreferences.getInt("GameStateTargetPlayedCountKeyOnePlayer", 0);
		}

		if (sharedpreferences.contains("GameStateDiceValue1KeyOnePlayer")) {
			dice_Value1 = sharedpreferences.getInt("GameStateDiceValue1KeyOnePlayer", 0);
		}

		if (sharedpreferences.contains("GameStateDiceValue2KeyOnePlayer")) {
			dice_Value2 = sharedpreferences.getInt("GameStateDiceValue2KeyOnePlayer", 0);
		}

		// A zero die or a zero target count means the saved turn had not been rolled yet, so the
		// roll button comes back; otherwise the dice are shown and the user continues the saved
		// turn.
		if (dice_Value1 == 0 || dice_Value2 == 0 || targetPlayCount == 0) {
			dice2.setVisibility(View.INVISIBLE);
			dice1.setVisibility(View.INVISIBLE);
			b_roll.setVisibility(View.VISIBLE);
		} else {

			if (dice_Value1 == 1)
				dice1.setBackgroundResource(R.drawable.dice1);
			else if (dice_Value1 == 2)
				dice1.setBackgroundResource(R.drawable.dice2);
			else if (dice_Value1 == 3)
				dice1.setBackgroundResource(R.drawable.dice3);
			else if (dice_Value1 == 4)
				dice1.setBackgroundResource(R.drawable.dice4);
			else if (dice_Value1 == 5)
				dice1.setBackgroundResource(R.drawable.dice5);
			else if (dice_Value1 == 6)
				dice1.setBackgroundResource(R.drawable.dice6);

			if (dice_Value2 == 1)
				dice2.setBackgroundResource(R.drawable.dice1);
			else if (dice_Value2 == 2)
				dice2.setBackgroundResource(R.drawable.dice2);
			else if (dice_Value2 == 3)
				dice2.setBackgroundResource(R.drawable.dice3);
			else if (dice_Value2 == 4)
				dice2.setBackgroundResource(R.drawable.dice4);
			else if (dice_Value2 == 5)
				dice2.setBackgroundResource(R.drawable.dice5);
			else if (dice_Value2 == 6)
				dice2.setBackgroundResource(R.drawable.dice6);

			dice2.setVisibility(View.VISIBLE);
			dice1.setVisibility(View.VISIBLE);
			b_roll.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Returns to the snapshot taken just before the user's latest move, because every user move
	 * saves first. It is allowed only on the user's turn after at least one move, and the restored
	 * playedCount and dice let the turn continue from that point.
	 */
	public void btnUndoClicked(View v) {
		if (turn == userChar && playedCount > 0) { // can do undo only on his turn, after a move of it
			loadGameState();
			resetColors();
			ln_Saved = null;
			iv_Saved = null;
			iFrom = -1;
		}

	}


	/**
	 * A new game can be started only on the user's turn.
	 */
	public void btnNewClicked(View v) {
		if (turn == userChar)
			newGame();
	}

	/**
	 * Resets the per-turn state and all containers, then lays out the opening position. The side
	 * to move keeps the turn; if it is the computer, it rolls and AI waits 2100 ms, which is past
	 * the 1500 ms roll.
	 */
	private void newGame() {
		resetColors();
		ln_Saved = null;
		iv_Saved = null;
		iFrom = -1;
		delay = 2100;
		this.whitesCountOnStick = 0;
		this.blacksCountOnStick = 0;
		lastPlayed = 0;
		playedCount = 0;
		targetPlayCount = 0;
		dice_Value1 = 0;
		dice_Value2 = 0;
		dice1.setVisibility(View.INVISIBLE);
		dice2.setVisibility(View.INVISIBLE);
		b_roll.setVisibility(View.VISIBLE);
		stick.removeAllViews();
		stick_out.removeAllViews();
		for (int i = 0; i < 24; i++)
			board[i].removeAllViews();
		startingPlaces();  
	
		// Only the computer's turn is started automatically; the user must press roll.
		if (turn == androidChar) {
			rollDice();
			AI();
		}

	}
	
	/**
	 * True only when all 15 checkers of currTurn carry the borne-off code 88.
	 */
	public boolean checkIfWin(char currTurn) {
		for (int i = 0; i < 15; i++) {
			String s;
			if (currTurn == 'w') {
				s = "" + whites[i].Item.getTag();
			} else {
				s = "" + blacks[i].Item.getTag();
			}
			if (Integer.parseInt("" + s) != 88) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Updates a win counter and opens the end-of-game dialog for currTurn.
	 */
	public void win(char currTurn) {
		if (currTurn == 'b') {
			whitesWin();
		} else {
			blacksWin();
		}
		dialogNewGame(currTurn);
	}

	/**
	 * Shows the end-of-game dialog; dismissing it starts a new game. The text depends on the
	 * winner's colour, and the dialog window gets a translucent background after it is shown.
	 */
	public void dialogNewGame(char winner) {
		gameCount ++;
		final char winnerCopy = winner;
		String txt = "";
		if(winner == 'b')
				txt = "Player 1 win!!!";
		else if(winner == 'w')
			txt = "Android win!!!";
		else 
			txt = "Game Over - Draw!";
			
		 
		DialogNewGame myDialog = new DialogNewGame(OnePlayerActivity.this, txt, gameCount, "");
		final OnePlayerActivity activity = this;
		 myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			    @Override
			    public void onDismiss(final DialogInterface dialog) {
			    	newGame();
			    	// The interstitial is offered only after the first game of this activity, only
			    	// when 'b' won, and only outside the excluded country.
			    	if(gameCount == 1)
     					if (winnerCopy == 'b')
     						
								try {
     						
     							String locale = Locale.getDefault().getCountry();
     							if (!locale.equals("IL")) 
     							{
     			
     								AppBrain.getAds().showInterstitial(activity);
     							}
								} catch (Exception e) {
									
								}
     				 
			    	
			    }
			});
		 myDialog.show();
		myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
	}

	/**
	 * Increments, shows and persists the black counter under the key onCreate reads.
	 */
	public void blacksWin() {
		blackWins++;
		tvBlackWins.setText(Integer.toString(blackWins));

		// save the blacks number of wins
		SharedPreferences settings = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("blacks1Key", blackWins);
		editor.commit();
	}

	/**
	 * Increments, shows and persists the white counter under the key onCreate reads.
	 */
	public void whitesWin() {
		whiteWins++;
		tvWhitewins.setText(Integer.toString(whiteWins));

		// save the whites number of wins
		SharedPreferences settings = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("whites1Key", whiteWins);
		editor.commit();
	}

	// the possible moves of the computer
	// xTo store the index in board (88 = out of the board)
	// xFrom store the index in board (99 = stick)
	ArrayList<GoOption> goList = new ArrayList<GoOption>();

	/**
	 * Chooses the goList index of the computer's move. jmax is the highest point holding user
	 * checkers and jmin the lowest holding computer checkers. Because white moves up the indices,
	 * jmin ≥ jmax means the two sides no longer meet and the race strategy applies; for example,
	 * the last black checker on 9 and the first white on 10.
	 */
	public int getTheBestMove() {
		mapTheBoard();
		int jmax = -1;
		int jmin = 100;
		for (int i = 0; i < 24; i++) {
			if (mappedBoard[i].color == userChar )
				if (i > jmax)
					jmax = i;
			if (mappedBoard[i].color == androidChar )
				if (i < jmin)
					jmin = i;
		}

		// A pending pairing target in savedXTO forces regular_moves, so the second move of the
		// pair is completed.
		if (jmin >= jmax && savedXTO == -1)
			return toward_end_moves();
		else
			return regular_moves();
	}

	/**
	 * Race strategy: first bring a checker from outside the home (below 18) into it, otherwise
	 * move the rearmost checker outside the home, otherwise bear off. It falls back to index 0
	 * when no rule matches.
	 */
	private int toward_end_moves() {
		int bestOptionIndex = 0;
		int minxFrom = 100;

		// The first option that enters the home from outside it is taken immediately.
		for (int i = 0; i <= goList.size() - 1; i++) {
			GoOption g = goList.get(i);
			if (g.xTo != 88) // not getting out
			if (g.xFrom < 18) // not in the home
			if (g.xTo >= 18) // gets into the home

				return i;
		}

		// minxFrom stays 100 only when no option moves a checker from below 18.
		for (int i = 0; i <= goList.size() - 1; i++) {
			GoOption g = goList.get(i);
			if (g.xTo != 88) // not getting out
			if (g.xFrom < 18) // not in the home
			if (g.xFrom < minxFrom)//finds the smallest xfrom that isnt in the home
			{
				minxFrom = g.xFrom;
				bestOptionIndex = i;
			}
		}

		// With every checker already home, the first bear-off option is preferred.
		if (minxFrom >= 100) {
			for (int i = 0; i <= goList.size() - 1; i++) {
				GoOption g = goList.get(i);
				if (g.xTo == 88) // getting out
					return i;
			}
		}

		return bestOptionIndex;

	}

	/**
	 * Contact strategy, tried in order: bear off, or hit a single user checker outside the white
	 * home. With at least two moves left and no pending pair, it looks for a point two moves can
	 * both reach and remembers it in savedXTO; with a pending pair, it takes an option to
	 * savedXTO. After sorting by source it prefers covering its own single checkers and building
	 * on its own points. It returns 0, the lowest-source option, when nothing matches.
	 */
	private int regular_moves() {
			int bestOptionIndex = 0;

		for (int i = 0; i <= goList.size() - 1; i++) {
			GoOption g = goList.get(i);
			if (g.xTo == 88) // getting out
				return i;
			if (mappedBoard[g.xTo].color == userChar
					 && mappedBoard[g.xTo].count == 1 && g.xTo<18)
				return i;
		}

		// targetPlayCount − playedCount > 1 means at least two moves remain, so a second move can
		// land on the same point.
		if (savedXTO == -1 && targetPlayCount - playedCount > 1) {
				// if there are more moves to play, the AI first tries to find
				// a place that two different checkers can reach, so both moves
				// fill it

				ArrayList<GoOption>[] groupedBy_xTo = new ArrayList[24];
				ArrayList<GoOption>[] groupedBy_xFrom = new ArrayList[24];
				mapTheBoard();
				for (int i = 0; i < 24; i++) {
					toCounts[i] = 0;
					groupedBy_xTo[i] = new ArrayList<GoOption>();
					groupedBy_xFrom[i] = new ArrayList<GoOption>();
				}
				// Options are grouped by target point, and index lets a grouped option point back
				// into goList. Bear-off options are left out of the target groups.
				try {
					for (int i = 0; i <= goList.size() - 1; i++) {
						GoOption g = goList.get(i);
						if (g.xTo != 88) {
							g.index = i;
							groupedBy_xTo[g.xTo].add(g);
						}
						if (g.xFrom != 99) {
							g.index = i;
							groupedBy_xFrom[g.xFrom].add(g);
						}

					}
				} catch (Exception ex) {

				}

				// First pass, non-double dice only: within one target group whose point holds at
				// most one checker, count options whose source lies outside the home and holds one
				// checker or more than two. A source with two is skipped, since moving one would
				// leave a single checker. When a second option comes from a different source than
				// the first, it is chosen and its target kept in savedXTO.
				int countTimesOneOnSameXFrom = 0;
				int previousGood_xFrom = -1;
				try {
					for (int i = 0; i < 24; i++) {
						if (groupedBy_xTo[i].size() > 1
								&& dice_Value1 != dice_Value2) // trying to find 2 different froms
									// where one has count of >2 and the other
									// count of 1 (because it will be his other
									// move)
							for (int j = 0; j < groupedBy_xTo[i].size(); j++) {
								int _xfrom = groupedBy_xTo[i].get(j).xFrom;
								int _xto = groupedBy_xTo[i].get(j).xTo;
								int _index = groupedBy_xTo[i].get(j).index;
								if (_xfrom != 99) {
									if ((mappedBoard[_xto].count <= 1)
											&& ((mappedBoard[_xfrom].count > 2) || (mappedBoard[_xfrom].count == 1)) && _xfrom < 18) {
										countTimesOneOnSameXFrom++;
										if (countTimesOneOnSameXFrom == 1)
											previousGood_xFrom = _xfrom;
										if (countTimesOneOnSameXFrom == 2)
										{
											if (previousGood_xFrom != _xfrom) {
												bestOptionIndex = _index;
												savedXTO = _xto;
												return bestOptionIndex;
											} else
												countTimesOneOnSameXFrom = 1;
										}
									}
								}
							}
						countTimesOneOnSameXFrom = 0;
						previousGood_xFrom = -1;
					}
				} catch (Exception ex) {

				}

				// the same, also from the home
				try {
					// Second pass: the same as the first, but sources inside the home are also
					// allowed.
					for (int i = 0; i < 24; i++) {
						if (groupedBy_xTo[i].size() > 1 && dice_Value1 != dice_Value2)
							for (int j = 0; j < groupedBy_xTo[i].size(); j++) {
								int _xfrom = groupedBy_xTo[i].get(j).xFrom;
								int _xto = groupedBy_xTo[i].get(j).xTo;
								int _index = groupedBy_xTo[i].get(j).index;
								if (_xfrom != 99) {
									if ((mappedBoard[_xto].count <= 1)
											&& ((mappedBoard[_xfrom].count > 2) || (mappedBoard[_xfrom].count == 1))) {
										countTimesOneOnSameXFrom++;
										if (countTimesOneOnSameXFrom == 1)
											previousGood_xFrom = _xfrom;
										if (countTimesOneOnSameXFrom == 2)
										{
											if (previousGood_xFrom != _xfrom) {
												bestOptionIndex = _index;
												savedXTO = _xto;
												return bestOptionIndex;
											} else
												countTimesOneOnSameXFrom = 1;
										}
									}
								}
							}
						countTimesOneOnSameXFrom = 0;
						previousGood_xFrom = -1;
					}
				} catch (Exception ex) {

				}

				// two different froms where the first has a count of 2
				try {
					// Third pass: the first counted option must come from a source holding exactly
					// two, and the second may come from any other source. The pair is taken only
					// if some option to that target comes from a source not holding two.
					for (int i = 0; i < 24; i++) {
						if (groupedBy_xTo[i].size() > 1 && dice_Value1 != dice_Value2)
							for (int j = 0; j < groupedBy_xTo[i].size(); j++) {
								int _xfrom = groupedBy_xTo[i].get(j).xFrom;
								int _xto = groupedBy_xTo[i].get(j).xTo;
								int _index = groupedBy_xTo[i].get(j).index;
								if (_xfrom != 99) {
									if ((mappedBoard[_xto].count <= 1)
											&& ((mappedBoard[_xfrom].count == 2) || (countTimesOneOnSameXFrom == 1))) {
										countTimesOneOnSameXFrom++;
										if (countTimesOneOnSameXFrom == 1)
											previousGood_xFrom = _xfrom;
										if (countTimesOneOnSameXFrom == 2)
										{
											if (previousGood_xFrom != _xfrom) {
												// not both of the froms may
												// have a count of 2
												for (int k = 0; k < groupedBy_xTo[i]
														.size(); k++) {
													if (groupedBy_xTo[i].get(k).xFrom != 99) {
														if (mappedBoard[groupedBy_xTo[i].get(k).xFrom].count != 2) {
															bestOptionIndex = _index;
															savedXTO = _xto;
															return bestOptionIndex;
														}
													}
												}
											} else
												countTimesOneOnSameXFrom = 1;
										}
									}

								}

							}
						countTimesOneOnSameXFrom = 0;
						previousGood_xFrom = -1;
					}
				} catch (Exception ex) {

				}

				// double dice: a from with more than 3 checkers
				try {
					// Doubles: move from a source with more than three checkers onto a point
					// holding at most one; savedXTO then steers the next move to the same point.
					for (int i = 0; i < 24; i++) {
						if (groupedBy_xTo[i].size() > 1 && dice_Value1 == dice_Value2)
							for (int j = 0; j < groupedBy_xTo[i].size(); j++) {
								int _xfrom = groupedBy_xTo[i].get(j).xFrom;
								int _xto = groupedBy_xTo[i].get(j).xTo;
								int _index = groupedBy_xTo[i].get(j).index;
								if (_xfrom != 99) {
									if ((mappedBoard[_xto].count <= 1)
											&& (mappedBoard[_xfrom].count > 3)) {
										bestOptionIndex = _index;
										savedXTO = _xto;
										return bestOptionIndex;
									}

								}

							}

					}
				} catch (Exception ex) {

				}

				// double dice: from outside the home into the home
				try {
					// Doubles: move from a source with at least two checkers outside the home onto
					// a home point holding at most one.
					for (int i = 0; i < 24; i++) {
						if (groupedBy_xTo[i].size() > 1 && dice_Value1 == dice_Value2)
							for (int j = 0; j < groupedBy_xTo[i].size(); j++) {
								int _xfrom = groupedBy_xTo[i].get(j).xFrom;
								int _xto = groupedBy_xTo[i].get(j).xTo;
								int _index = groupedBy_xTo[i].get(j).index;
								if (_xfrom != 99) {
									if ((mappedBoard[_xto].count <= 1)
											&& (mappedBoard[_xfrom].count >= 2) && _xfrom < 18 && _xto >= 18) {
										bestOptionIndex = _index;
										savedXTO = _xto;
										return bestOptionIndex;
									}

								}

							}

					}
				} catch (Exception ex) {

				}
				
				// double dice: a from with 2 checkers outside the home
				try {
				// Doubles: move from a source outside the home holding exactly two.
				for (int i = 0; i < 24; i++) {
					if (groupedBy_xTo[i].size() > 1 && dice_Value1 == dice_Value2)
						for (int j = 0; j < groupedBy_xTo[i].size(); j++) {
							int _xfrom = groupedBy_xTo[i].get(j).xFrom;
							int _xto = groupedBy_xTo[i].get(j).xTo;
							int _index = groupedBy_xTo[i].get(j).index;
							if (_xfrom != 99) {
								if ((mappedBoard[_xto].count <= 1)
										&& (mappedBoard[_xfrom].count == 2) && _xfrom<18) {
									bestOptionIndex = _index;
									savedXTO = _xto;
									return bestOptionIndex;
								}

							}

						}

				}
				} catch (Exception ex) {

				}
				
				// double dice: a from with 2 checkers
				try {
				// Doubles: move from any source holding exactly two.
				for (int i = 0; i < 24; i++) {
					if (groupedBy_xTo[i].size() > 1 && dice_Value1 == dice_Value2)
						for (int j = 0; j < groupedBy_xTo[i].size(); j++) {
							int _xfrom = groupedBy_xTo[i].get(j).xFrom;
							int _xto = groupedBy_xTo[i].get(j).xTo;
							int _index = groupedBy_xTo[i].get(j).index;
							if (_xfrom != 99) {
								if ((mappedBoard[_xto].count <= 1)
										&& (mappedBoard[_xfrom].count == 2)) {
									bestOptionIndex = _index;
									savedXTO = _xto;
									return bestOptionIndex;
								}

							}

						}

				}
				} catch (Exception ex) {

				}
				
				// double dice: a from with 3 or more checkers
				try {
				// Doubles: move from any source with three or more checkers, as the last pairing
				// rule.
				for (int i = 0; i < 24; i++) {
					if (groupedBy_xTo[i].size() > 1 && dice_Value1 == dice_Value2)
						for (int j = 0; j < groupedBy_xTo[i].size(); j++) {
							int _xfrom = groupedBy_xTo[i].get(j).xFrom;
							int _xto = groupedBy_xTo[i].get(j).xTo;
							int _index = groupedBy_xTo[i].get(j).index;
							if (_xfrom != 99) {
								if ((mappedBoard[_xto].count <= 1)
										&& (mappedBoard[_xfrom].count >= 3)) {
									bestOptionIndex = _index;
									savedXTO = _xto;
									return bestOptionIndex;
								}

							}

						}

				}
				} catch (Exception ex) {

				}
				
		} else// in case now his last move from his series of moves
		{
			// Second move of a pair: take any option reaching savedXTO and clear it. If none
			// reaches it, the pair stays pending and the preferences below decide.
			for (int i = 0; i <= goList.size() - 1; i++) {
				if (goList.get(i).xTo == savedXTO) {
					savedXTO = -1;
					return i;
				}
			}
		}
			// we sort the list by xFrom low to high
			Collections.sort(goList, new xFromComparator());

			// After the sort, stick options (xFrom 99) come after every board source, so the
			// passes below favour the lowest source points.
			try {
				for (int i = 0; i <= goList.size() - 1; i++) {
					GoOption g = goList.get(i);
					// White's home is 18–23, so covering a single white checker there is the first
					// preference.
					if (g.xTo != 88) {
						// first prefer to cover a single checker in the home
						if (g.xTo >= 18) // white home
						if (mappedBoard[g.xTo].color == androidChar && mappedBoard[g.xTo].count == 1) {
							return i;
						}
					}
				}
			} catch (Exception ex) {

			}
			try {
				for (int i = 0; i <= goList.size() - 1; i++) {
					GoOption g = goList.get(i);
					if (g.xTo != 88)
						if (mappedBoard[g.xTo].color == androidChar && mappedBoard[g.xTo].count == 1) {
							return i;
						}
				}
			} catch (Exception ex) {

			}

			try {
				for (int i = 0; i <= goList.size() - 1; i++) {
					GoOption g = goList.get(i);
					if (g.xTo != 88)
						// move a single checker to my point with more than one
						if (mappedBoard[g.xTo].color == androidChar && mappedBoard[g.xTo].count > 1 && mappedBoard[g.xFrom].count == 1)
							return i;
				}
			} catch (Exception ex) {

			}
			try {
				for (int i = 0; i <= goList.size() - 1; i++) {
					GoOption g = goList.get(i);
					if (g.xTo != 88)
						// if on my point he has two
						if (mappedBoard[g.xTo].color == androidChar && mappedBoard[g.xTo].count == 2 && mappedBoard[g.xFrom].count > 1)
							return i;
				}
			} catch (Exception ex) {

			}
			// Final preference, as at the start: bear off, or hit a single user checker outside
			// the white home.
			try {
				for (int i = 0; i <= goList.size() - 1; i++) {
					GoOption g = goList.get(i);
					if (g.xTo == 88) // getting out
						return i;
					if (mappedBoard[g.xTo].color == userChar && mappedBoard[g.xTo].count == 1 && g.xTo<18)
						return i;
				}
			} catch (Exception ex) {

			}
		
		// When no rule returned earlier, this is 0, the first option in the sorted list.
		return bestOptionIndex;

	}

	/**
	 * Schedules AIDelayed after delay milliseconds, but only when the computer is the side to
	 * move; on the user's turn it does nothing. Exceptions from the move are swallowed inside the
	 * callback.
	 */
	public void AI() {

		if (turn == androidChar) {
			try {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							AIDelayed();
						} catch (Exception exx) {

						}
					}
				}, delay);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Plays one computer move. It lists every legal (source, target) pair for white checkers not
	 * yet borne off and passes the turn if the list is empty. Otherwise it picks one with
	 * getTheBestMove, moves the view, sends a single black checker on the target to the stick,
	 * animates the move and hands over to continueTheAIMove.
	 */
	private void AIDelayed() {

		// The previous move's options are discarded before rebuilding the list.
		while (goList.size() > 0)
			goList.remove(0);

		for (int i = 0; i < 15; i++) {

			// World: xFrom xTo for example xFrom 2 xTo 6
			String s = "" + whites[i].Item.getTag();
			int indexFrom = Integer.parseInt("" + s);
			if (indexFrom == 88) // cannot move from stick out
				continue;

			if (turn == androidChar) {
				// Each checker is checked on its own because checkWhereCanPut fills the shared
				// legal-place table for one checker at a time.
				checkWhereCanPut(whites[i].Item);
				for (int j = 0; j < 24; j++) {
					if (boardLegalPlaces[j]) {
						int indexTo = j;
						GoOption g = new GoOption();
						g.xTo = indexTo;
						g.xFrom = indexFrom;
						g.Item = whites[i];
						goList.add(g);
					}
				}
				if (isCanPutOnStickOut) {
					int indexTo = 88;
					GoOption g = new GoOption();
					g.xTo = indexTo;
					g.xFrom = indexFrom;
					g.Item = whites[i];
					goList.add(g);
				}
			}
		}

		// An empty list means no white checker can move with the remaining dice.
		if (goList.size() == 0) {
			resetColors();
			Toast.makeText(getApplicationContext(),
					"Cannot move! Turn over to the other player!",
					Toast.LENGTH_LONG).show();
			changeTurn();
		}

		else {
			snd.eatSound();

			// randomize decision because the best move choice would always
			// be the same in the same situation
			if (this.isRandom) {
				// Shuffling before the rules run makes ties go to a random option, because every
				// rule returns the first match.
				shuffleGoOptionsList(goList);
			}

			// this function is the best decision for computer according to the
			// list of options we built above
			int bestMove = getTheBestMove();

			// let us check where we can put in order to make set the
			// isCanPutOnStickOut true or not
			checkWhereCanPut(goList.get(bestMove).Item.Item);
			// The check just made matters because the loop above left isCanPutOnStickOut and
			// diceHefresh set for the last checker examined, and continueTheAIMove reads
			// diceHefresh.
			GoOption g = goList.get(bestMove);

			// The start point is read before the view leaves its container.
			g.Item.Item.getLocationOnScreen(location);
			int xFrom = location[0];
			int yFrom = location[1];

			// Tags are unchanged until after the animation setup, so mappedBoard still shows the
			// position before the move: the source count includes the moving checker, and a hit
			// target still shows one user checker.
			mapTheBoard();
			if (g.xFrom == 99) {
				stick.removeView(g.Item.Item);
			} else {
				board[g.xFrom].removeView(g.Item.Item);
			}
			mapTheBoard();

			LinearLayout target;
			if (g.xTo == 88) {

				target = stick_out;
			} else {
				target = board[g.xTo];
			}

			// Only a single user checker is hit; checkWhereCanPut never offers a point held by
			// two.
			boolean eat_Black = false;
			if (g.xTo != 88)
				if (mappedBoard[g.xTo].color == userChar) {

					if (mappedBoard[g.xTo].count == 1) // if he has only one
														// its eat him
						eat_Black = true;

				}

			// The hit black checker gets tag 99 and joins the stick before the white checker is
			// added to the emptied point.
			if (eat_Black) {
				// let's find him, the black
				for (int i = 0; i < 15; i++) {
					String s = "" + blacks[i].Item.getTag();
					int y = Integer.parseInt("" + s);
					if (y == g.xTo) {
						// im eating from blacks now to stick
						board[g.xTo].removeAllViews();
						stick.addView(blacks[i].Item, params);
						blacks[i].Item.setTag("99"); // 99 will bring him to
														// stick
						blacksCountOnStick++;
						break;
					}
				}
			}

			// A borne-off checker uses the small layout params2, like the user's.
			if (g.xTo != 88)
				target.addView(g.Item.Item, params);
			else {

				target.addView(g.Item.Item, params2);
			}

			target.getLocationOnScreen(location);
			int yTo = location[1];
			int diff = target.getWidth() - objectWidth;
			int dd = 0;
			dd = diff / 2;

			int xTo = location[0] + dd;

			if (g.xTo == 88) {
				stick_out.getLocationOnScreen(location);
				yTo = location[1]+ stick_out.getHeight()/2;
				xTo = location[0] + dd;
			} else {
				// Find the screen in pixels of current checker (used to make
				// animation)
				int tempCountTo = mappedBoard[g.xTo].count;
				// On lower points a normal target moves y down by (4 − count) heights, with count
				// capped at 4, so a count of 1 gives 3 heights; a hit target moves down four
				// checker heights. On upper points y moves down count heights, or 0 for a hit.
				if (g.xTo < 12) {
					int offset = 0;
					if (mappedBoard[g.xTo].color == userChar) { // a hit point:
																// the checker
																// goes after
																// the hit
																// checkers
						tempCountTo = 0;
						try {
							offset = board[g.xTo].getChildAt(0).getHeight() * 4;
						} catch (Exception ez) {

						}
					} else {
						if (tempCountTo > 4)
							tempCountTo = 4;
						offset = (4 - tempCountTo) * objectHeight;
					}
					yTo += offset;
				}

				if (g.xTo >= 12) {
					if (mappedBoard[g.xTo].color == userChar) { // a hit point:
								// the checker goes after the hit checkers
						tempCountTo = 0;
					} else {
						if (tempCountTo > 4)
							tempCountTo = 4;

					}
					int offset = tempCountTo * objectHeight;
					yTo += offset;
				}

			}

			LinearLayout lnTemp = null;
			if (g.xFrom == 99)
				lnTemp = stick;
			else {
				lnTemp = board[g.xFrom];
			}

			lnTemp.getLocationOnScreen(location);
			yFrom = location[1];
			if (g.xFrom == 99)
				yFrom += (stick.getHeight() / 2);
			else {
				// One is subtracted so the start is the moving checker's own slot; for example,
				// three checkers give an offset of two heights on either row.
				int tempCountFrom = mappedBoard[g.xFrom].count; // take the
																// counts
																// before the
																// move
																// made
				tempCountFrom--;
				if (tempCountFrom == -1)
					tempCountFrom = 0;
				if (g.xFrom < 12) {
					if (tempCountFrom > 4)
						tempCountFrom = 4;
					int pre_total = (4 - tempCountFrom) * objectHeight;
					yFrom += pre_total;
				}
				if (g.xFrom >= 12) {
					if (tempCountFrom > 4)
						tempCountFrom = 4;
					int pre_total = tempCountFrom * objectHeight;

					yFrom += pre_total;
				}
			}

			ourDrawView.startMove(androidChar, xFrom, yFrom, xTo, yTo);
			ourDrawView.setVisibility(View.VISIBLE);

			// The real checker at the destination is hidden while the overlay draws the move.
			if (g.xTo != 88) {
				if (g.xTo < 12) {
					try {

						board[g.xTo].getChildAt(0).setVisibility(
								ImageView.INVISIBLE);

					} catch (Exception ex) {

					}
				} else {
					// Because the tags are not yet updated, the count at the target excludes the
					// moved checker, so on upper points index count is the view just added (capped
					// at 4).
					mapTheBoard();
					int itemPosToHide = mappedBoard[g.xTo].count;
					if (mappedBoard[g.xTo].color == userChar)
						itemPosToHide = 0;
					else {

						if (itemPosToHide > 4)
							itemPosToHide = 4;
					}
					try {

						board[g.xTo].getChildAt(itemPosToHide).setVisibility(
								ImageView.INVISIBLE);

					} catch (Exception ex) {

					}
				}
			}

			try { // the moved checker stays hidden while the animation runs
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						for (int i = 0; i < 15; i++)
							whites[i].Item.setVisibility(View.VISIBLE);
						ourDrawView.setVisibility(View.INVISIBLE);
					}
				}, 1000);
			} catch (Exception e) {

			}

			// The tag is updated last, so the map used above reflected the old position;
			// continueTheAIMove then rebuilds it.
			g.Item.Item.setTag("" + g.xTo);
			continueTheAIMove(g.xTo, g.xFrom);

		}
	}

	/**
	 * Bookkeeping after a computer move from x1 to x. It refreshes the map and count images,
	 * checks for a win and counts the move. Then it either ends the turn after 300 ms, or computes
	 * the die used and schedules the next move with a 1000 ms delay, passing the turn early when
	 * no move is possible.
	 */
	private void continueTheAIMove(int x, int x1) {
		mapTheBoard();

		if (x != 88)
			if (mappedBoard[x].count >= 5)
				updateCountsBiggerThanFive(x, mappedBoard[x].color);

		if (x1 != 99)
			if (mappedBoard[x1].count >= 5)
				updateCountsBiggerThanFive(x1, mappedBoard[x1].color);

		// On a win the turn is not passed; the dialog opened by win starts the next game when
		// dismissed.
		boolean isWin = checkIfWin(turn);
		
		if (isWin) {
			win(turn);
		}
		

		playedCount++;

		if (turn == androidChar)
			if (blacksCountOnStick > 0) {
				blacksCountOnStick--;
			}

		// The 300 ms wait lets the last move settle before changeTurn resets the dice and the
		// board glow.
		if (targetPlayCount == playedCount) {
			if(!isWin)
			{
			try {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						changeTurn();
					}
				}, 300);
			} catch (Exception e) {

			}
			}
		} else {

			// the computer has another move to play
			resetColors();
			// For white, distance from the stick counts from −1, so entering on point 2 gives |−1
			// − 2| = 3. Bearing off counts to 24, so leaving from 21 gives 3, plus diceHefresh
			// when a larger die was used.
			if (targetPlayCount == 2) {
				if (x1 == 99) {
					int y;

					if (turn == androidChar)
						y = -1;
					else
						y = 24;
					lastPlayed = y - x;
				} else {
					if (x == 88)
						if (turn == androidChar)
							x = 24;
						else
							x = 0;

					lastPlayed = x1 - x;
				}
				if (lastPlayed < 0)
					lastPlayed *= -1;

				lastPlayed += diceHefresh;// in case the last diff value is
											// not hitting a checker (out
											// from the board option)
			}
			// No further move is scheduled after a win.
			if(!isWin) // if he is not win
			{
				boolean b = checkIfCanMove();
				resetColors();
				if (!b) {
					if (turn == androidChar) {// computer
						changeTurn();
						Toast.makeText(getApplicationContext(),
								"Cannot move! Turn over to the other player!",
								Toast.LENGTH_LONG).show();
					} else {
						
						// AI acts only on the computer's turn, so on the user's turn this
						// schedules nothing.
						delay = 1000;
						AI();
					}
				} else {
							delay = 1000;
							AI();
				}
			}
		}

	}

	/**
	 * Fisher–Yates shuffle in place: each position from the end swaps with a random index at or
	 * below it, so every order is equally likely.
	 */
	private void shuffleGoOptionsList(ArrayList<GoOption> myList) {
		Random r = new Random();
		for (int i = myList.size() - 1; i > 0; i--) {
			int temp = r.nextInt(i + 1);
			GoOption saved1 = myList.get(temp);
			myList.set(temp, myList.get(i));
			myList.set(i, saved1);
		}
	}

	/**
	 * Requests an interstitial with the emulator and this device registered as test devices. The
	 * listener set in admobFunction shows it as soon as it loads, so admobFunction must create
	 * interstitialAd first.
	 */
	public void loadInterstitial() {
		String android_id = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		AdRequest adRequest2 = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(android_id)
				.build();
		interstitialAd.loadAd(adRequest2);
	}

	int[] toCounts = new int[24];
	/**
	 * Target point chosen for the first of two paired computer moves, or -1 when none is pending;
	 * changeTurn clears it, and so does completing the pair.
	 */
	int savedXTO = -1;
	/**
	 * Shared buffer for getLocationOnScreen; each call overwrites it, so values are copied out
	 * before the next call.
	 */
	int[] location = new int[2];

	/**
	 * Orders options by ascending source point; the subtraction cannot overflow because sources
	 * are at most 99.
	 */
	class xFromComparator implements Comparator<GoOption> {
		@Override
		public int compare(GoOption go1, GoOption go2) {
			return go1.xFrom - go2.xFrom;
		}
	}

	// admob ad
	private void admobFunction() {

		// Creates the interstitial and a smart banner, adds the banner to the adLayout container
		// and starts loading both; the interstitial request is made last, after its listener is
		// set.
		interstitialAd = new InterstitialAd(this); 
		    interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
		 
		    interstitialAd.setAdListener(new AdListener() {
		 
		        @Override
		        public void onAdLoaded() {
		        	interstitialAd.show();
		        }
		 
		 
		    });

		// The banner is built in code and appended to the layout rather than declared in it.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) this.findViewById(R.id.adLayout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("")
				.build();
		adView.loadAd(adRequest);
		loadInterstitial();
	}
	
	/**
	 * Shows the face image for each die value from 1 to 6; any other value, such as 0, leaves the
	 * current image in place.
	 */
	public void setBGDices()
	{
		if (dice_Value1 == 1)
			dice1.setBackgroundResource(R.drawable.dice1);
		else if (dice_Value1 == 2)
			dice1.setBackgroundResource(R.drawable.dice2);
		else if (dice_Value1 == 3)
			dice1.setBackgroundResource(R.drawable.dice3);
		else if (dice_Value1 == 4)
			dice1.setBackgroundResource(R.drawable.dice4);
		else if (dice_Value1 == 5)
			dice1.setBackgroundResource(R.drawable.dice5);
		else if (dice_Value1 == 6)
			dice1.setBackgroundResource(R.drawable.dice6);

		if (dice_Value2 == 1)
			dice2.setBackgroundResource(R.drawable.dice1);
		else if (dice_Value2 == 2)
			dice2.setBackgroundResource(R.drawable.dice2);
		else if (dice_Value2 == 3)
			dice2.setBackgroundResource(R.drawable.dice3);
		else if (dice_Value2 == 4)
			dice2.setBackgroundResource(R.drawable.dice4);
		else if (dice_Value2 == 5)
			dice2.setBackgroundResource(R.drawable.dice5);
		else if (dice_Value2 == 6)
			dice2.setBackgroundResource(R.drawable.dice6);
	}
	
	
	/**
	 * The frame animations are kept as fields so the delayed callback in rollDice can stop them.
	 */
	AnimationDrawable frameAnimation1,frameAnimation2;
	/**
	 * Draws both dice at once but publishes them only after the 1500 ms spinner animation.
	 * Meanwhile the dice values stay 0, which blocks onTouch, and afterwards targetPlayCount
	 * becomes 4 on a double and 2 otherwise. On the user's turn a second callback after 2000 ms
	 * passes the turn when no checker can move.
	 */
	private void rollDice() {
		b_roll.setVisibility(View.INVISIBLE);
		int min = 1;
		Random r = new Random();
		dice_Value1 = 0;
		dice_Value2 = 0;
		
		snd.diceSound();
		final int val1;
		final int val2;
				
		
		// nextInt(6) yields 0–5, so adding min gives a die value from 1 to 6.
		val1 = r.nextInt(6) + min;
		val2 = r.nextInt(6) + min;
	
		dice2.setVisibility(View.VISIBLE);
		dice1.setVisibility(View.VISIBLE);
		
     	dice1.setBackgroundResource(R.drawable.spinner);
     	dice2.setBackgroundResource(R.drawable.spinner2);
     	 // The spinner backgrounds must be AnimationDrawable resources, or these casts throw.
     	 frameAnimation1 = (AnimationDrawable) dice1.getBackground();
     	frameAnimation1.start();
     	frameAnimation2 = (AnimationDrawable) dice2.getBackground();
     	frameAnimation2.start();

	 try {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dice_Value1 = val1;
					dice_Value2 = val2;

					frameAnimation1.stop();
					frameAnimation2.stop();
					
					setBGDices();


					// A double gives four moves and no die exclusion through lastPlayed.
					if (dice_Value1 == dice_Value2) {
						targetPlayCount = 4;
					} else {
						targetPlayCount = 2;
					}
				}
			}, 1500);
		} catch (Exception e) {

		}	

		// The no-move check runs at 2000 ms, after the dice values are set at 1500 ms, so
		// checkIfCanMove sees the real roll.
		if (turn == 'b') {
			
			try {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
			boolean b = checkIfCanMove();
			resetColors();
			if (!b) {
				
					Toast.makeText(getApplicationContext(),
								"Cannot move! Turn over to the other player!",
								Toast.LENGTH_LONG).show();
					changeTurn();
				
			}
				}
					},2000);
					} catch (Exception e) {

					}

		}
	}

}
