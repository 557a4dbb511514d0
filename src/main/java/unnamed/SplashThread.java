package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Runs one delayed step on the game object, sleeping at most a few fixed delays; any exception,
 * including interruption, ends the thread silently.
 */
public class SplashThread extends Thread {
    private final D game;

    public SplashThread(D game) {
       this.game = game;
    }

    public void run() {
        try {
            if (game.c_3 || game.a_12 == 16) {
                Thread.sleep(2000L);
                game.a.level = 4;
                game.a.show(4);
            }
            if (game.a_6 < 0) {
                // Only -144 gets the two-second delay; other negative values repaint at once if
                // a_4 is already set.
                if (game.a_6 == -144) {
                    Thread.sleep(2000L);
                    game.a_4 = true;
                }
                if (game.a_4) ((Canvas) game).repaint();
                return;
            }
            if (game.e_5 > -1) {
                if (!game.a_4) {
                    Thread.sleep(1000L);
                    game.a_4 = true;
                    ((Canvas) game).repaint();
                }
                return;
            }
        } catch (Exception e) {}
    }
}
