/**
 * Holds one settings value addressed by the name in value, and reads or writes it as a PPO with a
 * format, plain and scaled limits, a unit extension, an alias and an alternate write name added to
 * the base info. setSourceValue2, the limit checks, and the extension and scale helpers all call
 * resolveInfo first. resolveInfo looks the name up in the shared Defines.pageHashtable, either
 * directly, through Defines.alarmHashtable, or after the Defines name resolvers, and returns a
 * copy whose fields take the place of this object's own. getSourceValue2 reads through
 * readPPOString and can isolate one bit. setSourceValue2 checks the painter, scaled, default and
 * info limits in that order before writing through writePPOValue, and both read and write pack
 * strings four chars per MD double word in string PPO mode. Check results and keypad hints are
 * left in Defines.ppoStore, Defines.pendingRequest and Defines.errorCount.
 */
public class InfoSourceNDestinationExtended extends InfoSourceNDestination {
  // Settings info whose value is read from and written to PPOs, optionally as a single bit of an element,
  // with its own format, limits, scaled limits and extension
  public static final String TYPE_M_INT       = new String("M_INT");
  /**
   * Format codes that valueInExtLimits compares with the resolved format string to choose how a
   * value and its limits are parsed. TYPE_M_REAL, FORMAT_DEC_DOT and FORMAT_FLT2DEC_DOT are tested
   * as prefixes with startsWith, which is case-sensitive. The other codes it uses are tested with
   * equalsIgnoreCase, so m_int matches TYPE_M_INT.
   */
  public static final String TYPE_M_DINT      = new String("M_DINT");
  public static final String TYPE_M_REAL      = new String("M_REAL");
  /**
   * Default for formatStr. An info whose format is empty passes both valueInDefaultLimits and
   * valueInExtLimits without any comparison.
   */
  public static final String EMPTY_FORMAT     = new String("");
  public static final String TYPE_B           = new String("B");
  public static final String TYPE_Y           = new String("Y");
  public static final String TYPE_D           = new String("D");
  public static final String TYPE_H           = new String("H");
  public static final String TYPE_X           = new String("X");
  public static final String TYPE_S           = new String("S");
  public static final String TYPE_A           = new String("A");
  public static final String TYPE_I           = new String("i");
  public static final String TYPE_F           = new String("F");
  public static final String TYPE_T           = new String("T");
  public static final String DATE_FORMAT_1    = new String("D");
  public static final String DATE_FORMAT_2    = new String("D");
  public static final String DATE_FORMAT_3    = new String("D");
  public static final String DATE_FORMAT_4    = new String("D");
  public static final String DATE_FORMAT_5    = new String("D");
  public static final String FORMAT_BIN       = new String("BIN");
  public static final String FORMAT_DEC       = new String("DEC");
  public static final String FORMAT_DEC_DOT   = new String("DEC.");
  public static final String FORMAT_HEX       = new String("HEX");
  public static final String FORMAT_STRING    = new String("STRING");
  public static final String FORMAT_STRING_I  = new String("String-i");
  public static final String FORMAT_FLOAT     = new String("FLOAT");
  /**
   * Time formats are read as digit pairs without separators: chars 0 to 1 are hours, 2 to 3 are
   * minutes and 4 to 5 are seconds. For example 083015 is 8:30:15 under FORMAT_HH_MM_SS, and
   * FORMAT_HH_MM reads only the first four chars.
   */
  public static final String FORMAT_HH_MM     = new String("HH:MM");
  public static final String FORMAT_HH_MM_SS  = new String("HH:MM:SS");
  /**
   * Date formats take month and day from the last four chars of the value. FORMAT_DD_MM_YY also
   * needs six chars, and its first two give the year as 2000 plus that number.
   */
  public static final String FORMAT_DD_MM     = new String("DD.MM");
  public static final String FORMAT_DD_MM_YY  = new String("DD.MM.YY");
  /**
   * A format starting with FLT2DEC but not with this dotted prefix is checked as a double. One
   * starting with the dotted prefix is checked as a float.
   */
  public static final String FORMAT_FLT2DEC_DOT = new String("FLT2DEC.");
  
  /**
   * Format names matched without regard to case in valueInExtLimits. Word, DWord, Binary, Bit and
   * Byte select an integer parse in a radix chosen per name. Month, Day, HourMin and Time are
   * accepted with no limit check at all.
   */
  public static final String NAME_BIT         = new String("Bit");
  public static final String NAME_INT         = new String("Int");
  public static final String NAME_STRING      = new String("String");
  public static final String NAME_TIME        = new String("Time");
  public static final String NAME_BYTE        = new String("Byte");
  public static final String NAME_ONOFF       = new String("OnOff");
  /**
   * Matched as a string format, so its limits bound the length of the value rather than its
   * content.
   */
  public static final String FORMAT_MASK      = new String("##--");
  public static final String NAME_BINARY      = new String("Binary");
  public static final String NAME_WORD        = new String("Word");
  public static final String NAME_DWORD       = new String("DWord");
  public static final String NAME_FLOAT       = new String("Float");
  public static final String NAME_MONTH       = new String("Month");
  public static final String NAME_DAY         = new String("Day");
  public static final String NAME_HOURMIN     = new String("HourMin");
  public static final String NAME_STATE       = new String("State");
  public static final String NAME_ENGINEER    = new String("Engineer");
  
  /**
   * XML Schema built-in type names used as format strings. valueInExtLimits checks int, short,
   * unsignedShort and unsignedByte as int; long and unsignedInt as long; float and decimal as
   * float; double as double; byte as byte; and string by length. Types with no branch, such as
   * boolean or dateTime, pass the check.
   */
  public static final String XSD_STRING      = new String("string");
  public static final String XSD_BOOLEAN     = new String("boolean");
  public static final String XSD_FLOAT     = new String("float");
  public static final String XSD_DOUBLE     = new String("double");
  public static final String XSD_DECIMAL     = new String("decimal");
  public static final String XSD_LONG     = new String("long");
  public static final String XSD_INT     = new String("int");
  public static final String XSD_SHORT     = new String("short");
  public static final String XSD_BYTE     = new String("byte");
  public static final String XSD_UNSIGNED_LONG     = new String("unsignedLong");
  public static final String XSD_UNSIGNED_INT     = new String("unsignedInt");
  public static final String XSD_UNSIGNED_SHORT     = new String("unsignedShort");
  public static final String XSD_UNSIGNED_BYTE     = new String("unsignedByte");
  public static final String XSD_BASE64_BINARY     = new String("base64Binary");
  public static final String XSD_DATETIME     = new String("dateTime");
  public static final String XSD_TIME         = new String("time");
  public static final String XSD_DATE         = new String("date");
  public static final String XSD_DURATION     = new String("duration");
  public static final String XSD_QNAME        = new String("QName");
  public static final String XSD_ANY_TYPE     = new String("anyType");
    
  /**
   * NAME_INT_ALT has the same text as NAME_INT but is tested in the first branch of
   * valueInExtLimits, so a format Int is compared as a double. NAME_STRING_ALT2 is the exact,
   * case-sensitive text that readPPOString and writePPOValue require before packing a string into
   * MD words.
   */
  public static final String NAME_STRING_ALT  = new String("String");
  public static final String NAME_INT_ALT     = new String("Int");
  public static final String NAME_STRING_ALT2 = new String("String");
  public static final String SEP_SEMICOLON    = new String(";");
  public static final String EMPTY_TEXT    = new String("");
  public static final String EMPTY_TEXT2      = new String("");
  public static final String FORMAT_HASH_BANG = new String("#!--");
  /**
   * Separator that passThrough places between a displayed value and its extension, for example 21
   * and V give 21  V.
   */
  public static final String SEP_DOUBLE_SPACE = new String("  ");
  public static final String SEP_DOT = new String(".");
  public static final String SEP_COLON = new String(":");
  public static final String SEP_DOT_ALT = new String(".");
  /**
   * Lower and upper limits as text, either a literal or a link to another info's current value. A
   * link is written after Defines.ppoHashPrefix up to a hashSign, or after Defines.ppoAtPrefix up
   * to an atSign. A blank limit means no bound on that side.
   */
  public String minLimitStr = "";
  public String maxLimitStr = "";
  /**
   * Format code that selects the parse and check in the limit methods, and that is passed to
   * Defines.unformatValue and Defines.convertValue.
   */
  public String formatStr = EMPTY_FORMAT;
  /**
   * Alias set by checkForReservedCo2. In resolveInfo a non-empty alias replaces the looked-up name
   * before the Defines name resolvers run, and it becomes resolvedName.
   */
  public String alias = "";
  /**
   * Unit or suffix text. passThrough appends it for display and applyExtension strips it from
   * entered text.
   */
  public String extensionStr = "";
  /**
   * Final name reached by resolveInfo. getPpoUnformattedValue reads it, and readPPOString and
   * writePPOValue take the start register from its digits after MD.
   */
  public String resolvedName = "";
  /**
   * Name written to instead of value when Defines.master has an alternate name mode on and this
   * text is non-empty.
   */
  public String alternateName="";
  public String auxValue= "";
  /**
   * Extra format arguments. applyScale passes them to Defines.unformatValue and
   * updateFormatedValue passes them to Defines.convertValue, together with formatStr.
   */
  public String formatArg1 = "";
  public String formatArg2 = "";
  /**
   * Bounds checked as doubles in setSourceValue2 against the value unformatted by formatStr but
   * not yet passed through applyScale. They may link to another info in the same way as
   * minLimitStr, and both blank skips the check.
   */
  public String scaledMinStr = "";
  public String scaledMaxStr = "";
  public String originalName = "";
  public String mapKey = "";
  
  public InfoSourceNDestinationExtended () {
    super();
    // Starting as a PPO type makes getSourceValue2 and setSourceValue2 take their PPO paths until
    // valueType is changed.
    valueType = InfoSourceNDestination.ppoType;
  }  
  
  public void setAlternateName(String alternateName) {
    this.alternateName  = alternateName;
  }    
  
  /**
   * Stores the given name as alias so that resolveInfo follows it to another table entry.
   */
  public void checkForReservedCo2 (String reservedCo2) {
    alias = reservedCo2;
  }
  
