/*
 * Runs a menu-driven MIDlet whose screens (canvas, form, list, alert) are built from a table of
 * packed (head, tail) integer pairs. Every command is routed through navigate, which keeps a back
 * stack of screen ids. show first lets leaveScreen take selections, field text and option flags
 * from the outgoing screen. It then lets buildScreen and applyScreen assemble the new screen and
 * hand it to DisplayHelper. Text comes from a language resource held in langData, and options and
 * the high score are kept in record stores. init must run, through prepare, before any screen is
 * built, because it creates the tables and loads the strings.
 */
package unnamed;

import a.DisplayHelper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Atlantis extends MIDlet implements CommandListener {
    public int[][] pairsA;
    public int[] valuesA;
    public int[][] pairsB;
    public int[] valuesB;
    /**
     * Id of the screen on display; -1 until the first show, and 1 means the game screen rather
     * than a built one.
     */
    private int screenId;
    /**
     * navigate flag 8 opens screen 10 when this equals 10 and screen 4 otherwise.
     */
    public int menuScreen;
    private List list;
    private static Random random = new Random();
    private Form form;
    public String[] fieldValues;
    /**
     * One entry per text field of the open form, packed as fieldValues slot << 8 | form item
     * position, so leaveScreen can copy each field's text back.
     */
    private Vector fieldIndexes;
    /**
     * Parallel to the list's items; each entry holds the navigation flags (bits 10-13) and target
     * id (bits 0-9) that selecting the item triggers.
     */
    private Vector listIds;
    /**
     * Remembered selection per screen, packed as id << 8 | index, so an index must stay within
     * 0-255 or it spills into the id bits.
     */
    private Vector savedIndexes;
    /**
     * Back stack of screen ids: flag 0x400 pushes the current screen and back navigation pops it.
     */
    private Vector history;
    /**
     * Head word of the last built canvas, form or list; its low 4 bits tell leaveScreen what to
     * collect and bits 4-7 hold the list type.
     */
    public int currentSpec;
    private int[] screenSpecs;
    public boolean running;
    public boolean redraw;
    public Image splashImage;
    public Image introImage;
    public static byte[] langData;
    /**
     * Three option flags stored in record 3 and exchanged with the list on screen 6.
     */
    public static boolean[] selectedFlags = new boolean[3];
    public GameScreen game;
    public Displayable current;
    /**
     * Makes prepare call init only once.
     */
    private boolean initialized;

    public void commandAction(Command command, Displayable displayable) {
        // Events from a screen that is no longer current, or from an overlay, are dropped.
        if (displayable != this.current) {
            return;
        }
        // The low 14 bits of a priority carry a target id (bits 0-9) plus navigation flags (bits
        // 10-13).
        int flags = command.getPriority() & 0x3FFF;
        // The select command, or a command with priority 500, acts on the highlighted item: the
        // flags stored for it in listIds are navigated.
        if (command == List.SELECT_COMMAND || flags == 500) {
            this.navigate(((Integer) this.listIds.elementAt(this.list.getSelectedIndex())).intValue() & 0x3FFF, false);
        } else {
            this.navigate(flags, command.getCommandType() == Command.BACK);
        }
    }

    public void init() {
        pairsA = new int[][]{{0, 0}, {0, 0}, {0, 0}, {0, 0}};
        valuesA = new int[]{0, 0};
        pairsB = new int[][]{{0, 0}, {0, 0}};
        valuesB = new int[]{0, 0};
        // (head, tail) word pairs describing each screen and its items
        screenSpecs = new int[]{0, 4097, 163990, 2, 16390, 5, 177, 3, 16908339, 3, 33751155,
            1027, 113, 12, -16776939, 12, 16826579, 12, 33653107, 12, 2066, 4, -16744091, 4,
            -16727883, 1028, -16744299, 2052, -16695291, 2052, -16727803, 4, 24969251, 4,
            2066, 10, 24969251, 10, -16777115, 10, -16760539, 10, -16727883, 1034, -16744299,
            2058, -16695291, 2058, -16727803, 10, 49152144, 1031, 49152064, 1033};
        splashImage = null;
        introImage = null;
        // Strings must be loaded before any screen is built, since titles and labels come from
        // getString.
        loadLanguage("en");
        screenId = -1;
        history = new Vector();
        savedIndexes = new Vector();
        fieldValues = new String[2];
        // Reads three flags from record 3; a missing record leaves them all true.
        selectedFlags = loadFlags(3, 3);
    }

    public void prepare() {
        if (!this.initialized) {
            this.initialized = true;
            this.init();
        }
        // start with the first splash screen
        if (this.screenId == -1) {
            this.show(7);
        }
    }

    public void pauseApp() {
        if (this.game != null) {
            this.game.pause();
        }
    }

    public void destroyApp(boolean unconditional) {
        DisplayHelper.setState(4);
        DisplayHelper.setState(4);
    }

    /**
     * Linear scan comparing the id bits (value >>> 8) of each entry; returns -1 when the id has no
     * entry.
     */
    private int findIndex(int id) {
        for (int k = 0; k < this.savedIndexes.size(); k++) {
            if (((Integer) this.savedIndexes.elementAt(k)).intValue() >>> 8 == id) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Replaces an existing entry, so each id appears at most once; for example id 12 with index 3
     * is stored as 3 | 12 << 8 = 3075.
     */
    private void saveIndex(int id, int index) {
        int packed = index | id << 8;
        int pos = this.findIndex(id);
        if (pos == -1) {
            this.savedIndexes.addElement(new Integer(packed));
        } else {
            this.savedIndexes.setElementAt(new Integer(packed), pos);
        }
    }

    /**
     * Returns 0 for a screen never saved, so such a list opens at its first item.
     */
    private int getSavedIndex(int id) {
        int pos = this.findIndex(id);
        if (pos == -1) {
            return 0;
        }
        return ((Integer) this.savedIndexes.elementAt(pos)).intValue() & 0xFF;
    }

    public void pushScreen(int id) {
        this.history.addElement(new Integer(id));
    }

    /**
     * Needs a non-empty history; Vector.lastElement throws NoSuchElementException otherwise.
     */
    private int popScreen() {
        int id = ((Integer) this.history.lastElement()).intValue();
        // By index: removeElement would take the oldest entry equal to the top one.
        this.history.removeElementAt(this.history.size() - 1);
        return id;
    }

    public void show(int screen) {
        // Must run before screenId changes, because leaveScreen reads the outgoing screen's id and
        // currentSpec.
        this.leaveScreen();
        this.screenId = screen;
        this.applyScreen();
    }

    /**
     * Walks every pair and keeps those whose tail bits 0-9 equal id; head bits 0-3 give the entry
     * kind. Kinds 0, 1, 2 and 6 create the displayable, and later pairs for the same id add
     * commands or items to it. So a screen's container pair must come before its commands and
     * items. The method returns null when no creating pair matches.
     */
    private Displayable buildScreen(int[] specs, int id) {
        Displayable displayable = null;
        for (int index = 0; index < specs.length; index += 2) {
            int head = specs[index];
            int tail = specs[index + 1];
            if (id != (tail & 0x3FF)) {
                continue;
            }
            switch (head & 0xF) {
                case 0: {
                    // Canvas: head bits 14 and up give the timeout, and its flags join tail bits
                    // 10-13 with the target in head bits 4-13, e.g. a tail carrying 0x1000 makes
                    // an interactive canvas.
                    displayable = new GameCanvas(this, head >>> 14, tail & 0x3C00 | head >> 4 & 0x3FF);
                    this.currentSpec = head;
                    break;
                }
                case 1: {
                    // Form title comes from head bits 4-13, and a fresh fieldIndexes is started
                    // for its text fields.
                    this.form = new Form(getString(head >> 4 & 0x3FF));
                    displayable = this.form;
                    displayable.setCommandListener(this);
                    this.fieldIndexes = new Vector();
                    this.currentSpec = head;
                    break;
                }
                case 2: {
                    int listType;
                    // Head bits 4-7 choose the list type: 1 implicit, 2 exclusive, 3 multiple; any
                    // other value passes 0.
                    switch (head >> 4 & 0xF) {
                        case 1: {
                            listType = List.IMPLICIT;
                            break;
                        }
                        case 2: {
                            listType = List.EXCLUSIVE;
                            break;
                        }
                        case 3: {
                            listType = List.MULTIPLE;
                            break;
                        }
                        default: {
                            listType = 0;
                            break;
                        }
                    }
                    // The list title takes head bits 8-17, unlike the other kinds, which take bits
                    // 4-13.
                    this.list = new List(getString(head >> 8 & 0x3FF), listType);
                    this.listIds = new Vector();
                    displayable = this.list;
                    displayable.setCommandListener(this);
                    this.currentSpec = head;
                    break;
                }
                case 3: {
                    // Command: bit 24 selects BACK, and the priority packs head bits 25 and up
                    // from bit 13, tail bits 10-13 as flags and the target from head bits 14-23.
                    // For example target 6 with flag 0x400 gives priority 0x406, which
                    // commandAction masks to 0x406 and navigate turns into pushing the current
                    // screen and showing screen 6.
                    displayable.addCommand(new Command(getString(head >> 4 & 0x3FF),
                            (head >> 24 & 1) == 1 ? Command.BACK : Command.SCREEN, head >>> 25 << 13
                            | tail & 0x3C00 | head >> 14 & 0x3FF));
                    break;
                }
                case 4: {
                    int constraints;
                    // Head bits 22 and up pick the constraint; 0 and any value above 5 fall back
                    // to ANY.
                    switch (head >>> 22) {
                        default: {
                            constraints = TextField.ANY;
                            break;
                        }
                        case 0: {
                            constraints = TextField.ANY;
                            break;
                        }
                        case 1: {
                            constraints = TextField.EMAILADDR;
                            break;
                        }
                        case 2: {
                            constraints = TextField.NUMERIC;
                            break;
                        }
                        case 3: {
                            constraints = TextField.PASSWORD;
                            break;
                        }
                        case 4: {
                            constraints = TextField.PHONENUMBER;
                            break;
                        }
                        case 5: {
                            constraints = TextField.URL;
                            break;
                        }
                    }
                    // form.size() before the append is the new field's item index, and tail >>> 10
                    // picks its fieldValues slot, which must be 0 or 1 since that array has two
                    // slots.
                    this.fieldIndexes.addElement(new Integer(this.form.size() | tail >>> 10 << 8));
                    this.form.append(new TextField(getString(head >> 4 & 0x3FF),
                            this.fieldValues[tail >>> 10], head >> 14 & 0xFF, constraints));
                    break;
                }
                case 5: {
                    // On a form the item is plain text; on a list it becomes a choice that also
                    // records its target and flags in listIds.
                    if (this.form != null) {
                        this.form.append(getString(head >> 4 & 0x3FF));
                    } else if (this.list != null) {
                        this.list.append(getString(head >> 4 & 0x3FF), null);
                        this.listIds.addElement(new Integer(head >> 14 & 0x3FF | tail & 0x3C00));
                    }
                    break;
                }
                case 6: {
                    Alert alert = new Alert(getString(head >> 4 & 0x3FF));
                    // The alert for id 5 shows its body string, a newline and the fixed text
                    // 00.03.
                    if (id == 5) {
                        alert.setString(new StringBuffer().append(getString(head >> 14 & 0x3FF)).append("\n").append("00.03").toString());
                    } else {
                        alert.setString(getString(head >> 14 & 0x3FF));
                    }
                    // Head's top byte gives the timeout in 50 ms steps, so 40 gives 2000 ms; 0
                    // becomes Alert.FOREVER.
                    int timeout = (head >>> 24) * 50;
                    alert.setTimeout(timeout == 0 ? Alert.FOREVER : timeout);
                    // An alert replaces any displayable built so far for this id.
                    displayable = alert;
                    break;
                }
            }
        }
        // Only implicit lists restore their saved position, clamped to the last item; on an empty
        // list this gives -1, and the resulting exception is swallowed.
        if (displayable instanceof List && (this.currentSpec >> 4 & 0xF) == 1) {
            int selected = this.getSavedIndex(id);
            if (selected >= this.list.size()) {
                selected = this.list.size() - 1;
            }
            try {
                this.list.setSelectedIndex(selected, true);
            } catch (Exception e) {
            }
        }
        return displayable;
    }

    private void showOverlay(int id) {
        // Shows a screen without changing screenId or current and without leaveScreen, so its
        // commands are ignored by commandAction.
        DisplayHelper.show(this.buildScreen(this.screenSpecs, id));
    }

    private void applyScreen() {
        Displayable screen;

        // Screen 1 reuses the game object instead of building from the table.
        if (this.screenId == 1) screen = this.game;
        else screen = this.buildScreen(this.screenSpecs, this.screenId);

        switch (this.screenId) {
            default:
                break;
            case 1: {
                // The game is not built from specs, so currentSpec would still name the list it
                // was started from, and leaveScreen would read that list after it was dropped.
                this.currentSpec = 0;
                break;
            }
            case 6: {
                // Copies the stored option flags into the list built for screen 6; leaveScreen
                // reads them back.
                this.list.setSelectedFlags(selectedFlags);
                break;
            }
            case 3: {
                // Screen 3 gets a line with string 4 and the score stored under HIGHSCORE.
                this.form.append(new StringBuffer().append(getString(4)).append("\n")
                        .append(loadScore("HIGHSCORE")).toString());
                break;
            }
            case 7: {
                // Images are loaded before the screen is shown so drawScreen can paint them; a
                // failed load leaves the field null.
                try {
                    this.introImage = Image.createImage("/24.png");
                } catch (Exception e) {
                }
                break;
            }
            case 9: {
                try {
                    this.splashImage = Image.createImage("/23.png");
                } catch (Exception e) {
                }
                break;
            }
        }

        // A null screen (no matching table entry, or no game yet) leaves the display and current
        // unchanged.
        if (screen != null) {
            this.current = screen;
            DisplayHelper.show(screen);
        }
    }

    private void leaveScreen() {
        switch (this.screenId) {
            case 6: {
                // Reads the ticks back from the list and stores them in record 3.
                this.list.getSelectedFlags(selectedFlags);
                this.saveFlags(selectedFlags, 3);
                break;
            }
        }
        switch (this.currentSpec & 0xF) {
            case 1: {
                // Each packed entry names a form item (low 8 bits) and the fieldValues slot (high
                // bits) that receives its text.
                for (int i = 0; i < this.fieldIndexes.size(); i++) {
                    int entry = ((Integer) this.fieldIndexes.elementAt(i)).intValue();
                    this.fieldValues[entry >> 8] = ((TextField) this.form.get(entry & 0xFF)).getString();
                }
                this.fieldIndexes = null;
                this.form = null;
                break;
            }
            case 2: {
                // Only implicit lists remember their selection, matching the restore in
                // buildScreen.
                if ((this.currentSpec >> 4 & 0xF) == 1) {
                    this.saveIndex(this.screenId, this.list.getSelectedIndex());
                }
                this.list = null;
                this.listIds = null;
                break;
            }
        }
    }

    /**
     * Flag 0x400 pushes the current screen and opens the target, 0x800 shows an overlay, 8 picks
     * screen 10 or 4 from menuScreen, and 0 or a BACK command returns to the previous screen.
     */
    public void navigate(int flags, boolean confirmed) {
        if ((flags & 0x400) != 0) {
            this.pushScreen(this.screenId);
            this.show(flags & 0x3FF);
            return;
        }
        if ((flags & 0x800) != 0) {
            this.showOverlay(flags & 0x3FF);
            return;
        }
        if (flags == 8) {
            if (this.menuScreen == 10) {
                this.show(10);
            } else {
                this.show(4);
            }
            return;
        }
        // Back, or flag 0, on any screen but 10 resets this screen's saved index to 0. It then
        // clears currentSpec bits 4-7 (-241 is ~0xF0) so leaveScreen does not save the index
        // again, and shows the screen popped from history.
        if ((confirmed || flags == 0) && this.screenId != 10) {
            this.saveIndex(this.screenId, 0);
            this.currentSpec &= -241;
            this.show(this.popScreen());
            return;
        }
        // On screen 10, flag 0 returns to the running game instead of popping the history.
        if (this.screenId == 10 && flags == 0) {
            this.show(1);
            this.game.resume();
            return;
        }
        // Targets 1 and 2 both start a new game: the GameScreen is created once and reused, and an
        // exception during creation is swallowed.
        switch (flags & 0x3FF) {
            case 1:
            case 2: {
                System.gc();
                try {
                    if (this.game == null) {
                        this.game = new GameScreen(this);
                        this.game.allocate();
                    }
                } catch (Exception e) {
                }
                // Coming from screen 10 the game is resumed before it is reset.
                if (this.screenId == 10) {
                    this.game.resume();
                }
                // Game state is reset and the first wave set up before startLoop and before the
                // game screen is shown.
                this.game.phase = -148;
                this.game.delayOver = true;
                this.game.resetScore();
                this.game.firstWave();
                this.game.raiseBuildings();
                this.game.startWave();
                this.game.startLoop();
                this.show(1);
                break;
            }
            case 3: {
                this.destroyApp(true);
                break;
            }
            case 6: {
                try {
                    // Score -1 forces a write of 0, which resets the stored high score before
                    // screen 3 displays it.
                    this.saveScore("HIGHSCORE", -1);
                } catch (Exception e) {
                }
                this.show(3);
                break;
            }
        }
    }

    /**
     * GameCanvas calls update each frame while redraw is set, and the key hooks on every key; all
     * three do nothing here.
     */
    public void update() {
    }

    public void onKey(int keyCode) {
    }

    public void onKeyReleased(int keyCode) {
    }

    public void drawScreen(Graphics graphics) {
        switch (this.screenId) {
            case 7: {
                graphics.setColor(255, 255, 255);
                graphics.drawImage(this.introImage, 5, 15, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 9: {
                graphics.setColor(255, 255, 255);
                // Clears a 176 by 208 area to white before drawing the splash image.
                graphics.fillRect(0, 0, 176, 208);
                graphics.drawImage(this.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // Both images are dropped after the first paint of screen 9.
                this.splashImage = null;
                this.introImage = null;
                break;
            }
        }
    }

    /**
     * A stored byte 0 means true. A missing store, a missing or short record, or any other
     * exception yields all flags true.
     */
    private boolean[] loadFlags(int recordId, int count) {
        boolean[] flags = new boolean[count];
        try {
            RecordStore store = RecordStore.openRecordStore("Atlantis2097", false);
            byte[] record = store.getRecord(recordId);
            for (int index = 0; index < count; index++) {
                if (record[index] == 0) flags[index] = true;
            }
            store.closeRecordStore();
            return flags;
        } catch (Exception e) {
            for (int index = 0; index < count; index++) {
                flags[index] = true;
            }
            return flags;
        }
    }

    private void saveFlags(boolean[] flags, int recordId) {
        byte[] data = new byte[flags.length];
        for (int index = 0; index < flags.length; index++) {
            // Inverse of loadFlags: true is stored as 0 and false as 1.
            data[index] = flags[index] ? (byte) 0 : (byte) 1;
        }
        try {
            RecordStore store = RecordStore.openRecordStore("Atlantis2097", true);
            // Adds one-byte records until the count exceeds recordId; record ids start at 1, so a
            // record with that id then exists for setRecord.
            while (store.getNumRecords() <= recordId) {
                store.addRecord(data, 0, 1);
            }
            store.setRecord(recordId, data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    private void loadLanguage(String name) {
        InputStream stream = null;
        try {
            // Reads the resource /<name>.lng.
            stream = this.getClass().getResourceAsStream(new StringBuffer().append("/").append(name).append(".lng").toString());
            byte[] head = new byte[2];
            stream.read(head, 0, 2);
            // The first two bytes are a little-endian length that counts themselves; (b + 256) %
            // 256 turns a signed byte into 0-255. For example bytes 0x10, 0x01 give 272, so 270
            // body bytes follow.
            int size = ((head[1] + 256) % 256 << 8 | (head[0] + 256) % 256) - 2;
            byte[] body = new byte[size];
            // langData is set only when one read returns the whole body; otherwise it keeps its
            // previous value.
            if (stream.read(body) == size) {
                langData = body;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (stream != null) stream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * langData byte 0 names the encoding, followed by a table of little-endian 16-bit offsets.
     * String i starts at the word in bytes 2i+3 and 2i+4 and ends where string i+1 starts, e.g.
     * index 0 reads its start from bytes 3-4 and its end from bytes 5-6. Any index below -1
     * returns an empty string.
     */
    public static String getString(int index) {
        String s = null;
        index++;
        int offset = index * 2;
        if (offset < 0 || offset >= langData.length) {
            return "";
        }
        int end = (langData[offset + 4] + 256) % 256 << 8 | (langData[offset + 3] + 256) % 256;
        int start = (langData[offset + 2] + 256) % 256 << 8 | (langData[offset + 1] + 256) % 256;
        byte[] bytes = new byte[end - start];
        System.arraycopy(langData, start, bytes, 0, bytes.length);
        // Encoding 1 is 16-bit little-endian characters, 2 is modified UTF-8 and 0 is the platform
        // default charset; any other value returns null. Carriage returns become newlines in every
        // case.
        switch (langData[0]) {
            case 1: {
                StringBuffer sb = new StringBuffer(bytes.length / 2);
                for (int j = 0; j < bytes.length - 1; j += 2) {
                    sb.append((char) ((bytes[j + 1] + 256) % 256 << 8 | (bytes[j] + 256) % 256));
                }
                s = sb.toString().replace('\r', '\n');
                break;
            }
            case 2: {
                // readUTF expects a big-endian length prefix, so one is built ahead of the bytes.
                byte[] array = new byte[bytes.length + 2];
                array[0] = (byte) (bytes.length >>> 8);
                array[1] = (byte) bytes.length;
                System.arraycopy(bytes, 0, array, 2, bytes.length);
                try {
                    s = new DataInputStream(new ByteArrayInputStream(array)).readUTF().replace('\r', '\n');
                } catch (Exception e) {
                }
                break;
            }
            case 0: {
                s = new String(bytes, 0, bytes.length).replace('\r', '\n');
                break;
            }
        }
        return s;
    }

    /**
     * Takes the remainder of a random int and flips its sign, giving a value from 0 to n - 1.
     */
    public static int randomInt(int n) {
        int i = Atlantis.random.nextInt() % n;
        if (i < 0) {
            i = -i;
        }
        return i;
    }

    public void saveScore(String name, int score) {
        // Writes only when the score beats the value stored under HIGHSCORE; -1 forces a write of
        // 0.
        if (score > this.loadScore("HIGHSCORE") || score == -1) {
            if (score == -1) score = 0;
            byte[] data = new byte[2];
            // Stored as two big-endian bytes, so only the low 16 bits of a score are kept.
            data[0] = (byte) (score >> 8 & 0xFF);
            data[1] = (byte) (score & 0xFF);
            try {
                RecordStore store = RecordStore.openRecordStore(name, true);
                if (store.getNumRecords() == 0) {
                    // In a new store addRecord creates record 1, so later writes can always use
                    // setRecord(1, ...).
                    store.addRecord(data, 0, data.length);
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    public int loadScore(String name) {
        int n = 0;
        try {
            // Opens or creates the store; an empty store or any exception gives 0.
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] array;
            if (store.getNumRecords() == 0) {
                array = null;
            } else {
                array = store.getRecord(1);
            }
            if (store != null) {
                store.closeRecordStore();
            }
            if (array != null) {
                n = (array[0] + 256) % 256 << 8 | (array[1] + 256) % 256;
            }
            return n;
        } catch (Exception e) {
            return 0;
        }
    }

    public void startApp() {
        DisplayHelper.instance.start();
    }

    public Atlantis() {
        // Registers this MIDlet with DisplayHelper before the platform calls startApp.
        DisplayHelper.midlet = this;
    }
}
