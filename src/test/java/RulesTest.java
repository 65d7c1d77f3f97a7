/*
 * Checks the text, parsing and form rules in one MIDlet that every test shares, started by
 * @BeforeClass and destroyed by @AfterClass. Statics such as M.s and M.go and the form itself
 * persist between tests, so each test sets the fields it reads first, and items added by the form
 * helpers stay on the form.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on, through M, S and FS in the running MIDlet. */
public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @AfterClass
    public static void exit() throws Exception {
        Host.exit();
    }

    @Test
    public void ansiMapsCyrillicAndBlanksControlChars() throws Exception {
        // Expects bytes 0xC0 and 0xFF to become Cyrillic letters, tab and CR to become spaces, LF
        // to be kept, and 0x80 to 0xBF and ASCII to pass through unchanged.
        assertEquals("\u0410\u044f  \n\u0080\u00bfA~", M.ansi("\u00c0\u00ff\t\r\n\u0080\u00bfA~"));
    }

    @Test
    public void linesEndAtLfOrCrLfAndKeepEachByte() throws Exception {
        InputStream in = new ByteArrayInputStream(new byte[] {'a', 13, 10, (byte) 0xff, 10, 'b'});
        assertEquals("a", S.nextline(in));
        assertEquals("\u00ff", S.nextline(in));
        assertEquals("b", S.nextline(in));
        assertEquals("", S.nextline(in));
    }

    @Test
    public void blocksEndAtTheNextBlockOrAnEmptyLineAndKeepShortLines() throws Exception {
        // A block's text keeps its trailing empty line, and an unknown label gives an empty
        // string.
        assertEquals("A key!\nOk\nUnlock the door: $4$\n\n", M.findblock("$3"));
        assertEquals("You are out in the sun. The end.\nPlay again: $0$\n\n", M.findblock("$4"));
        assertEquals("", M.findblock("$99"));
    }

    @Test
    public void menuCollectsTheLinksInOrderUpToSixteen() throws Exception {
        M.s = "a $12$ b\n$0$";
        M.menu();
        assertEquals(2, M.max);
        assertEquals("$12", M.go[0]);
        assertEquals("$0", M.go[1]);

        // The string holds seventeen links, but only the first sixteen are kept, so go[15] holds
        // the sixteenth.
        M.s = "$1$$2$$3$$4$$5$$6$$7$$8$$9$$10$$11$$12$$13$$14$$15$$16$$17$";
        M.menu();
        assertEquals(16, M.max);
        assertEquals("$16", M.go[15]);
    }

    @Test
    public void formHelpersPutItemsOnTheFormAndReadThemBack() {
        int gauge = FS.appendGauge("g", 1, 10, 3);
        assertEquals(3, FS.getGaugeValue(gauge));
        FS.setGaugeValue(gauge, 7);
        assertEquals(7, FS.getGaugeValue(gauge));

        int date = FS.appendDateField("d", DateField.DATE_TIME);
        assertEquals(-1, FS.getDate(date));
        FS.setDate(date, 3000000);
        assertEquals(3000000, FS.getDate(date));

        int text = FS.appendTextField("t", "x", 10, TextField.ANY);
        FS.setText(text, "y");
        assertEquals("y", FS.getText(text));
        int choice = FS.appendChoiceGroup("c", Choice.EXCLUSIVE);
        assertEquals(0, FS.appendChoice(choice, "a"));
        assertEquals(1, FS.appendChoice(choice, "b"));
        // isSelected returns -1 for the selected entry and 0 otherwise.
        assertEquals(-1, FS.isSelected(choice, 0));
        assertEquals(0, FS.isSelected(choice, 1));
        assertEquals(0, FS.getSelectedIndex(choice));

        assertEquals("Quest", FS.getTitle());
        // Reading an item as the wrong kind gives -1 or "", and so does an index past the end of
        // the form.
        assertEquals(-1, FS.getGaugeValue(text));
        assertEquals("", FS.getText(gauge));
        assertEquals(-1, FS.getSelectedIndex(99));
    }

    @Test
    public void canvasPaintsItsImageAndTracksKeys() {
        // The image is filled red and the canvas is painted onto a separate image, which checks
        // that paint copies it. The mask drops the alpha byte.
        M.graphics.setColor(0xff0000);
        M.graphics.fillRect(0, 0, M.image.getWidth(), M.image.getHeight());
        Image screen = Image.createImage(M.image.getWidth(), M.image.getHeight());
        M.canvas.paint(screen.getGraphics());
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 5, 5, 1, 1);
        assertEquals(0xff0000, pixel[0] & 0xffffff);

        M.canvas.keyPressed(Canvas.KEY_NUM5);
        assertEquals(Canvas.KEY_NUM5, M.heldkey);
        // Releasing the key moves it to lastkey and clears heldkey to 0.
        M.canvas.keyReleased(Canvas.KEY_NUM5);
        assertEquals(Canvas.KEY_NUM5, M.lastkey);
        assertEquals(0, M.heldkey);
    }
}
