import java.io.InputStream;

public class S {

            //functions

            public static int charat(String s, int i)
            {
            return s.charAt(i);
            }
            // opens a resource of the MIDlet suite; null when it is missing
            public static InputStream open(String name)
            {
            return S.class.getResourceAsStream(name);
            }
            public static void close(InputStream in)
            {
            // Any failure is swallowed, including a null stream from open.
            try{
            in.close();
            }catch(Exception ex){}
            }
            // the next line without LF or CRLF, one char a byte; "" at the end of the stream
            public static String nextline(InputStream in)
            {
            StringBuffer b = new StringBuffer();
            int c;
            try{
            // An empty line and the end of the stream both give "". A read error ends the line
            // with what was read so far.
            while((c = in.read()) != -1 && c != 10)
            if(c != 13)
            b.append((char)c);
            }catch(Exception ex){}
            return b.toString();
            }

} // End of class S
