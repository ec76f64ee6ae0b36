/*
 * Stand-in for a phone's display surface, for the Robolectric host. Robolectric's SurfaceView has no
 * Surface and lockCanvas() gives null, so a level's render thread would die on its first frame.
 * Here the holder hands out a valid Surface, and lockCanvas() draws into one screen-sized bitmap,
 * paced like a display at about 30 frames a second (the levels count 30 frames as one second).
 * The host runs in native graphics mode (robolectric.properties), which draws as a phone does:
 * the legacy mode throws on a bitmap drawn wholly beside the frame and skips rotated bitmaps.
 */
package phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class PhoneSurfaceView extends ShadowSurfaceView {

	/** Time one frame takes on the display. */
	public static final long FRAME_MS = 33;

	private final Screen screen = new Screen();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return screen;
	}

	/** The holder of the surface: its frames land in one bitmap the size of the display. */
	public static class Screen extends FakeSurfaceHolder {
		private Surface surface;
		private Bitmap frame;
		private long shown;
		private int posted;

		@Override
		public synchronized Surface getSurface() {
			if (surface == null) {
				surface = new Surface() {
					@Override
					public boolean isValid() {
						return true;
					}
				};
			}
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			long wait = shown + FRAME_MS - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			synchronized (this) {
				if (frame == null) {
					DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
					frame = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
				}
				return new Canvas(frame);
			}
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			shown = System.currentTimeMillis();
			posted++;
		}

		/** Frames posted so far. */
		public synchronized int posted() {
			return posted;
		}
	}
}
