package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen (screen 1). Ships cross the sky row by row and come down on the city's eight
 * buildings; the gun at the bottom shoots them. A phase below 0 is a message (-148 "Get ready!",
 * -144 "Wave cleared!") that a key ends once delayOver is set; 0 is play. messageId is the id of
 * the message shown after a building is lost, until delayOver is set.
 */
public class GameScreen extends Canvas implements Runnable {
    public Atlantis atlantis;
    public boolean delayOver, cityLost;
    public int phase, wave, messageId;
    int score;
    int gunX;
    int shotX;
    // The shot's top edge; -1 while no shot flies.
    int shotY;
    int ships;
    int[] shipX;
    int[] shipRow;
    int[] shipDir;
    boolean[] standing;
    private Thread loop;
    private Thread splash;

    public GameScreen(Atlantis atlantis) {
        this.atlantis = atlantis;
        // The layout is 176x208; without full screen mode a phone keeps part of it for commands.
        this.setFullScreenMode(true);
    }

    public void allocate() {
        // Wave 15, the last one, has the most ships: 3 + 15.
        this.shipX = new int[18];
        this.shipRow = new int[18];
        this.shipDir = new int[18];
        this.standing = new boolean[8];
        this.gunX = 88;
    }

    public void resetScore() {
        this.score = 0;
    }

    public void firstWave() {
        this.wave = 1;
        this.cityLost = false;
    }

    public void raiseBuildings() {
        for (int i = 0; i < 8; i++) {
            this.standing[i] = true;
        }
    }

    public void startWave() {
        this.ships = 3 + this.wave;
        for (int i = 0; i < this.ships; i++) {
            this.shipRow[i] = Atlantis.randomInt(3);
            this.shipDir[i] = Atlantis.randomInt(2) == 0 ? 1 : -1;
            // Each ship waits 24 px further outside its edge, so they come in one after another.
            this.shipX[i] = this.shipDir[i] > 0 ? -16 - i * 24 : 176 + i * 24;
        }
        this.shotY = -1;
        this.messageId = -1;
    }

    public void startLoop() {
        this.atlantis.menuScreen = 10;
        if (this.loop == null) {
            this.loop = new Thread(this);
            this.loop.start();
        }
    }

    public void pause() {
        // Dropping the thread ends its loop at the next frame.
        this.loop = null;
        if (this.atlantis.current == this) {
            this.atlantis.navigate(8, false);
        }
    }

    public void resume() {
        this.startLoop();
    }

    public void run() {
        while (this.loop == Thread.currentThread()) {
            this.step();
            this.repaint();
            this.serviceRepaints();
            try {
                Thread.sleep(50L);
            } catch (Exception e) {
            }
        }
    }

    private boolean over() {
        return this.cityLost || this.wave == 16;
    }

