/*
 * Percent-encodes text or raw bytes for CGI request strings and decodes percent escapes back into
 * characters. Letters, digits and the four marks in safeChars are copied unchanged, and every
 * other character or byte becomes one or more %XX groups with upper-case hex digits. Characters
 * that are not safe are turned into bytes by an OutputStreamWriter on the platform default
 * charset, except in encodeBytes when Defines.cgiCharset is non-empty, where each byte is written
 * as it is. The class has only static members and cannot be instantiated.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.BitSet;

public class UrlEncoder
{

    // characters passed through without percent-encoding
    static BitSet safeChars = new BitSet(256);

    /**
     * Sets the ASCII codes for a-z (97-122), A-Z (65-90) and 0-9 (48-57); every other code,
     * including codes above 255, reads as false.
     */
    static
    {
        for(int i = 97; i <= 122; i++)
            safeChars.set(i);

        for(int j = 65; j <= 90; j++)
            safeChars.set(j);

        for(int k = 48; k <= 57; k++)
            safeChars.set(k);

        safeChars.set(45); // minus sign
        safeChars.set(95); // underline
        safeChars.set(46); // dot
        safeChars.set(42); // asterisk
    }

    private UrlEncoder()
    {
    }

    public static String encodeString(String s)
    {
    	int mustEncode = 0,bufferSize = 10;
        StringBuffer out = new StringBuffer(s.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bufferSize);
        // buf collects the bytes of one character at a time and is reset after each character, so
        // bytes never carry over to the next one.
        OutputStreamWriter writer = new OutputStreamWriter(buf);
        try {
        	for(int i = 0; i < s.length(); i++) {
        		mustEncode = 1;
        		int c = s.charAt(i);
            if(c >= 0 && safeChars.get(c)) mustEncode = 0;
            if(mustEncode == 0) {
            	out.append((char)c);
            } else {
            	// A character whose write fails is dropped from the output.
            	try { writer.write((char)c);
            	writer.flush();
            	}
            	catch(IOException e) {
            		buf.reset();
            		continue;
            	}
            	byte bArr[] = buf.toByteArray();
            	for(int k = 0; k < bArr.length; k++)
            	{
            		out.append('%');
            		// Character.forDigit gives lower-case a-f, and subtracting 32 turns them into
            		// upper case; a space (byte 0x20) becomes %20, and with a UTF-8 default 'é'
            		// becomes %C3%A9.
            		char ch = Character.forDigit((bArr[k] >> 4) & 0xf, 16);
            		if(Character.isLetter(ch)) ch-=32;
            		out.append(ch);
            		ch = Character.forDigit(bArr[k] & 0xf, 16);
            		if(Character.isLetter(ch)) ch-=32;
            		out.append(ch);
            	}
            	buf.reset();
            }
        	}
        }
        catch(Exception e) {
			System.out.println("!!! DSURLEncoder encode("+s+") failed, "+e.toString());
       }
        return out.toString();
        
    }
       

    public static String encodeBytes(byte[] bytes)
    {
    	
    	int mustEncode = 0,bufferSize = 10;
        StringBuffer out = new StringBuffer(bytes.length);
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bufferSize);
        OutputStreamWriter writer = new OutputStreamWriter(buf);
        try {
        	for(int i = 0; i < bytes.length; i++) {
        		mustEncode = 1;
        		byte c = bytes[i];
            // Bytes are signed, so 0x80-0xFF are negative; the c >= 0 test keeps them away from
            // BitSet.get, which throws on a negative index, and sends them to encoding.
            if(c >= 0 && safeChars.get(c)) mustEncode = 0;
            if(mustEncode == 0) {
            	out.append((char)c);
            	} 
            else {
            	// With a charset set, byte 0xE9 (-23) gives (-23 >> 4) & 0xf = 14 and -23 & 0xf =
            	// 9, so it is written as %E9.
            	if (Defines.cgiCharset.length()>0)
            	{
            		// the raw byte itself is hex-encoded
            			out.append('%');
                	char ch = Character.forDigit((bytes[i] >> 4) & 0xf, 16);
            		if(Character.isLetter(ch)) ch-=32;
            		out.append(ch);
            		ch = Character.forDigit(bytes[i] & 0xf, 16);
            		if(Character.isLetter(ch)) ch-=32;
            		out.append(ch);
            		
            	} else {
			            	
			            	// Otherwise the byte is treated as the character with that code
			            	// (0-255) and encoded again in the default charset, so 0xE9 becomes
			            	// %C3%A9 under UTF-8.
			            	try { writer.write(c & 0xff);
			            	writer.flush();
			            	}
			            	catch(IOException e) {
			            		buf.reset();
			            		continue;
			            	}
			            	byte[] bArr = buf.toByteArray();
			            	for(int k = 0; k < bArr.length; k++)
			            	{
			            		out.append('%');
			            		char ch = Character.forDigit((bArr[k] >> 4) & 0xf, 16);
			            		if(Character.isLetter(ch)) ch-=32;
			            		out.append(ch);
			            		ch = Character.forDigit(bArr[k] & 0xf, 16);
			            		if(Character.isLetter(ch)) ch-=32;
			            		out.append(ch);
			            	}
			            	buf.reset();
            	}
            }
        	}
        }
        catch(Exception e) {
			System.out.println("!!! DSURLEncoder encode2("+bytes+") failed, "+e.toString());
      }
        return out.toString();
    }

    /**
     * Each %XX becomes the single char with that code, so multi-byte escapes are not joined into
     * one character; strings shorter than three characters are returned unchanged.
     */
    public static String decode(String s)
    {
        int i = s.length();
        if(i < 3) return s;
        
        StringBuffer buf = new StringBuffer();
        for(int j = 0; j < i; j++)
            if(s.charAt(j) == '%' && j + 2 < i) {
                String str = "";
                str+=s.charAt(++j);
                str+=s.charAt(++j);
                try
	               {
	                    buf.append((char)Integer.parseInt(str.trim(), 16));
	               }
                catch(NumberFormatException _ex) {
                	// Pairs that are not hex keep the % and both characters, so "%zz" stays "%zz".
                	buf.append('%');
                		buf.append(str.charAt(0));
                		buf.append(str.charAt(1));
                }
            } else
                buf.append(s.charAt(j));

        return buf.toString();
    }

		
  
}