  /**
   * Builds a new info carrying the base fields through copyTo and every extended field except
   * resolvedName, originalName and mapKey, which keep their empty defaults. If copying throws, the
   * message is printed and the partly filled copy is still returned.
   */
  public InfoSourceNDestination twin () {
    InfoSourceNDestinationExtended twinInfo = new InfoSourceNDestinationExtended();
    try {
      super.copyTo(twinInfo);
      twinInfo.alias = this.alias;
      twinInfo.minLimitStr = this.minLimitStr;
      twinInfo.maxLimitStr = this.maxLimitStr;
      twinInfo.formatStr = this.formatStr;
      twinInfo.extensionStr = this.extensionStr;
      twinInfo.alternateName  = this.alternateName;
      twinInfo.auxValue  = this.auxValue; 
      twinInfo.formatArg1= this.formatArg1;
      twinInfo.formatArg2= this.formatArg2;
      twinInfo.scaledMinStr = this.scaledMinStr;
      twinInfo.scaledMaxStr = scaledMaxStr;
    }
    catch ( Exception e ) {
      // Printing instead of rethrowing means callers always receive an object, even one with
      // missing fields.
      System.out.println("! Exception in InfoSourceNDestinationExtended.twin(), " + e.getMessage());
    }
    return twinInfo;
  }    
  
  /**
   * Same field copy as twin but into an object the caller supplies, which is returned so calls can
   * be chained. resolveInfo fills its result this way. Exceptions from copyTo are not caught here
   * and reach the caller.
   */
  public InfoSourceNDestinationExtended copyInto ( InfoSourceNDestinationExtended twinInfo ) {
    super.copyTo(twinInfo);
    twinInfo.alias = this.alias;
    twinInfo.minLimitStr = this.minLimitStr;
    twinInfo.maxLimitStr = this.maxLimitStr;
    twinInfo.formatStr = this.formatStr;
    twinInfo.extensionStr = this.extensionStr;
    twinInfo.alternateName  = this.alternateName;
    twinInfo.auxValue  = this.auxValue;      
    twinInfo.formatArg1= this.formatArg1;
    twinInfo.formatArg2= this.formatArg2;  
    twinInfo.scaledMinStr = this.scaledMinStr;
    twinInfo.scaledMaxStr = scaledMaxStr;
    return twinInfo;
  }
        
  /**
   * Finds the table entry for a name and returns a new object filled from it by copyInto, not the
   * stored entry itself. The result is never null: with no match it is a blank info whose only set
   * field is resolvedName, which then equals the name after the resolvers ran.
   */
  public static InfoSourceNDestinationExtended resolveInfo ( String name ) {
    InfoSourceNDestinationExtended matchingInfo = null;
    // tempName ends up as resolvedName. It moves to an alias whenever a matched entry carries one.
    String tempName = name;
    try {
      // First pass: a direct key in pageHashtable or, failing that, a key in alarmHashtable whose
      // value is in turn a key of pageHashtable. A null pageHashtable skips straight to the
      // resolvers below.
      if ( Defines.pageHashtable != null ) {
        if ( Defines.pageHashtable.containsKey ( name ) ) {
          InfoSourceNDestinationExtended info = ( InfoSourceNDestinationExtended ) Defines.pageHashtable.get ( name );
          if ( info != null ) {
            if ( matchingInfo == null ) {
              matchingInfo = new InfoSourceNDestinationExtended();
            }
            // The fields are copied before the alias test, so the first match supplies format and
            // limits even when its alias later redirects the name.
            info.copyInto ( matchingInfo );
            if ( info.alias.length() > 0 ) {
              tempName = info.alias;
              if ( matchingInfo == null ) {
                matchingInfo = new  InfoSourceNDestinationExtended();
              }
              info.copyInto ( matchingInfo );
            }
          }
        }
        else if ( Defines.alarmHashtable != null && Defines.alarmHashtable.containsKey ( name ) ) {
          // The alarm table maps a name to another info name as a String, and only that second
          // name is looked up in pageHashtable.
          String gotInfoName = ( String ) Defines.alarmHashtable.get ( name );
          if ( gotInfoName != null ) {
            if ( Defines.pageHashtable.containsKey ( gotInfoName ) ) {
              InfoSourceNDestinationExtended gotInfo = ( InfoSourceNDestinationExtended ) Defines.pageHashtable.get ( gotInfoName );
              if ( gotInfo != null ) {
                if ( matchingInfo == null ) {
                  matchingInfo = new  InfoSourceNDestinationExtended();
                }
                gotInfo.copyInto ( matchingInfo );
                if ( gotInfo.alias.length() > 0 ) {
                  tempName = gotInfo.alias;
                  if ( matchingInfo == null ) {
                    matchingInfo = new  InfoSourceNDestinationExtended();
                  }
                  gotInfo.copyInto ( matchingInfo );
                }             
              }
            }
          }
        }
      }
      
      // Second pass: the name, or the alias found above, goes through four Defines resolvers in
      // this fixed order. A hit in pageHashtable then overwrites every field copied in the first
      // pass, so the later match wins.
      tempName = Defines.resolveDoublePrefixedHTMLinName ( tempName );
      tempName = Defines.resolveDoublePrefixedCOinName ( tempName );
      tempName = Defines.resolveHTMLinName ( tempName );
      tempName = Defines.resolveCOinName ( tempName );
      if ( Defines.pageHashtable != null && Defines.pageHashtable.containsKey ( tempName ) ) {
        InfoSourceNDestinationExtended info = ( InfoSourceNDestinationExtended ) Defines.pageHashtable.get ( tempName );
        if ( info != null ) {
          if ( matchingInfo == null ) {
            matchingInfo = new  InfoSourceNDestinationExtended();
          }
          info.copyInto ( matchingInfo );
          if ( info.alias.length() > 0 ) {
            tempName = info.alias;
            if ( matchingInfo == null ) {
              matchingInfo = new  InfoSourceNDestinationExtended();
            }
            info.copyInto ( matchingInfo );
          }             
        }
      }
    }
    catch ( Exception e ) {
      // Any exception is printed and whatever copy has been built so far is still returned. This
      // includes a ClassCastException from a table entry of another type.
      System.out.println ( "! Exception in InfoSourceNDestination in resolveInfoNameNGetResolvedInfo(" + name  + ") " + e.getMessage());
    }
    if ( matchingInfo == null ) {
      matchingInfo = new  InfoSourceNDestinationExtended();
    }
    // Set even on a blank result, so a later getPpoUnformattedValue still reads the resolved name.
    matchingInfo.resolvedName = tempName;
    return matchingInfo;
  }
  
  /**
   * Returns the current text of the PPO named by value, or of one bit of it. Infos that are not
   * PPO types use the base class getter.
   */
  @Override
  public String getSourceValue2 () {
    // value holds the PPO name, not the data. If no read happens, the name itself is what comes
    // back.
    String temp = "";
    if ( value != null ) {
      temp = value;
    }
    String nameExt = value;

    if ( valueType.equals ( InfoSourceNDestination.ppoType ) || valueType.equals ( InfoSourceNDestination.passwordPpoType )) {
      if ( ( valueType.equals ( InfoSourceNDestination.ppoType ) || valueType.equals ( InfoSourceNDestination.passwordPpoType ) ) && nameExt != null ) {
        try {
          // Without Defines.applet no PPO can be read, so the name is returned unchanged.
          if ( Defines.applet == null ) {
            temp = value;
          }
          else {
            String tempName = nameExt;
            // A bit extension after the first char selects a single bit.
            // Defines.resolveBITTruncExtInPPO gives the element to read, and the text after the
            // marker gives the bit number.
            if ( tempName.indexOf ( bitExtensionMarker ) > 0 ) {
              String newNameBIT = Defines.resolveBITTruncExtInPPO ( tempName );
              String bitNumStr = tempName.substring ( tempName.indexOf ( bitExtensionMarker ) + bitExtensionMarker.length() );
              temp = readPPOString ( newNameBIT );
              try {
                // only bits 0 to 62 of the long value can be tested
                long tempNum = Long.parseLong ( temp.trim() );
                int bitNum = Integer.parseInt ( bitNumStr.trim() );
                if ( bitNum >= 0 && bitNum <=62 ) {
                  // Example: an element value of 10, binary 1010, with bit 3 gives 10 & 8 = 8, so
                  // the result is 1. Bit 2 gives 10 & 4 = 0, so the result is 0.
                  if ( ( tempNum & ( long ) Math.pow ( 2, bitNum ) ) != 0 ) {
                    temp = "1";
                  }
                  else {
                    temp  = "0";
                  }
                }
                else {
                  System.out.println ("Exception in InfoSourceNDestinationExtended.getSourceValue with bit extension can't get bit > 62 so returns 0");
                  temp = "0";
                }
              }
              catch ( Exception e ) {
                // A read that is not an integer, or a bit number that is not one, leaves temp
                // holding the raw string that was read.
                System.out.println ( "Exception in InfoSourceNDestinationExtended.getSourceValue with bit extension while converting to int" );
              }
            }
            else { 
              temp = readPPOString ( tempName );
            }
          }
        }
        catch ( Exception e ) {
          // Any other failure during the read makes the result an empty string.
          System.out.println ( "! Exception in InfoSourceNDestinationExtended in getSourceValue(" + value  + ") for nameExt =" + nameExt + " , " + e.getMessage());
          temp = "";
        }
      }
    }
    else {
      // Non-PPO infos keep the base class behaviour entirely.
      temp = super.getSourceValue2 ();
    }
    return temp;
  }
  
  /**
   * Removes the resolved info's extension from entered text through Defines.stripSuffix. With an
   * empty extension the text is returned as it is. setSourceValue2 calls this before any info
   * limit is checked, so limits see the bare number.
   */
  public String applyExtension ( String text ) {
    String temp = extensionStr;
    InfoSourceNDestinationExtended matchingInfo = resolveInfo ( value );
    if ( matchingInfo != null ) {
      temp = matchingInfo.extensionStr;
    }
    if ( temp.length() > 0 ) {
      return Defines.stripSuffix ( text, temp );
    }
    else {
      return text;
    }
  }
  
