/**
 * Builds the CSV text for alarm history entries: a static header line and one data line per entry,
 * with the same column order in both. Both methods use a semicolon separator unless the caller has
 * alrVersion of 20 or more and the master's alr2Active flag is set. In that case they switch to a
 * tab separator and add eight group and priority columns between the description and the come
 * time. The line ending follows the same choice. Description and group texts lose their first "\l"
 * marker. Any exception is printed and the text built so far is returned, so a caller can receive
 * a truncated line.
 */
public class AlarmHistStandard extends AlarmStandard {
	
	/**
	 * Written as the first column of every data line; stays -1 until the code that fills the entry
	 * sets it.
	 */
	public int alarmId = -1;

	public AlarmHistStandard() {
		super();
		// Both timestamps start as TYPE_SECONDS, which is one of the three types that toCsvLine
		// formats with the true flag of formatDateTime.
		comeTime.type = MasterTimeStamp.TYPE_SECONDS;
		goTime.type = MasterTimeStamp.TYPE_SECONDS;
	}

	public static String getCsvHeaderLine(AlarmListImplDefault caller) {
		String ret = "";
		String sep = Defines.semicolonText;
		try {
			if (caller != null) {
				// A null caller always gives the short semicolon layout. Both conditions must hold
				// for the tab layout, and the same test is repeated below for the extra columns
				// and the line ending, so the separator and column count stay consistent.
				if (caller.alrVersion >= 20 && Defines.master.alr2Active == true) {
					sep = Defines.tabSeparator;
				}
			}

			// Column titles are applet parameters looked up by the label keys. A parameter the
			// applet does not define is appended as whatever getParameter returns.
			ret = ret + Defines.applet.getParameter(AlarmingMacroExt.ITEM_ID_LABEL);
			ret = ret + sep;
			ret = ret + Defines.applet.getParameter(AlarmingMacroExt.TYPE_ID_LABEL);
			ret = ret + sep;
			ret = ret + Defines.applet.getParameter(AlarmingMacroExt.ALARM_DESCRIPT_LABEL);
			ret = ret + sep;

			if (caller != null) {
				if (caller.alrVersion >= 20 && Defines.master.alr2Active == true) {
					ret = ret + Defines.applet.getParameter(AlarmingMacroExt.GROUP1_NAME);
					ret = ret + sep;
					ret = ret + Defines.applet.getParameter(AlarmingMacroExt.GROUP1_DESCRIPT);
					ret = ret + sep;
					ret = ret + Defines.applet.getParameter(AlarmingMacroExt.GROUP2_NAME);
					ret = ret + sep;
					ret = ret + Defines.applet.getParameter(AlarmingMacroExt.GROUP2_DESCRIPT);
					ret = ret + sep;
					ret = ret + Defines.applet.getParameter(AlarmingMacroExt.GROUP3_NAME);
					ret = ret + sep;
					ret = ret + Defines.applet.getParameter(AlarmingMacroExt.GROUP3_DESCRIPT);
					ret = ret + sep;
					ret = ret + Defines.applet.getParameter(AlarmingMacroExt.PRIO_NAME); 
					ret = ret + sep;
					ret = ret + Defines.applet.getParameter(AlarmingMacroExt.PRIO_DESCRIPT); 
					ret = ret + sep;
				}
			}
			
			ret = ret + Defines.applet.getParameter(AlarmingMacroExt.TIME_ON_LABEL);
			ret = ret + sep;
			ret = ret + Defines.applet.getParameter(AlarmingMacroExt.TIME_OFF_LABEL);
			ret = ret + sep;

			ret = ret + Defines.applet.getParameter(AlarmingMacroExt.ALARM_STATE_LABEL);
			// The last column has no separator before the ending; the ending text itself carries
			// the trailing tab or semicolon plus CR/LF.
			if (caller != null && caller.alrVersion >= 20 && Defines.master.alr2Active == true) {
				ret = ret + Defines.tabCrlfText;
			} else {
				ret = ret + Defines.semicolonCrlfText;
			}

		} catch (Exception exc) {
			// The partial header built before the failure is still returned.
			System.out.println("! Exception in AlarmHistStandard.getCsvHeaderLineStr()" + exc.toString());
		}
		return ret;
	}

