/*
 * Animates one checker drawable in a straight line between two screen points over MOVE_TIME
 * milliseconds. startMove chooses the image from the Singletone, records the endpoints and start
 * time, and requests a redraw. Each onDraw places the piece by elapsed time and asks for another
 * frame until the move is done, so the piece stays at the end point afterwards.
 */
package lansavio.packi.solek.lansavio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

// the view over the board that draws a checker moving in a straight line
public class MyDrawing extends View {
	static final int MOVE_TIME = 400;

	Singletone s1 = Singletone.getClientInstance();
	int objectWidth, objectHeight;
	int startX, startY, endX, endY;
	long startTime;
	Drawable image;
	int[] location = new int[2];

	public MyDrawing(Context context, int width, int height) {
		super(context);
		objectWidth = width;
		objectHeight = height;
	}

	// the coordinates are on the screen, as getLocationOnScreen gives them
	public void startMove(char color, int startX, int startY, int endX, int endY) {
		// 'b' selects the user's image, and any other character selects the computer's.
		image = getResources().getDrawable(color == 'b' ? s1.userImage : s1.computerImage);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until the first startMove.
		if (image == null)
			return;
		// This is the fraction of the move that has elapsed, capped at 1. For example, after 200
		// ms it is 0.5.
		float part = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) MOVE_TIME);
		getLocationOnScreen(location);
		// Screen coordinates become view coordinates by subtracting this view's screen position.
		// For example, start 100, end 300 and part 0.5 give 200, and with the view at 50 that
		// becomes x = 150.
		int x = (int) (startX + (endX - startX) * part) - location[0];
		int y = (int) (startY + (endY - startY) * part) - location[1];
		image.setBounds(x, y, x + objectWidth, y + objectHeight);
		image.draw(canvas);
		if (part < 1f)
			invalidate();
	}
}
