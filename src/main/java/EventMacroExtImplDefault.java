/*
 * Keeps an event list display and a set of named value containers in step with a shared
 * EventListData model. setRepaintInfoSource followed by updatePredefinedContainerNames gives every
 * container field a per-list name; only after that do reads and writes through getSourceValue2 and
 * setSourceValue2 reach the containers of that list. On each pass doRepaintChecksEventMacroExt
 * resets the go-to and save dates if needed, copies user-edited parameters into the model, runs
 * the model's repaint steps, writes back derived facts such as first and last events, page bounds
 * and counts, and handles one pending user action. Per-language ASV text files are loaded on
 * demand from zip caches or a URL and parsed into Defines.dataHashtable. Most methods do nothing
 * unless Defines.busyFlag is set, and every public method catches its own exceptions and prints
 * them instead of throwing.
 */
import java.awt.FontMetrics;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//! Default implementation of the event list macro extension
public abstract class EventMacroExtImplDefault implements EventMacroExt {

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    /**
     * Shared scratch date reused by every formatting step; each use sets its time just before
     * formatting, so no value carries over between calls.
     */
    Date scratchDate = new Date();
    /**
     * The model this extension reads from and writes to; doRepaintChecksEventMacroExt skips all
     * work while it is null, and the other methods reach it only inside their try blocks.
     */
    public EventListData eventList = null;
    /**
     * Suffix taken from the repaint info source value after the repaint prefix; it is appended to
     * every container prefix so each list gets its own containers.
     */
    private String eventListName = "";
    /**
     * Its value, when it starts with Defines.eventMacroRepaintPrefix, names the list whose
     * containers updatePredefinedContainerNames derives.
     */
    public InfoSourceNDestination repaintInfoSource = null;
    /**
     * Each of these fields is only default-constructed until updatePredefinedContainerNames gives
     * it a container type and a name of the form Defines prefix plus list name.
     */
    public InfoSourceNDestination eventListNameField = new InfoSourceNDestination();
    public InfoSourceNDestination helpTextVisField = new InfoSourceNDestination();
    public InfoSourceNDestination helpTextField = new InfoSourceNDestination();
    public InfoSourceNDestination userActionField = new InfoSourceNDestination();
    public InfoSourceNDestination selectedEventIdField = new InfoSourceNDestination();
    public InfoSourceNDestination selectedEventAlarmIdField = new InfoSourceNDestination();
    public InfoSourceNDestination firstRamLogsUpDnField = new InfoSourceNDestination();
    public InfoSourceNDestination ramLogsFlagField = new InfoSourceNDestination();
    public InfoSourceNDestination versionField = new InfoSourceNDestination();
    public InfoSourceNDestination headerField = new InfoSourceNDestination();
    public InfoSourceNDestination repaintFlagField = new InfoSourceNDestination();
    public InfoSourceNDestination txtFromCsvField = new InfoSourceNDestination();
    public InfoSourceNDestination txtLongField = new InfoSourceNDestination();
    public InfoSourceNDestination prioModeField = new InfoSourceNDestination();
    public InfoSourceNDestination groupModeField = new InfoSourceNDestination();
    public InfoSourceNDestination stateModeField = new InfoSourceNDestination();
    public InfoSourceNDestination prioCmpField = new InfoSourceNDestination();
    public InfoSourceNDestination groupCmp = new InfoSourceNDestination();
    public InfoSourceNDestination stateCmpField = new InfoSourceNDestination();
    public InfoSourceNDestination alarmIdCmpField = new InfoSourceNDestination();
    public InfoSourceNDestination colorModeField = new InfoSourceNDestination();
    public InfoSourceNDestination reservedField = new InfoSourceNDestination();
    public InfoSourceNDestination firstEventIdField = new InfoSourceNDestination();
    public InfoSourceNDestination firstEventTimeField = new InfoSourceNDestination();
    public InfoSourceNDestination lastEventIdField = new InfoSourceNDestination();
    public InfoSourceNDestination lastEventTimeField = new InfoSourceNDestination();
    public InfoSourceNDestination prevPageFirstIdField = new InfoSourceNDestination();
    public InfoSourceNDestination prevPageFirstTimeField = new InfoSourceNDestination();
    public InfoSourceNDestination nextPageFirstIdField = new InfoSourceNDestination();
    public InfoSourceNDestination nextPageFirstTimeField = new InfoSourceNDestination();
    public InfoSourceNDestination eventCountField = new InfoSourceNDestination();
    public InfoSourceNDestination bufferFilterField = new InfoSourceNDestination();
    public InfoSourceNDestination displayMsgField = new InfoSourceNDestination();
    public InfoSourceNDestination sourceFilterField = new InfoSourceNDestination();
    public InfoSourceNDestination languageField = new InfoSourceNDestination();
    public InfoSourceNDestination goToEventTimeField = new InfoSourceNDestination();
    public InfoSourceNDestination pageRangeField = new InfoSourceNDestination();
    public InfoSourceNDestination alarmIdFilterField = new InfoSourceNDestination();
    public InfoSourceNDestination saveStartTimeField = new InfoSourceNDestination();
    public InfoSourceNDestination saveEndTimeField = new InfoSourceNDestination();
    public InfoSourceNDestination pageActionField = new InfoSourceNDestination();
    /**
     * The four layout values start at -1 to mark that the display has not yet pushed them through
     * the setters below.
     */
    public int displayableLineCount = -1;
    public int paintOnXLines = -1;
    public int intWidth = -1;
    public FontMetrics fontMetrics = null;
    /**
     * Compared case-insensitively with the file name built from the language container,
     * KEY_SEPARATOR, Defines.langSymbol and ASV_FILE_SUFFIX; starting empty, the first comparison
     * differs unless that built name is also empty, so the first pass loads and resets dates.
     */
    public String loadedFileName = ""; // used to know if asv file already loaded

    //***************************************************************************
    public EventMacroExtImplDefault() {
    }

    //***************************************************************************
    public void preRepaintHook() {

    }//! public void PreRepaintHook()

    //***************************************************************************
    public void postRepaintHook() {
    }//! public void PostRepaintHook()

    //***************************************************************************
    public void setPaintOnXLines(int value) {
        try {
            // Stored as given with no range check, so -1 or any other value is kept.
            paintOnXLines = value;
        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault.setMyFWPaintOnXLines()" + ex.toString());
        }
    }

    //***************************************************************************
    public void setIntWidth(int value) {
        try {
            intWidth = value;
        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault.setMyIntWith()" + ex.toString());
        }
    }

    //***************************************************************************
    public void setFontMetrics(FontMetrics metrics) {
        try {
            fontMetrics = metrics;
        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault.setMyFontMetrics()" + ex.toString());
        }
    }

    //***************************************************************************
    public void setDisplayableLineCount(int val) {
        try {
            displayableLineCount = val;
        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault.setMyNbrOfDisplayableLines()" + ex.toString());
        }
    }

    //***************************************************************************
    public void setRepaintInfoSource(InfoSourceNDestination infoSource) {
        try {
            repaintInfoSource = infoSource;
        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault.setMyEventMacroRepaintInfoSource()" + ex.toString());
        }
    } // void setMyEventMacroRepaintInfoSource(InfoSourceNDestination infoSource)