    private void step() {
        if (this.phase < 0 || this.over()) {
            return;
        }
        boolean lost = false;
        if (this.shotY >= 0) {
            this.shotY -= 12;
            if (this.shotY < 20) {
                this.shotY = -1;
            }
        }
        int speed = 5 + this.wave / 3;
        for (int i = this.ships - 1; i >= 0; i--) {
            this.shipX[i] += this.shipDir[i] * speed;
            int x = this.shipX[i];
            int y = 20 + this.shipRow[i] * 20;
            // The shot covers the 12 px it moved this frame, so it can't pass through a ship.
            boolean shot = this.shotY >= 0 && this.shotX >= x && this.shotX < x + 16
                    && this.shotY <= y + 8 && this.shotY + 12 >= y;
            if (shot) {
                this.score += 10 * this.wave;
                this.shotY = -1;
            }
            // Row 7 is the roofs' height; the building under the ship's middle falls.
            int middle = x + 8;
            boolean fell = !shot && this.shipRow[i] == 7 && middle >= 0 && middle < 176
                    && this.standing[middle / 22];
            if (fell) {
                this.standing[middle / 22] = false;
                lost = true;
            }
            if (shot || fell) {
                this.ships--;
                this.shipX[i] = this.shipX[this.ships];
                this.shipRow[i] = this.shipRow[this.ships];
                this.shipDir[i] = this.shipDir[this.ships];
            } else if (this.shipDir[i] > 0 ? x > 176 : x < -16) {
                this.shipDir[i] = -this.shipDir[i];
                this.shipRow[i]++;
            }
        }
        if (lost) {
            this.cityLost = true;
            for (int i = 0; i < 8; i++) {
                this.cityLost &= !this.standing[i];
            }
            this.messageId = 21;
            this.delayOver = false;
        }
        if (lost || this.ships == 0) {
            if (this.ships == 0 && !this.cityLost && ++this.wave < 16) {
                this.phase = -144;
                this.delayOver = false;
                this.startWave();
            }
            if (this.over()) {
                this.loop = null;
                this.atlantis.saveScore("HIGHSCORE", this.score);
            }
            // A building-lost step still waiting would end a newer message early.
            if (this.splash != null) {
                this.splash.interrupt();
            }
            this.splash = new SplashThread(this);
            this.splash.start();
        }
    }

    protected void keyPressed(int keyCode) {
        if (this.over()) {
            return;
        }
        if (this.phase < 0) {
            if (this.delayOver) {
                this.phase = 0;
            }
            return;
        }
        int action = this.getGameAction(keyCode);
        if (action == LEFT || action == RIGHT) {
            this.gunX = Math.max(6, Math.min(170, this.gunX + (action == LEFT ? -8 : 8)));
        } else if (action == FIRE || action == UP) {
            if (this.shotY < 0) {
                this.shotX = this.gunX;
                this.shotY = 182;
            }
        } else if (action == 0) {
            this.pause();
        }
    }

    protected void keyRepeated(int keyCode) {
        this.keyPressed(keyCode);
    }

    private static String label(int id, int value) {
        return new StringBuffer().append(Atlantis.getString(id)).append(" ").append(value).toString();
    }

    protected void paint(Graphics g) {
        g.setColor(0x000030);
        g.fillRect(0, 0, 176, 208);
        g.setColor(0xFFFFFF);
        g.drawString(label(5, this.score), 2, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString(label(12, this.wave), 174, 2, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0x60A0C0);
        for (int i = 0; i < 8; i++) {
            if (this.standing[i]) {
                int h = 16 + i % 3 * 6;
                g.fillRect(i * 22 + 3, 184 - h, 16, h);
            }
        }
        g.setColor(0x40E040);
        g.fillRect(this.gunX - 6, 190, 12, 10);
        g.fillRect(this.gunX - 1, 184, 2, 6);
        if (this.shotY >= 0) {
            g.drawLine(this.shotX, this.shotY, this.shotX, this.shotY + 6);
        }
        g.setColor(0xE04040);
        for (int i = 0; i < this.ships; i++) {
            g.fillArc(this.shipX[i], 20 + this.shipRow[i] * 20, 16, 8, 0, 360);
        }
        g.setColor(0xFFFFFF);
        if (this.over()) {
            g.drawString(Atlantis.getString(20), 88, 80, Graphics.TOP | Graphics.HCENTER);
        } else if (this.phase < 0) {
            g.drawString(Atlantis.getString(this.phase == -148 ? 14 : 15), 88, 64,
                    Graphics.TOP | Graphics.HCENTER);
            g.drawString(label(12, this.wave), 88, 82, Graphics.TOP | Graphics.HCENTER);
            if (this.delayOver) {
                g.drawString(Atlantis.getString(19), 88, 110, Graphics.TOP | Graphics.HCENTER);
            }
        } else if (this.messageId > -1 && !this.delayOver) {
            g.drawString(Atlantis.getString(this.messageId), 88, 80, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
