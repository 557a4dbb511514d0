/*
 * Drives the real MIDlet inside MicroEmulator's headless runner and checks its screens, commands
 * and game play as a phone user would reach them. Each test begins once the intro splash shows and
 * ends in stop, which pauses the MIDlet and destroys it unless the test already ended it. press
 * and choose act on the current screen and then wait for the Display to move on. Game tests set
 * GameScreen's package-private fields to place ships, read score, wave and buildings, and rely on
 * its 50 ms frame loop for timing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import a.DisplayHelper;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the real MIDlet in MicroEmulator and drives it as the phone would. */
public class AtlantisTest {
    /**
     * The instance the emulator created, read from DisplayHelper.midlet after launch, so it is the
     * one the Display belongs to.
     */
    private Atlantis midlet;

    @Before
    public void start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.Atlantis"});
        midlet = DisplayHelper.midlet;
        // The intro splash is a GameCanvas; waiting for it ensures the MIDlet has started before a
        // test acts.
        waitFor(2000, () -> current() instanceof GameCanvas);
    }

    @After
    public void stop() {
        // A game left running would go on showing its screens.
        midlet.pauseApp();
        // After exitEndsTheMidlet the context is already gone, so destroyApp runs only for a
        // MIDlet still alive.
        if (MIDletBridge.getMIDletContext(midlet) != null) {
            midlet.destroyApp(true);
        }
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Polls every 10 ms and tries the check before testing the deadline, so a condition already
     * true passes at once and a late one fails with "timed out".
     */
    private static void waitFor(long ms, BooleanSupplier check) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!check.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static Object call(Displayable d, String name) throws Exception {
        // The method is looked up on Displayable itself and made accessible, so any screen type
        // can be queried the same way.
        Method m = Displayable.class.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(d);
    }

    /** Issues a command as the phone does: to the screen's own listener. */
    private void press(String label) throws Exception {
        Displayable d = current();
        // The list is copied before DISMISS_COMMAND is added, leaving the screen's own list as it
        // was; the extra entry lets press find an Alert's dismiss command by label.
        Vector commands = new Vector((Vector) call(d, "getCommands"));
        commands.addElement(Alert.DISMISS_COMMAND);
        for (Object c : commands) {
            if (((Command) c).getLabel().equals(label)) {
                ((CommandListener) call(d, "getCommandListener")).commandAction((Command) c, d);
                // Display.setCurrent takes effect on the phone's event thread.
                waitFor(1000, () -> current() != d);
                return;
            }
        }
        // No command carries that label, so the test fails naming it.
        fail(label);
    }

    private void select(String item) {
        List list = (List) current();
        // Scans from the last item upward, so with a repeated label the last match is chosen.
        int i = list.size() - 1;
        while (!list.getString(i).equals(item)) {
            i--;
        }
        list.setSelectedIndex(i, true);
        // The select command goes straight to the MIDlet, which the test treats as the list's
        // listener; select itself does not wait for the screen to change.
        midlet.commandAction(List.SELECT_COMMAND, list);
    }

    private void choose(String item) throws Exception {
        Displayable d = current();
        select(item);
        waitFor(1000, () -> current() != d);
    }

    private List toMenu() throws Exception {
        ((GameCanvas) current()).keyReleased(0);
        // Reaching a List means the splashes are over and the main menu shows.
        waitFor(1000, () -> current() instanceof List);
        return (List) current();
    }

    private String formText() {
        // Item 0 of the high score and reset forms is the StringItem holding their text.
        return ((StringItem) ((Form) current()).get(0)).getText();
    }

    private String highScoreText() {
        assertEquals("High score", current().getTitle());
        return formText();
    }

    @Test
    public void startShowsIntroSplashThenMenu() throws Exception {
        Displayable intro = current();
        assertTrue(midlet.introImage != null);
        // The intro must stay at least 2.5 s, then give way within another 1.5 s to a second
        // GameCanvas splash.
        Thread.sleep(2500);
        assertSame(intro, current());
        waitFor(1500, () -> current() instanceof GameCanvas && current() != intro);
        // A key released on the splash skips the rest of its wait.
        ((GameCanvas) current()).keyReleased(0);
        waitFor(500, () -> current() instanceof List);
        List menu = (List) current();
        assertEquals("Menu", menu.getTitle());
        String[] items = {"Start", "High score", "Help", "About", "Exit"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
        }
        // The menu's first command must be labelled Select.
        assertEquals("Select", ((Command) ((Vector) call(menu, "getCommands")).elementAt(0)).getLabel());
    }

    @Test
    public void highScoreShowsStoredValueAndBackKeepsSelection() throws Exception {
        RecordStore store = RecordStore.openRecordStore("HIGHSCORE", true);
        // Two bytes, high first: 4 * 256 + 210 = 1234, so the score must be read as an unsigned
        // big-endian value, since 210 is stored as the byte -46.
        store.addRecord(new byte[] {4, (byte) 210}, 0, 2);
        store.closeRecordStore();
        toMenu();
        choose("High score");
        assertEquals("Best so far:\n1234", highScoreText());
        press("Back");
        // Back returns to the menu with High score, item 1, still selected.
        assertEquals(1, ((List) current()).getSelectedIndex());
    }

    @Test
    public void resetAsksThenNoKeepsAndYesClearsTheScore() throws Exception {
        midlet.saveScore("HIGHSCORE", 90);
        toMenu();
        choose("High score");
        press("Reset");
        assertEquals("Reset", current().getTitle());
        assertTrue(formText().contains("Reset the high score?"));
        press("No");
        assertEquals("Best so far:\n90", highScoreText());
        press("Reset");
        press("Yes");
        assertEquals("Best so far:\n0", highScoreText());
        // Yes clears the stored record too, not only the shown text.
        assertEquals(0, midlet.loadScore("HIGHSCORE"));
    }

    @Test
    public void helpAndAboutAreAlertsOverTheMenu() throws Exception {
        List menu = toMenu();
        choose("Help");
        assertEquals("Help", current().getTitle());
        assertTrue(((Alert) current()).getString().contains("Fire or Up: shoot"));
        press(Alert.DISMISS_COMMAND.getLabel());
        // assertSame shows the dismissed Alert returns to the very menu it covered.
        assertSame(menu, current());
        choose("About");
        assertTrue(((Alert) current()).getString().endsWith("\n00.03"));
        press(Alert.DISMISS_COMMAND.getLabel());
        assertSame(menu, current());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        toMenu();
        // select rather than choose: after Exit no screen change is awaited, and the context is
        // already null when commandAction returns.
        select("Exit");
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    /** Sets ship i; only while a message shows, when the loop leaves the ships alone. */
    private static void place(GameScreen game, int i, int x, int row, int dir) {
        game.shipX[i] = x;
        game.shipRow[i] = row;
        game.shipDir[i] = dir;
    }

    /** Starts play with a ship about to cross above the gun, where shoot hits it. */
    private GameScreen startGame() throws Exception {
        toMenu();
        choose("Start");
        GameScreen game = (GameScreen) current();
        // -148 is Get ready!, and delayOver already true lets the FIRE key below end it at once.
        assertEquals(-148, game.phase);
        assertTrue(game.delayOver);
        // Row 6 is y 140, hit for shot tops 128 to 148; the shot from the gun at x 88 starts at
        // 182 and rises 12 a frame, reaching 146 on its third frame, while this ship, moving left
        // 5 px a frame from 98, covers x 88 from x 88 down to 73.
        place(game, 0, 98, 6, -1);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        assertEquals(0, game.phase);
        return game;
    }

    private static void shoot(GameScreen game) throws Exception {
        game.keyPressed(game.getKeyCode(Canvas.UP));
        // Only a hit raises the score, so this waits for the shot to reach the ship.
        waitFor(1000, () -> game.score > 0);
    }

    @Test
    public void shootingAShipRaisesTheScore() throws Exception {
        GameScreen game = startGame();
        shoot(game);
        // Each ship shot in wave 1 pays 10 * 1 points.
        assertEquals(10 * game.wave, game.score);
    }

    @Test
    public void shipsTakeBuildingsAndAClearedWaveBringsTheNext() throws Exception {
        toMenu();
        choose("Start");
        GameScreen game = (GameScreen) current();
        // Wave 1: one ship takes building 0 at once, the other building 1 some 2 s later.
        game.ships = 2;
        // At speed 5, from -16 the ship's middle first reaches 0 or more at x -6, two frames in,
        // over building 0 (2 / 22 = 0).
        place(game, 0, -16, 7, 1);
        // From -186 it passes building 0, already down, and takes building 1 at x 14, middle 22:
        // 200 px, 40 frames of 50 ms.
        place(game, 1, -186, 7, 1);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        waitFor(1000, () -> game.messageId == 21 && !game.delayOver);
        assertFalse(game.standing[0]);
        waitFor(1500, () -> game.delayOver);
        // Losing building 1 also removes the last ship, so the wave is cleared: wave 2, phase
        // -144.
        waitFor(5000, () -> game.phase == -144);
        assertEquals(2, game.wave);
        assertFalse(game.standing[1]);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        // delayOver is still false as the new message starts, so this key leaves the phase at
        // -144.
        assertEquals(-144, game.phase);
        waitFor(2500, () -> game.delayOver);
        // Wave 2: a ship takes building 2, and the one shot just after clears the wave.
        game.ships = 2;
        // Wave 2 speed is 5 + 2 / 3 = 5; the ship's middle is over building 1, already down, at x
        // 35, and over building 2 (48 / 22 = 2) at x 40.
        place(game, 0, 30, 7, 1);
        place(game, 1, 98, 6, -1);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        game.keyPressed(game.getKeyCode(Canvas.UP));
        waitFor(1000, () -> game.wave == 3);
        assertFalse(game.standing[2]);
        // The shot on wave 2 scores 10 * 2 = 20, the only points so far.
        assertEquals(20, game.score);
        // The message stays 2 s, even after a building fell just before.
        Thread.sleep(1500);
        assertFalse(game.delayOver);
        waitFor(1000, () -> game.delayOver);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        assertEquals(0, game.phase);
        // Wave 3 starts with 3 + 3 ships.
        assertEquals(6, game.ships);
    }

    @Test
    public void gameOverReturnsToMenuAndKeepsTheBest() throws Exception {
        GameScreen game = startGame();
        shoot(game);
        waitFor(60000, () -> {
            if (game.phase < 0) {
                // Each message is ended with FIRE so play goes on until ships have taken all eight
                // buildings.
                game.keyPressed(game.getKeyCode(Canvas.FIRE));
            }
            return game.cityLost;
        });
        Thread.sleep(1500);
        // The game over text stays on the game screen for a while before the menu returns.
        assertSame(game, current());
        waitFor(1000, () -> current() instanceof List);
        // After game over the menu offers Start, not Continue.
        assertEquals("Start", ((List) current()).getString(0));
        choose("High score");
        assertEquals("Best so far:\n" + game.score, highScoreText());
    }

    @Test
    public void pauseMenuContinuesOrStartsAfresh() throws Exception {
        GameScreen game = startGame();
        shoot(game);
        int score = game.score;
        int wave = game.wave;
        midlet.pauseApp();
        waitFor(1000, () -> current() instanceof List);
        assertEquals("Continue", ((List) current()).getString(0));
        // The loop is stopped while paused, so ship 0 stays put for 200 ms, four frames' worth.
        int x = game.shipX[0];
        Thread.sleep(200);
        assertEquals(x, game.shipX[0]);
        choose("Continue");
        assertSame(game, current());
        // Continue restarts the loop on the same screen, and the ship moves again.
        waitFor(500, () -> game.shipX[0] != x);
        assertEquals(score, game.score);
        assertEquals(wave, game.wave);
        // A soft key has no game action: in play it pauses.
        game.keyPressed(-6);
        waitFor(1000, () -> current() instanceof List);
        assertEquals("Continue", ((List) current()).getString(0));
        choose("High score");
        press("Back");
        // Visiting High score from the pause menu and going Back keeps the pause menu.
        assertEquals("Continue", ((List) current()).getString(0));
        choose("New game");
        assertSame(game, current());
        // New game reuses the same GameScreen, reset to score 0, wave 1 and Get ready!
        assertEquals(0, game.score);
        assertEquals(1, game.wave);
        assertEquals(-148, game.phase);
    }
}
