import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts FW in MicroEmulator in this JVM, as the host does, and plays it as a person would. */
public class Host {

    /** Starts the MIDlet and waits until M offers Go on block $0. */
    public static void start() throws Exception {
        // The system class loader lets the tests read the same static fields of FW and M that the
        // MIDlet writes.
        Headless.main(new String[] {"--usesystemclassloader", "FW"});
        shows("You wake up");
    }

    /** Presses a command the way the host does, through FW's CommandListener. */
    public static void press(Command c) {
        FW.fw.commandAction(c, FW.form);
    }

    public static boolean goShown() throws Exception {
        // getCommands is not public, so reflection reads the form's commands. Go counts as shown
        // only while gotocmd is among them.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return ((Vector) m.invoke(FW.form)).contains(M.gotocmd);
    }

    /** Presses Exit and waits until the host has destroyed FW. */
    public static void exit() throws Exception {
        press(M.exitcmd);
        // This polls for up to about ten seconds, then returns without failing.
        for (int n = 0; n < 1000 && MIDletBridge.getMIDletContext(FW.fw) != null; n++) {
            Thread.sleep(10);
        }
    }

    /** Waits until the form shows a text that starts with start and Go is offered. */
    public static void shows(String start) throws Exception {
        for (int n = 0; n < 1000; n++) {
            try {
                if (goShown() && ((StringItem) FW.form.get(0)).getText().startsWith(start)) {
                    return;
                }
            } catch (RuntimeException e) {
                // the form is being rebuilt
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the form does not show " + start);
    }

    public static String choices() {
        // Item 1 holds the links. Their labels come back joined by single spaces, as "$1 $2", or
        // "" when there are none.
        ChoiceGroup c = (ChoiceGroup) FW.form.get(1);
        String r = "";
        for (int i = 0; i < c.size(); i++) {
            r = r + c.getString(i) + " ";
        }
        return r.trim();
    }
}
