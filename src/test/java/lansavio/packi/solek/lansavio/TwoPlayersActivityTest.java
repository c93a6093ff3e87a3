/*
 * Plays two-player games in which both sides move by touch. White starts and moves up from low
 * points, and black moves down. resume() writes a game under the TwoPlayers keys with either side
 * to move. roll() clicks the real roll button, then fixes the dice once its timers have run. The
 * rules tests mirror the single-player ones from white's side, and one more checks a saved game
 * whose bar checker waits for the roll.
 */
package lansavio.packi.solek.lansavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayersActivityTest extends GameTest {
	static TwoPlayersActivity start() {
		return Robolectric.buildActivity(TwoPlayersActivity.class).setup().get();
	}

	TwoPlayersActivity resume(String whites, String blacks, char turn, int dice1, int dice2) {
		saveGame("TwoPlayers", whites, blacks, turn, dice1, dice2);
		return start();
	}

	// the roll's own code runs, then the test sets the values that it would have given
	static void roll(TwoPlayersActivity a, int dice1, int dice2) {
		a.b_roll.performClick();
		idle(2000);
		a.dice_Value1 = dice1;
		a.dice_Value2 = dice2;
		a.targetPlayCount = dice1 == dice2 ? 4 : 2;
	}

	static String position(TwoPlayersActivity a) {
		return position(a.board, a.blacks);
	}

	@Test
	public void bothSidesPlayByTouchWhiteFirst() {
		// blacks2Key and whites2Key keep the two-player counts, apart from the single-player ones.
		prefs.edit().putInt("blacks2Key", 1).putInt("whites2Key", 2).commit();
		TwoPlayersActivity a = start();
		assertEquals(START, position(a));
		assertEquals("1", a.tvBlackWins.getText().toString());
		assertEquals("2", a.tvWhitewins.getText().toString());
		assertEquals('w', a.turn);
		assertTrue(shows(a.fl_White, R.drawable.bg_fl));
		assertTrue(shows(a.board[0].getChildAt(0), R.drawable.z_red));

		roll(a, 3, 1);
		// White moves up: 0 plus the die 3 lands on 3.
		touch(a.board[0]);
		assertTrue(shows(a.iv_Saved, R.drawable.z_red_clicked));
		assertTrue(shows(a.board[3], R.drawable.bg_triangle_down_glow));
		touch(a.board[3]);
		assertEquals(View.VISIBLE, a.ourDrawView.getVisibility());
		idle(500);
		assertEquals(View.INVISIBLE, a.ourDrawView.getVisibility());
		// 16 to 17 uses the 1, the second of the two moves, so the turn passes to black.
		touch(a.board[16]);
		touch(a.board[17]);
		assertEquals("0w1 3w1 5b5 7b3 11w5 12b5 16w2 17w1 18w5 23b2", position(a));
		assertEquals('b', a.turn);
		assertTrue(shows(a.fl_Black, R.drawable.bg_fl));

		// Black moves down: 12 minus 5 reaches its own point 7.
		roll(a, 5, 2);
		touch(a.board[12]);
		assertTrue(shows(a.iv_Saved, R.drawable.z_black_clicked));
		touch(a.board[7]);
		assertEquals("0w1 3w1 5b5 7b4 11w5 12b4 16w2 17w1 18w5 23b2", position(a));
	}

	@Test
	public void bearingOffTheLastCheckerWins() {
		// Bearing off black's last checker gives "Player 2 win!!!" and raises blacks2Key from 0 to
		// 1.
		TwoPlayersActivity a = resume("16*5 18*5 20*5", "0 88*14", 'b', 1, 2);
		touch(a.board[0]);
		touch(a.stick_out);
		assertEquals("1", a.tvBlackWins.getText().toString());
		assertEquals(1, prefs.getInt("blacks2Key", 0));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(find(d.getWindow().getDecorView(), "Player 2 win!!!") != null);
		find(d.getWindow().getDecorView(), "New game").performClick();
		idle(0);
		assertEquals(START, position(a));
	}

	@Test
	public void undoNewGameExitAndResume() {
		TwoPlayersActivity a = start();
		roll(a, 3, 1);
		touch(a.board[0]);
		touch(a.board[3]);
		click(a, "Undo");
		assertEquals(START, position(a));
		click(a, "New game");
		click(a, "Undo"); // nothing of this turn to undo
		assertEquals(START, position(a));
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
		roll(a, 3, 1);
		touch(a.board[0]);
		touch(a.board[3]);
		String moved = position(a);
		click(a, "Exit");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());

		TwoPlayersActivity b = start();
		assertEquals(moved, position(b));
		assertEquals('w', b.turn);
		assertEquals(3, b.dice_Value1);
		assertEquals(1, b.dice_Value2);
		// lastPlayed keeps 3, the die that the saved move used.
		assertEquals(3, b.lastPlayed);
		assertEquals(View.INVISIBLE, b.b_roll.getVisibility());
	}

	// rules

	@Test
	public void aCheckerOnTheBarComesInFirstAndHitsALoneChecker() {
		// White enters from the bar at the die minus 1: 3 gives point 2, which holds a lone black,
		// and 1 gives point 0, which holds a white.
		TwoPlayersActivity a = resume("99 0 11*5 16*3 18*5", "2 5*4 7*3 12*5 23*2", 'w', 3, 1);
		touch(a.board[11]);
		assertNull(a.iv_Saved);
		touch(a.stick);
		assertTrue(shows(a.board[2], R.drawable.bg_triangle_down_glow));
		assertTrue(shows(a.board[0], R.drawable.bg_triangle_down_glow));
		touch(a.board[2]);
		assertEquals("0w1 2w1 5b4 7b3 11w5 12b5 16w3 18w5 23b2", position(a));
		assertEquals(1, a.stick.getChildCount());
		// blacks[0] is the checker saved on 2, which was hit onto the bar.
		assertEquals("99", a.blacks[0].Item.getTag());
	}

	@Test
	public void bearingOffNeedsAllHomeAndTakesTheHigherDie() {
		// These are the same bearing-off cases as in the single-player test, with black to move.
		TwoPlayersActivity a = resume("16*5 18*5 20*5", "6 5 0*13", 'b', 6, 5);
		touch(a.board[5]);
		assertTrue(shows(a.stick_out, R.drawable.bg_stick_out));
		assertTrue(shows(a.board[0], R.drawable.bg_triangle_down_glow));

		a = resume("16*5 18*5 20*5", "3*2 2*2 1*2 0*2 88*7", 'b', 5, 2);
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
		TwoPlayersActivity a = start();
		roll(a, 3, 1);
		touch(a.board[0]);
		touch(a.board[3]);
		touch(a.board[16]);
		// Only the 1 remains, so from 16 point 17 lights and 19 (16 plus 3) stays plain.
		assertTrue(shows(a.board[17], R.drawable.bg_triangle_up_glow));
		assertTrue(shows(a.board[19], R.drawable.bg_triangle_up1));

		// Double 2: three moves from 16 to 18 keep white's turn, and the fourth, 11 to 13, passes
		// it.
		a = resume("0*2 11*5 16*3 18*5", "5*5 7*3 12*5 23*2", 'w', 2, 2);
		for (int i = 0; i < 3; i++) {
			touch(a.board[16]);
			touch(a.board[18]);
		}
		assertEquals('w', a.turn);
		touch(a.board[11]);
		touch(a.board[13]);
		assertEquals('b', a.turn);
	}

	@Test
	public void aGameSavedBeforeTheRollWithTheBarToComeInWaitsForTheRoll() {
		// Dice 0 and 0 mean no roll yet. After 2500 ms nothing has moved and the roll button
		// shows, so the bar checker waits for a roll.
		TwoPlayersActivity a = resume("0 1 11*4 13 16*3 18*5", "99 5*5 7*3 12*5 23", 'b', 0, 0);
		idle(2500);
		assertEquals("0w1 1w1 5b5 7b3 11w4 12b5 13w1 16w3 18w5 23b1", position(a));
		assertEquals('b', a.turn);
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
	}

	@Test
	public void noLegalMovePassesTheTurn() {
		// White on the bar would enter at 0 to 5. Blacks hold each of these points with two, so
		// the roll passes the turn to black.
		TwoPlayersActivity a = resume("18*14 99", "0*2 1*2 2*2 3*2 4*2 5*2 10*3", 'w', 0, 0);
		a.b_roll.performClick();
		idle(2000);
		assertEquals("Cannot move! Turn over to the other player!", ShadowToast.getTextOfLatestToast());
		assertEquals('b', a.turn);
		assertEquals(View.VISIBLE, a.b_roll.getVisibility());
	}
}