    //***************************************************************************
    public void updatePredefinedContainerNames() {
        try {
            // A null source, an empty value or a value without the repaint prefix leaves every
            // field with the names it already had, so a later bad value never erases earlier
            // names.
            if (repaintInfoSource != null && repaintInfoSource.value.length() > 0 && repaintInfoSource.value.startsWith(Defines.eventMacroRepaintPrefix)) {
                // For a value equal to the prefix followed by Alarms the list name is Alarms; a
                // value equal to the prefix alone gives an empty name, and each container name is
                // then just its prefix.
                eventListName = repaintInfoSource.value.substring(Defines.eventMacroRepaintPrefix.length());
                // Each pair marks the field as a container reference and names it by prefix plus
                // list name, so two lists on one page never read or write the same container.
                eventListNameField.valueType = InfoSourceNDestination.containerType;
                eventListNameField.value = Defines.eventListNamePrefix + eventListName;
                helpTextVisField.valueType = InfoSourceNDestination.containerType;
                helpTextVisField.value = Defines.eventListHelpTxtVisPrefix + eventListName;
                helpTextField.valueType = InfoSourceNDestination.containerType;
                helpTextField.value = Defines.eventListHelpTextPrefix + eventListName;
                userActionField.valueType = InfoSourceNDestination.containerType;
                userActionField.value = Defines.eventListUserActionPrefix + eventListName;
                selectedEventIdField.valueType = InfoSourceNDestination.containerType;
                selectedEventIdField.value = Defines.eventListSelEvtUniqueIdPrefix + eventListName;
                selectedEventAlarmIdField.valueType = InfoSourceNDestination.containerType;
                selectedEventAlarmIdField.value = Defines.eventListSelEvtAlarmIdPrefix + eventListName;
                firstEventIdField.valueType = InfoSourceNDestination.containerType;
                firstEventIdField.value = Defines.eventListFirstEvtIdPrefix + eventListName;
                firstEventTimeField.valueType = InfoSourceNDestination.containerType;
                firstEventTimeField.value = Defines.eventListFirstEvtTimePrefix + eventListName;
                lastEventIdField.valueType = InfoSourceNDestination.containerType;
                lastEventIdField.value = Defines.eventListLastEvtIdPrefix + eventListName;
                lastEventTimeField.valueType = InfoSourceNDestination.containerType;
                lastEventTimeField.value = Defines.eventListLastEvtTimePrefix + eventListName;
                prevPageFirstIdField.valueType = InfoSourceNDestination.containerType;
                prevPageFirstIdField.value = Defines.eventListPrevPageFirstIdPrefix + eventListName;
                prevPageFirstTimeField.valueType = InfoSourceNDestination.containerType;
                prevPageFirstTimeField.value = Defines.eventListPrevPageFirstTimePrefix + eventListName;
                nextPageFirstIdField.valueType = InfoSourceNDestination.containerType;
                nextPageFirstIdField.value = Defines.eventListNextPageFirstIdPrefix + eventListName;
                nextPageFirstTimeField.valueType = InfoSourceNDestination.containerType;
                nextPageFirstTimeField.value = Defines.eventListNextPageFirstTimePrefix + eventListName;
                eventCountField.valueType = InfoSourceNDestination.containerType;
                eventCountField.value = Defines.eventListEventCountPrefix + eventListName;
                bufferFilterField.valueType = InfoSourceNDestination.containerType;
                bufferFilterField.value = Defines.eventListBufferFilterPrefix + eventListName;
                displayMsgField.valueType = InfoSourceNDestination.containerType;
                displayMsgField.value = Defines.eventListDisplayMsgPrefix + eventListName;
                sourceFilterField.valueType = InfoSourceNDestination.containerType;
                sourceFilterField.value = Defines.eventListSourceFilterPrefix + eventListName;
                languageField.valueType = InfoSourceNDestination.containerType;
                languageField.value = Defines.eventListLanguagePrefix + eventListName;
                firstRamLogsUpDnField.valueType = InfoSourceNDestination.containerType;
                firstRamLogsUpDnField.value = Defines.eventListFirstRamLogsUpDnPrefix + eventListName;
                ramLogsFlagField.valueType = InfoSourceNDestination.containerType;
                ramLogsFlagField.value = Defines.eventListRamLogsFlagPrefix + eventListName;
                versionField.valueType = InfoSourceNDestination.containerType;
                versionField.value = Defines.eventListVersionPrefix + eventListName;
                headerField.valueType = InfoSourceNDestination.containerType;
                headerField.value = Defines.eventListHeaderPrefix + eventListName;
                repaintFlagField.valueType = InfoSourceNDestination.containerType;
                repaintFlagField.value = Defines.eventListRepaintFlagPrefix + eventListName;
                goToEventTimeField.valueType = InfoSourceNDestination.containerType;
                goToEventTimeField.value = Defines.eventListGoToEvtTimePrefix + eventListName;
                saveStartTimeField.valueType = InfoSourceNDestination.containerType;
                saveStartTimeField.value = Defines.eventListSaveStartEvtTimePrefix + eventListName;
                saveEndTimeField.valueType = InfoSourceNDestination.containerType;
                saveEndTimeField.value = Defines.eventListSaveEndEvtTimePrefix + eventListName;
                pageActionField.valueType = InfoSourceNDestination.containerType;
                pageActionField.value = Defines.eventListPageActionPrefix + eventListName;
                txtFromCsvField.valueType = InfoSourceNDestination.containerType;
                txtFromCsvField.value = Defines.eventListTxtFromCsvPrefix + eventListName;
                txtLongField.valueType = InfoSourceNDestination.containerType;
                txtLongField.value = Defines.eventListTxtLongPrefix + eventListName;
                prioModeField.valueType = InfoSourceNDestination.containerType;
                prioModeField.value = Defines.eventListPrioModePrefix + eventListName;
                groupModeField.valueType = InfoSourceNDestination.containerType;
                groupModeField.value = Defines.eventListGroupModePrefix + eventListName;
                stateModeField.valueType = InfoSourceNDestination.containerType;
                stateModeField.value = Defines.eventListStateModePrefix + eventListName;
                prioCmpField.valueType = InfoSourceNDestination.containerType;
                prioCmpField.value = Defines.eventListPrioCmpPrefix + eventListName;
                groupCmp.valueType = InfoSourceNDestination.containerType;
                groupCmp.value = Defines.eventListGroupCmpPrefix + eventListName;
                stateCmpField.valueType = InfoSourceNDestination.containerType;
                stateCmpField.value = Defines.eventListStateCmpPrefix + eventListName;
                alarmIdCmpField.valueType = InfoSourceNDestination.containerType;
                alarmIdCmpField.value = Defines.eventListAlrIdCmpPrefix + eventListName;
                colorModeField.valueType = InfoSourceNDestination.containerType;
                colorModeField.value = Defines.eventListColorModePrefix + eventListName;

                // Page range container, written by updateEventListBufFiltInfos as start and end
                // dates joined by a slash.
                pageRangeField.valueType = InfoSourceNDestination.containerType;
                pageRangeField.value = Defines.eventListPageRangePrefix + eventListName;

                // Alarm id filter container, read as a raw string by readEventListRuntimeParams.
                alarmIdFilterField.valueType = InfoSourceNDestination.containerType;
                alarmIdFilterField.value = Defines.eventListAlrIdFilterPrefix + eventListName;
                // This field gets only its value type here; its value stays as constructed.
                reservedField.valueType = InfoSourceNDestination.containerType;
            }

        } catch (Exception ex) {
            // Any failure part way leaves the fields before it renamed and the rest with their old
            // names.
            System.out.println("! Exception in EventMacroExtImplDefault.updateMacroEventPredefinedcontainersNames() " + ex.toString());
        }
    }  //! updatePredefinedContainerNames()

