import java.awt.Color;
import java.io.DataInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 A data point: a typed reference to a value (controller PPO, client container, HTML tag, literal text, file, url,
 cgi call, page index or font), read with getSourceValue2() and written with setSourceValue2(...).

 Record of a data point in a .teq file:
   current format (loadFromIFormat):
     multibyte flags                      (TeqFileReader.readMultibyteValue)
     [extra parameters]                   only if (flags & Defines.defaultBitFlag64) != 0 (TeqFileReader.skipExtraParameters)
     multibyte type code                  index into typeCodes below; any other code reads as undefinedType
     UTF value                            (DataInputStream.readUTF: name, or the literal for stringType)
     [font]                               fontType only: as MPainter.readFontWithFlags reads it
   legacy format (loadFrom):
     byte flags, byte type code, UTF value, [font as MPainter.readFont reads it, fontType only]
 Type codes: 0 undefined, 1 container, 2 ppo, 3 string, 4 htmlTag, 5 file, 6 url, 7 cgi, 8 teqIndex, 9 font,
             10 passwordPpo, 11 passwordContainer.
*/
public class InfoSourceNDestination {
  public static final String undefinedType         = new String("UNDEFINED");
  public static final String containerType         = new String("CONTAINER");
  public static final String ppoType               = new String("PPO");
  public static final String stringType            = new String("STRING");
  public static final String htmlTagType           = new String("HTML");
  public static final String fileType              = new String("FILE");
  public static final String urlType               = new String("URL");
  public static final String cgiType               = new String("CGI");
  public static final String teqIndexType          = new String("TEQINDEX");
  public static final String fontType              = new String("FONT");
  public static final String passwordPpoType       = new String("PASSWORD PPO");
  public static final String passwordContainerType = new String("PASSWORD CONTAINER");
  // "name|BITn" names bit n of the PPO "name"
  public static final String bitExtensionMarker    = new String("|BIT");
  static final String[] typeCodes = { undefinedType, containerType, ppoType, stringType, htmlTagType, fileType, urlType,
    cgiType, teqIndexType, fontType, passwordPpoType, passwordContainerType };

  public String value = "";
  public String valueType = undefinedType;
  public String direction = "";
  public Vector elements = new Vector();
  public Object typedValue = null;
  public String auxValueB = "";
  public String auxValueC = "";
  public String auxValueD = "";

  public InfoSourceNDestination () {
    for ( int i = 0; i < typeCodes.length; i++ ) {
      elements.addElement ( typeCodes[i] );
    }
  }

  boolean isPpo () {
    return valueType.equals ( ppoType ) || valueType.equals ( passwordPpoType );
  }

  boolean isContainer () {
    return valueType.equals ( containerType ) || valueType.equals ( passwordContainerType );
  }

  public String getSourceValue2 () {
    String temp = value;
    if ( Defines.applet == null ) {
      return value;
    }
    if ( isContainer() ) {
      temp = ( Defines.ppoStore != null ) ? Defines.ppoStore.readValue ( value ) : "";
    }
    else if ( isPpo() ) {
      temp = Defines.readString ( value );
    }
    else if ( valueType.equals ( htmlTagType ) ) {
      temp = Defines.applet.getParameter ( value );
    }
    return ( temp == null ) ? "" : temp;
  }

  // format, min, max and unit are the painter's own; only InfoSourceNDestinationExtended checks them
  public void setSourceValue2 ( String text, String format, String min, String max, String unit ) {
    if ( isContainer() && Defines.ppoStore != null ) {
      Defines.ppoStore.put ( value, text );
      auxValueD = text;
    }
    else if ( isPpo() && Defines.applet != null && Defines.spiderEditorSettings != null ) {
      Defines.spiderEditorSettings.writeValue2 ( value, Defines.passThrough ( text ) );
      auxValueD = text;
    }
  }

  public String passThrough ( String text ) {
    return text;
  }

  // reads the PPO directly from the server (it need not be in the page's order)
  public String readValue2 () {
    if ( isPpo() && Defines.spiderEditorSettings != null ) {
      return Defines.spiderEditorSettings.readValue3 ( value );
    }
    return getSourceValue2();
  }

  public void copyTo ( InfoSourceNDestination target ) {
    target.value = value;
    target.valueType = valueType;
    target.direction = direction;
    target.elements = elements;
    target.typedValue = typedValue;
    target.auxValueB = auxValueB;
    target.auxValueC = auxValueC;
    target.auxValueD = auxValueD;
  }

  public boolean matches ( InfoSourceNDestination other ) {
    return other == this || ( other != null && valueType.equals ( other.valueType ) && value.equals ( other.value ) );
  }

  public boolean isRequiredForRead () {
    return !valueType.equals ( undefinedType );
  }

  // the value is a colour "r,g,b"; throws when it is not
  public Color getColorValue () {
    StringTokenizer st = new StringTokenizer ( getSourceValue2(), " ,;" );
    int r = Integer.parseInt ( st.nextToken() );
    int g = Integer.parseInt ( st.nextToken() );
    return new Color ( r, g, Integer.parseInt ( st.nextToken() ) );
  }

  public void loadFromIFormat ( DataInputStream s ) {
    try {
      long flags = TeqFileReader.readMultibyteValue ( s );
      if ( ( flags & Defines.defaultBitFlag64 ) == Defines.defaultBitFlag64 ) {
        TeqFileReader.skipExtraParameters ( s );
      }
      long code = TeqFileReader.readMultibyteValue ( s );
      valueType = ( code >= 0 && code < typeCodes.length ) ? typeCodes[(int) code] : undefinedType;
      value = s.readUTF();
      if ( valueType.equals ( fontType ) ) {
        typedValue = MPainter.readFontWithFlags ( s );
      }
    }
    catch ( Exception e ) {
      System.out.println ( "! InfoSourceNDestination.loadFromIFormat() failed, " + e.toString() );
    }
  }

  public void loadFrom ( DataInputStream s ) {
    try {
      s.readByte();
      int code = s.readByte();
      valueType = ( code >= 0 && code < typeCodes.length ) ? typeCodes[code] : undefinedType;
      value = s.readUTF();
      if ( valueType.equals ( fontType ) ) {
        typedValue = MPainter.readFont ( s );
      }
    }
    catch ( Exception e ) {
      System.out.println ( "! InfoSourceNDestination.loadFrom() failed, " + e.toString() );
    }
  }
}
