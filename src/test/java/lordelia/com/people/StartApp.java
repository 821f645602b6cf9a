/*
 * Starts the stub server on a free port, points the app's URL constants at it, and launches
 * whatever activity the package's launch intent names under Robolectric. After a fixed three
 * seconds of wall time it walks the decor view's visible tree depth first, printing each non-empty
 * text. It then draws the whole decor view into a bitmap and writes it as a PNG. The server is
 * started first and stopped last, so the network calls the activity makes during setup and the
 * pause can reach it.
 */
package lordelia.com.people;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import lordelia.com.people.constants.Constants;
import stubserver.StubServer;

/**
 * The app's start here (not part of the test suite): the stub server on a free port, the app
 * pointed at it, the manifest's launcher activity started under Robolectric, its texts printed
 * and a screenshot saved at target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server choose any free port; baseUrl() then carries the chosen port, so
        // the three constants below can only be set after start returns.
        StubServer server = StubServer.start(0);
        Constants.BASE_URL = server.baseUrl();
        Constants.URL_PATH = server.baseUrl() + "inter/news/newstypelist.htm";
        Constants.IMG_URL = server.baseUrl();
        // The launcher class is read from the package's launch intent rather than named in code,
        // so the screen started is whichever activity the manifest marks as launcher.
        Intent launch = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The condition turns true only once the deadline passes, so this waitFor works as a plain
        // three-second pause that gives the activity's loads time to fill the screen.
        long end = System.currentTimeMillis() + 3000;
        AppTestBase.waitFor(() -> System.currentTimeMillis() > end);

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("On screen:" + texts);
        // The bitmap takes the decor view's size as laid out by setup; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory has to exist
        // already or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Returning here also skips every child of a hidden or gone view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each text is appended as " [text]" in depth-first order; two labels reading a and b give
        // " [a] [b]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
