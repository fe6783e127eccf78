import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * The event-log model of an event list (EventMacroExtImplDefault.eventList).
 * The log of list <listName> is the text file "<listName>.evt" read through DataServ3.readPlainTextFile2:
 *   "[name]" starts a list (EventList2, "RamLogs" = RAM buffer), "#" lines are comments, other lines are records
 *   "id;eventCode;time;prio;group;state;alarmId;source" (time in seconds since 1970); lists and records newest first
 *   (the RAM buffer first), as the macro reads them (first/last event, RAM logs flags, go-to date).
 * Each repaint the page (newest first, displayableLineCount rows, one less with a header) is written into the repaint
 * container: the header, then "id\ttime\tcode\ttext\talarmId" rows, "\n" separated (as the alarm lists do); text = the
 * event's name (description when txtLong) from the .asv texts when txtFromCsv, else its code.
 */
public class EventListData
{
	public String listName = "";
	public String header = "";
	public String prioMode = "";
	public String groupMode = "";
	public String stateMode = "";
	public String prioCmp = EventMacroExt.CMP_MODE_DEFAULT;
	public String groupCmp = EventMacroExt.CMP_MODE_DEFAULT;
	public String stateCmp = EventMacroExt.CMP_MODE_DEFAULT;
	public String alarmIdCmp = EventMacroExt.CMP_MODE_DEFAULT;
	public String alarmIdFilter = "";
	public String colorMode = "";
	public String selectedEventUniqueId = "";
	public String selectedEventAlarmId = "";
	public String sourceFilter = "";
	public String currentResFilesStr = "";		// log file of the loaded list
	public boolean helpTextVisible = false;
	public boolean txtFromCsv = false;
	public boolean txtLong = false;
	public boolean ramLogsStart = false;
	public boolean loadNext = false;
	public int version = 0;
	public int pageMode = 1;			// 1 forward, 2 back, 3 go to date
	public int bufferFilter = 0;
	public long goToEventTime = 0;
	public long newestEventTime = 0;
	public long oldestEventTime = 0;
	public long saveStartTime = 0;
	public long saveEndTime = 0;
	public Vector eventLists = new Vector();
	public Vector blockedListNames = new Vector();
	public EventRecord prevPageFirstEvent = null;
	public EventRecord nextPageFirstEvent = null;
	public EventRecord pageStartEvent = null;

	private EventMacroExtImplDefault macro = null;
	private String loadedListName = "";
	private String lastFilters = "";
	private Vector filtered = new Vector();		// records passing the filters, newest first
	private Vector page = new Vector();
	private Date scratchDate = new Date();

	public EventListData(EventMacroExtImplDefault macro)
	{
		this.macro = macro;
	}

	public void beginRepaint()
	{
		page.removeAllElements();
	}

	// a change of the filters brings the newest page back
	public void updatePageStart()
	{
		String filters = prioMode + ";" + prioCmp + ";" + groupMode + ";" + groupCmp + ";" + stateMode + ";" + stateCmp + ";" + alarmIdFilter + ";" + alarmIdCmp + ";" + sourceFilter;
		if (!filters.equals(lastFilters)) pageStartEvent = null;
		lastFilters = filters;
	}

