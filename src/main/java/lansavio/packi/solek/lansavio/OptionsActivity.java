/*
 * Shows the options screen and keeps three settings in the private "MyPrefs" preferences: sound on
 * or off, a game level from 1 to 4, and a piece color (1 black, 2 green, 3 red, 4 orange) for each
 * of the up side and the down side. onCreate loads the stored values into the shared Singletone
 * and shows them on the check boxes, radio buttons and preview buttons, and the click handlers
 * write each change back. Color choices go through commitUp and commitDown, which store the number
 * and set the singleton's computer (up) or user (down) piece images. The game can then read the
 * colors from the singleton without reading the preferences again.
 */
package lansavio.packi.solek.lansavio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

public class OptionsActivity extends Activity {
	CheckBox cbSoundOn;
	RadioButton rb1;
	RadioButton rb2;
	RadioButton rb3;
	RadioButton rb4;
	/**
	 * The up boxes choose the computer's color and the down boxes the user's, with one box per
	 * color on each side.
	 */
	CheckBox cbBlackUp;
	CheckBox cbBlackDown;
	CheckBox cbOrangeUp;
	CheckBox cbOrangeDown;
	CheckBox cbGreenUp;
	CheckBox cbGreenDown;
	CheckBox cbRedUp;
	CheckBox cbRedDown;
	Button btnUp;
	Button btnUpKing;
	Button btnDown;
	Button btnDownKing;
	/**
	 * Shared state that this screen fills with the sound flag, the level and the piece images.
	 */
	Singletone singleton = Singletone.getClientInstance();	
	
	/**
	 * Copies the box into the singleton at once, so Sounds sees the change before the next effect,
	 * and stores it under SoundOnKey with a synchronous commit.
	 */
	public void soundOnClicked(View v) {
		if (cbSoundOn.isChecked()) {
			singleton.isSoundOn = true;
			SharedPreferences settings = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("SoundOnKey", true);
			editor.commit();
		} else {
			singleton.isSoundOn = false;
			SharedPreferences settings = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("SoundOnKey", false);
			editor.commit();
		}		
	}	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before findViewById, or every lookup below would return null.
		setContentView(R.layout.activity_options);
		cbSoundOn= (CheckBox) findViewById(R.id.cb_sound_on);
		rb1 = (RadioButton) findViewById(R.id.rb1_easy);
		rb2 = (RadioButton) findViewById(R.id.rb2_medium);
		rb3 = (RadioButton) findViewById(R.id.rb3_hard);
		rb4 = (RadioButton) findViewById(R.id.rb4_expert);
		cbBlackUp= (CheckBox) findViewById(R.id.cb_black_up);
		cbBlackDown= (CheckBox) findViewById(R.id.cb_black_down);
		cbOrangeUp= (CheckBox) findViewById(R.id.cb_orange_up);
		cbOrangeDown= (CheckBox) findViewById(R.id.cb_orange_down);
		cbGreenUp= (CheckBox) findViewById(R.id.cb_green_up);
		cbGreenDown= (CheckBox) findViewById(R.id.cb_green_down);
		cbRedUp= (CheckBox) findViewById(R.id.cb_red_up);
		cbRedDown= (CheckBox) findViewById(R.id.cb_red_down);
		