    //***************************************************************************
    public void readEventListRuntimeParams() {
        String str = "";
        try {
            // Every parameter sits in its own try block so one bad value, such as a non-numeric
            // version, is logged and skipped while the rest are still read.
            if (Defines.busyFlag) {
                try {
                    if (eventListNameField != null) {
                        // Copied even when blank; doRepaintChecksEventMacroExt treats an empty
                        // list name as a reason to skip the whole repaint.
                        eventList.listName = eventListNameField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventListName value " + ex.toString());
                }
                try {
                    if (helpTextVisField != null) {
                        str = helpTextVisField.getSourceValue2();
                        // A blank container leaves the previous flag unchanged; only the exact
                        // string 1 gives true, so 0, yes or true all give false.
                        if (str.trim().length() > 0) {
                            eventList.helpTextVisible = str.equals("1");
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventListHelpTxtVis value " + ex.toString());
                }
                try {
                    if (versionField != null) {
                        str = versionField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            // Integer.parseInt rejects text such as 1.0 or a value with spaces;
                            // the NumberFormatException is caught below and the old version is
                            // kept.
                            eventList.version = Integer.parseInt(str);
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventListversion value " + ex.toString());
                }
                try {
                    if (headerField != null) {
                        // Copied as-is, blank text included.
                        eventList.header = headerField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventsListHeaderSP value " + ex.toString());
                }
                try {
                    if (goToEventTimeField != null) {
                        str = goToEventTimeField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            // The timezone flag is negated because the parser takes a UTC choice
                            // while the setting enables local time.
                            Date dateStamp = Defines.parseDisplayDateTime(str.trim(), !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                            // Adds 86,399,999 ms, one millisecond short of a day; a parsed stamp
                            // at midnight T becomes T plus 23:59:59.999, so every event of the
                            // chosen day falls at or before the target.
                            eventList.goToEventTime = dateStamp.getTime() + (long) (24 * 60 * 60 * 1000 - 1);
                            // Clamping to the newest event keeps a future date from passing the
                            // range check in makePageAction.
                            if (eventList.goToEventTime > eventList.newestEventTime) {
                                eventList.goToEventTime = eventList.newestEventTime;
                            }
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventsListGoToEvtTS value so reinits to actual date " + ex.toString());
                    // Unparseable text, or a null model, rewrites the container with the newest
                    // event date so the bad text is not parsed again on every pass.
                    initEventListGoToEventTSInfo();
                }
                try {
                    if (saveStartTimeField != null) {
                        str = saveStartTimeField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            Date dateStamp = Defines.parseDisplayDateTime(str.trim(), !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                            // Unlike the go-to date, the save start is kept at the parsed instant
                            // with no end-of-day shift.
                            eventList.saveStartTime = dateStamp.getTime();
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventsListSaveStartEvtTS value so reinits to actual date " + ex.toString());
                    // Either save date failing resets both save containers, not only the one that
                    // failed.
                    initEventListSaveEventTSInfo();
                }
                try {
                    if (saveEndTimeField != null) {
                        str = saveEndTimeField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            Date dateStamp = Defines.parseDisplayDateTime(str.trim(), !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                            eventList.saveEndTime = dateStamp.getTime();
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventsListSaveEndEvtTS value so reinits to actual date " + ex.toString());
                    initEventListSaveEventTSInfo();
                }
                try {
                    if (txtFromCsvField != null) {
                        str = txtFromCsvField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            // Same rule as the help text flag: blank keeps the old value, only 1
                            // gives true.
                            eventList.txtFromCsv = str.equals("1");
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventsListTxtFromCsv value " + ex.toString());
                }
                try {
                    if (txtLongField != null) {
                        str = txtLongField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            eventList.txtLong = str.equals("1");
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventsListTxtLong value " + ex.toString());
                }
                try {
                    if (prioModeField != null) {
                        // The three mode strings are copied raw, blanks included, with no
                        // validation here.
                        eventList.prioMode = prioModeField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting EventsListPrioMode value " + ex.toString());
                }
                try {
                    if (groupModeField != null) {
                        eventList.groupMode = groupModeField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting EventsListGroupMode value " + ex.toString());
                }
                try {
                    if (stateModeField != null) {
                        eventList.stateMode = stateModeField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting EventsListStateMode value " + ex.toString());
                }
                try {
                    if (prioCmpField != null) {
                        str = prioCmpField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            // Normalises to one of three constants: a blank container keeps the
                            // old value, and any other text, e.g. xyz, falls to CMP_MODE_DEFAULT.
                            if (str.compareTo(EventMacroExt.CMP_MODE_ALTERNATE) == 0) {
                                eventList.prioCmp = EventMacroExt.CMP_MODE_ALTERNATE;
                            } else if (str.compareTo(EventMacroExt.CMP_MODE_OTHER) == 0) {
                                eventList.prioCmp = EventMacroExt.CMP_MODE_OTHER;
                            } else {
                                eventList.prioCmp = EventMacroExt.CMP_MODE_DEFAULT;
                            }
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventListPrioCmp value " + ex.toString());
                }
                try {
                    if (groupCmp != null) {
                        str = groupCmp.getSourceValue2();
                        if (str.trim().length() > 0) {
                            // Same three-way normalisation as the priority comparison.
                            if (str.compareTo(EventMacroExt.CMP_MODE_ALTERNATE) == 0) {
                                eventList.groupCmp = EventMacroExt.CMP_MODE_ALTERNATE;
                            } else if (str.compareTo(EventMacroExt.CMP_MODE_OTHER) == 0) {
                                eventList.groupCmp = EventMacroExt.CMP_MODE_OTHER;
                            } else {
                                eventList.groupCmp = EventMacroExt.CMP_MODE_DEFAULT;
                            }
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting EventsListGroupCmp value " + ex.toString());
                }
                try {
                    if (stateCmpField != null) {
                        str = stateCmpField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            // Same three-way normalisation as the priority comparison.
                            if (str.compareTo(EventMacroExt.CMP_MODE_ALTERNATE) == 0) {
                                eventList.stateCmp = EventMacroExt.CMP_MODE_ALTERNATE;
                            } else if (str.compareTo(EventMacroExt.CMP_MODE_OTHER) == 0) {
                                eventList.stateCmp = EventMacroExt.CMP_MODE_OTHER;
                            } else {
                                eventList.stateCmp = EventMacroExt.CMP_MODE_DEFAULT;
                            }
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting EventsListStateCmp value " + ex.toString());
                }
                try {
                    if (alarmIdCmpField != null) {
                        str = alarmIdCmpField.getSourceValue2();
                        if (str.trim().length() > 0) {
                            // Same three-way normalisation as the priority comparison.
                            if (str.compareTo(EventMacroExt.CMP_MODE_ALTERNATE) == 0) {
                                eventList.alarmIdCmp = EventMacroExt.CMP_MODE_ALTERNATE;
                            } else if (str.compareTo(EventMacroExt.CMP_MODE_OTHER) == 0) {
                                eventList.alarmIdCmp = EventMacroExt.CMP_MODE_OTHER;
                            } else {
                                eventList.alarmIdCmp = EventMacroExt.CMP_MODE_DEFAULT;
                            }
                        }
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventListAlrIDCmp value " + ex.toString());
                }
                try {
                    if (alarmIdFilterField != null) {
                        // Raw filter text, blanks included, handed to the model unchanged.
                        eventList.alarmIdFilter = alarmIdFilterField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting eventListAlrIDFilterStr value " + ex.toString());
                }
                try {
                    if (colorModeField != null) {
                        eventList.colorMode = colorModeField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting EventsListColorMode value " + ex.toString());
                }
                try {
                    if (selectedEventIdField != null) {
                        // Selection id and alarm id are copied as raw strings; getSelectedEvent in
                        // the model is what later resolves the selection for the help text.
                        eventList.selectedEventUniqueId = selectedEventIdField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting EventsListSelEvtUniqueID value " + ex.toString());
                }
                try {
                    if (selectedEventAlarmIdField != null) {
                        eventList.selectedEventAlarmId = selectedEventAlarmIdField.getSourceValue2();
                    }
                } catch (Exception ex) {
                    System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() while getting EventsListSelEvtAlarmIDStr value " + ex.toString());
                }

            } //! if( Defines.busyFlag == true )
        } catch (Exception ex) {
            // Catches failures outside the per-parameter blocks, such as a null model inside a
            // parameter block that then throws again when logged; the remaining parameters are
            // skipped for this pass.
            System.out.println("! exception in EventMacroExtImplDefault.readNUpdateEventListRuntimeParams() " + ex.toString());
        }

    } //! void readNUpdateEventListRuntimeParams()

    //***************************************************************************
    public int updateEventListDisplaysFirstRamLogsUpDnInfos() {
        // res is never reassigned, so the method returns -1 on every path.
        int res = -1;
        EventList2 eventList2 = null;
        String str = "0";
        String infoStr = "";
        EventRecord eventRecord = null;
        try {
            String ramEnabled = "0"; //! used to output the enable flag value
            //! First part is used to check if we are on first ram logs area
            //! If so reset flag telling there is no more RAM logs going up
            if (eventList != null && eventList.eventLists.size() > 0) {
                eventList2 = (EventList2) eventList.eventLists.elementAt(0);
                if (eventList2 != null) {
                    if (eventList2.name.compareTo("RamLogs") == 0) {
                        if (eventList2.records.size() > 0) {
                            eventRecord = (EventRecord) eventList2.records.elementAt(0);
                            if (eventRecord != null) {
                                if (eventList.prevPageFirstEvent != null) {
                                    if (eventList.prevPageFirstEvent.id == eventRecord.id) {
                                        eventList.ramLogsStart = true;
                                    }
                                } //! if( eventList.prevPageFirstEvent != null )
                            } //! if( eventRecord != null )
                        } //! if( eventList2.records.size() > 0 )
                    } //! if( eventList2.name.compareTo( "RamLogs" ) == 0)
                } //! if( eventList2 != null )
            }//!  if( eventList != null && eventList.eventLists.size() > 0 )

            // ramLogsFlagField gets 0 when ramLogsStart is set or the model is null, and 1
            // otherwise.
            if (ramLogsFlagField != null) {

                if (eventList != null) {
                    if (eventList.ramLogsStart) {
                        ramEnabled = "0"; //! not enabled
                    } else {
                        ramEnabled = "1";
                    }
                }
                ramLogsFlagField.setSourceValue2(ramEnabled, "", "", "", "");

            }//! if( ramLogsFlagField != null )


            //! Check if we have first RamLogs in the events lists list
            if (firstRamLogsUpDnField != null) {
                // Starts at 1 and stays 1 when the model or nextPageFirstEvent is null; it becomes
                // 0 when there are no sub-lists or the next page would start at the last loaded
                // record.
                String str2 = "1";
                if (eventList != null && eventList.nextPageFirstEvent != null) {
                    if (eventList.eventLists.size() <= 0) //! if no list in list
                    {
                        str2 = "0";
                    } else {
                        // Only the last sub-list is checked, because the next page can end the
                        // data only there.
                        eventList2 = (EventList2) eventList.eventLists.elementAt(eventList.eventLists.size() - 1);
                        if (eventList2 != null) {
                            if (eventList2.name.compareTo("RamLogs") != 0) {
                                // A sub-list not named RamLogs is compared only when its state is
                                // 2; a RamLogs sub-list is compared whatever its state.
                                if (eventList2.state == 2) {
                                    //! Get last record
                                    eventRecord = (EventRecord) eventList2.records.elementAt(eventList2.records.size() - 1);
                                    if (eventRecord != null) {
                                        // Example: the last sub-list ends with record id 57 and
                                        // nextPageFirstEvent also has id 57, so there is nothing
                                        // further and the flag becomes 0.
                                        if (eventRecord.id == eventList.nextPageFirstEvent.id) {
                                            str2 = "0";
                                        }
                                    } //! if( eventRecord != null )
                                } //! if( eventList2.state == 2 )
                            } else {
                                //! Get last record
                                eventRecord = (EventRecord) eventList2.records.elementAt(eventList2.records.size() - 1);
                                if (eventRecord != null) {
                                    if (eventRecord.id == eventList.nextPageFirstEvent.id) {
                                        str2 = "0";
                                    }
                                } //! if( eventRecord != null )
                            } //! else
                        } //! if( eventList2 != null )
                    } //! else
                } //! if( eventList != null && eventList.nextPageFirstEvent != null )
                // Written even when unchanged, so the container reflects this pass.
                firstRamLogsUpDnField.setSourceValue2(str2, "", "", "", "");
            }
        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault.updateEventListDisplaysFirstRAMLogsNUpDnEnInfos()" + ex.toString());
        }
        return (res);

    }//! public int updateEventListDisplaysFirstRAMLogsNUpDnEnInfos()

    //**************************************************************************
    public int updateEventsListDisplayMsgInfo(String info) {
        // Always returns 0; the text is written as given, leading newline included, and is used
        // for load progress and error messages.
        int res = 0;
        try {
            if (displayMsgField != null) {
                displayMsgField.setSourceValue2(info, "", "", "", "");
            }
        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault.updateEventsListDiplayMsgInfo( " + info + " ) " + ex.toString());
        }
        return (res);
    }  //! public void updateEventsListDisplayMsgInfo( String info )

    //**************************************************************************
    public int initEventListSaveEventTSInfoIfNeeded() {
        // Builds the same file name as loadEvtsASVFileIfNeededForActualLanguage; because
        // loadedFileName changes only in the ASV loader, this reset repeats on every pass until
        // that load has run for the current language, overwriting user-entered save dates each
        // time.
        int res = -1;
        String str = "";
        String langStr = "";
        try {
            if (Defines.busyFlag) {
                // Needs txtFromCsv and a non-empty currentResFilesStr; a null model throws here
                // and the catch below logs it.
                if (eventListNameField != null && eventList.currentResFilesStr.length() > 0 && eventList.txtFromCsv) {
                    if (languageField != null) {
                        langStr = languageField.getSourceValue2();
                    }
                    str = langStr;
                    str += EventMacroExt.KEY_SEPARATOR;
                    // Example: language text L gives L followed by KEY_SEPARATOR,
                    // Defines.langSymbol and ASV_FILE_SUFFIX, in that order.
                    str += Defines.langSymbol;
                    str += EventMacroExt.ASV_FILE_SUFFIX;
                    // Case is ignored, so names that differ only in letter case count as already
                    // loaded.
                    if ((loadedFileName.compareToIgnoreCase(str) != 0)) {
                        initEventListSaveEventTSInfo();
                    }
                }//! if( eventListNameField != null && eventList.currentResFilesStr.length() > 0 )
            }//! if( Defines.busyFlag )
        } catch (Exception ex) {

            System.out.println("! Exception in EventMacroExtImplDefault.initEventListSaveEventTSInfoIfNeeded()" + ex.toString());

        }

        // Returns -1 whether or not the reset ran.
        return (res);
    }//! int initEventListSaveEventTSInfoIfNeeded()

    //**************************************************************************
    public int initEventListSaveEventTSInfo() {
        int res = -1;
        String str = "";

        try {
            //! Save start time is reset to the epoch
            if (saveStartTimeField != null && eventList != null) {
                // Time 0, the epoch, makes the save range start at the earliest date that can be
                // formatted, covering all stored events.
                scratchDate.setTime((long) 0);
                str = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                saveStartTimeField.setSourceValue2(str, "", "", "", "");
            }//! if( saveStartTimeField != null && eventList != null )

            //! Save end time is reset to the newest available time
            if (saveEndTimeField != null && eventList != null) {
                // The end defaults to the newest event in the model, so start and end together
                // select everything.
                scratchDate.setTime(eventList.newestEventTime);
                str = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                saveEndTimeField.setSourceValue2(str, "", "", "", "");
            }//! if( saveEndTimeField != null && eventList != null )

        } catch (Exception ex) {

            System.out.println("! Exception in EventMacroExtImplDefault.initEventListSaveEventTSInfo()" + ex.toString());

        }

        return (res);
    }//! int initEventListSaveEventTSInfo()

    //**************************************************************************
    public int initEventListGoToEventTSInfoIfNeeded() {
        // Same trigger as the save variant: resets the go-to date on every busy pass until the ASV
        // file for the current language has been loaded.
        int res = -1;
        String str = "";
        String langStr = "";
        try {
            if (Defines.busyFlag) {
                // A null model throws on currentResFilesStr and is caught below.
                if (eventListNameField != null && eventList.currentResFilesStr.length() > 0 && eventList.txtFromCsv) {
                    if (languageField != null) {
                        langStr = languageField.getSourceValue2();
                    }
                    str = langStr;
                    str += EventMacroExt.KEY_SEPARATOR;
                    str += Defines.langSymbol;
                    str += EventMacroExt.ASV_FILE_SUFFIX;
                    // A case-insensitive match means the file is already loaded and the user's
                    // go-to date is left alone.
                    if ((loadedFileName.compareToIgnoreCase(str) != 0)) {
                        initEventListGoToEventTSInfo();
                    }
                }//! if( eventListNameField != null && eventList.currentResFilesStr.length() > 0 )
            }//! if( Defines.busyFlag )
        } catch (Exception ex) {

            System.out.println("! Exception in EventMacroExtImplDefault.initEventListGoToEventTSInfoIfNeeded()" + ex.toString());

        }

        return (res);
    }//! int initEventListGoToEventTSInfoIfNeeded()

    //**************************************************************************
    public int initEventListGoToEventTSInfo() {
        int res = -1;
        String str = "";

        try {
            //! Init of the goto time span infos

            if (goToEventTimeField != null) {
                // The date that reaches the container is eventList.newestEventTime, set by the
                // next call; a null model throws there and leaves the container unchanged.
                scratchDate.setTime(Defines.now());
                scratchDate.setTime(eventList.newestEventTime);
                str = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                // readEventListRuntimeParams parses this text on the next pass, adds almost a day
                // and clamps it back to newestEventTime.
                goToEventTimeField.setSourceValue2(str, "", "", "", "");
            }//! if( goToEventTimeField != null )
        } catch (Exception ex) {

            System.out.println("! Exception in EventMacroExtImplDefault.initEventListGoToEventTSInfo()" + ex.toString());

        }

        return (res);
    }//! int initEventListGoToEventTSInfo()

    //**************************************************************************
    public int updateEventListBufFiltInfos() {
        // Each block runs only if its containers exist and starts from empty strings, so an empty
        // or missing model clears stale values instead of leaving old ones shown.
        int res = -1;
        EventList2 eventList2 = null;
        int eventCount = 0;
        String infoStr = "";
        String str = "";
        EventRecord eventRecord = null;
        String firstEventStr = "";
        String firstEventTimeStr = "";
        String lastEventStr = "";
        String lastEventTimeStr = "";
        String timeSpanStr = "";
        String timeStartStr = "";
        String timeEndStr = "";
        String prevPageFirstEventStr = "";
        String prevPageFirstEventDateTimeStr = "";
        String nextPageFirstEventStr = "";
        String nextPageFirstEventDateTimeStr = "";
        String bufFiltStr = "";
        String evtCountStr = "";
        boolean found = false;

        try {
            if (firstEventIdField != null && firstEventTimeField != null) {
                firstEventStr = "";
                firstEventTimeStr = "";
                found = false;
                if (eventList != null) {
                    //! Get the first record of the first non empty list
                    if (eventList != null && eventList.eventLists.size() > 0) {
                        // Scans forward and stops at the first sub-list with records; lists
                        // [empty, A with ids 10 to 20, B] give first id 10.
                        for (int i = 0; i < eventList.eventLists.size() && found == false; i++) {
                            eventList2 = (EventList2) eventList.eventLists.elementAt(i);
                            if (eventList2 != null && eventList2.records.size() > 0) {
                                if (found == false) {
                                    found = true;
                                    eventRecord = (EventRecord) eventList2.records.elementAt(0);
                                    if (eventRecord != null) {
                                        firstEventStr = Long.toString(eventRecord.id);
                                        // A record's time is its time base start plus its own
                                        // offset, giving epoch milliseconds for formatting.
                                        scratchDate.setTime(eventRecord.timeBase.getStartTime() + eventRecord.timeOffset);
                                        firstEventTimeStr = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                                    }
                                }
                            } //! if( eventList2.records.size() > 0 )
                        } //! for(int i = 0; i < eventList.eventLists.size() && found == false ; i++)
                    }//! if( eventList.eventLists.size() > 0 )
                } //!         if( eventList != null )

                // Both containers are written together, empty when nothing was found.
                firstEventIdField.setSourceValue2(firstEventStr, "", "", "", "");
                firstEventTimeField.setSourceValue2(firstEventTimeStr, "", "", "", "");
            } //! if( firstEventIdField != null && firstEventTimeField != null )

            if (lastEventIdField != null && lastEventTimeField != null) {
                lastEventStr = "";
                lastEventTimeStr = "";
                found = false;
                //! Get the last record of the last non empty list
                if (eventList != null && eventList != null && eventList.eventLists.size() > 0) {
                    // Scans backward for the last non-empty sub-list; in the example above it is
                    // B's last record, or A's id 20 when B is empty.
                    for (int i = eventList.eventLists.size() - 1; i >= 0 && found == false; i--) {
                        eventList2 = (EventList2) eventList.eventLists.elementAt(i);
                        if (eventList2 != null && eventList2.records.size() > 0) {
                            if (found == false) {
                                found = true;
                                eventRecord = (EventRecord) eventList2.records.elementAt(eventList2.records.size() - 1);
                                if (eventRecord != null) {
                                    lastEventStr = Long.toString(eventRecord.id);
                                    // Same time base plus offset rule as for the first record.
                                    scratchDate.setTime(eventRecord.timeBase.getStartTime() + eventRecord.timeOffset);
                                    lastEventTimeStr = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                                }
                            }
                        } //! if( eventList2.records.size() > 0 )
                    } //! for( int i = eventList.eventLists.size() - 1 ; i >= 0 ; i-- )
                }  //!         if( eventList != null )

                lastEventIdField.setSourceValue2(lastEventStr, "", "", "", "");
                lastEventTimeField.setSourceValue2(lastEventTimeStr, "", "", "", "");
            } //! if( lastEventIdField != null && lastEventTimeField != null )

            // Recomputes the first and last times independently of the blocks above, so it works
            // even when those containers are absent.
            if (pageRangeField != null) {
                timeSpanStr = "";
                timeStartStr = "";
                timeEndStr = "";
                found = false;
                if (eventList != null && eventList.eventLists.size() > 0) {
                    for (int i = 0; i < eventList.eventLists.size() && found == false; i++) {
                        eventList2 = (EventList2) eventList.eventLists.elementAt(i);
                        if (eventList2 != null && eventList2.records.size() > 0) {
                            if (found == false) {
                                found = true;
                                eventRecord = (EventRecord) eventList2.records.elementAt(0);
                                if (eventRecord != null) {
                                    scratchDate.setTime(eventRecord.timeBase.getStartTime() + eventRecord.timeOffset);
                                    timeStartStr = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                                }
                            }
                        } //! if( eventList2.records.size() > 0 )
                    } //! for(int i = 0; i < eventList.eventLists.size(); i++)

                    found = false;
                    for (int i = eventList.eventLists.size() - 1; i >= 0 && found == false; i--) {
                        eventList2 = (EventList2) eventList.eventLists.elementAt(i);
                        if (eventList2 != null && eventList2.records.size() > 0) {
                            if (found == false) {
                                found = true;
                                eventRecord = (EventRecord) eventList2.records.elementAt(eventList2.records.size() - 1);
                                if (eventRecord != null) {
                                    scratchDate.setTime(eventRecord.timeBase.getStartTime() + eventRecord.timeOffset);
                                    timeEndStr = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle);
                                }
                            }
                        }//! if( eventList2.records.size() > 0 )
                    }//! for( int i = eventList.eventLists.size() - 1 ; i >=0 ; i-- )
                } //! if( eventList != null && eventList.eventLists.size() > 0 )
                // With no records both parts are empty and the container reads just a space, slash
                // and space.
                pageRangeField.setSourceValue2(timeStartStr + " / " + timeEndStr, "", "", "", "");
            } //! if( pageRangeField != null )

            if (prevPageFirstIdField != null && prevPageFirstTimeField != null) {
                prevPageFirstEventStr = "";
                prevPageFirstEventDateTimeStr = "";
                found = false;
                if (eventList != null && eventList.prevPageFirstEvent != null) {
                    eventRecord = eventList.prevPageFirstEvent;
                    prevPageFirstEventStr = Long.toString(eventRecord.id);
                    scratchDate.setTime(eventRecord.timeBase.getStartTime() + eventRecord.timeOffset);
                    // Page anchor times use DATETIME_TYPE, while first, last and range use
                    // DATE_TYPE.
                    prevPageFirstEventDateTimeStr = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATETIME_TYPE, Defines.defaultStyle);
                }
                prevPageFirstIdField.setSourceValue2(prevPageFirstEventStr, "", "", "", "");
                // With no previous page both containers get empty strings.
                prevPageFirstTimeField.setSourceValue2(prevPageFirstEventDateTimeStr, "", "", "", "");
            } //! if( prevPageFirstIdField != null && prevPageFirstTimeField != null )

            if (nextPageFirstIdField != null && nextPageFirstTimeField != null) {
                nextPageFirstEventStr = "";
                nextPageFirstEventDateTimeStr = "";
                found = false;
                if (eventList != null && eventList.nextPageFirstEvent != null) {
                    eventRecord = eventList.nextPageFirstEvent;
                    nextPageFirstEventStr = Long.toString(eventRecord.id);
                    scratchDate.setTime(eventRecord.timeBase.getStartTime() + eventRecord.timeOffset);
                    // Same formatting as the previous page anchor.
                    nextPageFirstEventDateTimeStr = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATETIME_TYPE, Defines.defaultStyle);
                }
                nextPageFirstIdField.setSourceValue2(nextPageFirstEventStr, "", "", "", "");
                nextPageFirstTimeField.setSourceValue2(nextPageFirstEventDateTimeStr, "", "", "", "");

            } //! if( nextPageFirstIdField != null && nextPageFirstTimeField != null )

            if (bufferFilterField != null) {
                bufFiltStr = "";
                if (eventList != null) {
                    try {
                        // The model's integer buffer filter, written as decimal text.
                        bufFiltStr = Integer.toString(eventList.bufferFilter);
                    } catch (Exception ex) {
                        System.out.println("! Exception in EventMacroExtImplDefault.updateEventListBufFiltInfos()" + ex.toString());
                    }
                }
                bufferFilterField.setSourceValue2(bufFiltStr, "", "", "", "");
            } //! if( bufferFilterField != null )

            if (eventCountField != null) {
                evtCountStr = "";

                if (eventList != null && eventList.eventLists.size() > 0) {
                    // Counts records across every sub-list, skipping null ones; lists with 5, 0
                    // and 7 records give 12.
                    for (int i = 0; i < eventList.eventLists.size(); i++) {
                        eventList2 = (EventList2) eventList.eventLists.elementAt(i);
                        if (eventList2 != null) {
                            eventCount += eventList2.records.size();
                        }
                    } //! for(int i = 0; i < eventList.eventLists.size(); i++)
                }   //!    if( eventList.eventLists.size() > 0 )
                try {
                    // With no sub-lists the count stays 0, so the container shows 0 rather than an
                    // empty string.
                    evtCountStr = Integer.toString(eventCount);
                } catch (Exception ex) {
                    System.out.println("! Exception in EventMacroExtImplDefault.updateEventListBufFiltInfos()" + ex.toString());
                }
                eventCountField.setSourceValue2(evtCountStr, "", "", "", "");
            }//! if( eventCountField != null )

            if (helpTextField != null) {
                str = "";
                if (eventList != null) {
                    // With no selected event the help text container is cleared.
                    eventRecord = eventList.getSelectedEvent();
                    if (eventRecord != null) {
                        // This can trigger an ASV file load for the current language before the
                        // text is looked up.
                        str = getEventHelpTextForEvent(eventRecord);
                    }
                }
                // Written on every pass, so the help text follows the selection.
                helpTextField.setSourceValue2(str, "", "", "", "");
            } //! if( helpTextField != null )

        } catch (Exception ex) {

            System.out.println("! Exception in EventMacroExtImplDefault.updateEventListBufFiltInfos()" + ex.toString());

        }

        return (res);
    } //! public int updateEventListBufFiltInfos()

    //***************************************************************************
    public void checkForEventsListUserActions(Vector fakeArg, Vector fakeArg2, boolean fakeArg3) {
        String str = "0";
        String infoStr = "";
        try {
            // Reads the source filter first and then at most one user action per call.
            if (Defines.busyFlag && eventList != null) {

                //! Check for a modification in the sources filter
                if (sourceFilterField != null && eventList.currentResFilesStr.length() >= 0) {
                    str = sourceFilterField.getSourceValue2();
                    // The filter text is copied on every pass, blanks included.
                    eventList.sourceFilter = str;
                }

                //! Get and check the user action
                if (userActionField != null && eventList.currentResFilesStr.length() >= 0) {
                    // Recognised actions reset the container to 0 in their finally blocks so each
                    // request runs once; unrecognised non-zero text stays in place and is logged
                    // again on every pass.
                    str = userActionField.getSourceValue2();

                    if (str.equals("STOPLOADEVTSNEXT")) {
                        try {
                            // Clearing loadNext stops doRepaintChecksEventMacroExt from setting
                            // the repaint flag for blocked lists, ending chained loads.
                            eventList.loadNext = false;
                        } catch (Exception ex) {
                            System.out.println("! exception in EventMacroExtImplDefault.checkForEventsListUserActions() for stop load next action " + ex.toString());
                        } finally {
                            //! whatever append in the try catch block we always have to reset the action to "0" to have only one single action
                            userActionField.setSourceValue2("0", "", "", "", "");
                        }

                        // Returning here means only one action is processed per pass.
                        return;
                    } //! if( str.equals( "STOPLOADEVTSNEXT" ) == true )
                    else if (str.equals("GOTOEVTDATE") || str.equals("GOTORAMSTART") || str.equals("PGUP") || str.equals("PGDN")) {
                        try {

                            // Setting loadNext first lets a go-to date that blocks lists set the
                            // repaint flag once the pass ends.
                            eventList.loadNext = true;
                            // makePageAction repeats the action check and sets the page mode and
                            // start event read later by loadPageData.
                            makePageAction(str);

                        } catch (Exception ex) {
                            System.out.println("! exception in EventMacroExtImplDefault.checkForEventsListUserActions() for go to date action " + ex.toString());
                        } finally {
                            //! whatever append in the try catch block we always have to reset the action to "0" to have only one single action
                            userActionField.setSourceValue2("0", "", "", "", "");
                        }

                        return;
                    }  //! else if( GOTOEVTDATE, GOTORAMSTART, PGUP, PGDN )
                    else if (str.equals("DELEVTSLIST")) {
                        try {

                            // Handed to the model with an empty second argument.
                            eventList.doListAction(str, "");

                        } catch (Exception ex) {
                            System.out.println("! exception in EventMacroExtImplDefault.checkForEventsListUserActions() while cheking event actions " + ex.toString());
                        } finally {
                            //! whatever append in the try catch block we always have to reset the action to "0" to have only one single action
                            userActionField.setSourceValue2("0", "", "", "", "");
                        }

                        return;
                    } //! else if( str.equals( "DELEVTSLIST" ) == true )
                    else if (!str.equals("0")) {
                        // A value of 0 means no pending action and is silent; anything else
                        // unknown is only logged.
                        System.out.println("!ERROR in EventMacroExtImplDefault.checkForEventsListUserActions() while cheking event actions ( " + str + " )");
                    }

                } //! if( userActionField != null )

            } //! if( Defines.busyFlag == true && eventList != null )
        } catch (Exception ex) {
            // A failure outside the action blocks, such as a null model field, skips the action
            // check for this pass.
            System.out.println("! exception in EventMacroExtImplDefault.checkForEventsListUserActions() " + ex.toString());
        }
    } //! void checkForEventsListUserActions()

    //**************************************************************************
    public int loadEvtsASVFileIfNeededForActualLanguage() {
        // Always returns 0, whether a load ran, was skipped or failed.
        int res = 0;
        String str = "";
        String langStr = "";
        try {
            if (Defines.busyFlag) {
                // Same conditions as the two IfNeeded reset methods, so all three agree on when
                // the language file is current.
                if (eventListNameField != null && eventList.currentResFilesStr.length() > 0 && eventList.txtFromCsv) {
                    if (languageField != null) {
                        langStr = languageField.getSourceValue2();
                    }
                    // Builds the same file name as the reset helpers so the comparison with
                    // loadedFileName matches theirs.
                    str = langStr;
                    str += EventMacroExt.KEY_SEPARATOR;
                    str += Defines.langSymbol;
                    str += EventMacroExt.ASV_FILE_SUFFIX;
                    if ((loadedFileName.compareToIgnoreCase(str) != 0)) {

                        // The loader updates loadedFileName, so this branch runs once per language
                        // change, except after outer failures which leave the name unchanged.
                        loadMyEvtsASVFileNUpdateHtmlTagsList(str);
                        // After a language change both date containers are rewritten from the
                        // model, since their text was formatted under the previous file.
                        initEventListGoToEventTSInfo();
                        initEventListSaveEventTSInfo();
                    }//! if( loadedFileName.compareToIgnoreCase( str ) != 0 )
                }//! if( eventListNameField != null && eventList.currentResFilesStr.length() > 0 && ... )
            }//! if( Defines.busyFlag == true )
        } catch (Exception ex) {

            System.out.println("! Exception in EventMacroExtImplDefault LoadEvtsASVFileIfNeededForActualLanguageNEvtList " + ex.toString());

        }
        return (res);
    }//! loadEvtsASVFileIfNeededForActualLanguage()

    //**************************************************************************
    public int loadMyEvtsASVFileNUpdateHtmlTagsList(String fileName) {
        int res = 0;
        Object objectId;
        URL evtsASVFileURL = null;
        BufferedReader reads = null;
        String str = "";
        String line = "";
        StringBuffer saslines = new StringBuffer();
        int ind = 0;
        boolean found = false;
        byte[] bOMIdentifer = new byte[2];
        byte[] bOMIdentiferZIP = null;
        Object obj = null;
        String language = "";
        int blockNum = 0;

        try {
            // Without an applet nothing is loaded and loadedFileName stays unchanged.
            if (Defines.applet == null) {
                return (res);
            }
            // A null model throws here; the outer catch logs it and leaves loadedFileName as it
            // was, so the load is tried again later.
            if (Defines.busyFlag && fileName.length() > 0 && eventListNameField != null && eventList.currentResFilesStr.length() > 0) {

                // The table that parseEvtASVLineStrNUpdateHtmlTagsList fills; a missing table
                // stops the load without setting loadedFileName.
                Hashtable mapToUpdate = Defines.dataHashtable;

                try {
                    if (mapToUpdate == null) {

                        System.out.println("ERROR in EventMacroExtImplDefault LoadMyEvtsASVFileNUpdateHtmlTagsList   mapToUpdate null");
                        return (res);

                    } //! if( mapToUpdate == null )

                    if (fileName.length() > 0) {
                        found = false;
                        bOMIdentifer[0] = (byte) 0;
                        bOMIdentifer[1] = (byte) 0;
                        // Zip caches 0 through Defines.noIndex, both ends included, are searched,
                        // and the first whose entry names contain the lowercased file name is
                        // used.
                        if (Defines.noIndex >= 0 && Defines.ppoVectorCache != null) {
                            for (ind = 0; ind <= Defines.noIndex && found == false; ind++) {
                                SpiderZip zEntryFileCache = (SpiderZip) Defines.ppoVectorCache.get(ind);
                                if (zEntryFileCache != null) {
                                    if (zEntryFileCache.entryNames.contains(fileName.toLowerCase()) == true) {
                                        found = true;
                                        // found is set before the bytes are fetched, so a cache
                                        // that lists the name but returns null bytes leaves reads
                                        // null: no URL fallback, nothing parsed and loadedFileName
                                        // unchanged.
                                        bOMIdentiferZIP = zEntryFileCache.getFileUnzippedBytes(fileName);
                                        if (bOMIdentiferZIP != null) {
                                            // A one-byte file leaves the second marker byte at 0,
                                            // so it cannot match the UTF-16 byte order mark.
                                            if (bOMIdentiferZIP.length > 0) {
                                                bOMIdentifer[0] = bOMIdentiferZIP[0];
                                                if (bOMIdentiferZIP.length > 1) {
                                                    bOMIdentifer[1] = bOMIdentiferZIP[1];
                                                }
                                            }

                                            // FF FE is the little-endian UTF-16 byte order mark;
                                            // the UTF16 decoder reads it and picks the byte order
                                            // itself.
                                            if (bOMIdentifer[0] == (byte) 0xFF && bOMIdentifer[1] == (byte) 0xFE) {
                                                reads = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bOMIdentiferZIP), "UTF16"));
                                            } //! if( bOMIdentifer[0] == -1 && ..... )
                                            else {
                                                // Without that mark the bytes are decoded with the
                                                // platform default charset.
                                                reads = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bOMIdentiferZIP)));
                                            } //! else
                                        }//! if( bOMIdentiferZIP != null )
                                    } //! if( zEntryFileCache.entryNames.contains( fileName.toLowerCase() ) == true  )
                                }//! if( zEntryFileCache != null )

                            } //! for( ind = 0; ind <= Defines.noIndex ; ind++ )
                        }//! if( Defines.noIndex >= 0 && Defines.ppoVectorCache != null )

                        // Only files absent from every zip cache are fetched over a URL.
                        if (found == false) {

                            if (Defines.spiderEditorSettings != null && Defines.currentPage != null && Defines.currentPage.length() > 0) {
                                // Built from the editor settings' protocol, the current page and
                                // the file name, joined with // and /.
                                str = Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/" + fileName;
                                evtsASVFileURL = new URL(str);
                            }//! if( Defines.spiderEditorSettings != null && Defines.currentPage != null && Defines.currentPage.length() > 0)

                            if (evtsASVFileURL == null) {
                                // Falls back to a path relative to the applet's document base.
                                evtsASVFileURL = new URL(Defines.applet.getDocumentBase(), fileName);
                            }
                            if (Defines.debugEnabled) {
                                System.out.println("parse EventsHTMLTagsASVFile File: " + evtsASVFileURL);
                            }

                            str = "\nLoading : " + fileName;
                            System.out.println(str);
                            // Shows the loading message in the display message container while the
                            // file is fetched.
                            updateEventsListDisplayMsgInfo(str);

                            // The stream is opened once to sniff two bytes and again to read text,
                            // and a third time for UTF-16 files.
                            InputStream iStream = evtsASVFileURL.openStream();

                            // read may return fewer than two bytes, leaving zeros that cannot
                            // match the mark.
                            iStream.read(bOMIdentifer);

                            iStream.close();
                            InputStreamReader is = null;

                            is = new InputStreamReader(evtsASVFileURL.openStream());
                            reads = new BufferedReader(is);

                            if (reads != null) {
                                if (bOMIdentifer[0] == (byte) 0xFF && bOMIdentifer[1] == (byte) 0xFE) {
                                    // The default-charset reader is discarded and the URL reopened
                                    // with the UTF16 decoder.
                                    reads.close();
                                    is = new InputStreamReader(evtsASVFileURL.openStream(), "UTF16");
                                    reads = new BufferedReader(is);

                                } //! if( bOMIdentifer[0] == -1 && bOMIdentifer[1] == -2 )
                                else {
                                    // The whole file is read into saslines and wrapped in a new
                                    // reader over its default-charset bytes, so the network stream
                                    // is closed before parsing starts.
                                    int r = 0;

                                    while ((r = reads.read()) >= 0) {
                                        saslines.append((char) r);
                                    }//! while( ( r = reads.read() ) >= 0 )
                                    reads.close();
                                    is = new InputStreamReader(new ByteArrayInputStream(saslines.toString().getBytes()));
                                    reads = new BufferedReader(is);
                                } //! else
                            } //! if( reads != null )
                        } //! if( found == false )

                        if (reads != null) {

                            // blockNum tracks the current section: the alarm section start sets 2,
                            // the section end sets 0, and a number prefix sets the number written
                            // after it.
                            do {
                                line = reads.readLine();
                                if (line != null) {
                                    if (line.startsWith(EventMacroExt.ALARM_SECTION_START)) {
                                        blockNum = 2;
                                    } //! if( line.startsWith( EventMacroExt.pszBlock2Start ) == true )

                                    if (line.startsWith(EventMacroExt.SECTION_END)) {
                                        blockNum = 0;
                                    } //! if( line.startsWith( EventMacroExt.pszBlockStop ) == true )

                                    if (line.startsWith(EventMacroExt.SECTION_NUMBER_PREFIX)) {
                                        // The tests run in order, so a line matching several
                                        // markers keeps the last value; a non-numeric section
                                        // number throws and ends the load through the catch below.
                                        blockNum = Integer.parseInt(line.substring(EventMacroExt.SECTION_NUMBER_PREFIX.length()));
                                    } //! if( line.startsWith( EventMacroExt.pszBlockStart ) == true )

                                    // Only sections 1 and 2 are parsed and lines starting with #!
                                    // are skipped; a marker line that sets 1 or 2 is itself passed
                                    // to the parser, where block 1 rejects it unless its first
                                    // field is the block 1 tag.
                                    if (blockNum > 0 && blockNum <= 2 && line.startsWith("#!") == false) {
                                        parseEvtASVLineStrNUpdateHtmlTagsList(line, blockNum);
                                    } //! if( blockNum > 0 && blockNum <= 2 )
                                } //! if( line != null )
                            } while (line != null);

                            // Recorded only after the whole file has been read, so a partly read
                            // file is marked through the catch below instead.
                            loadedFileName = fileName;
                        } //! if( reads != null )

                    } //! if( fileName.length() > 0 )
                } catch (Exception ex) {
                    // Lines parsed before the failure stay in the table.
                    str = "\nException during loading : " + fileName + " Exception : " + ex.toString();
                    updateEventsListDisplayMsgInfo(str);
                    System.out.println(str);
                    //! Remember the attempted file so it is not reloaded and the dates are not reset on each repaint
                    loadedFileName = fileName;
                } finally {
                    //! In any case we have to close the stream...
                    if (reads != null) {
                        try {
                            reads.close();
                        } catch (IOException ex) {
                        }
                    }
                }

            } //! ( Defines.busyFlag == true && fileName.length() > 0 && eventList.currentResFilesStr.length() > 0 )

        } catch (Exception ex) {
            // Outer failures leave loadedFileName unchanged, so the load is tried again on a later
            // pass.
            str = "\nException during loading : " + fileName + " Exception : " + ex.toString();
            updateEventsListDisplayMsgInfo(str);
            System.out.println(str);
        }
        return (res);
    }//! LoadMyEvtsASVFileNUpdateHtmlTagsList( String fileName )

    //**************************************************************************
    public int parseEvtASVLineStrNUpdateHtmlTagsList(String line, int blockNum) {
        int res = 0;

        String code = "";
        String languageStr = "";
        String langSymbol = "";
        Object obj = null;
        String str = "";
        int ind = 0;
        String langStr = "";

        try {

            // Without an applet or outside the busy state the line is ignored and nothing is
            // stored.
            if (Defines.applet == null) {
                return (res);
            }

            if (!(Defines.busyFlag && eventListNameField != null && eventList.currentResFilesStr.length() > 0)) {
                return (res);
            }

            // Without txtFromCsv every key starts with an empty language prefix.
            if (eventList.txtFromCsv && languageField != null) {
                langStr = languageField.getSourceValue2();
            }//! if( eventList.txtFromCsv == true )

            Hashtable mapToUpdate = Defines.dataHashtable;

            try {
                if (mapToUpdate != null) {
                    // StringTokenizer skips empty tokens, so a;;b gives two fields and every later
                    // field moves one slot left.
                    StringTokenizer st = new StringTokenizer(line, ";");

                    //! Read the params order
                    if (blockNum == 1) {
                        if (st.hasMoreTokens()) {
                            str = st.nextToken();
                            if (str.compareTo(EventMacroExt.pszHTMLParamAsvBlock1Tag) == 0) {
                                int index2 = 1;
                                while (st.hasMoreTokens()) {
                                    str = st.nextToken().trim();

                                    // Example: the tag followed by id and time stores id under
                                    // index 1 and time under index 2.
                                    code = langStr;
                                    code += EventMacroExt.PARAM_ORDER_KEY_SUFFIX;
                                    code += Integer.toString(index2);

                                    // Fields that are blank after trimming are not stored, but the
                                    // index still advances, so later fields keep their positions.
                                    if (code.length() > 0 && str.length() > 0) {
                                        mapToUpdate.put(code, str);
                                        if (Defines.debugEnabled) {
                                            System.out.println(code + ":[" + str + "]");
                                        }
                                    }//! if( code.length() > 0 && str.length() > 0 )
                                    index2++;
                                } //! while( st.hasMoreTokens() == true )
                            } //! if( str.compareTo( EventMacroExt.pszHTMLParamAsvBlock1Tag ) == 0 )
                            else {
                                // A line whose first field is not the tag is logged and skipped
                                // entirely.
                                System.out.println("ERROR in EventMacroExtImplDefault ParseEvtASVLineStrNUpdateHtmlTagsList during asv block 2 read should read token : " + EventMacroExt.pszHTMLParamAsvBlock1Tag + " reads : " + str + " so stops parsing that line ");
                            } //! else
                        } //! if( st.hasMoreTokens() == true )
                    }//! if( blockNum == 1 )

                    // Block 2 lines give a symbol, then description, name and advice, then any
                    // number of parameters; getEventHelpTextForEvent builds keys of the same shape
                    // with the event code in the symbol's place.
                    if (blockNum == 2) {
                        if (st.hasMoreTokens()) {
                            // A line with no tokens leaves langSymbol empty and stores nothing.
                            langSymbol = st.nextToken();
                        } //! if( st.hasMoreTokens() == true )

                        //! Read the desciption
                        if (st.hasMoreTokens()) {
                            // Description, name and advice are stored untrimmed, unlike the
                            // parameters below.
                            str = st.nextToken();
                            code = langStr;
                            code += EventMacroExt.KEY_SEPARATOR;
                            code += langSymbol;
                            code += EventMacroExt.DESCRIPTION_KEY_SUFFIX;
                            if (code.length() > 0) {
                                // Hashtable.put replaces any earlier value, so a later line with
                                // the same symbol overwrites the earlier one.
                                mapToUpdate.put(code, str);
                                if (Defines.debugEnabled) {
                                    System.out.println(code + ": " + str);
                                }
                            }

                        } //! if( st.hasMoreTokens() == true )

                        //! Read the name
                        if (st.hasMoreTokens()) {
                            // Example: 12;Overheat;OVH;Check fan stores Overheat as the
                            // description, OVH as the name and Check fan as the advice for symbol
                            // 12.
                            str = st.nextToken();
                            code = langStr;
                            code += EventMacroExt.KEY_SEPARATOR;
                            code += langSymbol;
                            code += EventMacroExt.NAME_KEY_SUFFIX;
                            if (code.length() > 0) {
                                mapToUpdate.put(code, str);
                                if (Defines.debugEnabled) {
                                    System.out.println(code + ": " + str);
                                }
                            }

                        } //! if( st.hasMoreTokens() == true )

                        //! Read the advice
                        if (st.hasMoreTokens()) {
                            // Advice is the text the help lookup asks for.
                            str = st.nextToken();
                            code = langStr;
                            code += EventMacroExt.KEY_SEPARATOR;
                            code += langSymbol;
                            code += EventMacroExt.ADVICE_KEY_SUFFIX;
                            if (code.length() > 0) {
                                mapToUpdate.put(code, str);
                                if (Defines.debugEnabled) {
                                    System.out.println(code + ": " + str);
                                }
                            }

                        } //! if( st.hasMoreTokens() == true )

                        //! Read the parameters if any
                        int index2 = 1;
                        // Remaining fields become parameters 1, 2 and so on; for 12;a;b;c;x;y they
                        // are x and y.
                        while (st.hasMoreTokens()) {
                            str = st.nextToken();
                            str.trim();
                            str = str.trim();

                            code = langStr;
                            code += EventMacroExt.KEY_SEPARATOR;
                            code += langSymbol;
                            code += EventMacroExt.PARAM_KEY_SUFFIX;
                            code += Integer.toString(index2);

                            // Blank parameters are skipped but still take an index.
                            if (code.length() > 0 && str.length() > 0) {
                                mapToUpdate.put(code, str);
                                if (Defines.debugEnabled) {
                                    System.out.println(code + ": " + str);
                                }
                            }//! if( code.length() > 0 && str.length() > 0 )
                            index2++;
                        } //! while( st.hasMoreTokens() == true );

                    } //! if( blockNum == 2)


                } //! if( mapToUpdate != null )
                else {
                    // Without the shared table the line is logged and dropped.
                    System.out.println("ERROR in EventMacroExtImplDefault ParseEvtASVLineStrNUpdateHtmlTagsList   mapToUpdate null");
                }
            } catch (Exception ex) {
                // A failure inside one line stops only that line; the loader goes on with the
                // next.
                System.out.println("!!! EventMacroExtImplDefault.ParseEvtASVLineStrNUpdateHtmlTagsList() failed! " + ex.toString());

            } finally {
            }

        } catch (Exception ex) {

            System.out.println("! Exception in EventMacroExtImplDefault ParseEvtASVLineStrNUpdateHtmlTagsList " + ex.toString());

        }
        return (res);
    }//! ParseEvtASVLineStrNUpdateHtmlTagsList( String line )

    //**************************************************************************
    public String getEventHelpTextForEvent(EventRecord eventRecord) {
        String helpText = "";
        String str = "";
        String langStr = "";
        try {
            if (Defines.busyFlag && eventRecord != null) {

                // Default help is the event code as decimal text, used when the language-file path
                // does not apply.
                helpText = Integer.toString(eventRecord.eventCode);

                // The language-file path needs a non-empty currentResFilesStr and txtFromCsv; a
                // null model throws, and the catch returns the code text.
                if (eventListNameField != null && eventList.currentResFilesStr.length() > 0 && eventList.txtFromCsv) {
                    if (languageField != null) {
                        langStr = languageField.getSourceValue2();
                    }
                    // Makes sure the ASV file for the current language is loaded before the
                    // lookup.
                    loadEvtsASVFileIfNeededForActualLanguage();
                    // The key is the language text, KEY_SEPARATOR, the event code and
                    // ADVICE_KEY_SUFFIX; for code 42 the code part is 42.
                    helpText = langStr;
                    helpText += EventMacroExt.KEY_SEPARATOR;
                    helpText += Integer.toString(eventRecord.eventCode);
                    helpText += EventMacroExt.ADVICE_KEY_SUFFIX;

                    // Looked up through the applet's parameters; when none matches, the returned
                    // help text is the key itself, not the bare event code.
                    if (Defines.applet.getParameter(helpText) != null) {
                        helpText = Defines.applet.getParameter(helpText);
                    }//! if( Defines.applet.getParameter( helpText ) != null )
                }//! if( eventList.txtFromCsv == true )
            }//! if( Defines.busyFlag == true && eventRecord != null  )

        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault GetEventHelpTextForEvent " + ex.toString());
        }

        return (helpText);
    }//! String getEventHelpTextForEvent( EventRecord eventRecord )

    //**************************************************************************
    public void makePageAction(String action) {
        // Turns one page action into page mode, start event and RAM flag settings on the model,
        // which loadPageData later reads.
        String str = ""; // Scratch date string
        EventList2 eventList2 = null;
        int ind = 1;
        int divider = 0;
        boolean found = false;
        EventRecord eventRecord = null;
        Object obj = null;

        try {
            // Actions are ignored outside the busy state or without resource files.
            if (Defines.busyFlag && eventList != null && eventList.currentResFilesStr.length() > 0) {
                if (action.equals("GOTOEVTDATE") || action.equals("GOTORAMSTART") || action.equals("PGUP") || action.equals("PGDN")) {

                    // Page down starts the next page at nextPageFirstEvent and leaves the
                    // RAM-start position.
                    if (action.equals("PGDN")) {
                        eventList.ramLogsStart = false;
                        eventList.pageMode = 1;
                        eventList.pageStartEvent = eventList.nextPageFirstEvent;
                    } //! if( action.equals( "PGDN" ) == true )

                    // Page up starts at prevPageFirstEvent and leaves ramLogsStart as it was.
                    if (action.equals("PGUP")) {
                        eventList.pageMode = 2;
                        eventList.pageStartEvent = eventList.prevPageFirstEvent;
                    }//! if( action.equals( "PGUP" ) == true )

                    // A null start event with ramLogsStart set means the page begins at the start
                    // of the RAM logs.
                    if (action.equals("GOTORAMSTART")) {
                        eventList.pageMode = 1;
                        eventList.pageStartEvent = null;
                        eventList.ramLogsStart = true;
                    }//! if( action.equals( "GOTORAMSTART" ) == true )

                    if (action.equals("GOTOEVTDATE")) {
                        // Out-of-range targets produce a message with the limit date, formatted
                        // with time, and the go-to container is reset to the newest event.
                        if (eventList.goToEventTime > eventList.newestEventTime) {
                            str = "\nError: Date too new ... newest available date is : ";
                            scratchDate.setTime(eventList.newestEventTime);
                            str += Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATETIME_TYPE, Defines.defaultStyle);
                            System.out.println(str);
                            updateEventsListDisplayMsgInfo(str);
                            initEventListGoToEventTSInfo();

                        } else if (eventList.goToEventTime < eventList.oldestEventTime) {
                            str = "\nError: Date too old ... oldest available date is : ";
                            scratchDate.setTime(eventList.oldestEventTime);
                            str += Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATETIME_TYPE, Defines.defaultStyle);
                            System.out.println(str);
                            updateEventsListDisplayMsgInfo(str);
                            initEventListGoToEventTSInfo();
                        } else {

                            // Stays true unless the target falls inside the RAM logs; true means
                            // the target is searched for in the other sub-lists.
                            boolean RAMBuffType = true;
                            // Blocked names from earlier go-to requests are dropped before the new
                            // target is checked.
                            eventList.blockedListNames.clear();

                            //! Check if we are in RAM Buffer
                            if (eventList.eventLists.size() > 0) {
                                eventList2 = (EventList2) eventList.eventLists.elementAt(0);
                                // The RAM check applies only when the first sub-list is named
                                // RamLogs, ignoring case, and has records.
                                if (eventList2 != null && eventList2.name.compareToIgnoreCase("RamLogs") == 0 && eventList2.records.size() > 0) {
                                    //! Check that time is bigger
                                    eventRecord = (EventRecord) eventList2.records.elementAt(0);
                                    // A target at or after the first RAM record's time shows the
                                    // page from the RAM log start.
                                    if (eventList.goToEventTime >= eventRecord.timeBase.getStartTime() + eventRecord.timeOffset) {
                                        eventList.ramLogsStart = true;
                                        eventList.pageMode = 1;
                                        eventList.pageStartEvent = null;
                                        RAMBuffType = false;
                                    } else {
                                        eventList.ramLogsStart = false;
                                    }//! else
                                } //! if( eventList2.name.compareToIgnoreCase( "RamLogs" ) == 0 )
                            }//! if( eventList.eventLists.size() > 0 )

                            if (RAMBuffType == true) {
                                // Both anchors are cleared, so no page-up or page-down position
                                // survives a jump to a date.
                                eventList.prevPageFirstEvent = null;
                                eventList.nextPageFirstEvent = null;
                                eventList.ramLogsStart = false;
                                // Page mode 3 with a null start event is the setting used for a
                                // jump to a date.
                                eventList.pageMode = 3;
                                eventList.pageStartEvent = null;

                                if (eventList.eventLists.size() > 1) {
                                    // Sub-lists from index 1 are scanned for the first with a
                                    // positive start time not after the target; with index 1
                                    // starting after target T and index 2 starting before T, index
                                    // 2 is chosen.
                                    for (ind = 1; ind < eventList.eventLists.size() && found == false; ind++) {
                                        eventList2 = (EventList2) eventList.eventLists.elementAt(ind);
                                        if (eventList2 != null && eventList2.startTime > 0 && eventList2.startTime <= eventList.goToEventTime) {
                                            found = true;
                                            // If the chosen sub-list's state is not 2 its name is
                                            // blocked, which makes doRepaintChecksEventMacroExt
                                            // request another repaint while loadNext holds.
                                            if (eventList2.state != 2) {
                                                eventList.blockedListNames.addElement(eventList2.name);
                                            } //! if( eventList2.state != 2 )
                                        } //! if( eventList2 != null && eventList2.startTime <= eventList.goToEventTime )
                                    }//! for(int ind = 1; ind < eventList.eventLists.size() && found == false ; ind++)
                                }//! if( eventList.eventLists.size() > 1 )
                            } //! if( RAMBuffType == true )
                        } //! else
                    } //! if( action.equals( "GOTOEVTDATE" ) == true )

                } //! if( action.equals( "GOTOEVTDATE" ) == true || action.equals( "GOTORAMSTART" ) == true || action.equals( "PGUP" ) == true || action.equals( "PGDN" ) == true )
                else {
                    // Unknown actions are logged and change nothing.
                    System.out.println("ERROR in EventMacroExtImplDefault.makePageAction( " + action + " ) Unknown action string ");
                }
            } //! if( Defines.busyFlag == true )

        } catch (Exception ex) {
            System.out.println("! Exception in EventMacroExtImplDefault.makePageAction( " + action + " )" + ex.toString());
        }

    }//! public void makePageAction( String action )

    //**************************************************************************
    public boolean doRepaintChecksEventMacroExt(Vector fakeArg, Vector fakeArg2, boolean fakeArg3) {

        // Returns false only when the master reports a locked repaint; every other path,
        // exceptions included, returns true.
        boolean res = true;
        try {

            // Checked before anything else so a locked repaint changes no containers and no model
            // state.
            if (Defines.applet != null && Defines.master != null && Defines.master.repaintLocked == true) {
                return false;
            }

            if (Defines.busyFlag && eventList != null) {

                // The resets run before the parameters are read, so while a language load is
                // pending the default dates they write are what the model picks up.
                initEventListGoToEventTSInfoIfNeeded();
                initEventListSaveEventTSInfoIfNeeded();
                // Copies the user-edited containers into the model, including listName, which is
                // tested next.
                readEventListRuntimeParams();

                // An empty list name skips every step below, including user actions.
                if (eventList.listName.length() > 0) {

                    // Both hooks are empty here and are called back to back before the model's
                    // repaint begins.
                    preRepaintHook();
                    postRepaintHook();

                    // The model steps run in this fixed order, and the info updates below read the
                    // model after them.
                    eventList.beginRepaint();

                    eventList.updatePageStart();

                    eventList.updateSourceLists();

                    eventList.updateFilters();

                    eventList.updateTimeLimits();

                    // Containers are written before the pending action, so a page action taken in
                    // this pass shows in them only on a later pass.
                    updateEventListDisplaysFirstRamLogsUpDnInfos();

                    updateEventListBufFiltInfos();

                    // Runs after the info updates but before loadPageData, so a page action
                    // changes what this pass loads.
                    checkForEventsListUserActions(fakeArg, fakeArg2, fakeArg3);

                    // Loads and then sorts the page chosen by the page mode and start event set
                    // above.
                    eventList.loadPageData();

                    eventList.sortPageData();

                    eventList.endRepaint();

                    // Blocked lists with loadNext still set clear the caller's vector and set the
                    // repaint flag to 1, asking for another pass; stopping the load or unblocking
                    // writes 0.
                    if (eventList.blockedListNames.size() > 0 && eventList.loadNext) {
                        fakeArg.removeAllElements();

                        if (repaintFlagField != null) {
                            repaintFlagField.setSourceValue2("1", "", "", "", "");
                        }//! if( repaintFlagField != null )
                    }
                    else {
                        if (repaintFlagField != null) {
                            repaintFlagField.setSourceValue2("0", "", "", "", "");
                        }//! if( repaintFlagField != null )
                    } //! else
                } //! if( eventList.listName.length() > 0 )
            }  //! if( Defines.busyFlag && eventList != null )

        } catch (Exception ex) {
            // A failure part way leaves the repaint flag and the info containers as the last
            // successful step left them.
            System.out.println("! Exception in EventMacroExtImplDefault.doRepaintChecksEventMacroExt() " + ex.toString());
        }
        return (res);

    } //! public boolean doRepaintChecksEventMacroExt()
}
