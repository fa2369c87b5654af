/*
 * Drives MainActivity under Robolectric with a fake orientation sensor and fake media sources. The
 * first heading calibrates a target 180 degrees away. Each later heading's shorter-way distance
 * from that target picks a level from zero to five, which is checked by the image and by which one
 * of the six players plays. Pause, restart and destroy are checked for unregistering the sensor,
 * going back to OpeningActivity, recalibrating and releasing the players.
 */
package com.bramerio.swag.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ShadowSensorManager sensors;
	/**
	 * Robolectric provides no sensors by itself, so this orientation sensor is made here.
	 */
	private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

	@Before
	public void openMeter() {
		// Robolectric's MediaPlayer plays only the sources it is told about.
		for (int track : new int[] {R.raw.lowlow, R.raw.low, R.raw.lowmid, R.raw.mid, R.raw.midhigh, R.raw.high}) {
			// Each raw track is registered under its android.resource URI with a 1000 ms length
			// and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://com.bramerio.swag.meter/" + track), new MediaInfo(1000, 0));
		}
		// buildActivity runs no lifecycle step, so the sensor can be added before setup() creates
		// and resumes the activity.
		controller = Robolectric.buildActivity(MainActivity.class);
		activity = controller.get();
		sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(orientation);
		controller.setup();
	}

	private void read(float heading) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {heading, 0, 0}).build());
	}

	private MediaPlayer[] players() {
		return new MediaPlayer[] {activity.lowlowMP, activity.lowMP, activity.lowmidMP, activity.midMP, activity.midhighMP, activity.highMP};
	}

	/** The meter shows the drawable and only the given player plays (none when it is null). */
	private void assertLevel(int drawable, MediaPlayer playing) {
		assertEquals(drawable, shadowOf(activity.image.getDrawable()).getCreatedFromResId());
		for (MediaPlayer player : players()) {
			assertEquals(player == playing, player.isPlaying());
		}
	}

	@Test
	public void meterOpensOnZeroWithBannerAndLowLowTrack() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertLevel(R.drawable.zero, activity.lowlowMP);
		RelativeLayout layout = activity.findViewById(R.id.mainLayout);
		AdView banner = (AdView) layout.getChildAt(layout.getChildCount() - 1);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
	}

	@Test
	public void readingsPickTheLevelFromTheHeadingOppositeTheFirst() {
		read(100);
		assertLevel(R.drawable.zero, activity.lowlowMP);
		read(280);
		assertLevel(R.drawable.five, activity.highMP);
	}

	@Test
	public void leavingPausesGoesBackToOpeningScreenAndReleasesPlayers() {
		read(100);
		read(280);
		// Pausing alone must unregister the sensor, stop every player while keeping the level-five
		// image, start OpeningActivity and finish.
		controller.pause();
		assertFalse(sensors.hasListener(activity));
		assertLevel(R.drawable.five, null);
		assertEquals(OpeningActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		controller.stop().destroy();
		for (MediaPlayer player : players()) {
			assertSame(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	@Test
	public void restartGoesBackToOpeningScreenAndRecalibrates() {
		read(100);
		read(280);
		controller.pause().stop();
		// Drains the OpeningActivity intent started by the pause, so the check below sees only
		// what restart and resume start.
		shadowOf(activity).getNextStartedActivity();
		controller.restart().resume();
		assertEquals(OpeningActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Against the old target of 280 this reading would be level 2; as a new calibration it is 180 off.
		read(0);
		assertLevel(R.drawable.zero, activity.lowlowMP);
	}

	/**
	 * 200 is turned down to 20 but 180 is turned up to 360, not 0, so 180 itself falls on the side
	 * that gains 180 degrees.
	 */
	@Test
	public void calibrationTurnsTheFirstReadingAroundOnBothSidesOf180() {
		read(200);
		assertEquals(20f, activity.maxSwagDirection, 0f);
		controller.pause().stop().restart().resume();
		read(180);
		assertEquals(360f, activity.maxSwagDirection, 0f);
	}

	@Test
	public void differenceTakesTheShorterWayRound() {
		// 170 calibrates to 350, so 10 is 20 degrees away across 0 rather than 340 the long way,
		// which gives level four.
		read(170);
		read(10);
		assertLevel(R.drawable.four, activity.midhighMP);
	}

	@Test
	public void bandEdgesBelongToTheHigherLevel() {
		// Calibrating on 0 puts the target at 180, so 165, 150, 120, 90, 60 and 59 are 15, 30, 60,
		// 90, 120 and 121 degrees off. Here 30, 60, 90 and 120 give four, three, two and one, and
		// only 121 drops to zero.
		read(0);
		read(165);
		assertLevel(R.drawable.five, activity.highMP);
		read(150);
		assertLevel(R.drawable.four, activity.midhighMP);
		read(120);
		assertLevel(R.drawable.three, activity.midMP);
		read(90);
		assertLevel(R.drawable.two, activity.lowmidMP);
		read(60);
		assertLevel(R.drawable.one, activity.lowMP);
		read(59);
		assertLevel(R.drawable.zero, activity.lowlowMP);
	}

	@Test
	public void aRepeatedLevelLeavesThePlayingTrackAlone() {
		read(0);
		// 130 and 140 are 50 and 40 degrees from the target of 180, both level three, so the
		// second reading must not restart the track the test paused.
		read(130);
		activity.midMP.pause();
		read(140);
		assertLevel(R.drawable.three, null);
	}
}
