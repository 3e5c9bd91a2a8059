package quadaria.Sat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts MainActivity in its host, Robolectric, against the image server stand-in, and saves what
 * the screen shows once the first image is in as target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		final ImageServer server = new ImageServer();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ImageView image = activity.findViewById(R.id.result_img);
		// Waits up to 20 seconds for the first image, as MainActivityTest does.
		MainActivityTest.await(() -> image.getDrawable() instanceof BitmapDrawable);
		final View screen = activity.getWindow().getDecorView();
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The class's NATIVE graphics mode is what makes draw render real pixels.
		screen.draw(new Canvas(bitmap));
		final File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless; Android ignores the quality argument for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file.getAbsolutePath() + "; date on screen: "
				+ ((TextView) activity.findViewById(R.id.timer_txt)).getText());
		server.stop();
	}
}
