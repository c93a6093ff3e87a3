package lansavio.packi.solek.lansavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

// helpers shared by the tests of the screens
public abstract class GameTest {
	SharedPreferences prefs;

	/**
	 * Each test rebuilds both singletons, so options read in one test never carry into the next.
	 */
	@Before
	public void freshSingletons() {
		Singletone.instance = null;
		Sounds.instance = null;
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	}

	/**
	 * Runs the main looper's tasks due within ms, in order, so delayed rolls, animations and the
	 * Android's moves happen when a test waits.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// a finger put down on a view: the activity gets it through its OnTouchListener
	static void touch(View v) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so the screens have to act on the finger going down.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	// the view that shows this text
	static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		View found = null;
		// Depth first in child order: the first view with the text wins, and null comes back if
		// none has it.
		for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found = find(((ViewGroup) v).getChildAt(i), text);
		return found;
	}

	// clicks the button with this text, as its android:onClick does
	static void click(Activity a, String text) {
		find(a.getWindow().getDecorView(), text).performClick();
	}

	/**
	 * Drawables loaded from one resource share a ConstantState, so == tells which resource is
	 * shown. A view without a background throws here.
	 */
	static boolean shows(View v, int drawable) {
		return v.getBackground().getConstantState()
				== v.getContext().getDrawable(drawable).getConstantState();
	}

	// the checkers on each point, as "point colour count", from the views
	static String position(LinearLayout[] board, GameItem[] blacks) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			int n = board[i].getChildCount();
			if (n > 0) {
				boolean black = false;
				// Only the first child is looked at, since a point never holds both colours.
				for (GameItem g : blacks)
					black |= g.Item == board[i].getChildAt(0);
				s.append(i).append(black ? 'b' : 'w').append(n).append(' ');
			}
		}
		return s.toString().trim();
	}

	/**
	 * The starting position: two whites on 0, five blacks on 5, and so on.
	 */
	static final String START = "0w2 5b5 7b3 11w5 12b5 16w3 18w5 23b2";

	// a saved game as the screens write it, two digits a checker, from "11*5 16" (five on 11, one on 16)
	static String tags(String points) {
		StringBuilder s = new StringBuilder();
		for (String part : points.split(" ")) {
			String[] p = part.split("\\*");
			// "11*5 16" gives "1111111111" then "16", so "111111111116".
			for (int n = p.length > 1 ? Integer.parseInt(p[1]) : 1; n > 0; n--)
				s.append(String.format("%02d", Integer.parseInt(p[0])));
		}
		return s.toString();
	}

	void saveGame(String suffix, String whites, String blacks, char turn, int dice1, int dice2) {
		prefs.edit().putString("GameStateWhitesKey" + suffix, tags(whites))
				.putString("GameStateBlacksKey" + suffix, tags(blacks))
				.putString("GameStateTurnKey" + suffix, "" + turn)
				.putInt("GameStateDiceValue1Key" + suffix, dice1)
				.putInt("GameStateDiceValue2Key" + suffix, dice2)
				.putInt("GameStateTargetPlayedCountKey" + suffix, dice1 == dice2 ? 4 : 2).commit();
	}
}
