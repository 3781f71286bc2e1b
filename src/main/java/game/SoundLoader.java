/*
 * Runs as a thread that creates the canvas's shared player mp1 from a bundled WAV resource, then
 * realizes and prefetches it.
 */
package game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

class SoundLoader extends Thread {

    private final DisplayableCanvas canvas;

    SoundLoader(DisplayableCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        try {
            // Later runs do nothing once mp1 is set.
            if (canvas.mp1 == null) {
                InputStream is = this.getClass().getResourceAsStream("/res/sounds/iconCatched.wav");
                canvas.mp1 = Manager.createPlayer(is, "audio/x-wav");

                if (canvas.mp1.getState() != Player.STARTED) {
                    canvas.mp1.realize();
                    canvas.mp1.prefetch();
                }
            }
        } catch (Exception e) {
        }
    }
}