	// (re)reads the log when the list name changed
	public void updateSourceLists()
	{
		if (listName.equals(loadedListName)) return;
		loadedListName = listName;
		eventLists.removeAllElements();
		pageStartEvent = null;
		currentResFilesStr = listName + ".evt";
		try
		{
			String text = "";
			if (Defines.spiderEditorSettings != null) text = Defines.spiderEditorSettings.readPlainTextFile2(currentResFilesStr);
			if (text == null || text.startsWith("!")) text = "";
			EventList2 list = null;
			StringTokenizer lines = new StringTokenizer(text, "\r\n");
			while (lines.hasMoreTokens())
			{
				String line = lines.nextToken().trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				if (line.startsWith("[") && line.endsWith("]"))
				{
					list = new EventList2();
					list.name = line.substring(1, line.length() - 1);
					list.state = 2;
					eventLists.addElement(list);
					continue;
				}
				if (list == null)
				{
					list = new EventList2();
					list.name = listName;
					list.state = 2;
					eventLists.addElement(list);
				}
				String[] f = line.split(";", -1);
				EventRecord rec = new EventRecord();
				rec.id = Long.parseLong(f[0].trim());
				rec.eventCode = Integer.parseInt(f[1].trim());
				rec.timeOffset = Long.parseLong(f[2].trim()) * 1000L;
				rec.timeBase = list;
				if (f.length > 3 && f[3].trim().length() > 0) rec.prio = Integer.parseInt(f[3].trim());
				if (f.length > 4 && f[4].trim().length() > 0) rec.group = Integer.parseInt(f[4].trim());
				if (f.length > 5 && f[5].trim().length() > 0) rec.state = Integer.parseInt(f[5].trim());
				if (f.length > 6 && f[6].trim().length() > 0) rec.alarmId = Integer.parseInt(f[6].trim());
				if (f.length > 7) rec.source = f[7].trim();
				list.records.addElement(rec);
			}
			// a list starts at its oldest record (its last one); the records keep their offsets from it
			for (int i = 0; i < eventLists.size(); i++)
			{
				list = (EventList2) eventLists.elementAt(i);
				if (list.records.size() > 0) list.startTime = ((EventRecord) list.records.lastElement()).timeOffset;
				for (int j = 0; j < list.records.size(); j++) ((EventRecord) list.records.elementAt(j)).timeOffset -= list.startTime;
			}
		}
		catch (Exception e)
		{
			System.out.println("! EventListData.updateSourceLists() failed, " + e.toString());
		}
	}

	// the records of all lists that pass the priority, group, state, alarm id and source filters, newest first
	public void updateFilters()
	{
		filtered.removeAllElements();
		for (int i = 0; i < eventLists.size(); i++)
		{
			EventList2 list = (EventList2) eventLists.elementAt(i);
			for (int j = 0; j < list.records.size(); j++)
			{
				EventRecord rec = (EventRecord) list.records.elementAt(j);
				if (!matches(rec.prio, prioMode, prioCmp) || !matches(rec.group, groupMode, groupCmp)
					|| !matches(rec.state, stateMode, stateCmp) || !matches(rec.alarmId, alarmIdFilter, alarmIdCmp)) continue;
				if (sourceFilter.length() > 0 && !sourceFilter.equals("0") && !rec.source.equals(sourceFilter)) continue;
				filtered.addElement(rec);
			}
		}
		bufferFilter = filtered.size();
	}

	public void updateTimeLimits()
	{
		if (filtered.size() > 0)
		{
			newestEventTime = timeOf((EventRecord) filtered.firstElement());
			oldestEventTime = timeOf((EventRecord) filtered.lastElement());
		}
	}

	// takes the page from the page start (or the go-to date) and the first records of the pages before and after,
	// held at the newest and the oldest record (the RAM logs flags compare them with the ends of the lists)
	public void loadPageData()
	{
		int lines = Math.max(1, macro.displayableLineCount - (header.length() > 0 ? 1 : 0));	// the header takes a line
		int start = 0;
		if (pageMode == 3)
		{
			while (start < filtered.size() - 1 && timeOf((EventRecord) filtered.elementAt(start)) > goToEventTime) start++;
		}
		else if (pageStartEvent != null)
		{
			for (int i = 0; i < filtered.size(); i++) if (((EventRecord) filtered.elementAt(i)).id == pageStartEvent.id) start = i;
		}
		for (int i = start; i < filtered.size() && i < start + lines; i++) page.addElement(filtered.elementAt(i));
		pageStartEvent = page.size() > 0 ? (EventRecord) page.firstElement() : null;
		prevPageFirstEvent = page.size() > 0 ? (EventRecord) filtered.elementAt(Math.max(0, start - lines)) : null;
		nextPageFirstEvent = page.size() > 0 ? (EventRecord) filtered.elementAt(Math.min(filtered.size() - 1, start + lines)) : null;
		pageMode = 1;
	}

