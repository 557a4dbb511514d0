/*
 * Checks the game state once and then ends. After a lost city or wave 16 it waits two seconds and
 * shows screen 4 with menuScreen set to 4. Then, with a negative phase or a pending message, it
 * may set delayOver after a delay and repaint.
 */
package unnamed;

public class SplashThread extends Thread {
    private final GameScreen game;

    public SplashThread(GameScreen game) {
       this.game = game;
    }

    public void run() {
        try {
            if (game.cityLost || game.wave == 16) {
                Thread.sleep(2000L);
                game.atlantis.menuScreen = 4;
                game.atlantis.show(4);
            }
            if (game.phase < 0) {
                // Only -144 gets the two-second delay; other negative values repaint at once if
                // delayOver is already set.
                if (game.phase == -144) {
                    Thread.sleep(2000L);
                    game.delayOver = true;
                }
                if (game.delayOver) game.repaint();
                return;
            }
            // The one-second wait happens only if delayOver is not yet set.
            if (game.messageId > -1) {
                if (!game.delayOver) {
                    Thread.sleep(1000L);
                    game.delayOver = true;
                    game.repaint();
                }
                return;
            }
        } catch (Exception e) {}
    }
}
