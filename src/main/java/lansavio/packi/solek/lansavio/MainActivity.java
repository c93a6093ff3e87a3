/*
 * The entry screen. On launch it puts the application context and the saved sound and colour
 * settings into the shared Singletone, then shows the main layout. Its three button handlers start
 * the one-player, two-player and options screens.
 */
package lansavio.packi.solek.lansavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
	Singletone s1 = Singletone.getClientInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the application context, which is not tied to this activity's lifetime.
		s1.myContext = getApplicationContext();
		// the options saved on the options screen, as OptionsActivity gives them: 1 black, 2 green, 3 red, 4 orange
		int[] images = { R.drawable.z_black, R.drawable.z_green, R.drawable.z_red, R.drawable.z_orange };
		// Listed in the same colour order as images, so one index picks both the normal and the
		// king drawable of a colour.
		int[] imagesKing = { R.drawable.z_black_clicked, R.drawable.z_green_clicked, R.drawable.z_red_clicked, R.drawable.z_orange_clicked };
		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// The Singletone's current value is the default, so sound stays as it was until a setting
		// has been saved.
		s1.isSoundOn = sharedpreferences.getBoolean("SoundOnKey", s1.isSoundOn);
		// Each colour is read only if its key exists; otherwise the Singletone keeps its current
		// images.
		if (sharedpreferences.contains("UpKey")) {
			int x = sharedpreferences.getInt("UpKey", 1);
			// Stored values run from 1, so the index is x - 1. For example, 3 gives index 2, which
			// is z_red and z_red_clicked.
			s1.computerImage = images[x - 1];
			s1.computerImageKing = imagesKing[x - 1];
		}
		if (sharedpreferences.contains("DownKey")) {
			int x = sharedpreferences.getInt("DownKey", 3);
			s1.userImage = images[x - 1];
			s1.userImageKing = imagesKing[x - 1];
		}
		setContentView(R.layout.activity_main);
	}

	public void btnOnePlayerClicked(View v) {
		startActivity(new Intent(this, OnePlayerActivity.class));
	}

	public void btnTwoPlayersClicked(View v) {
		startActivity(new Intent(this, TwoPlayersActivity.class));
	}

	public void btnOptionsClicked(View v) {
		startActivity(new Intent(this, OptionsActivity.class));
	}
}
