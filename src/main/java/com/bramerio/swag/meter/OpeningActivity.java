/*
 * Shows the activity_open layout and waits for a tap on swagbutton, which starts MainActivity and
 * finishes this activity, so the opening screen never stays underneath the meter.
 */
package com.bramerio.swag.meter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The opening screen. Its swag button opens the meter.
 */
public class OpeningActivity extends Activity {

		// Called when app is opened
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout has to be set before findViewById below, or the lookup would find no
			// swagbutton.
			setContentView(R.layout.activity_open);

			// the swag button opens the meter
			findViewById(R.id.swagbutton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(OpeningActivity.this, MainActivity.class));
					// The meter starts a new opening screen whenever it leaves, so this one ends.
					finish();
				}
			});
		}
}
