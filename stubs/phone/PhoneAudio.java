/*
 * Stand-in for the audio a phone decodes, for the Robolectric host. Robolectric's MediaPlayer knows
 * no media, so MediaPlayer.create(context, R.raw.x) gives null. Here every raw resource is taken
 * as a one-second sound: create gives a prepared player that starts, pauses, loops, resets and
 * releases as a phone's does.
 */
package phone;

import android.content.Context;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class PhoneAudio extends ShadowMediaPlayer {

	@Implementation
	protected static MediaPlayer create(Context context, int resid) {
		setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		return ShadowMediaPlayer.create(context, resid);
	}
}
