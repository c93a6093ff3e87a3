/*
 * Plays single-player games through touches and clicks. The user moves the checkers held in
 * blacks, toward point 0, and the Android player moves the whites. A game is either fresh from
 * start() or written into the OnePlayer preferences by resume(). roll() clicks the real roll
 * button so that its animation and handlers run, then replaces the random dice. Tests that wait
 * for the Android's turn instead overwrite its dice once its roll timer has fired. position()
 * reads the board views, so each assertion checks what is actually drawn.
 */
package lansavio.packi.solek.lansavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerActivityTest extends GameTest {
	/**
	 * This is the starting black layout in tags() form: five on 5, three on 7, five on 12 and two
	 * on 23.
	 */
	static final String BLACKS = "5*5 7*3 12*5 23*2";

	static OnePlayerActivity start() {
		return Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
	}

	OnePlayerActivity resume(String whites, String blacks, int dice1, int dice2) {
		// The saved turn is always 'b', so a resumed game waits for the user's move with the saved
		// dice already in place.
		saveGame("OnePlayer", whites, blacks, 'b', dice1, dice2);
		return start();
	}

	// the roll's own code runs, then the test sets the values that it would have given
	static void roll(OnePlayerActivity a, int dice1, int dice2) {
		a.b_roll.performClick();
		// The dice faces are set by 1500 ms (see rollSpinsThenShowsTwoDice). The values below are
		// written after the wait so that the roll's own result does not replace them.
		idle(2000);
		a.dice_Value1 = dice1;
		a.dice_Value2 = dice2;
		// Same rule as saveGame: four moves on a double, two otherwise.
		a.targetPlayCount = dice1 == dice2 ? 4 : 2;
	}

	static String position(OnePlayerActivity a) {
		return position(a.board, a.blacks);
	}

	@Test
	public void newGameSetsUpTheBoard() {
		// blacks1Key and whites1Key hold the single-player win counts.
		prefs.edit().putInt("blacks1Key", 3).putInt("whites1Key", 4).commit();
		OnePlayerActivity a = start();
		assertEquals(START, position(a));
		// With no colours saved, the user's checkers are red and the Android's are black.
		assertTrue(shows(a.board[12].getChildAt(0), R.drawable.z_red));
		assertTrue(shows(a.board[18].getChildAt(0), R.drawable.z_black));
		assertEquals("3", a.tvBlackWins.getText().toString());
		assertEquals("4", a.tvWhitewins.getText().toString());
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
	}

	@Test
	public void rollSpinsThenShowsTwoDice() {
		OnePlayerActivity a = start();
		assertTrue(a.findViewById(R.id.b_roll_dice).performClick());
		assertEquals(View.INVISIBLE, a.b_roll.getVisibility());
		assertTrue(a.dice1.getBackground() instanceof AnimationDrawable);
		idle(1500);
		int[] faces = { R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5, R.drawable.dice6 };
		assertTrue(shows(a.dice1, faces[a.dice_Value1 - 1]));
		assertTrue(shows(a.dice2, faces[a.dice_Value2 - 1]));
		assertEquals(a.dice_Value1 == a.dice_Value2 ? 4 : 2, a.targetPlayCount);
	}

	@Test
	public void touchSelectsShowsTargetsAndMoves() {
		OnePlayerActivity a = start();
		roll(a, 3, 1);
		touch(a.board[12]);
		View top = a.iv_Saved;
		assertTrue(shows(top, R.drawable.z_red_clicked));
		assertTrue(shows(a.board[9], R.drawable.bg_triangle_down_glow));
		// Targets are the point minus a die: 9 lights for the 3 and 11 for the 1.
		assertTrue(shows(a.board[11], R.drawable.bg_triangle_down1)); // five whites block it
		touch(a.board[12]); // again: cancelled
		assertNull(a.iv_Saved);
		// iv_Saved held the top checker view itself, so cancelling must give that view back its
		// plain image.
		assertTrue(shows(top, R.drawable.z_red));
		assertTrue(shows(a.board[9], R.drawable.bg_triangle_down1));
		touch(a.board[12]);
		touch(a.board[3]); // not legal: nothing
		assertEquals(START, position(a));
		touch(a.board[9]);
		assertEquals("0w2 5b5 7b3 9b1 11w5 12b4 16w3 18w5 23b2", position(a));
		assertEquals(View.VISIBLE, a.ourDrawView.getVisibility());
		idle(500);
		assertEquals(View.INVISIBLE, a.ourDrawView.getVisibility());
	}

	@Test
	public void androidPlaysItsTurnThenTheUserRollsAgain() {
		OnePlayerActivity a = start();
		roll(a, 3, 1);
		touch(a.board[12]);
		touch(a.board[9]);
		// 7 to 6 uses the die 1 left over, reaching targetPlayCount 2, so the turn passes to 'w'.
		touch(a.board[7]);
		touch(a.board[6]);
		assertEquals('w', a.turn);
		assertTrue(shows(a.fl_Black, R.drawable.bg_fl));
		idle(1600); // the Android's roll ran
		// The Android's random dice are replaced before its moves run, so the pip total below is
		// fixed.
		a.dice_Value1 = 4;
		a.dice_Value2 = 2;
		a.targetPlayCount = 2;
		idle(5000);
		assertEquals('b', a.turn);
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
		int pips = 0;
		for (GameItem w : a.whites)
			pips += Integer.parseInt("" + w.Item.getTag());
		// The white pips at START are 0+55+48+90 = 193. Each of the Android's moves adds its die
		// to a tag, giving 193+4+2 = 199 whichever checkers it moved.
		assertEquals(2 * 0 + 5 * 11 + 3 * 16 + 5 * 18 + 4 + 2, pips);
		String played = position(a);
		click(a, "Undo"); // the Android's moves stay
		assertEquals(played, position(a));
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
	}

	@Test
	public void bearingOffTheLastCheckerWins() {
		prefs.edit().putInt("whites1Key", 2).commit();
		// whites1Key starts at 2, so the win must raise it to 3. There is one black on 0 and
		// fourteen already off on 88, so bearing that one off ends the game.
		OnePlayerActivity a = resume("16*5 18*5 20*5", "0 88*14", 1, 2);
		touch(a.board[0]);
		assertTrue(shows(a.stick_out, R.drawable.bg_stick_out_glow));
		touch(a.stick_out);
		// the user's count stands beside the user's checker, b_player_white
		assertEquals("3", a.tvWhitewins.getText().toString());
		assertEquals(3, prefs.getInt("whites1Key", 0));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof DialogNewGame && d.isShowing());
		View content = d.getWindow().getDecorView();
		assertTrue(find(content, "Player 1 win!!!") != null);
		find(content, "New game").performClick();
		// idle(0) runs the tasks queued by the click, so the dialog is dismissed and the board
		// reset before the checks.
		idle(0);
		assertFalse(d.isShowing());
		assertEquals(START, position(a));
	}

	@Test
	public void undoNewGameExitAndResume() {
		OnePlayerActivity a = start();
		roll(a, 3, 1);
		touch(a.board[12]);
		touch(a.board[9]);
		click(a, "Undo");
		assertEquals(START, position(a));
		// Undo restores the position but keeps the dice, so the same move can be played again.
		assertEquals(3, a.dice_Value1);
		touch(a.board[12]);
		touch(a.board[9]);
		click(a, "New game");
		assertEquals(START, position(a));
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
		roll(a, 3, 1);
		touch(a.board[12]);
		touch(a.board[9]);
		String moved = position(a);

		click(a, "Exit");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(find(ask.getWindow().getDecorView(), "Are you sure do you want to exit?") != null);
		// The negative button leaves the activity running, and the back key raises the same
		// question.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());

		// The new activity reads what Exit saved. playedCount 1 means the die 1 move is still due,
		// so the roll button stays hidden.
		OnePlayerActivity b = start();
		assertEquals(moved, position(b));
		assertEquals('b', b.turn);
		assertEquals(3, b.dice_Value1);
		assertEquals(1, b.dice_Value2);
		assertEquals(1, b.playedCount);
		assertEquals(View.VISIBLE, b.dice1.getVisibility());
		assertEquals(View.INVISIBLE, b.b_roll.getVisibility());
	}

	// rules

	@Test
	public void aCheckerOnTheBarComesInFirstAndHitsALoneChecker() {
		// 99 puts one black on the bar, and a lone white stands on 21. With dice 3 and 1 the entry
		// points are 24-3 = 21 and 24-1 = 23, and 23 holds two blacks.
		OnePlayerActivity a = resume("0*2 11*5 16*3 18*4 21", "5*5 7*3 12*4 23*2 99", 3, 1);
		touch(a.board[12]);
		// While a checker is on the bar, no checker on a point can be selected.
		assertNull(a.iv_Saved);
		touch(a.stick);
		assertTrue(shows(a.board[21], R.drawable.bg_triangle_up_glow));
		assertTrue(shows(a.board[23], R.drawable.bg_triangle_up_glow));
		touch(a.board[21]);
		assertEquals("0w2 5b5 7b3 11w5 12b4 16w3 18w4 21b1 23b2", position(a));
		assertEquals(1, a.stick.getChildCount());
		// whites[14] is the checker from 21, last in the saved tags. Hitting it retags it 99, the
		// bar.
		assertEquals("99", a.whites[14].Item.getTag());
	}

	@Test
	public void bearingOffNeedsAllHomeAndTakesTheHigherDie() {
		// The black on 6 stands outside home, so from point 5 the 5 moves to point 0 instead of
		// bearing off.
		OnePlayerActivity a = resume("16*5 18*5 20*5", "6 5 0*13", 6, 5);
		touch(a.board[5]);
		assertTrue(shows(a.stick_out, R.drawable.bg_stick_out));
		assertTrue(shows(a.board[0], R.drawable.bg_triangle_down_glow));

		// All blacks are home, with seven already off. From 3, no black stands higher, so the 5
		// bears it off and the count off goes from 7 to 8.
		a = resume("16*5 18*5 20*5", "3*2 2*2 1*2 0*2 88*7", 5, 2);
		touch(a.board[3]);
		assertTrue(shows(a.stick_out, R.drawable.bg_stick_out_glow));
		touch(a.stick_out);
		assertEquals(8, a.stick_out.getChildCount());
		touch(a.board[3]); // only the 2 is left
		assertTrue(shows(a.board[1], R.drawable.bg_triangle_down_glow));
		assertTrue(shows(a.stick_out, R.drawable.bg_stick_out));
	}

	@Test
	public void secondMoveTakesTheOtherDieAndADoubleGivesFour() {
		OnePlayerActivity a = start();
		roll(a, 3, 1);
		touch(a.board[12]);
		touch(a.board[9]);
		touch(a.board[7]);
		// Only the 1 remains, so from 7 point 6 lights and 4 (7 minus 3) stays plain.
		assertTrue(shows(a.board[6], R.drawable.bg_triangle_down_glow));
		assertTrue(shows(a.board[4], R.drawable.bg_triangle_down2));

		// Double 2 gives four moves: the first three keep the turn and the fourth ends it.
		a = resume("0*2 11*5 16*3 18*5", BLACKS, 2, 2);
		for (int i = 0; i < 3; i++) {
			touch(a.board[12]);
			touch(a.board[10]);
		}
		assertEquals('b', a.turn);
		touch(a.board[7]);
		touch(a.board[5]);
		assertEquals('w', a.turn);
		assertTrue(shows(a.board[5].getChildAt(5), R.drawable.z_6)); // more than five: the count checker
	}

	@Test
	public void noLegalMovePassesTheTurnAndTheAndroidHits() {
		// A black is on the bar and would enter at 24 minus the die. Whites hold 18 to 23 with two
		// or more on each, so no roll can bring it in. Dice 0 and 0 leave the saved game waiting
		// for a roll.
		OnePlayerActivity a = resume("6 18*4 19*2 20*2 21*2 22*2 23*2", "99 10 0*13", 0, 0);
		a.b_roll.performClick();
		idle(2000);
		assertEquals("Cannot move! Turn over to the other player!", ShadowToast.getTextOfLatestToast());
		assertEquals('w', a.turn);
		idle(1600); // the Android's roll ran
		// With 4 and 1, whites[0], the checker on 6, ends on 10 (6 plus 4). The lone black there
		// goes to the bar, making two on the stick.
		a.dice_Value1 = 4;
		a.dice_Value2 = 1;
		a.targetPlayCount = 2;
		idle(500);
		assertEquals(2, a.stick.getChildCount());
		assertEquals("10", a.whites[0].Item.getTag());
		idle(3000);
		assertEquals('b', a.turn);
	}
}