		btnUp= (Button) findViewById(R.id.btn_up);
		btnUpKing= (Button) findViewById(R.id.btn_up_king);
		btnDown= (Button) findViewById(R.id.btn_down);
		btnDownKing= (Button) findViewById(R.id.btn_down_king);
		
				
		// If the key was never saved, the singleton's current value (true unless it was changed)
		// is kept, so sound starts on.
		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);		
		if (sharedpreferences.contains("SoundOnKey")) {			
		  singleton.isSoundOn = sharedpreferences.getBoolean("SoundOnKey", true);
		}
		
		if ( singleton.isSoundOn ) {
			cbSoundOn.setChecked(true);
		} else {
			cbSoundOn.setChecked(false);
		}	
		// Without a stored level, gameLevel keeps its current value, and at the default of 0 none
		// of the four radio buttons below gets checked.
		if (sharedpreferences.contains("LevelKey")) {			
			  singleton.gameLevel = sharedpreferences.getInt("LevelKey", 0);
		}
		if ( singleton.gameLevel == 1 ) { rb1.setChecked(true); }
		if ( singleton.gameLevel == 2 ) { rb2.setChecked(true); }
		if ( singleton.gameLevel == 3 ) { rb3.setChecked(true); }
		if ( singleton.gameLevel == 4 ) { rb4.setChecked(true); }
				
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);	
		// The stored up color maps 1 black, 2 green, 3 red, 4 orange. Both preview buttons get the
		// plain drawable while the king image gets the _clicked variant; for example, x = 3 checks
		// the red box and sets computerImage to z_red and computerImageKing to z_red_clicked. Any
		// other value, or a missing key, leaves every up box unchecked and the computer images
		// unchanged.
		if (sharedpreferences.contains("UpKey")) {
			int x = sharedpreferences.getInt("UpKey", 1);
			if ( x == 1 ) {
				cbBlackUp.setChecked(true); 
				btnUp.setBackgroundResource(R.drawable.z_black);
				btnUpKing.setBackgroundResource(R.drawable.z_black);
				singleton.computerImage = R.drawable.z_black;
				singleton.computerImageKing = R.drawable.z_black_clicked;
	

			} else if ( x == 2 ) { 
				cbGreenUp.setChecked(true); 
				btnUp.setBackgroundResource(R.drawable.z_green);
				btnUpKing.setBackgroundResource(R.drawable.z_green);
				singleton.computerImage = R.drawable.z_green;
				singleton.computerImageKing = R.drawable.z_green_clicked;

			} else if ( x == 3 ) { 
				cbRedUp.setChecked(true); 
				btnUp.setBackgroundResource(R.drawable.z_red);
				btnUpKing.setBackgroundResource(R.drawable.z_red);
				singleton.computerImage = R.drawable.z_red;
				singleton.computerImageKing = R.drawable.z_red_clicked;

			} else if ( x == 4 ) { 
				cbOrangeUp.setChecked(true); 
				btnUp.setBackgroundResource(R.drawable.z_orange);
				btnUpKing.setBackgroundResource(R.drawable.z_orange);
				singleton.computerImage = R.drawable.z_orange;
				singleton.computerImageKing = R.drawable.z_orange_clicked;
			} 
		}
		
		
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);	
		// Same mapping for the down side, which sets the user's images; the fallback of 3 is never
		// returned because the key is checked first.
		if (sharedpreferences.contains("DownKey")) {
			int x = sharedpreferences.getInt("DownKey", 3);
			if ( x == 1 ) {
				cbBlackDown.setChecked(true);
				btnDown.setBackgroundResource(R.drawable.z_black);
				btnDownKing.setBackgroundResource(R.drawable.z_black);
				singleton.userImage = R.drawable.z_black;
				singleton.userImageKing = R.drawable.z_black_clicked;				

			} else if ( x == 2 ) { 
				cbGreenDown.setChecked(true); 
				btnDown.setBackgroundResource(R.drawable.z_green);
				btnDownKing.setBackgroundResource(R.drawable.z_green);				
				singleton.userImage = R.drawable.z_green;
				singleton.userImageKing = R.drawable.z_green_clicked;

			} else if ( x == 3 ) { 
				cbRedDown.setChecked(true); 
				btnDown.setBackgroundResource(R.drawable.z_red);
				btnDownKing.setBackgroundResource(R.drawable.z_red);				
				singleton.userImage = R.drawable.z_red;
				singleton.userImageKing = R.drawable.z_red_clicked;				

			} else if ( x == 4 ) { 
				cbOrangeDown.setChecked(true); 
				btnDown.setBackgroundResource(R.drawable.z_orange);
				btnDownKing.setBackgroundResource(R.drawable.z_orange);				
				singleton.userImage = R.drawable.z_orange;
				singleton.userImageKing = R.drawable.z_orange_clicked;				
			} 
		}
		

		
	}	
	
	/**
	 * Only stores level 1 under LevelKey; onCreate loads that value into gameLevel.
	 */
	public void rb1Clicked(View v) {
		SharedPreferences settings = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("LevelKey", 1);
		editor.commit();		
    }
    
	/**
	 * This handler and the next two follow the same pattern for levels 2, 3 and 4.
	 */
	public void rb2Clicked(View v) {
		SharedPreferences settings = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("LevelKey", 2);
		editor.commit();		
    }
	public void rb3Clicked(View v) {
		SharedPreferences settings = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("LevelKey", 3);
		editor.commit();				
    }
	public void rb4Clicked(View v) {
		SharedPreferences settings = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("LevelKey", 4);
		editor.commit();				
    }
	
	/**
	 * Runs after the box has already toggled. If black is the down color, the click is undone so
	 * that both sides cannot share a color. Otherwise a new check clears the other up boxes, shows
	 * black on both preview buttons and stores 1. A click that unchecks black checks it again, so
	 * the chosen up color cannot be cleared.
	 */
	public void cb_black_up_Clicked(View v) {
		if ( cbBlackDown.isChecked() ) {
			cbBlackUp.setChecked(false);
		} else {
			if ( cbBlackUp.isChecked() ) {
				cbRedUp.setChecked(false);
				cbGreenUp.setChecked(false);
				cbOrangeUp.setChecked(false);
				
				btnUp.setBackgroundResource(R.drawable.z_black);
				btnUpKing.setBackgroundResource(R.drawable.z_black);

				commitUp(1);
			} else {
				cbBlackUp.setChecked(true);
			}
		}
	}
	/**
	 * Same rules as cb_black_up_Clicked, for green, stored as 2.
	 */
	public void cb_green_up_Clicked(View v) {
		if ( cbGreenDown.isChecked() ) {
			cbGreenUp.setChecked(false);
		} else {
			if ( cbGreenUp.isChecked() ) {
				cbRedUp.setChecked(false);
				cbBlackUp.setChecked(false);
				cbOrangeUp.setChecked(false);
				
				btnUp.setBackgroundResource(R.drawable.z_green);
				btnUpKing.setBackgroundResource(R.drawable.z_green);

				commitUp(2);
			} else {
				cbGreenUp.setChecked(true);
			}
		}
	}
	/**
	 * Same rules as cb_black_up_Clicked, for red, stored as 3.
	 */
	public void cb_red_up_Clicked(View v) {
		if ( cbRedDown.isChecked() ) {
			cbRedUp.setChecked(false);
		} else {
			if ( cbRedUp.isChecked() ) {
				cbGreenUp.setChecked(false);
				cbBlackUp.setChecked(false);
				cbOrangeUp.setChecked(false);

				btnUp.setBackgroundResource(R.drawable.z_red);
				btnUpKing.setBackgroundResource(R.drawable.z_red);				
				
				commitUp(3);
			} else {
				cbRedUp.setChecked(true);
			}
		}
	}	
	/**
	 * Same rules as cb_black_up_Clicked, for orange, stored as 4.
	 */
	public void cb_orange_up_Clicked(View v) {
		if ( cbOrangeDown.isChecked() ) {
			cbOrangeUp.setChecked(false);
		} else {
			if ( cbOrangeUp.isChecked() ) {				
				cbRedUp.setChecked(false);
				cbGreenUp.setChecked(false);
				cbBlackUp.setChecked(false);

				btnUp.setBackgroundResource(R.drawable.z_orange);
				btnUpKing.setBackgroundResource(R.drawable.z_orange);				

				commitUp(4);
			} else {				
				cbOrangeUp.setChecked(true);
			}
		}
	}	
	/**
	 * Mirror of cb_black_up_Clicked for the down side: black is refused while it is the up color;
	 * otherwise it replaces the other down boxes and is stored through commitDown(1).
	 */
	public void cb_black_down_Clicked(View v) {
		if ( cbBlackUp.isChecked() ) {
			cbBlackDown.setChecked(false);
		} else {
			if ( cbBlackDown.isChecked() ) {
				cbRedDown.setChecked(false);
				cbGreenDown.setChecked(false);
				cbOrangeDown.setChecked(false);

				btnDown.setBackgroundResource(R.drawable.z_black);
				btnDownKing.setBackgroundResource(R.drawable.z_black);
								
				commitDown(1);
			} else {
				cbBlackDown.setChecked(true);
			}
		}
	}	
	/**
	 * Down-side green, refused while green is the up color and stored as 2.
	 */
	public void cb_green_down_Clicked(View v) {
		if ( cbGreenUp.isChecked() ) {
			cbGreenDown.setChecked(false);
		} else {
			if ( cbGreenDown.isChecked() ) {
				cbRedDown.setChecked(false);
				cbBlackDown.setChecked(false);
				cbOrangeDown.setChecked(false);

				btnDown.setBackgroundResource(R.drawable.z_green);
				btnDownKing.setBackgroundResource(R.drawable.z_green);				
				
				commitDown(2);
			} else {
				cbGreenDown.setChecked(true);
			}
		}
	}	
	/**
	 * Down-side red, refused while red is the up color and stored as 3.
	 */
	public void cb_red_down_Clicked(View v) {
		if ( cbRedUp.isChecked() ) {
			cbRedDown.setChecked(false);
		} else {
			if ( cbRedDown.isChecked() ) {
				cbGreenDown.setChecked(false);
				cbBlackDown.setChecked(false);
				cbOrangeDown.setChecked(false);

				btnDown.setBackgroundResource(R.drawable.z_red);
				btnDownKing.setBackgroundResource(R.drawable.z_red);				
				
				commitDown(3);
			} else {
				cbRedDown.setChecked(true);
			}
		}
	}	
	/**
	 * Down-side orange, refused while orange is the up color and stored as 4.
	 */
	public void cb_orange_down_Clicked(View v) {
		if ( cbOrangeUp.isChecked() ) {
			cbOrangeDown.setChecked(false);
		} else {
			if ( cbOrangeDown.isChecked() ) {
				cbRedDown.setChecked(false);
				cbGreenDown.setChecked(false);
				cbBlackDown.setChecked(false);

				btnDown.setBackgroundResource(R.drawable.z_orange);
				btnDownKing.setBackgroundResource(R.drawable.z_orange);				
				
				commitDown(4);
			} else {
				cbOrangeDown.setChecked(true);
			}
		}
	}	
	
	/**
	 * Saves the down color number under DownKey with a synchronous commit, then sets the user's
	 * piece and king images from the same 1–4 mapping that onCreate uses. Any other number is
	 * stored but changes no image.
	 */
	private void commitDown(int x) {
		SharedPreferences settings = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("DownKey", x);
		editor.commit();		
		if ( x == 1 ) {
			singleton.userImage = R.drawable.z_black;
			singleton.userImageKing = R.drawable.z_black_clicked;			
		} else if ( x == 2 ) {
			singleton.userImage = R.drawable.z_green;
			singleton.userImageKing = R.drawable.z_green_clicked;
		} else if ( x == 3 ) {
			singleton.userImage = R.drawable.z_red;
			singleton.userImageKing = R.drawable.z_red_clicked;
		} else if ( x == 4 ) {
			singleton.userImage = R.drawable.z_orange;
			singleton.userImageKing = R.drawable.z_orange_clicked;
		}
	}
	
	/**
	 * Up-side counterpart of commitDown: it stores UpKey and sets the computer's images, so
	 * commitUp(2) gives z_green and z_green_clicked.
	 */
	private void commitUp(int x) {
		SharedPreferences settings = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("UpKey", x);
		editor.commit();			
		if ( x == 1 ) {
			singleton.computerImage = R.drawable.z_black;
			singleton.computerImageKing = R.drawable.z_black_clicked;			
		} else if ( x == 2 ) {
			singleton.computerImage = R.drawable.z_green;
			singleton.computerImageKing = R.drawable.z_green_clicked;
		} else if ( x == 3 ) {
			singleton.computerImage = R.drawable.z_red;
			singleton.computerImageKing = R.drawable.z_red_clicked;
		} else if ( x == 4 ) {
			singleton.computerImage = R.drawable.z_orange;
			singleton.computerImageKing = R.drawable.z_orange_clicked;
		}
	}
	
	
	
	/**
	 * Closes the screen; each choice was committed when it was made, so nothing is saved here.
	 */
	public void btnExitClicked(View v) {
		finish();	
	}
	
}
