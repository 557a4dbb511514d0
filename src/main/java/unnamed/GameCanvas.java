/*
 * Paints through Atlantis.drawScreen and starts its own thread when constructed. With bit 0x1000
 * set in flags, it forwards keys to Atlantis and repaints in a loop, with frames at least 50 ms
 * apart, until running is cleared. Without that bit it waits up to timeout ms, or until a key is
 * released, and then calls navigate with 0x400 added to flags, which pushes the current screen and
 * opens the target in flags bits 0-9.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {
    private Atlantis atlantis;
    private int  timeout;
    private int flags;
    private long lastTime;

    public GameCanvas(Atlantis atlantis, int timeout, int flags) {
        this.atlantis = atlantis;
        this.timeout = timeout;
        this.flags = flags;
        atlantis.running = true;
        atlantis.redraw = true;
        new Thread(this).start();
    }

    public void paint(Graphics g) {
        atlantis.drawScreen(g);
    }

    public void keyPressed(int keyCode) {
        if ((flags & 0x1000) != 0) {
            atlantis.onKey(keyCode);
        }
    }

    public void keyRepeated(int keyCode) {
        if ((flags & 0x1000) != 0) {
            atlantis.onKey(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        if ((flags & 0x1000) != 0) {
            atlantis.onKeyReleased(keyCode);
        } else {
            // A key release replaces flags with 4, so navigate gets 0x404 and opens screen 4
            // instead of the configured target.
            flags = 0x4;
            synchronized (this) {
                notifyAll();
            }
        }
    }

    public void run() {
    	
      if ((flags & 0x1000) != 0) {
            while (atlantis.running) {
                if (atlantis.redraw) atlantis.update();
                repaint();
                serviceRepaints();
                // Pads a frame that took under 50 ms up to 50 ms before the extra fixed sleep.
                if (System.currentTimeMillis() - lastTime < 50L) {
                    try {
                        Thread.sleep(50L - (System.currentTimeMillis() - lastTime));
                    } catch (Exception e) {}
                }
                lastTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50L);
                } catch (Exception e) {}
            }
            return;
        }
    	
        synchronized (this) {
            try {
                // A timeout of 0 waits until a key release calls notifyAll.
                wait(timeout);
            } catch (Exception e) {}
        }
        atlantis.navigate(flags | 0x400, false);
    }
}
