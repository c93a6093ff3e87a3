/*
 * Builds a dialog with no title bar that shows the given text above a "New game" button, laid out
 * vertically in code rather than from a layout resource. Clicking the button only dismisses the
 * dialog.
 */
package lansavio.packi.solek.lansavio;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// the dialog that ends a game: the winner's text and a button that closes it
public class DialogNewGame extends Dialog {
	String text;

	public DialogNewGame(Activity activity, String text, int gameCount, String s) {
		super(activity);
		// The text is only kept here and goes on screen when onCreate runs, when the dialog is
		// first shown.
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before content is set, so this must stay ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ln = new LinearLayout(getContext());
		ln.setOrientation(LinearLayout.VERTICAL);
		TextView tv = new TextView(getContext());
		tv.setText(text);
		ln.addView(tv);
		Button btn = new Button(getContext());
		btn.setText("New game");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ln.addView(btn);
		setContentView(ln);
	}
}