  /**
   * Converts entered text to its stored form through Defines.unformatValue, using the resolved
   * format and both format arguments. Only when all three are empty is the text returned
   * unchanged.
   */
  public String applyScale ( String text ) {
    String temp1 = formatStr;
    String tempFormat2 = formatArg1;
    String tempFormat3 = formatArg2;
    InfoSourceNDestinationExtended matchingInfo = resolveInfo ( value );
    if ( matchingInfo != null ) {
      temp1 = matchingInfo.formatStr;
      tempFormat2 = matchingInfo.formatArg1;
      tempFormat3 = matchingInfo.formatArg2;
    }    
    if ( temp1.length() > 0 || tempFormat2.length() > 0 || tempFormat3.length() > 0 ) {
      return Defines.unformatValue ( text, temp1, tempFormat2, tempFormat3 );
    }
    else {
      return text;
    }
  }
  
  /**
   * Checks an entered value and, if every check passes, writes it to the PPO. The steps run in a
   * fixed order, and any failed check returns before anything is written. The order is: strip the
   * painter's reference suffix; check the painter's limits; unformat with the painter's format;
   * strip the extension; pick the write name; check the scaled limits; scale; then check the
   * default and info limits. Each failure stores KEYPAD_MBERROR_PPO_VAL_INVALID in ppoStore and,
   * when an error display name is set, queues an out-of-range message with errorCount 2.
   */
  @Override
  public void setSourceValue2 ( String text, String tempFormatStr1, String tempMinStr, String tempMaxStr, String tempRefStr) {
    String name = value;
    boolean allOK = true;
    String newValue = text;
    // tempRefStr is a suffix shown by the painter, removed before any parsing so that numbers like
    // 12 V reach the checks as 12.
    if ( tempRefStr.length() > 0 ) {
      newValue = Defines.stripSuffix ( newValue, tempRefStr );
    }
    // limits given by the painter are checked first
    if ( tempFormatStr1.length() > 0 && ( tempMinStr.length() > 0 || tempMaxStr.length() > 0 ) ) {
      allOK =false;
      // The painter's bounds and format go into ppoStore under the keypad keys before the check,
      // so they are present whether it passes or fails.
      if ( Defines.ppoStore != null ) {
        Defines.ppoStore.put ( Defines.KEYPAD_MIN_NAME, tempMinStr );
        Defines.ppoStore.put ( Defines.KEYPAD_MAX_NAME, tempMaxStr );
        Defines.ppoStore.put ( Defines.KEYPAD_FORMAT_NAME, tempFormatStr1 );
      }
      // isList 1 makes valueInExtLimits use these arguments as given instead of the info's own
      // limits and links.
      if (valueInExtLimits(newValue, 1, tempFormatStr1, tempMinStr, tempMaxStr ) == true) {
        allOK =true;
      }
      else {
        if ( Defines.ppoStore != null ) {
          Defines.ppoStore.put ( Defines.PPO_MB_ERRORTYPE, Integer.toString ( Defines.KEYPAD_MBERROR_PPO_VAL_INVALID ) ); 
        }
        System.out.println("! ERROR in InfoSourceNDestinationExtended in setSourceValue(" + value + " to " + newValue + " for nameExt =" + name +"), the value is out of the painters local limits " );
        if ( Defines.master != null && Defines.master.errorDisplayName != null && Defines.master.errorDisplayName.length() > 0 ) {
          // The message is valueOutOfBoundsText followed by the bounds, for example 0 ... 100 ].
          String message = Defines.valueOutOfBoundsText + tempMinStr + " ... " + tempMaxStr + " ]";
          Defines.errorCount = 2;
          Defines.pendingRequest = message;
        }             
      }
    }
    if ( allOK == false ) {
      return;
    }

    // The painter's format is removed here, so every later step works on text unformatted with
    // that format.
    if ( tempFormatStr1.length() > 0 ) {
      newValue = Defines.unformatValue ( newValue, tempFormatStr1, "", "");
    }
    
    // Infos that are not PPO types skip the extension, scaling and info limits, and go to the base
    // setter with no format or limits.
    if (! ( valueType.equals ( InfoSourceNDestination.ppoType ) || valueType.equals ( InfoSourceNDestination.passwordPpoType ) )) {
      if(allOK) {
        super.setSourceValue2 ( newValue, "", "", "", "" );
      }
      return;
    }
    
    // The extension is taken off first, so scaled and info limits are compared with the bare
    // value.
    newValue = applyExtension ( newValue );
    // In either alternate name mode the write goes to alternateName instead of value. The resolved
    // info's alternate name, tested below, takes precedence over this one.
    if ( Defines.master != null && (Defines.master.alternateNameMode || Defines.master.alternateNameSettingsMode) && alternateName != null && alternateName.length() > 0 ) {
      name = alternateName;
    }
    
    if ( ( valueType.equals ( InfoSourceNDestination.ppoType ) || valueType.equals ( InfoSourceNDestination.passwordPpoType ) ) && name != null ) {
      String tempFormatStr = formatStr;
      String tempMinStr2 = minLimitStr;
      String tempMaxStr2 = maxLimitStr;

      String tempFormatStr2 = scaledMinStr;
      String tempFormatStr3 = scaledMaxStr;
      // The resolved info's format, limits and scaled limits replace this object's fields.
      // resolveInfo never returns null, so this branch always runs.
      InfoSourceNDestinationExtended matchingInfo = resolveInfo ( value );
      if ( matchingInfo != null ) {
        tempFormatStr      = matchingInfo.formatStr;
        tempMinStr2        = matchingInfo.minLimitStr;
        tempMaxStr2        = matchingInfo.maxLimitStr;
        tempFormatStr2     = matchingInfo.scaledMinStr;
        tempFormatStr3     = matchingInfo.scaledMaxStr;
        // Only the write target changes. The lookups and linked limits still use value.
        if ( Defines.master != null && (Defines.master.alternateNameMode || Defines.master.alternateNameSettingsMode) && matchingInfo.alternateName != null && matchingInfo.alternateName.length() > 0 ) {
          name = matchingInfo.alternateName;
        }
      }

      // limits linked to another info are replaced by that info's value
      String scaledMinValue = tempFormatStr2;
      String scaledMaxValue = tempFormatStr3;

      // Link form: the text after ppoHashPrefix, up to the next hashSign searched from index 1, is
      // an info name whose current read value replaces the limit. With no closing sign the rest of
      // the string is used, and with nothing after the prefix the limit becomes blank, which means
      // no bound.
      if ( tempMinStr2.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
        tempMinStr2 = ( tempMinStr2.substring ( tempMinStr2.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
        if ( tempMinStr2.indexOf ( Defines.hashSign, 1) >= 0 ) {
          tempMinStr2 = ( tempMinStr2.substring ( 0 , tempMinStr2.indexOf ( Defines.hashSign, 1 ) ) );
        }
        if ( tempMinStr2.length() > 0 ) {
          matchingInfo = resolveInfo ( tempMinStr2 );
          if ( matchingInfo != null ) {
            tempMinStr2 = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      // The ppoAtPrefix and atSign form is handled the same way. It runs after the hash form, so a
      // value read for a hash link is itself examined for an at link.
      if ( tempMinStr2.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
        tempMinStr2 = ( tempMinStr2.substring ( tempMinStr2.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
        if ( tempMinStr2.indexOf ( Defines.atSign, 1) >= 0 ) {
          tempMinStr2 = ( tempMinStr2.substring ( 0 , tempMinStr2.indexOf ( Defines.atSign, 1 ) ) );
        }
        if ( tempMinStr2.length() > 0 ) {
          matchingInfo = resolveInfo ( tempMinStr2 );
          if ( matchingInfo != null ) {
            tempMinStr2 = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      // The max limit, scaled min and scaled max are resolved with the same two steps in the same
      // order.
      if ( tempMaxStr2.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
        tempMaxStr2 = ( tempMaxStr2.substring ( tempMaxStr2.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
        if ( tempMaxStr2.indexOf ( Defines.hashSign, 1) >= 0 ) {
          tempMaxStr2 = ( tempMaxStr2.substring ( 0 , tempMaxStr2.indexOf ( Defines.hashSign, 1 ) ) );
        }
        if ( tempMaxStr2.length() > 0 ) {
          matchingInfo = resolveInfo ( tempMaxStr2 );
          if ( matchingInfo != null ) {
            tempMaxStr2 = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      if ( tempMaxStr2.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
        tempMaxStr2 = ( tempMaxStr2.substring ( tempMaxStr2.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
        if ( tempMaxStr2.indexOf ( Defines.atSign, 1) >= 0 ) {
          tempMaxStr2 = ( tempMaxStr2.substring ( 0 , tempMaxStr2.indexOf ( Defines.atSign, 1 ) ) );
        }
        if ( tempMaxStr2.length() > 0 ) {
          matchingInfo = resolveInfo ( tempMaxStr2 );
          if ( matchingInfo != null ) {
            tempMaxStr2 = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      if ( scaledMinValue.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
        scaledMinValue = ( scaledMinValue.substring ( scaledMinValue.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
        if ( scaledMinValue.indexOf ( Defines.hashSign, 1) >= 0 ) {
          scaledMinValue = ( scaledMinValue.substring ( 0 , scaledMinValue.indexOf ( Defines.hashSign, 1 ) ) );
        }
        if ( scaledMinValue.length() > 0 ) {
          matchingInfo = resolveInfo ( scaledMinValue );
          if ( matchingInfo != null ) {
            scaledMinValue = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      if ( scaledMinValue.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
        scaledMinValue = ( scaledMinValue.substring ( scaledMinValue.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
        if ( scaledMinValue.indexOf ( Defines.atSign, 1) >= 0 ) {
          scaledMinValue = ( scaledMinValue.substring ( 0 , scaledMinValue.indexOf ( Defines.atSign, 1 ) ) );
        }
        if ( scaledMinValue.length() > 0 ) {
          matchingInfo = resolveInfo ( scaledMinValue );
          if ( matchingInfo != null ) {
            scaledMinValue = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      if ( scaledMaxValue.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
        scaledMaxValue = ( scaledMaxValue.substring ( scaledMaxValue.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
        if ( scaledMaxValue.indexOf ( Defines.hashSign, 1) >= 0 ) {
          scaledMaxValue = ( scaledMaxValue.substring ( 0 , scaledMaxValue.indexOf ( Defines.hashSign, 1 ) ) );
        }
        if ( scaledMaxValue.length() > 0 ) {
          matchingInfo = resolveInfo ( scaledMaxValue );
          if ( matchingInfo != null ) {
            scaledMaxValue = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      if ( scaledMaxValue.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
        scaledMaxValue = ( scaledMaxValue.substring ( scaledMaxValue.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
        if ( scaledMaxValue.indexOf ( Defines.atSign, 1) >= 0 ) {
          scaledMaxValue = ( scaledMaxValue.substring ( 0 , scaledMaxValue.indexOf ( Defines.atSign, 1 ) ) );
        }
        if ( scaledMaxValue.length() > 0 ) {
          matchingInfo = resolveInfo ( scaledMaxValue );
          if ( matchingInfo != null ) {
            scaledMaxValue = matchingInfo.getPpoUnformattedValue();
          }
        }
      }

      // The scaled check applies only when at least one scaled bound is non-blank. The value is
      // unformatted with the resolved format and compared as a double, so with bounds 0 and 20,
      // 12.5 passes and 25 fails.
      if ( (scaledMinValue.trim().length() > 0) || (scaledMaxValue.trim().length() > 0) ) {
        String resultValue = Defines.unformatValue ( newValue , tempFormatStr, "", "");
        if ( Defines.ppoStore != null ) {
          // The keypad keys now hold the scaled bounds, replacing the painter's bounds stored
          // earlier.
          Defines.ppoStore.put ( Defines.KEYPAD_MIN_NAME, scaledMinValue );
          Defines.ppoStore.put ( Defines.KEYPAD_MAX_NAME, scaledMaxValue );
          Defines.ppoStore.put ( Defines.KEYPAD_FORMAT_NAME, tempFormatStr );
        }
        allOK = false;
        // XSD_DOUBLE with isList 1 forces the double branch of valueInExtLimits whatever the
        // info's own format is.
        if (valueInExtLimits(resultValue, 1, XSD_DOUBLE, scaledMinValue, scaledMaxValue ) == true) {
          allOK =true;
        }
        else {
          if ( Defines.ppoStore != null ) {
            Defines.ppoStore.put ( Defines.PPO_MB_ERRORTYPE, Integer.toString ( Defines.KEYPAD_MBERROR_PPO_VAL_INVALID ) ); 
          }
          System.out.println("! ERROR in InfoSourceNDestinationExtended in setSourceValue(" + value + " to " + newValue + " for nameExt =" + name +"), the value is out of the scaled ppo limits " );
          if ( Defines.master != null && Defines.master.errorDisplayName != null && Defines.master.errorDisplayName.length() > 0 ) {
            String message = Defines.valueOutOfBoundsText + scaledMinValue + " ... " + scaledMaxValue + " ]";
            Defines.errorCount = 2;
            Defines.pendingRequest = message;
          }
        }
      }

      // A failed scaled check returns here, before scaling and before any write.
      if (allOK == false) {
        return;
      }

      // Scaling happens only after the scaled check, so the default and info limits below see the
      // scaled, stored form.
      newValue = applyScale ( newValue );

      // The keypad keys are overwritten once more with the info limits, so after this point they
      // hold these bounds, not the painter's or the scaled ones.
      if ( Defines.ppoStore != null ) {
        Defines.ppoStore.put ( Defines.KEYPAD_MIN_NAME, tempMinStr2 );
        Defines.ppoStore.put ( Defines.KEYPAD_MAX_NAME, tempMaxStr2 );
        Defines.ppoStore.put ( Defines.KEYPAD_FORMAT_NAME, tempFormatStr );
      }

      // Default clock and calendar rules are checked before the info limits, and each kind of
      // failure gets its own log line and message.
      if ( valueInDefaultLimits( newValue )) {
        if ( valueInExtLimits( newValue, 0, "", "", "") ) {
          try {
            // A write needs both the applet and spiderEditorSettings. Without them a value can
            // pass every check while nothing is written and auxValueD keeps its old content.
            if ( Defines.applet != null && Defines.spiderEditorSettings != null ) {
              writePPOValue ( name, newValue );
              // auxValueD records the value just written, in its scaled and unformatted form.
              auxValueD = newValue;
            } 
          }
          catch ( Exception e ) { 
            System.out.println("! Exception in InfoSourceNDestinationExtended in setSourceValue(" + value + " to " + newValue + " for nameExt =" + name +"), " + e.getMessage());
          }
        }
        else {
          if ( Defines.ppoStore != null ) {
            Defines.ppoStore.put ( Defines.PPO_MB_ERRORTYPE, Integer.toString ( Defines.KEYPAD_MBERROR_PPO_VAL_INVALID ) ); 
          }
          System.out.println("! ERROR in InfoSourceNDestinationExtended in setSourceValue(" + value + " to " + newValue + " for nameExt =" + name +"), the value is out of the info's limits " );
          if ( Defines.master != null && Defines.master.errorDisplayName != null && Defines.master.errorDisplayName.length() > 0 ) {
            String message = Defines.valueOutOfBoundsText + tempMinStr2 + " ... " + tempMaxStr2 + " ]";
            Defines.errorCount = 2;
            Defines.pendingRequest = message;
          }             
        }
      } 
      else {
        // A default range failure still sets the same error type in ppoStore as a limit failure.
        if ( Defines.ppoStore != null ) {
          Defines.ppoStore.put ( Defines.PPO_MB_ERRORTYPE, Integer.toString ( Defines.KEYPAD_MBERROR_PPO_VAL_INVALID ) ); 
        }
        System.out.println("! ERROR in InfoSourceNDestinationExtended in setSourceValue(" + value + " to " + newValue + " for nameExt =" + name +"), the value is out of the info's default valid limits " );
        if ( Defines.master != null && Defines.master != null  &&  Defines.master.errorDisplayName != null && Defines.master.errorDisplayName.length() > 0 ) {
          // Default range failures show valueOutOfDefaultRangesText without any bounds, because no
          // configured bound was involved.
          String message = Defines.valueOutOfDefaultRangesText;
          Defines.errorCount = 2;
          Defines.pendingRequest = message;
        }            
      }
    }
  }
  
  /**
   * Appends the resolved info's extension after two spaces for display, for example 21 becomes 21
   * V. An empty extension returns the text unchanged; applyExtension removes the suffix again on
   * input.
   */
  @Override
  public String passThrough ( String text ) {
    String temp = extensionStr;
    InfoSourceNDestinationExtended matchingInfo = resolveInfo ( value );
    if ( matchingInfo != null ) {
      temp = matchingInfo.extensionStr;
      }
    if ( temp.length() > 0 ) {
      return text + SEP_DOUBLE_SPACE + temp;
    }
    else {
      return text;
    }
  }
  
  /**
   * Checks a value against fixed clock and calendar rules of the resolved format rather than
   * configured limits. Times are checked only when both limits are blank, while dates are always
   * checked. An empty format, or any format other than the two time and two date codes, passes. A
   * value too short for its format, or one that fails to parse, gives false.
   */
  public boolean valueInDefaultLimits( String val ) {
    if ( Defines.debugEnabled ) {
      System.out.println ( "InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits(" + val + ") " );
      System.out.println ( "InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits() lastResolvedNameFormatValueStr = " + formatStr );
    }
    boolean trueCheck = true;
    int index = 0;
    int previousIndex = 0;
    int dotCount = 0;
    String message = EMPTY_TEXT;

    String tempFormatStr = formatStr;
    String tempMinStr = minLimitStr;
    String tempMaxStr = maxLimitStr;

    try {
      InfoSourceNDestinationExtended matchingInfo;
      matchingInfo = resolveInfo ( value );
      if ( matchingInfo != null ) {
        tempFormatStr = matchingInfo.formatStr;
        tempMinStr = matchingInfo.minLimitStr;
        tempMaxStr = matchingInfo.maxLimitStr;
      }
      // Linked limits are resolved here only to learn whether they end up blank, which decides
      // whether times get the clock check.
      if ( tempMinStr.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
        tempMinStr = ( tempMinStr.substring ( tempMinStr.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
        if ( tempMinStr.indexOf ( Defines.hashSign, 1) >= 0 ) {
          tempMinStr = ( tempMinStr.substring ( 0 , tempMinStr.indexOf ( Defines.hashSign, 1 ) ) );
        }
        if ( tempMinStr.length() > 0 ) {
          matchingInfo = resolveInfo ( tempMinStr );
          if ( matchingInfo != null ) {
            tempMinStr = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      if ( tempMinStr.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
        tempMinStr = ( tempMinStr.substring ( tempMinStr.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
        if ( tempMinStr.indexOf ( Defines.atSign, 1) >= 0 ) {
          tempMinStr = ( tempMinStr.substring ( 0 , tempMinStr.indexOf ( Defines.atSign, 1 ) ) );
        }
        if ( tempMinStr.length() > 0 ) {
          matchingInfo = resolveInfo ( tempMinStr );
          if ( matchingInfo != null ) {
            tempMinStr = matchingInfo.getPpoUnformattedValue();
          }
        }
      }

      if ( tempMaxStr.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
        tempMaxStr = ( tempMaxStr.substring ( tempMaxStr.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
        if ( tempMaxStr.indexOf ( Defines.hashSign, 1) >= 0 ) {
          tempMaxStr = ( tempMaxStr.substring ( 0 , tempMaxStr.indexOf ( Defines.hashSign, 1 ) ) );
        }
        if ( tempMaxStr.length() > 0 ) {
          matchingInfo = resolveInfo ( tempMaxStr );
          if ( matchingInfo != null ) {
            tempMaxStr = matchingInfo.getPpoUnformattedValue();
          }
        }
      }
      if ( tempMaxStr.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
        tempMaxStr = ( tempMaxStr.substring ( tempMaxStr.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
        if ( tempMaxStr.indexOf ( Defines.atSign, 1) >= 0 ) {
          tempMaxStr = ( tempMaxStr.substring ( 0 , tempMaxStr.indexOf ( Defines.atSign, 1 ) ) );
        }
        if ( tempMaxStr.length() > 0 ) {
          matchingInfo = resolveInfo ( tempMaxStr );
          if ( matchingInfo != null ) {
            tempMaxStr = matchingInfo.getPpoUnformattedValue();
          }
        }
      }

      if ( tempFormatStr.length() <= 0 || tempFormatStr.equalsIgnoreCase(EMPTY_FORMAT) ) {
        return trueCheck;
      }

      //take care of HH:MM and HH:MM:SS, checked against the default valid times only when no limits are set
      if ( tempFormatStr.equalsIgnoreCase(FORMAT_HH_MM) || tempFormatStr.equalsIgnoreCase(FORMAT_HH_MM_SS ) ) {
        // With a limit set the time passes here, and the comparison against the limits is left to
        // valueInExtLimits, which setSourceValue2 calls next.
        if ( tempMinStr.trim().length() <= 0 && tempMaxStr.trim().length() <= 0 ) {
          try {
            // Example: 0930 gives 9 hours and 30 minutes and passes. 2400 fails on hours and 1260
            // fails on minutes.
            if ( val.length() < 4 ) {
              System.out.println ( "Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ]." );
              return false;
            }
            int hoursInt = Integer.parseInt ( (val.substring(0,2)).trim() );
            if (hoursInt < 0) {
              System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered Hours part is negativ ! not allowed for default valide times for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
              return false;
            }
            if (hoursInt >= 24) {
              System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered Hours part is >= 24 ! not allowed for default valide times for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
              return false;
            }
            int minutsInt = Integer.parseInt ( (val.substring(2,4)).trim() );
            if (minutsInt < 0) {
              System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered minutes part is negativ ! not allowed for default valide times for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
              return false;
            }
            if (minutsInt >= 60) {
              System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered minutes part is >= 60 ! not allowed for default valide times for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
              return false;
            }
            // HH:MM:SS also needs two second digits at chars 4 and 5, in the range 0 to 59.
            if ( tempFormatStr.equalsIgnoreCase(FORMAT_HH_MM_SS) ) {
              if ( val.length() < 6 ) {
                System.out.println ( "Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ]." );
                return false;
              }
              int secondsInt = Integer.parseInt ( (val.substring(4,6)).trim() );
              if (secondsInt < 0) {
                System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered seconds part is negativ ! not allowed for default valide times for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
                return false;
              }
              if (secondsInt >= 60) {
                System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered seconds part is >= 60 ! not allowed for default valide times for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
                return false;
              }
            }
            return trueCheck;
          } catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
            return false;
          }
        }
        return trueCheck;
      }

      //take care of DDMM and DDMMYY
      if ( !tempFormatStr.equalsIgnoreCase(FORMAT_DD_MM) && !tempFormatStr.equalsIgnoreCase(FORMAT_DD_MM_YY ) ) {
        // Formats that are neither time nor date pass without any check.
        return trueCheck;
      }
      try {
        boolean isLeapYear = false;
        int yearInt = 0;
        int monthInt = 0;
        int dayInt = 0;
        //for DDMMYY the year comes first
        if (tempFormatStr.equalsIgnoreCase(FORMAT_DD_MM_YY)) {
          // Six chars are needed. For example 240229 takes 24 as the year, giving 2024.
          if ( val.length() < 6 ) {
            System.out.println ( "Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ]." );
            return false;
          }
          yearInt = 2000 + (Integer.parseInt ( (val.substring(0,2)).trim() ));
        }
        // For DD.MM yearInt stays 0, which the February rule below treats as a leap year.
        if ( val.length() < 4 ) {
          System.out.println ( "Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ]." );
          return false;
        }
        //month and day are the last four chars for both formats
        monthInt = Integer.parseInt ( (val.substring(val.length()-4,val.length()-2)).trim() );
        // Example: 240229 gives month 02 and day 29. Under DD.MM, 0431 gives month 04 and day 31,
        // which the 30-day rule below rejects.
        if (monthInt < 0) {
          System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered Month part is negativ ! not allowed for default valide date for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
          return false;
        }
        if (monthInt > 12) {
          System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered Month part is > 12 ! not allowed for default valide date for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
          return false;
        }
        dayInt = Integer.parseInt ( (val.substring(val.length()-2,val.length())).trim() );
        if (dayInt < 0) {
          System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is negativ ! not allowed for default valide date for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
          return false;
        }
        if (dayInt > 31) {
          System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is > 31 ! not allowed for default valide date for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
          return false;
        }
        //months with 30 days
        if ( ( monthInt == 4 || monthInt == 6 || monthInt == 9 || monthInt == 11 ) && dayInt > 30 ) {
          // April, June, September and November reject day 31, while the 31-day cap above covers
          // the other months.
          System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is > 30 ! not allowed for default valide date for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
          return false;
        }
        //feb
        if ( monthInt == 2 ) {
          // Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400. Year 2024
          // allows 29 February, 2025 allows only 28, and year 0 under DD.MM counts as leap because
          // it is divisible by 400.
          if ( (yearInt % 4 == 0) && ( yearInt %100 != 0 ) || (yearInt %400 == 0 ) ) {
            isLeapYear = true;
          }
          if ( isLeapYear ) {
            if (dayInt > 29) {
              System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is > 29 ! not allowed for default valide date for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
              return false;
            }
          } else {
            if (dayInt > 28) {
              System.out.println("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is > 28 ! not allowed for default valide date for val = [ " + val + " ] and tempFormatStr = [ " + tempFormatStr +" ].");
              return false;
            }
          }
        }
        return trueCheck;
      } catch (Exception e) {
        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
        return false;
      }
    } catch (Exception e) {
      System.out.println ( "! Exception in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits(" + val  + "), " + e.getMessage());
      return false;
    }
  }
  
  /**
   * Compares a value with a lower and upper limit after parsing all three by a type chosen from
   * the format. With isList 1 the format and limits are the arguments as given; with 0 they come
   * from resolveInfo(value) and links are replaced by the other info's value. Blank limits on both
   * sides, or an empty format, pass, and a blank limit on one side skips only that side. A value
   * or limit that fails to parse gives false, and a format with no branch gives true.
   */
  public boolean valueInExtLimits( String val, int isList, String mode, String limitMin, String limitMax ) {
    boolean trueCheck = true;
    String tempFormatStr = formatStr;
    String tempMinStr = minLimitStr;
    String tempMaxStr = maxLimitStr;

    try {
      //a list gives its format and limits directly, otherwise they come from the resolved info
      if ( isList == 1) {
        // Painter lists pass their limits already resolved, so links are not followed on this
        // path.
        tempFormatStr = mode;
        tempMinStr = limitMin;
        tempMaxStr = limitMax;
      }
      else {
        // Resolved limits may link to other infos, and each link costs a further resolveInfo and
        // PPO read.
        InfoSourceNDestinationExtended matchingInfo;
        matchingInfo = resolveInfo ( value );
        if ( matchingInfo != null ) {
          tempFormatStr = matchingInfo.formatStr;
          tempMinStr = matchingInfo.minLimitStr;
          tempMaxStr = matchingInfo.maxLimitStr;
        }

        if ( tempMinStr.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
          tempMinStr = ( tempMinStr.substring ( tempMinStr.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
          if ( tempMinStr.indexOf ( Defines.hashSign, 1) >= 0 ) {
            tempMinStr = ( tempMinStr.substring ( 0 , tempMinStr.indexOf ( Defines.hashSign, 1 ) ) );
          }
          if ( tempMinStr.length() > 0 ) {
            matchingInfo = resolveInfo ( tempMinStr );
            if ( matchingInfo != null ) {
              tempMinStr = matchingInfo.getPpoUnformattedValue();
            }
          }
        }
        if ( tempMinStr.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
          tempMinStr = ( tempMinStr.substring ( tempMinStr.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
          if ( tempMinStr.indexOf ( Defines.atSign, 1) >= 0 ) {
            tempMinStr = ( tempMinStr.substring ( 0 , tempMinStr.indexOf ( Defines.atSign, 1 ) ) );
          }
          if ( tempMinStr.length() > 0 ) {
            matchingInfo = resolveInfo ( tempMinStr );
            if ( matchingInfo != null ) {
              tempMinStr = matchingInfo.getPpoUnformattedValue();
            }
          }
        }

        if ( tempMaxStr.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
          tempMaxStr = ( tempMaxStr.substring ( tempMaxStr.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
          if ( tempMaxStr.indexOf ( Defines.hashSign, 1) >= 0 ) {
            tempMaxStr = ( tempMaxStr.substring ( 0 , tempMaxStr.indexOf ( Defines.hashSign, 1 ) ) );
          }
          if ( tempMaxStr.length() > 0 ) {
            matchingInfo = resolveInfo ( tempMaxStr );
            if ( matchingInfo != null ) {
              tempMaxStr = matchingInfo.getPpoUnformattedValue();
            }
          }
        }
        if ( tempMaxStr.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
          tempMaxStr = ( tempMaxStr.substring ( tempMaxStr.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
          if ( tempMaxStr.indexOf ( Defines.atSign, 1) >= 0 ) {
            tempMaxStr = ( tempMaxStr.substring ( 0 , tempMaxStr.indexOf ( Defines.atSign, 1 ) ) );
          }
          if ( tempMaxStr.length() > 0 ) {
            matchingInfo = resolveInfo ( tempMaxStr );
            if ( matchingInfo != null ) {
              tempMaxStr = matchingInfo.getPpoUnformattedValue();
            }
          }
        }
      }
      if ( Defines.debugEnabled ) {
        System.out.println ( "InfoSourceNDestinationExtended.valueInExtInfoLimits(" + val + ") " );
        System.out.println ( "InfoSourceNDestinationExtended.valueInExtInfoLimits() tempMinStr = " + tempMinStr );
        System.out.println ( "InfoSourceNDestinationExtended.valueInExtInfoLimits() tempMaxStr = " + tempMaxStr );
        System.out.println ( "InfoSourceNDestinationExtended.valueInExtInfoLimits() tempFormatStr = " + tempFormatStr );
      }
      // Blank limits are tested first, so a value that does not even parse still passes when there
      // is nothing to compare it with.
      if ( (tempMinStr.trim().length() <= 0) && (tempMaxStr.trim().length() <= 0) ) {
        return trueCheck;
      }
      if ( tempFormatStr.length() <= 0 || tempFormatStr.equalsIgnoreCase(EMPTY_FORMAT) ) {
        return trueCheck;
      }

      // Branches are tried in order and the first match wins. Int, through NAME_INT_ALT, double,
      // and FLT2DEC formats without the dot are compared as doubles, so 12.5 against 0 and 20
      // passes and 20.1 fails.
      if ( tempFormatStr.equalsIgnoreCase ( NAME_INT_ALT ) || tempFormatStr.equalsIgnoreCase ( XSD_DOUBLE )  || ( tempFormatStr.startsWith ( "FLT2DEC" ) && !tempFormatStr.startsWith ( FORMAT_FLT2DEC_DOT ) )  ) {
        double tempDouble;
        try {
          tempDouble = Double.valueOf ( val.trim() );
        } catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the value to test into Double so the check won't be done and the method will allways return false !");
          return false;
        }
        if ( tempMinStr.trim().length() > 0 ) {
          double tempMinDouble;
          try {
            tempMinDouble = Double.valueOf ( tempMinStr.trim() );
          } catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the tempMinStr to test into Double so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempDouble < tempMinDouble ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Double format value < min limit so returns false !");
            return false;
          }
        }
        if ( tempMaxStr.trim().length() > 0 ) {
          double tempMaxDouble;
          try {
            tempMaxDouble = Double.valueOf ( tempMaxStr.trim() );
          } catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the tempMaxStr to test into Double so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempDouble > tempMaxDouble ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value > max limit so returns false !");
            return false;
          }
        }
        return trueCheck;
      } else if ( tempFormatStr.equalsIgnoreCase(FORMAT_HH_MM) || tempFormatStr.equalsIgnoreCase(FORMAT_HH_MM_SS ) ) {
        //value and limits are compared in seconds
        String minHoursStr = EMPTY_TEXT;
        int minHoursInt = 0;
        int maxHoursInt = 0;
        int minMinutsInt = 0;
        try {
          // an absent limit does not limit
          if ( tempMinStr.trim().length() == 0 ) { tempMinStr = "000000"; }
          // Defaults 000000 and 999999 give bounds of 0 and 99*3600 + 99*60 = 362340 seconds for
          // HH:MM, or 362439 with seconds for HH:MM:SS, so a missing side never fails.
          if ( tempMaxStr.trim().length() == 0 ) { tempMaxStr = "999999"; }
          // Every limit must supply at least four chars, even a linked one, or the check fails.
          if ( ( val.trim().length() < 4 ) || ( tempMinStr.trim().length() < 4 ) || ( tempMaxStr.trim().length() < 4 ) ) {
            System.out.println ( "Error in InfoSourceNDestinationExtended.valueInExtInfoLimits not enougth chars in val string for defined PPOFormat! for val = " + val + " , tempMinStr = " + tempMinStr + " , tempMaxStr = " + tempMaxStr + " and tempFormatStr = " + tempFormatStr );
            return false;
          }
          // Example: value 0830 is 8*3600 + 30*60 = 30600 seconds. With min 0800, which is 28800,
          // and max 1700, which is 61200, the value passes.
          int tempInt = (Integer.parseInt ( (val.substring(0,2)).trim() ))*3600;
          int tempMinInt = (Integer.parseInt ( (tempMinStr.substring(0,2)).trim() ))*3600;
          int tempMaxInt = (Integer.parseInt ( (tempMaxStr.substring(0,2)).trim() ))*3600;
          tempInt = tempInt + (Integer.parseInt ( (val.substring(2,4)).trim() ))*60;
          tempMinInt = tempMinInt + (Integer.parseInt ( (tempMinStr.substring(2,4)).trim() ))*60;
          tempMaxInt = tempMaxInt + (Integer.parseInt ( (tempMaxStr.substring(2,4)).trim() ))*60;
          // For HH:MM:SS, the value and both limits need six chars, and the seconds are added
          // without any multiplier.
          if ( tempFormatStr.equalsIgnoreCase ( FORMAT_HH_MM_SS ) ) {
            if ( ( val.trim().length() < 6 ) || ( tempMinStr.trim().length() < 6 ) || ( tempMaxStr.trim().length() < 6 ) ) {
              System.out.println ( "Error in InfoSourceNDestinationExtended.valueInExtInfoLimits not enougth chars in val string for defined PPOFormat! for val = " + val + " , tempMinStr = " + tempMinStr + " , tempMaxStr = " + tempMaxStr + " and tempFormatStr = " + tempFormatStr );
              return false;
            }
            tempInt = tempInt + (Integer.parseInt ( (val.substring(4,6)).trim() ));
            tempMinInt = tempMinInt + (Integer.parseInt ( (tempMinStr.substring(4,6)).trim() ));
            tempMaxInt = tempMaxInt + (Integer.parseInt ( (tempMaxStr.substring(4,6)).trim() ));
          }
          if ( tempInt < tempMinInt ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer in seconds converted value " + tempInt + " < min " + tempMinInt + " limit so returns false !");
            return false;
          }
          if ( tempInt > tempMaxInt ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer in seconds converted value " + tempInt + " > max " + tempMaxInt + " limit so returns false !");
            return false;
          }
          return trueCheck;
        } catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
          return false;
        }
      } else if ( tempFormatStr.equalsIgnoreCase ( DATE_FORMAT_1 ) || tempFormatStr.equalsIgnoreCase ( XSD_INT ) || tempFormatStr.equalsIgnoreCase ( XSD_SHORT ) || tempFormatStr.equalsIgnoreCase ( XSD_UNSIGNED_SHORT ) || tempFormatStr.equalsIgnoreCase ( XSD_UNSIGNED_BYTE ) || ( tempFormatStr.startsWith ( FORMAT_DEC_DOT ) && isList == 0 ) || tempFormatStr.equalsIgnoreCase ( TYPE_D ) || tempFormatStr.equalsIgnoreCase ( FORMAT_DEC ) || tempFormatStr.equalsIgnoreCase ( TYPE_M_INT ) || tempFormatStr.equalsIgnoreCase ( NAME_INT ) ) {
        // Integer branch for the int-like codes, the D code, DEC and M_INT, and for the DEC.
        // prefix only when isList is 0. From a painter list the DEC. prefix falls through to the
        // float branch. Values or limits beyond the int range fail to parse and give false.
        int tempInt;
        try {
          tempInt =  Integer.parseInt ( val.trim() );
        }
        catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
          return false;
        }
        if ( tempMinStr.trim().length() > 0 ) {
          int tempMinInt;
          try {
            tempMinInt =  Integer.parseInt ( tempMinStr.trim() );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the tempMinStr to test into integer so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempInt < tempMinInt ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value < min limit so returns false !");
            return false;
          }
        }
        if ( tempMaxStr.trim().length() > 0 ) {
          int tempMaxInt;
          try {
            tempMaxInt =  Integer.parseInt ( tempMaxStr.trim() );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the tempMaxStr to test into integer so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempInt > tempMaxInt ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value > max limit so returns false !");
            return false;
          }
        }
        return trueCheck;
      } else if ( tempFormatStr.equalsIgnoreCase ( XSD_LONG ) || tempFormatStr.equalsIgnoreCase ( TYPE_M_DINT ) || tempFormatStr.equalsIgnoreCase ( XSD_UNSIGNED_INT ) ) {
        // Long branch for long, M_DINT and unsignedInt, so values beyond the int range, such as
        // 3000000000, can be compared.
        long tempLong;
        try {
          tempLong =  Long.valueOf ( val.trim() ).longValue();
        }
        catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the value to test into long so the check won't be done and the method will allways return false !");
          return false;
        }
        if ( tempMinStr.trim().length() > 0 ) {
          long tempMinLong;
          try {
            tempMinLong =  Long.valueOf ( tempMinStr.trim() ).longValue();
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the tempMinStr to test into long so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempLong < tempMinLong ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits long format value < min limit so returns false !");
            return false;
          }
        }
        if ( tempMaxStr.trim().length() > 0 ) {
          long tempMaxLong;
          try {
            tempMaxLong =  Long.valueOf ( tempMaxStr.trim() ).longValue();
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the tempMaxStr to test into long so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempLong > tempMaxLong ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits long format value > max limit so returns false !");
            return false;
          }
        }
        return trueCheck;
      } else if ( tempFormatStr.equalsIgnoreCase ( NAME_FLOAT ) || tempFormatStr.equalsIgnoreCase ( XSD_FLOAT ) || tempFormatStr.equalsIgnoreCase ( XSD_DECIMAL ) || tempFormatStr.equalsIgnoreCase ( FORMAT_FLOAT ) || tempFormatStr.startsWith( FORMAT_FLT2DEC_DOT ) || tempFormatStr.startsWith( TYPE_M_REAL ) || ( tempFormatStr.startsWith( FORMAT_DEC_DOT ) && isList == 1  ) || tempFormatStr.equalsIgnoreCase ( TYPE_F ) ) {
        // Float branch, which also takes formats starting with FLT2DEC. or M_REAL, and DEC. from a
        // list. The value and limits are rounded to float before comparing, so a difference
        // smaller than float precision can compare as equal.
        float tempFloat;
        try {
          tempFloat =  Float.valueOf ( val.trim() ).floatValue();
        }
        catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the value to test into float so the check won't be done and the method will allways return false !");
          return false;
        }
        if ( tempMinStr.trim().length() > 0 ) {
          float tempMinFloat;
          try {
            tempMinFloat =  Float.valueOf ( tempMinStr.trim() ).floatValue();
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the tempMinStr to test into float so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempFloat < tempMinFloat ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Float format value < min limit so returns false !");
            return false;
          }
        }
        if ( tempMaxStr.trim().length() > 0 ) {
          float tempMaxFloat;
          try {
            tempMaxFloat =  Float.valueOf ( tempMaxStr.trim() ).floatValue();
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the tempMaxStr to test into float so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempFloat > tempMaxFloat ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Float format value > max limit so returns false !");
            return false;
          }
        }
        return trueCheck;
      } else if ( tempFormatStr.equalsIgnoreCase ( TYPE_T ) || tempFormatStr.equalsIgnoreCase ( NAME_MONTH ) || tempFormatStr.equalsIgnoreCase ( NAME_DAY ) || tempFormatStr.equalsIgnoreCase ( NAME_HOURMIN ) || tempFormatStr.equalsIgnoreCase ( NAME_TIME ) ) {
        // these formats are not checked against limits
        return true;
      } else if ( tempFormatStr.equalsIgnoreCase ( NAME_STRING_ALT ) || tempFormatStr.equalsIgnoreCase ( XSD_STRING ) || tempFormatStr.equalsIgnoreCase ( NAME_STRING ) || tempFormatStr.equalsIgnoreCase ( NAME_ONOFF ) || tempFormatStr.equalsIgnoreCase ( FORMAT_MASK ) || tempFormatStr.equalsIgnoreCase ( NAME_STATE ) || tempFormatStr.equalsIgnoreCase ( NAME_ENGINEER ) || tempFormatStr.equalsIgnoreCase ( FORMAT_STRING ) || tempFormatStr.equalsIgnoreCase ( FORMAT_STRING_I ) || tempFormatStr.equalsIgnoreCase ( TYPE_S ) || tempFormatStr.equalsIgnoreCase ( TYPE_I ) || tempFormatStr.equalsIgnoreCase ( TYPE_A ) ) {
        // the limits of a string are its length limits
        int tempInt;
        try {
          // The length is counted on the untrimmed value, so spaces count. For example limits 1
          // and 8 accept abc and reject an empty string, while a null value throws here and gives
          // false.
          tempInt =  val.length();
        }
        catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to get the length of the value string to test so the check won't be done and the method will allways return false !");
          return false;
        }
        if ( tempMinStr.trim().length() > 0 ) {
          int tempMinInt;
          try {
            tempMinInt =  Integer.parseInt ( tempMinStr.trim() );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to parse the tempMinStr to test into integer so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempInt < tempMinInt ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits String format value < min limit so returns false !");
            return false;
          }
        }
        if ( tempMaxStr.trim().length() > 0 ) {
          int tempMaxInt;
          try {
            tempMaxInt =  Integer.parseInt ( tempMaxStr.trim() );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to parse the tempMaxStr to test into integer so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempInt > tempMaxInt ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits String format value > max limit so returns false !");
            return false;
          }
        }
        return trueCheck;
      } else if ( tempFormatStr.equalsIgnoreCase ( XSD_BYTE ) ) {
        // Byte branch: the value and limits must lie within -128 to 127, or parsing fails and the
        // check returns false.
        byte tempByte;
        try {
          tempByte = Byte.parseByte ( val.trim() );
        }
        catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format while trying to parse the value to test into byte so the check won't be done and the method will allways return false !");
          return false;
        }
        if ( tempMinStr.trim().length() > 0 ) {
          byte tempMinByte;
          try {
            tempMinByte = Byte.parseByte ( tempMinStr.trim() );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format while trying to parse the tempMinStr to test into byte so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempByte < tempMinByte ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format value < min limit so returns false !");
            return false;
          }
        }
        if ( tempMaxStr.trim().length() > 0 ) {
          byte tempMaxByte;
          try {
            tempMaxByte = Byte.parseByte ( tempMaxStr.trim() );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format while trying to parse the tempMaxStr to test into byte so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempByte > tempMaxByte ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format value > max limit so returns false !");
            return false;
          }
        }
        return trueCheck;
      } else if ( tempFormatStr.equalsIgnoreCase ( NAME_DWORD ) || tempFormatStr.equalsIgnoreCase ( NAME_WORD ) || tempFormatStr.equalsIgnoreCase ( NAME_BINARY ) || tempFormatStr.equalsIgnoreCase ( NAME_BYTE ) || tempFormatStr.equalsIgnoreCase ( NAME_BIT ) || tempFormatStr.equalsIgnoreCase ( FORMAT_BIN ) || tempFormatStr.equalsIgnoreCase ( TYPE_B ) || tempFormatStr.equalsIgnoreCase ( TYPE_Y ) || tempFormatStr.equalsIgnoreCase ( TYPE_Y ) ) {
        // The radix is chosen by format name, and digits that are not valid in it make the parse
        // fail and the check return false. For example, with radix 2, 101 reads as 5 and 102
        // fails.
        int radix = 10;
        if ( tempFormatStr.equalsIgnoreCase ( NAME_DWORD ) ) {
          radix = 32;
        } else if ( tempFormatStr.equalsIgnoreCase ( NAME_WORD ) ) {
          radix = 16;
        } else if ( tempFormatStr.equalsIgnoreCase ( NAME_BINARY ) || tempFormatStr.equalsIgnoreCase ( FORMAT_BIN ) || tempFormatStr.equalsIgnoreCase ( TYPE_B ) || tempFormatStr.equalsIgnoreCase ( TYPE_Y ) || tempFormatStr.equalsIgnoreCase ( NAME_BIT ) ) {
          radix = 2;
        } else if ( tempFormatStr.equalsIgnoreCase ( NAME_BYTE ) ) {
          radix = 10;
        }
        int tempInt;
        try {
          // Limits are parsed in the same radix as the value, so they must be written in that
          // radix too.
          tempInt = Integer.parseInt ( val.trim(), radix );
        }
        catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
          return false;
        }
        if ( tempMinStr.trim().length() > 0 ) {
          int tempMinInt;
          try {
            tempMinInt = Integer.parseInt ( tempMinStr.trim(), radix );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the tempMinStr to test into integer so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempInt < tempMinInt ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format value < min limit so returns false !");
            return false;
          }
        }
        if ( tempMaxStr.trim().length() > 0 ) {
          int tempMaxInt;
          try {
            tempMaxInt = Integer.parseInt ( tempMaxStr.trim(), radix );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the tempMaxStr to test into integer so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempInt > tempMaxInt ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format value > max limit so returns false !");
            return false;
          }
        }
        return trueCheck;
      } else if ( tempFormatStr.equalsIgnoreCase(TYPE_H) || tempFormatStr.equalsIgnoreCase(TYPE_X) || tempFormatStr.equalsIgnoreCase(FORMAT_HEX) || tempFormatStr.equalsIgnoreCase("INT2HEX") ) {
        // The value and limits are parsed as long in the radix set here, so both must use its
        // digits.
        int radix = 32;
        long tempLong;
        try {
          tempLong =  Long.parseLong ( val.trim(), radix );
        }
        catch (Exception e) {
          System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the value to test into long so the check won't be done and the method will allways return false !");
          return false;
        }
        if ( tempMinStr.trim().length() > 0 ) {
          long tempMinLong;
          try {
            tempMinLong =  Long.parseLong ( tempMinStr.trim(), radix );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the tempMinStr to test into long so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempLong < tempMinLong ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format value < min limit so returns false !");
            return false;
          }
        }
        if ( tempMaxStr.trim().length() > 0 ) {
          long tempMaxLong;
          try {
            tempMaxLong =  Long.parseLong ( tempMaxStr.trim(), radix );
          }
          catch (Exception e) {
            System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the tempMaxStr to test into long so the check won't be done and the method will allways return false !");
            return false;
          }
          if ( tempLong > tempMaxLong ) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format value > max limit so returns false !");
            return false;
          }
        }
        return trueCheck;
      }
      // Formats matched by no branch, such as boolean, pass.
      return trueCheck;
    }
    catch ( Exception e ) {
      // Any other exception, for example from resolveInfo or a PPO read while following a link,
      // gives false.
      System.out.println ( "! Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits(" + val  + "), " + e.getMessage());
      return false;
    }
  }
  
  /**
   * Reads a PPO as text. In string PPO mode, when the resolved info's format is exactly String and
   * its resolved name starts with MD, the string is rebuilt from consecutive MD double words.
   * Otherwise, or after any failure on that path, Defines.readString is used with the given name.
   */
  String readPPOString ( String nameExt ) { 
    if ( Defines.master != null && Defines.master.stringPpoMode ) {
      String tempName = nameExt;
      InfoSourceNDestinationExtended matchingInfo = resolveInfo ( nameExt );
      if ( matchingInfo == null ) {
          System.out.println("ERROR in InfoSourceNDestinationExtended.readPPOString can't get its resolved name extended ppo for varName = " + nameExt);
      }
      else {
          String resolvedNameEC = matchingInfo.resolvedName;
          if ( Defines.master.stringPpoMode && ( matchingInfo.formatStr.equals ( NAME_STRING_ALT2 ) ) && ( resolvedNameEC.startsWith ( "MD" )) ) {
            try {
              int bufferSize = Defines.maxBufferSize;
              // Without a max limit the string length is Defines.maxBufferSize, and in every case
              // it is capped at Defines.maxItemCount.
              if ( matchingInfo.maxLimitStr.trim().length() > 0 ) {
                // the max limit, possibly linked to another info, gives the string length
                try {
                  String maxValue = matchingInfo.maxLimitStr;
                  // The max limit may link to another info as other limits do. Here the name is
                  // looked up only when a closing sign follows it.
                  if ( maxValue.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
                    maxValue = ( maxValue.substring ( maxValue.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
                  }
                  if ( maxValue.indexOf ( Defines.hashSign, 1) >= 0 ) {
                    maxValue = ( maxValue.substring ( 0 , maxValue.indexOf ( Defines.hashSign, 1 ) ) );
                    if ( maxValue.length() > 0 ) {
                      matchingInfo = resolveInfo ( maxValue );
                      if ( matchingInfo != null ) {
                        maxValue = matchingInfo.getPpoUnformattedValue();
                      }
                    }
                  }
                  if ( maxValue.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
                    maxValue = ( maxValue.substring ( maxValue.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
                  }
                  if ( maxValue.indexOf ( Defines.atSign, 1) >= 0 ) {
                    maxValue = ( maxValue.substring ( 0 , maxValue.indexOf ( Defines.atSign, 1 ) ) );
                    if ( maxValue.length() > 0 ) {
                      matchingInfo = resolveInfo ( maxValue );
                      if ( matchingInfo != null ) {
                        maxValue = matchingInfo.getPpoUnformattedValue();
                      }
                    }
                  }
                  // A max that is still not a number after link handling falls back to
                  // maxBufferSize.
                  bufferSize = Integer.parseInt ( maxValue.trim() );
                }
                catch ( Exception e ) {
                  System.out.println ( "Exception in InfoSourceNDestinationExtended.writePPOValue while trying to parse the maxValueStr into integer !" + e.toString() );
                  bufferSize = Defines.maxBufferSize;
                }
              }
              // The cap bounds how many MD words are read, whatever the limit says.
              if ( bufferSize > Defines.maxItemCount ) {
                bufferSize = Defines.maxItemCount;
              }
              StringBuffer tempBuffer = new StringBuffer ( bufferSize );
              // The start register comes from the digits after MD, for example MD100 gives 100.
              // Non-digits there throw, and the read falls back to readString.
              int startIndex = Integer.parseInt ( resolvedNameEC.substring ( 2 ).trim() );
              // four chars per double word
              int replicateCount = bufferSize / 4;
              // Rounds up: 10 chars need 3 words, since two full words cover only 8, so MD100
              // reads MD100 to MD102.
              if ( ( replicateCount * 4 ) < bufferSize ) {
                replicateCount ++;
              }
              int endIndex = startIndex + replicateCount;
              for ( int index = startIndex; index < endIndex; index ++ ) {
                // Each word is read as decimal text, and text that does not parse counts as 0.
                String streamString = Defines.readString ( "MD" + index );
                long longWord = 0;
                try {
                  longWord = new Long ( streamString.trim() ).longValue();
                }
                catch ( Exception e ) {
                  System.out.println ( "! ISNDExt.readPPOString() failed while converting read wago dword : " + streamString + " " + e.toString());
                }
                // Each word holds up to four chars, lowest byte first, and reading stops at the
                // first zero byte. A word that is zero or negative adds nothing, and the loop goes
                // on to the next one. Example: 16961 is 0x4241, which gives A from the low byte,
                // then B, then a zero byte that stops the read at AB.
                if ( longWord > 0 ) {
                  char character = ( char ) ( longWord & 0xff );
                  if ( character != 0 ) {
                    tempBuffer.append ( character );
                    character = ( char ) ( ( longWord >> 8 ) & 0xff );
                    if ( character != 0 ) {
                      tempBuffer.append ( character );
                      character = ( char ) ( ( longWord >> 16 ) & 0xff );
                      if ( character != 0 ) {
                        tempBuffer.append ( character );
                        character = ( char ) ( ( longWord >> 24 ) & 0xff );
                        if ( character != 0 ) {
                          tempBuffer.append ( character );
                        }
                        else {
                          break;
                        }
                      }
                      else {
                        break;
                      }
                    }
                    else {
                      break;
                    }
                  }
                  else {
                    break;
                  }
                }
              }
              // The result can be up to four times the word count in length, and is shorter when a
              // zero byte appears.
              return tempBuffer.toString();
            }
            catch ( Exception e ) {
              System.out.println ( "! ISNDExt.readPPOString() failed, " + e.toString());
            }
          }  
      }
    } 
    return Defines.readString ( nameExt );
  }  
  
  /**
   * Writes an already unformatted value, and writes nothing when Defines.master is null. For
   * String-format infos resolved to an MD name in string PPO mode, the text is packed into
   * consecutive MD double words. Otherwise it goes to the given name through Defines.passThrough
   * and spiderEditorSettings.writeValue2. The caller has already checked that spiderEditorSettings
   * exists.
   */
  void writePPOValue ( String nameExt, String unformatedVal ) {
    if ( Defines.master != null ) {
      String tempName = nameExt;
      InfoSourceNDestinationExtended matchingInfo = resolveInfo ( nameExt );
      if ( matchingInfo == null ) {
          System.out.println("ERROR in InfoSourceNDestinationExtended.writePPOValue can't get its resolved name extended ppo for varName = " + nameExt);
      }
      else {
          String resolvedNameEC = matchingInfo.resolvedName;
          // The same three tests as readPPOString choose the packed path, so a string written here
          // is read back by it.
          if ( Defines.master.stringPpoMode && ( matchingInfo.formatStr.equals ( NAME_STRING_ALT2 ) ) && ( resolvedNameEC.startsWith ( "MD" )) ) {
            try {
              int bufferSize = Defines.maxBufferSize;
              if ( matchingInfo.maxLimitStr.trim().length() > 0 ) {
                // the max limit, possibly linked to another info, gives the string length
                String maxValue = matchingInfo.maxLimitStr;
                if ( maxValue.indexOf ( Defines.ppoHashPrefix ) >= 0 ) {
                  maxValue = ( maxValue.substring ( maxValue.indexOf ( Defines.ppoHashPrefix ) + Defines.ppoHashPrefix.length()) );
                }
                if ( maxValue.indexOf ( Defines.hashSign, 1) >= 0 ) {
                  maxValue = ( maxValue.substring ( 0 , maxValue.indexOf ( Defines.hashSign, 1 ) ) );
                  if ( maxValue.length() > 0 ) {
                    matchingInfo = resolveInfo ( maxValue );
                    if ( matchingInfo != null ) {
                      maxValue = matchingInfo.getPpoUnformattedValue();
                    }
                  }
                }
                if ( maxValue.indexOf ( Defines.ppoAtPrefix ) >= 0 ) {
                  maxValue = ( maxValue.substring ( maxValue.indexOf ( Defines.ppoAtPrefix ) + Defines.ppoAtPrefix.length()) );
                }
                if ( maxValue.indexOf ( Defines.atSign, 1) >= 0 ) {
                  maxValue = ( maxValue.substring ( 0 , maxValue.indexOf ( Defines.atSign, 1 ) ) );
                  if ( maxValue.length() > 0 ) {
                    matchingInfo = resolveInfo ( maxValue );
                    if ( matchingInfo != null ) {
                      maxValue = matchingInfo.getPpoUnformattedValue();
                    }
                  }
                }
                try {
                  bufferSize = Integer.parseInt ( maxValue.trim() );
                }
                catch ( Exception e ) {
                  System.out.println ( "Exception in InfoSourceNDestinationExtended.writePPOValue while trying to parse the maxValueStr into integer !" + e.toString() );
                  bufferSize = Defines.maxBufferSize;
                }
              }
              if ( bufferSize > Defines.maxItemCount ) {
                bufferSize = Defines.maxItemCount;
              }

              // The text is cut to bufferSize and padded with char 0 up to exactly bufferSize.
              // Words after the text are written as zero, overwriting older, longer text in those
              // registers.
              String tempStr = unformatedVal.substring ( 0, Math.min ( unformatedVal.length(), bufferSize ));
              StringBuffer tempBuffer = new StringBuffer ( tempStr);
              for ( int index =  tempStr.length(); index < bufferSize; index ++ ) {
                tempBuffer.append ( ( char ) 0 );
              }

              // previousIndex walks the buffer four chars per word, in step with the register
              // index.
              int previousIndex = 0;
              int startIndex = Integer.parseInt ( resolvedNameEC.substring ( 2 ).trim() );
              // four chars per double word
              int replicateCount = bufferSize / 4;
              if ( ( replicateCount * 4 ) < bufferSize ) {
                replicateCount ++;
              }
              int endIndex = startIndex + replicateCount;
              for ( int index = startIndex; index < endIndex; index ++ ) {
                String name = "MD" + index;
                long longWord = 0;
                // The first char goes in the low byte, matching readPPOString, and only the low 8
                // bits of each char are kept. The bounds tests stop the last word from reading
                // past bufferSize. Example: AB padded to 4 chars gives 65 + 66*256 = 16961.
                if ( previousIndex + 3 < bufferSize ) {
                  longWord |= ( ( long ) ( tempBuffer.charAt ( previousIndex + 3 ) & 0xff ) ) << 24;
                }
                if ( previousIndex + 2 < bufferSize ) {
                  longWord |= ( long ) ( ( tempBuffer.charAt ( previousIndex + 2 ) & 0xff ) << 16 );
                }
                if ( previousIndex + 1 < bufferSize ) {
                  longWord |= ( long ) ( ( tempBuffer.charAt ( previousIndex + 1 ) & 0xff ) << 8 );
                }
                if ( previousIndex < bufferSize ) {
                  longWord |= ( long ) ( tempBuffer.charAt ( previousIndex ) & 0xff );
                }
                previousIndex += 4;
                // Each word is written as decimal text to its own MD name.
                Defines.spiderEditorSettings.writeValue2 ( name, Defines.passThrough ( "" + longWord )); 
              }
            }
            catch ( Exception e ) {
              System.out.println ( "! ISNDExt.writePPOValue() failed, " + e.toString());
            }
          }
          else {
            // The unpacked path writes to nameExt, the name passed in, not to the resolved name.
            Defines.spiderEditorSettings.writeValue2 ( nameExt, Defines.passThrough ( unformatedVal )); 
          }
       }
     }
   }

  // current value of the resolved PPO as read, without this info's format
  public String getPpoUnformattedValue () {
    // resolvedName is filled by resolveInfo, and every linked-limit lookup in this class calls
    // this on such a result to obtain the linked value.
    return readPPOString ( resolvedName );
  }

  /**
   * Runs the superclass finalize and prints, rather than throws, anything it raises.
   */
  public void destroy( boolean forced ) {
    try {
      super.finalize();
    }
    catch ( Throwable exception ) {
      System.out.println ( "Exception in InfoSourceNDestinationExtended.destroy !" + exception.getMessage());
    }
  }
  
  /**
   * On finalization calls destroy, which calls the superclass finalize, and then calls the
   * superclass finalize itself.
   */
  @Override
  protected void finalize() throws java.lang.Throwable {
      destroy( true );
    super.finalize();
  }

  /**
   * Uses this object's own formatStr and format arguments without calling resolveInfo. If
   * Defines.convertValue throws, auxValueC keeps its previous value.
   */
  public void updateFormatedValue ()  {
    try { 
      //format last read value and set it to last read formatted value
      auxValueC = Defines.convertValue(auxValueB, formatStr, formatArg1, formatArg2);
    } catch ( Exception exception ) {
      System.out.println("Exception in InfoSourceNDestinationExtended.updateFormatedValueFromLastReadValue !" + exception.getMessage());
    }      
  }
  
}