	public void sortPageData()
	{
		for (int i = 1; i < page.size(); i++)
		{
			for (int j = i; j > 0 && timeOf((EventRecord) page.elementAt(j - 1)) < timeOf((EventRecord) page.elementAt(j)); j--)
			{
				Object o = page.elementAt(j);
				page.setElementAt(page.elementAt(j - 1), j);
				page.setElementAt(o, j - 1);
			}
		}
	}

	// writes the header and the page rows into the repaint container
	public void endRepaint()
	{
		if (macro.repaintInfoSource == null) return;
		String rows = header;
		if (rows.length() > 0 && !rows.endsWith("\\n")) rows += "\\n";
		String lang = "";
		if (txtFromCsv && macro.languageField != null) lang = macro.languageField.getSourceValue2();
		if (txtFromCsv) macro.loadEvtsASVFileIfNeededForActualLanguage();
		for (int i = 0; i < page.size(); i++)
		{
			EventRecord rec = (EventRecord) page.elementAt(i);
			String text = Integer.toString(rec.eventCode);
			if (txtFromCsv)
			{
				String key = lang + EventMacroExt.KEY_SEPARATOR + rec.eventCode + (txtLong ? EventMacroExt.DESCRIPTION_KEY_SUFFIX : EventMacroExt.NAME_KEY_SUFFIX);
				if (Defines.applet.getParameter(key) != null) text = Defines.applet.getParameter(key);
			}
			scratchDate.setTime(timeOf(rec));
			rows += Long.toString(rec.id) + "\\t" + Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATETIME_TYPE, Defines.defaultStyle)
				+ "\\t" + rec.eventCode + "\\t" + text + "\\t" + rec.alarmId + "\\n";
		}
		macro.repaintInfoSource.setSourceValue2(rows, "", "", "", "");
	}

	// DELEVTSLIST empties the loaded lists
	public void doListAction(String action, String param)
	{
		if (action.equals("DELEVTSLIST"))
		{
			for (int i = 0; i < eventLists.size(); i++) ((EventList2) eventLists.elementAt(i)).records.removeAllElements();
			filtered.removeAllElements();
		}
	}

	public EventRecord getSelectedEvent()
	{
		try
		{
			if (selectedEventUniqueId.trim().length() > 0) return findRecord(Long.parseLong(selectedEventUniqueId.trim()));
		}
		catch (Exception e)
		{
			System.out.println("! EventListData.getSelectedEvent() failed, " + e.toString());
		}
		return null;
	}

	private EventRecord findRecord(long id)
	{
		for (int i = 0; i < eventLists.size(); i++)
		{
			Vector records = ((EventList2) eventLists.elementAt(i)).records;
			for (int j = 0; j < records.size(); j++)
			{
				if (((EventRecord) records.elementAt(j)).id == id) return (EventRecord) records.elementAt(j);
			}
		}
		return null;
	}

	private static long timeOf(EventRecord rec)
	{
		return rec.timeBase.getStartTime() + rec.timeOffset;
	}

	// compare mode DEFAULT: no filter, ALTERNATE: equal, OTHER: at least the filter value
	private static boolean matches(int value, String filter, String cmp)
	{
		try
		{
			if (filter == null || filter.trim().length() == 0 || cmp.equals(EventMacroExt.CMP_MODE_DEFAULT)) return true;
			int f = Integer.parseInt(filter.trim());
			if (cmp.equals(EventMacroExt.CMP_MODE_ALTERNATE)) return value == f;
			if (cmp.equals(EventMacroExt.CMP_MODE_OTHER)) return value >= f;
		}
		catch (Exception e)
		{
			System.out.println("! EventListData.matches() failed, " + e.toString());
		}
		return true;
	}
}
