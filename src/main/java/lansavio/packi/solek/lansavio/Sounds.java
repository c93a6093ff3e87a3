/*
 * Plays three short effects through one shared instance, each only while the singleton's sound
 * flag is on. The players are built from singleton.myContext on the first getInstance call, so
 * that context has to be set first. A failure while creating or starting a player is caught and
 * just leaves that sound silent.
 */
package lansavio.packi.solek.lansavio;

import android.media.MediaPlayer;

public class Sounds {
	Singletone singleton = Singletone.getClientInstance();	
	
	MediaPlayer mPlayerMove1;
	MediaPlayer mPlayerEat;
	MediaPlayer mPlayerDice;
	
	protected static Sounds instance = null;
	
	private Sounds() {
		try {
			mPlayerMove1 = MediaPlayer.create(singleton.myContext, R.raw.move1);
			mPlayerEat = MediaPlayer.create(singleton.myContext, R.raw.eat);
			mPlayerDice = MediaPlayer.create(singleton.myContext, R.raw.dice_sound);
		} catch (Exception e) { }
	}
	public static Sounds getInstance() {
		if(instance == null){
			instance = new Sounds();
		}
		return instance;
	}
	
	public void move1Sound() {
		try {
			if ( singleton.isSoundOn ) {
				mPlayerMove1.start();
			}
		} catch (Exception e) { }		
	}
	
	public void eatSound() {
		try {
			if ( singleton.isSoundOn ) {
				mPlayerEat.start();
			}
		} catch (Exception e) { }		
	}	

	public void diceSound() {
		try {
			if ( singleton.isSoundOn ) {
				mPlayerDice.start();
			}
		} catch (Exception e) { }		
	}	

}
