/*
 * Holds the ImageView that a GoOption's move refers to.
 */
package lansavio.packi.solek.lansavio;

import android.widget.ImageView;

public class GameItem {
	public ImageView Item;
}
