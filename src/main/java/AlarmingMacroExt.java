/*
 * Declares the contract for a component that manages alarm macros: loading, saving, clearing,
 * adding and selecting them, starting and stopping a run, querying and acknowledging alarm state,
 * comparing and merging item lists, and laying out a header from font metrics, column width and
 * row height. It also fixes a shared set of string codes, name prefixes and display labels for
 * implementers and callers, and defines no behaviour itself.
 */
import java.awt.FontMetrics;
import java.util.Vector;

public interface AlarmingMacroExt
{
    /**
     * Each constant is built with new String, so it is its own object and not the pooled literal;
     * compare these codes with equals, since == against another "0" is false.
     */
    public final static String defaultCodeA = new String("0");
    public final static String defaultCodeB = new String("0");
    public final static String NO_SORT_KEY = new String("0");
    public final static String COLOR_MODE_DEFAULT = new String("0");
    /**
     * The fixed and code colour modes, and the default sort, colour and compare codes, reuse the
     * same values "0" to "2", so a value alone does not tell which set it came from.
     */
    public final static String COLOR_MODE_FIXED_1 = new String("1");
    public final static String COLOR_MODE_FIXED_2 = new String("2");

    public final static String COLOR_MODE_CODE_1 = new String("1");
    public final static String COLOR_MODE_CODE_2 = new String("2");
    public final static String COLOR_MODE_CODE_3 = new String("3");
    public final static String COLOR_MODE_CODE_4 = new String("4");
    public final static String COMPARE_MODE_DEFAULT = new String("0");

    public final static String COMPARE_MODE_1 = new String("1");
    public final static String COMPARE_MODE_2 = new String("2");

    public final static String GROUP1_PREFIX = new String("GRP1_");
    public final static String GROUP2_PREFIX = new String("GRP2_");
    public final static String GROUP3_PREFIX = new String("GRP3_");
    public final static String PRIO_PREFIX = new String("PRIO_");
    public final static String ITEM_ID_LABEL = new String("Item ID");
    public final static String TYPE_ID_LABEL = new String("Type ID");
    public final static String ALARM_DESCRIPT_LABEL = new String("Alarm Descript");
    public final static String GROUP1_NAME = new String("Grp1");
    public final static String GROUP1_DESCRIPT = new String("Grp1 Descript");
    public final static String GROUP2_NAME = new String("Grp2");
    public final static String GROUP2_DESCRIPT = new String("Grp2 Descript");
    public final static String GROUP3_NAME = new String("Grp3");
    public final static String GROUP3_DESCRIPT = new String("Grp3 Descript");
    public final static String PRIO_NAME = new String("Prio");
    public final static String PRIO_DESCRIPT = new String("Prio Descript");

    public final static String TIME_ON_LABEL = new String("Time ON");
    public final static String TIME_OFF_LABEL = new String("Time OFF");
    public final static String ALARM_STATE_LABEL = new String("Alarm State");

    /**
     * The lists are raw Vectors, so the interface does not fix their element type; callers and
     * implementers must agree on it.
     */
    public boolean compareItemLists(Vector items1, Vector items2, boolean loadLabelFiles);

    public void   loadMacros();

    public void   saveMacros();
    
    public void   clearMacros();

    public void   updateDisplay();

    public void   startMacro();

    public void   stopMacro();

    public void   addMacro(InfoSourceNDestination macro);

    public void   setActiveMacro(int index);

    public boolean isMacroEnabled(int index);

    public boolean hasPendingAlarm();
    
    public boolean isAlarmActive();
    
    public void   acknowledgeAlarms();

    public void   mergeItemLists(Vector items, Vector outList, boolean setVisibleFlag);
    
    public void   setHeaderText(String newValue);

    public void   layoutHeader(FontMetrics fm); 

    public void   setColumnWidth(int newValue);

    public void   setRowHeight(int newValue);

    public String buildLabel(int labelStyle, AlarmBase currentAlarm);
}
