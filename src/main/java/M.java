import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class M extends Canvas implements Runnable {

            //globals
            public static Random RNG;

            public static Image image;

            public static M canvas;

            public static Graphics graphics;

            public static int lastkey;

            public static int heldkey;

            public static int[] counters;

            //functions

            public void paint(Graphics g)
            {
            g.drawImage(image,0, 0, g.TOP | g.LEFT);
            }
            public void run() 
            {
            //start the functional part
            try{
                // Any exception from play is swallowed, so the quest thread simply ends.
                play();
            }catch(Exception e)
            {
            
            }
            }
            public void keyPressed(int keycode) 
            {
            // lastkey keeps the last key pressed; heldkey holds it only while the key is down.
            lastkey = keycode;
            heldkey = keycode;
            }
            public void keyReleased(int keycode) 
            {
            heldkey = 0;
            }

 

            //globals
            public static InputStream res;

            public static String[] go;

            public static int ch;

            public static Command exitcmd;

            public static Command cmd;

            public static int[] choiceis;

            public static int choiceid;

            public static int editid;

            public static String l;

            public static int i;

            public static Command gotocmd;

            public static int max;

            public static int len;

            public static String[] blocks;

            public static String s;

            public static int textid;

            //functions

            // maps Windows-1251 letters (192 and up) to Unicode Cyrillic, other control chars except newline to spaces
            public static String ansi(String s)
                                 throws Exception
            {
            int code;

            int i = 0;

            String ansi;

            ansi = new String("");
            i = 0;
            if((s.length() - 1) >= (i))
            do{
            // The mask keeps only the low byte, so each char is handled as one 8-bit code.
            code = S.charat(s,i) & 0xFF;
            if(((code < 192)?0x00000000:0xFFFFFFFF) != 0)
            {
            // The offset 0x350 moves 192 (0xC0) to 1040 (0x410) and 255 to 1103; codes 128 to 191
            // pass through unchanged.
            code = code + (0x410 - 0xC0);
            } else if((((code >= 32)?0:0xFFFFFFFF) & ((code == 10)?0:0xFFFFFFFF))!=0) {
            code = 32;
            }
            ansi = ansi + (""+(char)(code));

            i++;
            }while((s.length() - 1) >= (i));
            return ansi;
            }
            // reads the lines following "--<block>" in /quest.txt up to the next "--$" line
            public static String findblock(String block)
                                    throws Exception
            {
            String block2;
            block2 = new String("");
            // Reopens the file and scans from the top on every call; if it cannot be opened the
            // result is "".
            res = S.open("/quest.txt");
            if((res ==null?0xFFFFFFFF:0x00000000) != (-1))
            {
            String nextblock = new String("--"+block);

            do{
            l = new String((S.nextline(res)));
            // Reads and clears the last command while scanning; Exit stops the search early and
            // stays in cmd for play to see.
            cmd = FW.lastcommand;
            FW.lastcommand = null;
            if(cmd ==exitcmd)
            l = new String("--$END");
            }while(((l.compareTo(nextblock)!=0?0:0xFFFFFFFF)|(l.compareTo("--$END")!=0?0:0xFFFFFFFF)) == 0);
            block = new String("");
            // When "--$END" or Exit was reached, the block was not found and "" is returned.
            if((l.compareTo("--$END")==0?0x00000000:0xFFFFFFFF) != 0)
            do{
            l = new String((S.nextline(res)));
            // A line starting with "--$" or an empty line ends the block. Every line, including
            // the terminating one, is followed by a newline.
            if(((l.startsWith("--$")?0xFFFFFFFF:0x00000000)) != 0)
            l = new String("");
            block = block + l + ((char)(10));
            }while((l.compareTo("")!=0?0:0xFFFFFFFF) == 0);
            S.close(res);
            block2 = new String(block);
            }
            return block2;
            }
            // collects the $name$ links of the current text into go
            public static void menu()
                           throws Exception
            {
            max = 0;
            len = s.length();
            i = 0;
            if(((len > 0)?0xFFFFFFFF:0x00000000) != 0)
            do{
            ch = S.charat(s,(i));
            if((ch==36?0xFFFFFFFF:0x00000000)!=0)
            {
            l = new String("");
            do{
            l = l + ((char)(ch));
            i = i + 1;
            ch = S.charat(s,(i));
            }while(((ch == 36)?0xFFFFFFFF:0x00000000) == 0);
            // Each link keeps its opening "$" but not the closing one, e.g. "$12", which findblock
            // turns into "--$12". At most 16 links fit per block; later ones are left out.
            if(((max < 16)?0xFFFFFFFF:0x00000000) != 0)
            {
            go[max] = l;
            max = max + 1;
            }
            }
            i = i + 1;
            }while(((i < len)?0x00000000:0xFFFFFFFF) == 0);
            }
            public static void play()
                         throws Exception
            {
            RNG = new Random();

            // counters[0] serves only as a loop counter below.
            counters = new int[25];

            lastkey = 0;

            heldkey = 0;
            res = null;

            go = new String[16];
            counters[0]=0;
            do{
            go[(counters[0])] = new String();
            counters[0]++;
            }while(counters[0]<=15);
            blocks = new String[16];
            counters[0]=0;
            do{
            blocks[(counters[0])] = new String();
            counters[0]++;
            }while(counters[0]<=15);
            s = new String();
            l = new String();
            ch = 0;
            max = 0;
            i = 0;
            len = 0;

            exitcmd = new Command(new String(),Command.SCREEN,1);
            gotocmd = new Command(new String(),Command.SCREEN,1);
            cmd = new Command(new String(),Command.SCREEN,1);

            choiceis = new int[16];
            choiceid = 0;
            editid = 0;
            textid = 0;

            Display.getDisplay(FW.fw).setCurrent(FW.form);

            FW.current = FW.form;
            // These replace the placeholder commands; the exit checks compare against these
            // instances.
            exitcmd = new Command("Exit",Command.EXIT,1);
            gotocmd = new Command("Go",Command.OK,1);

            FW.current.addCommand((exitcmd));
            s = new String(findblock("$0"));
            do{
            if((s.compareTo("")==0?0xFFFFFFFF:0x00000000) != 0)
            {
            // The error text contains the link $0$, so the menu still offers a way back to the
            // start.
            s = new String("ERROR: BLOCK NOT FOUND" + ((char)(10)) + "to start " + ("$") + "0" + ("$"));
            }
            textid = FW.form.append(ansi(s));

            choiceid = FS.appendChoiceGroup("", Choice.EXCLUSIVE);

            // Numeric entry of up to 10 digits lets the player jump to a block by number.
            editid = FS.appendTextField("", "", 10, TextField.NUMERIC);

            menu();
            i = 0;
            if((((max - 1) >= (i))?0xFFFFFFFF:0x00000000) != 0)
            do{
            // Every linked block is read in advance so that choosing one needs no further file
            // access.
            blocks[i] = new String(findblock(go[i]));
            choiceis[i] = FS.appendChoice(choiceid, go[i]);
            // findblock sets cmd, so Exit pressed while loading ends the quest.
            if(((cmd == exitcmd)?0xFFFFFFFF:0x00000000) != 0)
            break;
            i++;
            }while((((max - 1) >= (i))?0xFFFFFFFF:0x00000000) != 0);
            if(((cmd == exitcmd)?0x00000000:0xFFFFFFFF) != 0)
            {
            FW.current.addCommand(gotocmd);
            // Busy-waits for the next command and clears FW.lastcommand so that one press is read
            // only once.
            do{
            cmd = FW.lastcommand;
            }while(((cmd == null)?0x00000000:0xFFFFFFFF) == 0);
            FW.lastcommand = null;
            FW.current.removeCommand(gotocmd);
            if(((cmd == exitcmd)?0x00000000:0xFFFFFFFF) != 0)
            {
            s = new String(FS.getText(editid));
            // An empty number field means the selected choice is used; if none is selected, s
            // stays "" and the error text follows.
            if((s.compareTo("")==0?0xFFFFFFFF:0x00000000) != 0)
            {
            i = 0;
            if((((max - 1) >= (i))?0xFFFFFFFF:0x00000000) != 0)
            do{
            if(((FS.isSelected(choiceid, choiceis[i]) != 0)?0xFFFFFFFF:0x00000000) != 0)
            s = new String(blocks[i]);
            i++;
            }while((((max - 1) >= (i))?0xFFFFFFFF:0x00000000) != 0);
            } else {
            // A typed number n looks up block "--$n"; an unknown number leads to the error text.
            s = new String(findblock("" + ("$") + (s)));
            }
            }
            }
            FW.form.delete(editid);
            FW.form.delete(choiceid);
            FW.form.delete(textid);
            }while(((cmd == exitcmd)?0xFFFFFFFF:0x00000000) == 0);
            FW.current.removeCommand(exitcmd);
            FW.fw.destroyApp(true);
            }

} // End of class M
