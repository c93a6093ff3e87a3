/*
 * Checks that OptionsActivity writes each choice straight to MyPrefs and to the Singletone, and
 * that a game started afterwards draws the chosen colours. A rebuilt Singletone must restore the
 * same ticks from preferences. Up boxes colour the point-18 checkers and computerImageKing, and
 * down boxes colour b_player1 and userImage. The second test checks that one colour cannot be held
 * by both sides at once.
 */
package lansavio.packi.solek.lansavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest extends GameTest {
	static OptionsActivity start() {
		return Robolectric.buildActivity(OptionsActivity.class).setup().get();
	}

	@Test
	public void soundLevelAndColoursAreKeptAndUsed() {
		OptionsActivity o = start();
		o.cbSoundOn.performClick();
		o.rb3.performClick();
		o.cbGreenUp.performClick();
		o.cbOrangeDown.performClick();
		// The choices are stored as numbers: rb3 gives LevelKey 3, green gives UpKey 2 and orange
		// gives DownKey 4.
		assertFalse(prefs.getBoolean("SoundOnKey", true));
		assertEquals(3, prefs.getInt("LevelKey", 0));
		assertEquals(2, prefs.getInt("UpKey", 0));
		assertEquals(4, prefs.getInt("DownKey", 0));
		Singletone s1 = Singletone.getClientInstance();
		assertFalse(s1.isSoundOn);
		OnePlayerActivity a = OnePlayerActivityTest.start();
		assertTrue(shows(a.b_player1, R.drawable.z_orange));
		assertTrue(shows(a.board[18].getChildAt(0), R.drawable.z_green));
		click(o, "Exit");
		assertTrue(o.isFinishing());

		// With the singleton cleared, getClientInstance builds a new one, which must read its
		// images back from preferences.
		Singletone.instance = null; // the app started again
		o = start();
		assertFalse(o.cbSoundOn.isChecked());
		assertTrue(o.rb3.isChecked());
		assertTrue(o.cbGreenUp.isChecked());
		assertTrue(o.cbOrangeDown.isChecked());
		assertEquals(R.drawable.z_green_clicked, Singletone.getClientInstance().computerImageKing);
		assertEquals(R.drawable.z_orange, Singletone.getClientInstance().userImage);
	}

	@Test
	public void oneSideCannotTakeTheOtherSidesColour() {
		OptionsActivity o = start();
		o.cbRedDown.performClick();
		// Red is taken by the down side, so ticking it for the up side is refused and no UpKey is
		// written.
		o.cbRedUp.performClick();
		assertFalse(o.cbRedUp.isChecked());
		assertFalse(prefs.contains("UpKey"));
		o.cbBlackUp.performClick();
		o.cbRedUp.performClick(); // still taken
		o.cbBlackUp.performClick(); // unticking the chosen colour keeps it
		assertTrue(o.cbBlackUp.isChecked());
		assertEquals(1, prefs.getInt("UpKey", 0));
		// Green down replaces red down: it unticks red and stores DownKey 2.
		o.cbGreenDown.performClick();
		assertFalse(o.cbRedDown.isChecked());
		assertEquals(2, prefs.getInt("DownKey", 0));
		assertEquals(R.drawable.z_green, Singletone.getClientInstance().userImage);
	}
}
