/*
 * Checks the volumes, loop counts and rates that SoundManager passes to its SoundPool for a
 * one-shot sound and a looped sound.
 */
package com.bramerio.swag.meter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void addedSoundsPlayOnceAndLoopedAtTheMusicVolume() {
		Context context = RuntimeEnvironment.getApplication();
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		SoundManager sounds = new SoundManager();
		sounds.initSounds(context);
		sounds.addSound(1, R.raw.low);
		sounds.addSound(2, R.raw.high);

		sounds.playSound(1);
		int stream = sounds.playLoopedSound(2, 1.5f, 0.05f);

		// mSoundPool is private, so it is read by reflection to reach Robolectric's record of
		// plays.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "mSoundPool"));
		Playback once = pool.getResourcePlaybacks(R.raw.low).get(0);
		// Fields follow SoundPool.play: left and right volume, priority, loop and rate; loop 0
		// plays once, here at double speed, while the looped sound's -1 repeats until stopped.
		assertEquals(new Playback(once.soundId, 10f / 15, 10f / 15, 1, 0, 2f), once);
		Playback looped = pool.getResourcePlaybacks(R.raw.high).get(0);
		assertEquals(new Playback(looped.soundId, 0.5f, 0.5f, 1, -1, 1.5f), looped);
		assertEquals(1, stream);
	}
}