	public String toCsvLine(AlarmingMacroExt callerAl, AlarmListImplDefault caller) {
		String ret = "";
		String curLabel = "";
		String sep = Defines.semicolonText;
		try {
			if (caller != null) {
				if (caller.alrVersion >= 20 && Defines.master.alr2Active == true) {
					sep = Defines.tabSeparator;
				}
			}

			//0 -ItemId
			ret = ret + Integer.toString(alarmId);
			ret = ret + sep;
			//1 -TypeId
			ret = ret + Integer.toString(this.typeId);
			ret = ret + sep;
			//2 -Description
			curLabel = this.text;
			// Without a macro the raw text field is used; with one, the label comes from
			// buildLabel for this type id and entry.
			if (callerAl != null) curLabel = callerAl.buildLabel(this.typeId, this);
			// Only the first "\l" is cut out and the two halves joined, so "Pump\lfault" becomes
			// "Pumpfault". A marker at index 0 fails the > 0 test and stays in the text.
			if (curLabel.indexOf("\\l") > 0) {
				ret = ret + curLabel.substring(0, curLabel.indexOf("\\l"));
				ret = ret + curLabel.substring(curLabel.indexOf("\\l") + "\\l".length());
			} else {
				ret = ret + curLabel;
			}
			ret = ret + sep;

			if (caller != null) {
				if (caller.alrVersion >= 20 && Defines.master.alr2Active == true) {
					//3 -Group1Id
					ret = ret + Integer.toString(this.group1);
					ret = ret + sep;
					//4 -GroupFRText (GROUP1_DESCRIPT)
					String groupFRText = "";
					// Each group id is followed by its definition text, looked up by the id under
					// that group's prefix; the same marker cut as the description applies.
					groupFRText = caller.getAlarmDefTextForParam(this.group1, AlarmingMacroExt.GROUP1_PREFIX);
					if (groupFRText.indexOf("\\l") > 0) {
						ret = ret + groupFRText.substring(0, groupFRText.indexOf("\\l"));
						ret = ret + groupFRText.substring(groupFRText.indexOf("\\l") + "\\l".length());
					} else {
						ret = ret + groupFRText;
					}
					ret = ret + sep;
					//5 -Group2Id
					ret = ret + Integer.toString(this.group2);
					ret = ret + sep;
					//6 -GroupFXText (GROUP2_DESCRIPT)
					String groupFXText = "";
					groupFXText = caller.getAlarmDefTextForParam(this.group2, AlarmingMacroExt.GROUP2_PREFIX);
					if (groupFXText.indexOf("\\l") > 0) {
						ret = ret + groupFXText.substring(0, groupFXText.indexOf("\\l"));
						ret = ret + groupFXText.substring(groupFXText.indexOf("\\l") + "\\l".length());
					} else {
						ret = ret + groupFXText;
					}
					ret = ret + sep;
					//7 -Group3Id
					ret = ret + Integer.toString(this.group3);
					ret = ret + sep;
					//8 -GroupFCText (GROUP3_DESCRIPT)
					String groupFCText = "";
					groupFCText = caller.getAlarmDefTextForParam(this.group3, AlarmingMacroExt.GROUP3_PREFIX);
					if (groupFCText.indexOf("\\l") > 0) {
						ret = ret + groupFCText.substring(0, groupFCText.indexOf("\\l"));
						ret = ret + groupFCText.substring(groupFCText.indexOf("\\l") + "\\l".length());
					} else {
						ret = ret + groupFCText;
					}
					ret = ret + sep;
					//9 -PrioId
					ret = ret + Integer.toString(this.prio);
					ret = ret + sep;
					//10-LeftText (PRIO_DESCRIPT)
					String leftText = "";
					// The priority uses the same lookup with the priority prefix.
					leftText = caller.getAlarmDefTextForParam(this.prio, AlarmingMacroExt.PRIO_PREFIX);
					if (leftText.indexOf("\\l") > 0) {
						ret = ret + leftText.substring(0, leftText.indexOf("\\l"));
						ret = ret + leftText.substring(leftText.indexOf("\\l") + "\\l".length());
					} else {
						ret = ret + leftText;
					}
					ret = ret + sep;
				}
			}

			//11-Time On
			if (this.comeTime.getTimeInMs() <= 0) {
				ret = ret + Defines.doubleDashText;
			} else {
				// The shared calendar field is reset for each timestamp before formatting, so the
				// come time and go time never mix.
				calendar.setTime(this.comeTime.getTimeInMs());
				// SAIA, SECONDS and LOCAL timestamps are formatted with the true flag; any other
				// type uses false.
				if (this.comeTime.type == MasterTimeStamp.TYPE_SAIA || this.comeTime.type == MasterTimeStamp.TYPE_SECONDS || this.comeTime.type == MasterTimeStamp.TYPE_LOCAL) {
					ret = ret + Defines.formatDateTime(calendar, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
				} else {
					ret = ret + Defines.formatDateTime(calendar, false, Defines.DATETIME_TYPE, Defines.defaultStyle);
				}
			}
			ret = ret + sep;
			//12-Time Off
			if (this.goTime.getTimeInMs() <= 0) {
				ret = ret + Defines.doubleDashText;
			} else {
				calendar.setTime(this.goTime.getTimeInMs());
				if (this.goTime.type == MasterTimeStamp.TYPE_SAIA || this.goTime.type == MasterTimeStamp.TYPE_SECONDS || this.goTime.type == MasterTimeStamp.TYPE_LOCAL) {
					ret = ret + Defines.formatDateTime(calendar, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
				} else {
					ret = ret + Defines.formatDateTime(calendar, false, Defines.DATETIME_TYPE, Defines.defaultStyle);
				}
			}
			ret = ret + sep;
			//13-AlarmStatus
			ret = ret + this.stateText;
			if (caller != null && caller.alrVersion >= 20 && Defines.master.alr2Active == true) {
				ret = ret + Defines.tabCrlfText;
			} else {
				ret = ret + Defines.semicolonCrlfText;
			}

		} catch (Exception exc) {
			System.out.println("! Exception in AlarmHistStandard.toCsvLineStr()" + exc.toString());
		}
		return ret;
	}
	
	
}
