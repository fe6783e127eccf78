/*
 * Stores one time stamp as a raw long plus a type code that says how to read it, and converts it
 * to and from milliseconds. setMyTime takes milliseconds and stores them in the unit the type
 * needs, and getTimeInMs converts the stored value back. isOfflineBitSet reads bit 31 of SAIA
 * values, and toString prints the raw value next to a formatted date and time. The type must be
 * set before setMyTime is called, because the division it applies depends on the type.
 */
import java.math.BigInteger;
import java.util.Date;

public class MasterTimeStamp {
    /**
     * The type codes are public static ints and are not final, so code elsewhere can reassign
     * them.
     */
    public static int TYPE_UNSET = 0;
    public static int TYPE_LOCAL = 1;
    public static int TYPE_SAIA = 2;
    public static int TYPE_SECONDS = 3;
    // The "type" member tells how "myTime" is encoded:
    // milliseconds, SAIA seconds with bit 31 as the offline flag, or plain seconds.
    public int type = TYPE_UNSET;
    public long myTime = 0;
    /**
     * Example: a SAIA myTime of 0x80000010 masks to 16 seconds, which getTimeInMs turns into 16000
     * ms.
     */
    public static long timeMask = 0x7FFFFFFF; // Lower 31 bits hold the SAIA time in seconds.
    /**
     * This is bit 31 on its own, the same bit that isOfflineBitSet tests.
     */
    public static long offlineBit = 0x80000000;

    public MasterTimeStamp() {
        type = TYPE_UNSET;
        myTime = 0;
    }

    public MasterTimeStamp(int tp) {
        type = tp;
        myTime = 0;
    }

    /**
     * The input is in milliseconds. SECONDS and SAIA use integer division, so 1999 ms is stored as
     * 1. LOCAL, UNSET and any other code store the value unchanged. The SAIA branch stores plain
     * seconds and does not add an offline flag.
     */
    public void setMyTime(long tm) {
        try {
            if (type == TYPE_SECONDS) {
                myTime = tm / 1000L;
            } else if (type == TYPE_SAIA) {
                myTime = tm / 1000L;
            } else {
                myTime = tm;
            }
        } catch (Exception e) {
            System.out.println("! Exception in IMasterTimeStamp.setMyTimeForTimeInMs() " + e.toString());
        }
    }

    /**
     * The result has type UNSET, so getTimeInMs returns the stored Defines.now() value unchanged.
     */
    public static MasterTimeStamp createDefault() {
        MasterTimeStamp play = new MasterTimeStamp(TYPE_UNSET);
        try {
            play.myTime = Defines.now();
        } catch (Exception e) {
            System.out.println("! IMasterTimeStamp.generateNewIMasterTimeStampDefault exception " + e.toString());
        }
        return play;
    }

    /**
     * Only SAIA values can report the flag, and every other type gives false.
     */
    public boolean isOfflineBitSet() {
        boolean ret = false;
        try {
            if (type == TYPE_SAIA) {
                BigInteger biA = BigInteger.valueOf(myTime);
                ret = biA.testBit(31);
            } else {
                ret = false;
            }
        } catch (Exception e) {
            System.out.println("! Exception in IMasterTimeStamp.isTimeStampSaiaOfflineBitStateSet() " + e.toString());
        }
        return ret;
    }

    /**
     * SAIA keeps the low 31 bits and scales them by 1000, SECONDS scales by 1000, and everything
     * else is returned as is. For example, SECONDS with myTime 5 gives 5000. The -1 is returned
     * only if the conversion throws.
     */
    public long getTimeInMs() {
        long ret = -1;
        try {
            if (type == TYPE_SAIA) {
                long timeBits = myTime & timeMask;
                ret = timeBits * 1000L;
            } else if (type == TYPE_SECONDS) {
                ret = myTime * 1000L;
            } else {
                ret = myTime;
            }
        } catch (Exception e) {
            System.out.println("! Exception in IMasterTimeStamp.getTimeStampInMs() " + e.toString());
        }
        return ret;
    }

    @Override
    public String toString() {
        // The three known types pass true as the second formatDateTime argument, while UNSET and
        // any unknown code pass false.
        String ret = "";
        try {
            ret += "[IMasterTimeStamp  type  = " + Integer.toString(type);
            ret += " myTime    = " + Long.toString(myTime);
            // Also show the time stamp as date and time.
            Date genDate = new Date();
            genDate.setTime(getTimeInMs());
            if (type == TYPE_SAIA || type == TYPE_SECONDS || type == TYPE_LOCAL) {
                ret += "(" + Defines.formatDateTime(genDate, true, Defines.DATE_TYPE, Defines.defaultStyle);
                ret += " " + Defines.formatDateTime(genDate, true, Defines.TIME_TYPE, Defines.defaultStyle) + ")";
            } else {
                ret += "(" + Defines.formatDateTime(genDate, false, Defines.DATE_TYPE, Defines.defaultStyle);
                ret += " " + Defines.formatDateTime(genDate, false, Defines.TIME_TYPE, Defines.defaultStyle) + ")";
            }
            ret += "]";
        } catch (Exception e) {
            System.out.println("! Exception in IMasterTimeStamp.toString() " + e.toString());
        }
        return ret;
    }

}
