/*
 * Plays the quest from start to end. Before each test, Host.start launches a fresh MIDlet and
 * waits for the opening block, and after each test Host.exit destroys it, so every test starts in
 * the same place. A test fills the choice group (form item 1) or the number field (item 2) and
 * presses Go, then waits with Host.shows, because the press only stores FW.lastcommand and the
 * quest thread answers later.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The jobs of the quest, each played through the running MIDlet. */
public class QuestTest {

    @Before
    public void start() throws Exception {
        Host.start();
    }

    @After
    public void exit() throws Exception {
        Host.exit();
    }

    @Test
    public void startShowsBlockZeroWithItsLinksAndANumberField() {
        assertEquals("$1 $2", Host.choices());
        assertEquals(TextField.NUMERIC, ((TextField) FW.form.get(2)).getConstraints());
    }

    @Test
    public void aStartAfterPauseGoesOnWithTheRunningQuest() {
        // startApp returns at once when FW.fw is already this MIDlet, so no new canvas or thread
        // replaces the running one.
        M quest = M.canvas;
        FW.fw.pauseApp();
        FW.fw.startApp();
        assertSame(quest, M.canvas);
    }

    @Test
    public void goFollowsTheSelectedLink() throws Exception {
        ((ChoiceGroup) FW.form.get(1)).setSelectedIndex(1, true);
        Host.press(M.gotocmd);
        // Index 1 of "$1 $2" is $2, so this is the block linked as $2.
        Host.shows("The tunnel is flooded.\nSwim: $4$\nTurn back: $0$\n");
        assertEquals("$4 $0", Host.choices());
    }

    @Test
    public void goJumpsToATypedBlockNumberOrShowsTheError() throws Exception {
        ((TextField) FW.form.get(2)).setString("3");
        Host.press(M.gotocmd);
        Host.shows("A key!\nOk\nUnlock the door: $4$\n");
        assertEquals("$4", Host.choices());
        ((TextField) FW.form.get(2)).setString("99");
        Host.press(M.gotocmd);
        // Block 99 does not exist, so the form shows the error and offers only the link back to
        // $0.
        Host.shows("ERROR: BLOCK NOT FOUND\nto start $0$");
        assertEquals("$0", Host.choices());
        Host.press(M.gotocmd);
        Host.shows("You wake up");
    }

    @Test
    public void exitEndsTheQuestAndDestroysTheMIDlet() throws Exception {
        // The @After call runs afterwards too, but its wait loop ends without sleeping because the
        // context is already null.
        Host.exit();
        assertEquals(0, FW.form.size());
        assertNull(MIDletBridge.getMIDletContext(FW.fw));
    }
}
