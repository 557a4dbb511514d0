package a;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.Atlantis;

/**
 * Display helper: holds the running MIDlet, starts it and puts its screens on its Display.
 */
public class f {
    public static Atlantis a_5;
    public static f a_8 = new f();

    public void d() {
        a_5.prepare();
    }

    public static void a(Displayable displayable) {
        // An Alert shown this way returns to the displayable under it when dismissed.
        Display.getDisplay(a_5).setCurrent(displayable);
    }

    public static void b(int state) {
        // destroyApp asks for state 4, destroyed, the only one the MIDlet uses.
        a_5.notifyDestroyed();
    }
}
