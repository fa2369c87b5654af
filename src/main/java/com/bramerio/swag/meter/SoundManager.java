package com.bramerio.swag.meter;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Maps caller-chosen indexes to SoundPool sound IDs. initSounds must run before any other method,
 * because every field is null until then.
 */
public class SoundManager {
	private SoundPool mSoundPool; 
	  private HashMap<Integer, Integer> mSoundPoolMap; 
	  private AudioManager  mAudioManager;
	  private Context mContext;

/**
Creates the SoundPool object,
initializes the variable mSoundPoolMap and
requests the instance of the AudioManager and stores it in a variable called mAudioManager.

The SoundPool constructor has three parameters:

The maximum number of simultaneous streams for this SoundPool object
The audio stream type as described in AudioManager, here STREAM_MUSIC.
The sample-rate converter quality. Use 0 for the default.
*/
	  public void initSounds(Context theContext) { 
	    mContext = theContext;
	    // At most four sounds play at once from this pool.
	    mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	    mSoundPoolMap = new HashMap<Integer, Integer>(); 
	    mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	  } 
	 
	 /**
	  * Loads the sound by calling the load() method of the SoundPool object
	  * and stores the returned sound ID in the HashMap under the given index.
	  */
	  public void addSound(int index,int soundResourceId) { 
	    // load returns the sound ID at once, but the sample may not be ready to play right away.
	    // Adding the same index again replaces its sound ID.
	    mSoundPoolMap.put(index, mSoundPool.load(mContext, soundResourceId, 1)); 
	    
	  } 
	 
	  /**
	   * Gets the music stream volume as a fraction of its maximum and plays the sound once from the
	   * SoundPool object, using that volume for both speakers, at double playback rate.
	   * 
	   * @param index
	   */
	  public void playSound(int index) { 
	    float streamVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
	        / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    // An index that was never added gives null here, which throws NullPointerException when
	    // unboxed.
	    mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 2f); 
	  } 
	 
	  /**
	   * Plays the sound in an endless loop and returns its stream ID.
	   * The volume is the music stream volume scaled by the given factor.
	   * @param index
	   * @param rate
	   * @param volume
	   */
	  public int playLoopedSound(int index, float rate, float volume) { 
	    int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    // A loop count of -1 repeats until stopped. A stream volume of 10 with a factor of 0.05
	    // gives 0.5 per side.
	    return mSoundPool.play(mSoundPoolMap.get(index), streamVolume*volume, streamVolume*volume, 1, -1, rate); 
	  }

	  /**
	   * To stop a sound, the code calls the stop() method of the SoundPool object. 
	   * @param index
	   */
	  public void stopSound(int index) { 
	    mSoundPool.stop(mSoundPoolMap.get(index)); 
	  } 


	  /**
	   * Pauses all the active streams in the SoundPool object.
	   */
	  public void pauseAll(){
		  mSoundPool.autoPause();
	  }
	  // stream ID as returned by play
	  public void resume(int streamID){
		  // Takes the stream ID returned by playLoopedSound, not the map index.
		  mSoundPool.resume(streamID);
	  }
}
