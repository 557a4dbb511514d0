package a;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.Atlantis;

/**
 * Display helper: holds the running MIDlet, starts it and puts its screens on its Display.
 */
public class DisplayHelper {
    public static Atlantis midlet;
    public static DisplayHelper instance = new DisplayHelper();

    public void start() {
        midlet.prepare();
    }

    public static void show(Displayable displayable) {
        // An Alert shown this way returns to the displayable under it when dismissed.
        Display.getDisplay(midlet).setCurrent(displayable);
    }

    public static void setState(int state) {
        // destroyApp asks for state 4, destroyed, the only one the MIDlet uses.
        midlet.notifyDestroyed();
    }
}
