/*
 * Drives the launcher activity under Robolectric and checks what it passes on to the game screens.
 * Each menu button must start its activity. Saved colour and sound options must reach the board
 * and Singletone, sounds must follow the sound switch, and the banner must depend on the default
 * locale. launch() finds the launcher through the package manager's launch intent, so the cast to
 * MainActivity also checks the manifest. open() clicks a button, takes the intent the shadow
 * recorded and builds that activity from it.
 */
package lansavio.packi.solek.lansavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdView;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTest {
	Application app = RuntimeEnvironment.getApplication();

	// the launcher, as Android finds it from the manifest
	MainActivity launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Class.forName loads whichever activity the manifest marks as launcher. asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	// the activity that a menu button starts
	static <T extends Activity> T open(MainActivity m, int button, Class<T> expected) {
		m.findViewById(button).performClick();
		// getNextStartedActivity takes the oldest intent the shadow has recorded, so each open
		// call must follow one startActivity.
		Intent intent = shadowOf(m).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the returned screen has already drawn its
		// board.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void launcherMenuOpensEachScreen() throws Exception {
		MainActivity m = launch();
		// The singleton must hold the Application object itself, not the launcher activity.
		assertSame(app, Singletone.getClientInstance().myContext);
		assertEquals(GameTest.START, OnePlayerActivityTest.position(open(m, R.id.btn_one_player, OnePlayerActivity.class)));
		assertEquals('w', open(m, R.id.btn_two_players, TwoPlayersActivity.class).turn);
		assertTrue(open(m, R.id.btn_options, OptionsActivity.class).cbSoundOn.isChecked());
	}

	@Test
	public void launcherSetsTheGamesGoingWithTheSavedOptions() throws Exception {
		// UpKey 2 and DownKey 4 are the values OptionsActivityTest stores for the green-up and
		// orange-down boxes.
		prefs.edit().putBoolean("SoundOnKey", false).putInt("UpKey", 2).putInt("DownKey", 4).commit();
		OnePlayerActivity a = open(launch(), R.id.btn_one_player, OnePlayerActivity.class);
		assertTrue(shows(a.board[18].getChildAt(0), R.drawable.z_green));
		assertTrue(shows(a.board[12].getChildAt(0), R.drawable.z_orange));
		assertFalse(Singletone.getClientInstance().isSoundOn);
	}

	@Test
	public void rollAndMovePlaySoundsOnlyWhileSoundIsOn() throws Exception {
		// Each raw sound is registered with a 100 ms duration so that the shadow MediaPlayer can
		// prepare and play it.
		for (int raw : new int[] { R.raw.move1, R.raw.eat, R.raw.dice_sound })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		MainActivity m = launch();
		OnePlayerActivity a = open(m, R.id.btn_one_player, OnePlayerActivity.class);
		a.b_roll.performClick();
		assertTrue(a.snd.mPlayerDice.isPlaying());
		OnePlayerActivityTest.roll(a, 3, 1);
		touch(a.board[12]);
		touch(a.board[9]);
		assertTrue(a.snd.mPlayerEat.isPlaying());
		// Waiting 500 ms lets the 100 ms eat sound end, so the last assertion is not met by the
		// earlier playback.
		idle(500);

		// The game screen stays open while OptionsActivity clears the shared sound flag, and its
		// next move reads that flag.
		open(m, R.id.btn_options, OptionsActivity.class).cbSoundOn.performClick();
		touch(a.board[7]);
		touch(a.board[6]);
		assertFalse(a.snd.mPlayerEat.isPlaying());
	}

	@Test
	public void gameScreensPutABannerOutsideIsrael() {
		ViewGroup ads = OnePlayerActivityTest.start().findViewById(R.id.adLayout);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		Locale locale = Locale.getDefault();
		// Locale.setDefault is JVM-wide, so the finally block restores it for the tests that run
		// later.
		Locale.setDefault(new Locale("iw", "IL"));
		try {
			ads = TwoPlayersActivityTest.start().findViewById(R.id.adLayout);
			assertEquals(0, ads.getChildCount());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
