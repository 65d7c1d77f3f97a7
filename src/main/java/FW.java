import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet implements CommandListener {

            //globals
            public static FW fw;

            public static Form form;

            public static Displayable current;

            // M busy-waits on lastcommand from its own thread, so every read must see the latest
            // press.
            public static volatile Command lastcommand;

            //functions

            public void startApp()
            {
            // A start after pauseApp goes on with the quest already running.
            if(fw == this)
            return;
            fw = this;
            form = new Form("Quest");
            form.setCommandListener(this);
            // The canvas comes first, because the off-screen image takes its size from it.
            M.canvas = new M();
            M.image = Image.createImage(M.canvas.getWidth(), M.canvas.getHeight());
            M.graphics = M.image.getGraphics();
            Display.getDisplay(this).setCurrent(M.canvas);
            // The thread starts last, so M's thread finds the canvas, image, graphics and form
            // already set.
            new Thread(M.canvas).start();
            }
            public void pauseApp()
            {
            }
            public void destroyApp(boolean unconditional)
            {
            notifyDestroyed();
            }
            public void commandAction(Command c, Displayable d)
            {
            // This only records the press for M's thread to act on. A second press before M reads
            // it replaces the first.
            lastcommand = c;
            }

} // End of class FW
