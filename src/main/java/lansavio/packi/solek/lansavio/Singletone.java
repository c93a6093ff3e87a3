/*
 * Holds one process-wide object of mutable public settings shared by the screens and Sounds,
 * created on the first getClientInstance call and returned by every later call.
 */
package lansavio.packi.solek.lansavio;

import android.content.Context;

public class Singletone {
	public Context myContext = null;
	
	public boolean isSoundOn = true;
	
	public int screenWidthPanel = 0;
	public int screenHeightPanel = 0;

	public int gameLevel = 0;
	
	public int computerImage = 0;
	public int computerImageKing = 0;
	public int userImage = 0;
	public int userImageKing = 0;
	public String sUp = "";
	public String sDown = "";

	public int numberOfPlayers = 0;
	
	public String packageName = "";
	
	public boolean gamePaused = false;
	
	public int CardDeckNumber = -1;
	
	protected static Singletone instance = null;
	
	/**
	 * Default colors before any preference is loaded: black for the computer and red for the user.
	 */
	private Singletone() {
		computerImage = R.drawable.z_black;
		computerImageKing = R.drawable.z_black_clicked;
		userImage = R.drawable.z_red;
		userImageKing = R.drawable.z_red_clicked;
	}
	public static Singletone getClientInstance() {
		if(instance == null){
			instance = new Singletone();
		}
		return instance;
	}
}
