package lansavio.packi.solek.lansavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
	Singletone s1 = Singletone.getClientInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s1.myContext = getApplicationContext();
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
