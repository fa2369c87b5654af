package com.bramerio.swag.meter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Shows a swag level from 0 to 5 based on how far the phone has turned from the heading opposite
 * its first reading. It loops the one track that matches the current level.
 */
public class MainActivity extends Activity implements SensorEventListener {
		// declare all the variables
		private SensorManager mSensorManager;
		private Sensor mOrientation;
		ImageView image;
		float difference;
		float compass;
		float maxSwagDirection;
		/**
		 * Level last shown, from 0 to 5. It starts at 0 to match the zero image and the low low
		 * track set in onCreate, so an early reading beyond 120 degrees changes nothing.
		 */
		int prevImage;
		/**
		 * When true, the next sensor reading sets a new target heading.
		 */
		boolean initialReading;
		
	 // Ad view variable
		 private AdView adView;
		  
		  /*
		   * Your ad unit id. Replace with your actual ad unit id.
		   */
		  private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
		
		// Sound vars
		  SoundManager mSoundManager;
		  
		  // for playing music
		  MediaPlayer lowlowMP = null;
		  MediaPlayer lowMP = null;
		  MediaPlayer lowmidMP = null;
		  MediaPlayer midMP = null;
		  MediaPlayer midhighMP = null;
		  MediaPlayer highMP = null;
		
		  int low = 0;
		   int lowmid = 0;
		   int mid = 0;
		   int midhigh = 0;
		   int high = 0;
		   int lowlow = 0;
		   
		   
			// Called when app is opened
		  @Override
		  public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			
			// make it vertical only
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			// get phone's sensors
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		    mOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION); // get orientation sensor data
			
			// holds the swag level image
		    image = (ImageView) findViewById(R.id.meter);
		   
		 // reset counters for playing sounds
		  lowlow = 0;
		low = 0;
		   lowmid = 0;
		  mid = 0;
		   midhigh = 0;
		    high = 0; 
		    
			// add google ads
			// Create an ad.
			    adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);

			    // Add the adView to it
			    RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
			    // Layout params are read only after addView, because only then does the view hold
			    // params from the RelativeLayout.
			    layout.addView(adView);
			    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView
			            .getLayoutParams();
			    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			    // Setting the params again makes the new rules take effect.
			    adView.setLayoutParams(params);

			    // Initiate a generic request to load it with an ad
			    adView.loadAd(new AdRequest());
		    
		    // Players must exist before the start below and before any sensor event, because
		    // pauseAllMPs uses all six without null checks.
		    initMediaPlayers();
		    
		    image.setImageResource(R.drawable.zero);
		    
		    lowlowMP.start();
		    
		    initialReading = true;
		  }


		  // Creates each looping player, primed with a start and pause
		  private void initMediaPlayers() {
			  // Low low
			  if (lowlowMP == null) {
			  // The null checks mean each player is created only once, so calling this again keeps
			  // the existing players.
			  lowlowMP = MediaPlayer.create(getBaseContext(), R.raw.lowlow);
			  lowlowMP.start();
			  lowlowMP.setLooping(true);
			  lowlowMP.pause();
			  }
			  // low
			  if (lowMP == null) {
			  lowMP = MediaPlayer.create(getBaseContext(), R.raw.low);
			  lowMP.start();
			  lowMP.setLooping(true);
			  lowMP.pause();
			  }
			  // lowmid
			  if (lowmidMP == null) {
			  lowmidMP = MediaPlayer.create(getBaseContext(), R.raw.lowmid);
			  lowmidMP.start();
			  lowmidMP.setLooping(true);
			  lowmidMP.pause();
			  }
			// mid
			  if (midMP == null) {
			  midMP = MediaPlayer.create(getBaseContext(), R.raw.mid);
			  midMP.start();
			  midMP.setLooping(true);
			  midMP.pause();
			  }
			// midhigh
			  if (midhighMP == null) {
			  midhighMP = MediaPlayer.create(getBaseContext(), R.raw.midhigh);
			  midhighMP.start();
			  midhighMP.setLooping(true);
			  midhighMP.pause();
			  }
			// high
			  if (highMP == null) {
			  highMP = MediaPlayer.create(getBaseContext(), R.raw.high);
			  highMP.start();
			  highMP.setLooping(true);
			  highMP.pause();
			  }
		}
		
		  // Called when app is started from being stopped
		  @Override
		  protected void onStart() {
		    super.onStart();
		    // Recalibrate on every start, so the target heading comes from the first reading after
		    // the screen becomes visible.
		    initialReading = true;
		  }
		  
		  // Called when app restarted from being stopped
		  @Override
		  protected void onRestart() {
		    super.onRestart();
		    // go back to openingActivity screen
		    Intent intent = new Intent(this, OpeningActivity.class);
		    // Coming back from stopped never resumes this screen and always goes through
		    // OpeningActivity.
		    startActivity(intent);
		    finish();
		  }
		  
		  
		  // Called prior to interaction with the user
		  @Override
		  protected void onResume() {
		    super.onResume();
		    // Registered here and unregistered in onPause, so readings arrive only while in the
		    // foreground.
		    mSensorManager.registerListener(this, mOrientation, SensorManager.SENSOR_DELAY_NORMAL);
		  }
		  
		  // Called when the activity loses the foreground
		  @Override
		  protected void onPause() {
		    super.onPause();
		    // unregister the orientation sensor listener
		    mSensorManager.unregisterListener(this);
		    
		    // pause any currently playing music player
		    pauseAllMPs();
		    
		    // Then go back to openingActivity screen
		    Intent intent = new Intent(this, OpeningActivity.class);
		    // Losing the foreground always ends this screen.
		    startActivity(intent);
		    finish();  
		  }
		  
		  // Called when the activity is no longer visible
		  @Override
		  protected void onStop() {
			  super.onStop();
			  pauseAllMPs();
		  }
		  
		  // Called when exit
		  @Override
		  protected void onDestroy() {
			  super.onDestroy();
			  // Players are released only here, and after this they cannot be started or paused.
			  stopAndReleaseAllMPs();
		  }
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		
		  // When phone moved, check user's Swag!
		@Override
		public void onSensorChanged(SensorEvent event) {
			// important variable is how angled the phone is as it's flipped over
			// angle is from north
			float azimuth_angle = event.values[0];
			// on the first reading, the max swag direction is set opposite the current heading
			if (initialReading) {
				
				initialReading = false;
				maxSwagDirection = azimuth_angle;
				 
				// turn it around by 180 degrees
				if (maxSwagDirection > 180) {
					maxSwagDirection = maxSwagDirection - 180f;  
				}
				else {
					maxSwagDirection = 180f + maxSwagDirection; 
				} 
			}
				// get current direction
				compass = azimuth_angle;
				difference = Math.abs(maxSwagDirection - compass); // how different from calibrated angle?
				// Take the shorter way round the circle so the result stays within 0 to 180. A
				// target of 350 and a heading of 10 give 340, which becomes 20.
				if (difference > 180f) {
					difference = Math.abs(difference - 360f);
				}
				// Measure how swagged I am currently
				if ( difference <= 15f && prevImage != 5) {
					// A band acts only when the level changes, so tracks are not paused and
					// restarted on every reading. Up to 15 degrees is level 5, up to 30 is 4, 60
					// is 3, 90 is 2, 120 is 1, and beyond that is 0.
					prevImage = 5;
					image.setImageResource(R.drawable.five);
					
					// reset all, set to max, high
					pauseAllMPs();
					 // Pause everything first so only one track loops at a time.
					 highMP.start();
				}
				else if (difference <= 30f && difference > 15f && prevImage != 4) {
					prevImage = 4;
					image.setImageResource(R.drawable.four);
					// reset all
					
					pauseAllMPs();
					 midhighMP.start();
				}
				else if (difference <= 60f && difference > 30f  && prevImage != 3) {
					prevImage = 3;
					image.setImageResource(R.drawable.three);
					// reset all
					
					pauseAllMPs();
					 midMP.start();
				}
				else if (difference <= 90f && difference > 60f  && prevImage != 2) {
					prevImage = 2;
					image.setImageResource(R.drawable.two);
					pauseAllMPs();
					 lowmidMP.start();
				}
				else if (difference <= 120f && difference > 90f  && prevImage != 1) {
					prevImage = 1;
					image.setImageResource(R.drawable.one);
					 pauseAllMPs();
					 
					 lowMP.start();
				}
				else if (difference > 120f && prevImage != 0) {  
					prevImage = 0;
					image.setImageResource(R.drawable.zero);
					
					pauseAllMPs();
					lowlowMP.start();
				}
		}

		private void pauseAllMPs() {
			// All six players must be created and not yet released. Only the ones playing are
			// paused.
			if (lowlowMP.isPlaying()) {
				lowlowMP.pause();
			}
			if (lowMP.isPlaying()) {
				lowMP.pause();
			}
			if (lowmidMP.isPlaying()) {
				lowmidMP.pause();
			}
			if (midMP.isPlaying()) {
				midMP.pause();
			}
			if (midhighMP.isPlaying()) {
				midhighMP.pause();
			}
			if (highMP.isPlaying()) {
				highMP.pause();
			}
		}


		private void stopAndReleaseAllMPs() {
			
				// Every player is stopped before any of them is released.
				lowlowMP.stop();
			
				lowMP.stop();
			
				lowmidMP.stop();
			
				midMP.stop();
			
				midhighMP.stop();
			
				highMP.stop();
			
			lowlowMP.release();
			lowMP.release();
			lowmidMP.release();
			midMP.release();
			midhighMP.release();
			highMP.release();
		}

		  
}
