/*
 * Drives three alarm lists from macro slot values: the online definition list, the online history
 * list and the offline history list, each backed by its own AlarmListStandard params object. The
 * overridden hooks mostly act only while Defines.busyFlag is set, and only on the lists whose
 * enabled flag is on. updateDisplay fills each list's alarmListNr once. Most later hooks skip a
 * list while that nr is empty, so that fill comes first. startMacro reads the configuration and
 * writes totals and page counts, and hasPendingAlarm detects changes. isMacroEnabled reads the
 * current page and renders it through parseReadAlarmsToMacroInfo, setHeaderText sorts and
 * re-renders the offline rows, mergeItemLists runs acknowledge or delete actions, and
 * isAlarmActive saves the offline rows to a file. Errors are caught and printed to the console,
 * never thrown to the caller.
 */
import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Standard alarming macro extension handling the online definition list, the online history list
 * and the offline history list.
 */
public class AlarmingMacroExtStandard extends AlarmingMacroExtImplDefault {

	/**
	 * Creates one AlarmListStandard for each of the three lists. Other methods cast these fields
	 * back to AlarmListStandard, so each must hold that type. If a constructor throws, the error
	 * is printed and the remaining params fields stay as the base class left them.
	 */
	public AlarmingMacroExtStandard() {

		try {
			defonParams = new AlarmListStandard();
			hisonParams = new AlarmListStandard();
			hisoffParams = new AlarmListStandard();
		}
		catch (Exception localException) {
			System.out.println("! Exception in AlarmingMacroExtStandard constructor " + localException.toString());
		}

	}

	/**
	 * Reads the online history runtime params and flags a pending history read when the filter values changed.
	 */
	@Override
	public void readAlarmListRuntimeParams() {
		String strTrgValue = "";
		int iTrgValue = 0;
		// The base class reads its own runtime params first. The filter values below are read only
		// while busy and with the online history list enabled.
		super.readAlarmListRuntimeParams();
		try {
			if (Defines.busyFlag && this.hisonEnabled) {
				try {
					if (this.hisonSlot13 != null) {
						// The ack filter text is compared with the last stored one before it is
						// overwritten. For example, a stored "1" and a slot value "2" set
						// refreshNeeded, and "2" is stored. The same value leaves the flag
						// untouched.
						strTrgValue = this.hisonSlot13.getSourceValue2();
						// A changed filter ack mode requests a history read
						if (!strTrgValue.equals(((AlarmListStandard)this.hisonParams).ackFilterText)) {
							this.hisonParams.refreshNeeded = true;
						}
						((AlarmListStandard)this.hisonParams).ackFilterText = strTrgValue;
					}
				} catch (Exception localException) {
					// A failure here is caught on its own, so the type filter and the extra params
					// below are still read.
					System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() while getting HISONFilterAckModeInfo value " + localException.toString());
				}
				try {
					if (this.hisonSlot14 != null) {
						// Unlike the ack filter text, the type filter text is stored only when it
						// differs. The stored value ends up the same either way.
						strTrgValue = this.hisonSlot14.getSourceValue2();
						// Changed filter tids request a history read
						if (!strTrgValue.equals(((AlarmListStandard)this.hisonParams).typeFilterText)) {
							this.hisonParams.refreshNeeded = true;
							// Before alarms version 2.0 the last status has to be reset
							if (this.hisonParams.alrVersion < 20) {
								this.hisonParams.lastStatusValue = -1;
							}
							((AlarmListStandard)this.hisonParams).typeFilterText = strTrgValue;
						}
					}
				} catch (Exception localException) {
					System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() while getting HISONFilterTIDsInfo value " + localException.toString());
				}

				// The macro type and extra params are only read from alarms version 3 on
				if (((AlarmListStandard)this.hisonParams).alrVersion >= 3) {
					try {
						if (this.hisonSlot17 != null) {
							// Integer.parseInt throws on empty or non-numeric text. Each slot has
							// its own try, so a bad value keeps the previous listType and the
							// following slots are still read.
							iTrgValue = Integer.parseInt(this.hisonSlot17.getSourceValue2());
							((AlarmListStandard)this.hisonParams).listType = iTrgValue;
						}
					} catch (Exception localException) {
						System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListMacroTypeInfo value " + localException.toString());
					}

					try {
						if (this.hisonSlot18 != null) {
							// The same pattern applies to each extra param: a parse failure leaves
							// that field unchanged and moves on to the next slot.
							iTrgValue = Integer.parseInt(this.hisonSlot18.getSourceValue2());
							((AlarmListStandard)this.hisonParams).showObjectType = iTrgValue;
						}
					} catch (Exception localException) {
						System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListExtraParam1OnInfo value " + localException.toString());
					}

					try {
						if (this.hisonSlot19 != null) {
							iTrgValue = Integer.parseInt(this.hisonSlot19.getSourceValue2());
							((AlarmListStandard)this.hisonParams).showObjectId = iTrgValue;
						}
					} catch (Exception localException) {
						System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListExtraParam2OnInfo value " + localException.toString());
					}

					try {
						if (this.hisonSlot20 != null) {
							iTrgValue = Integer.parseInt(this.hisonSlot20.getSourceValue2());
							((AlarmListStandard)this.hisonParams).showEventType = iTrgValue;
						}
					} catch (Exception localException) {
						System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListExtraParam3OnInfo value " + localException.toString());
					}

					try {
						if (this.hisonSlot21 != null) {
							iTrgValue = Integer.parseInt(this.hisonSlot21.getSourceValue2());
							((AlarmListStandard)this.hisonParams).showFromState = iTrgValue;
						}
					} catch (Exception localException) {
						System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListExtraParam4OnInfo value " + localException.toString());
					}

					try {
						if (this.hisonSlot22 != null) {
							iTrgValue = Integer.parseInt(this.hisonSlot22.getSourceValue2());
							((AlarmListStandard)this.hisonParams).showToState = iTrgValue;
						}
					} catch (Exception localException) {
						System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListExtraParam5OnInfo value " + localException.toString());
					}
				}

			}
		} catch (Exception localException) {
			// This outer handler only catches what escapes the per-slot handlers, such as a
			// failure in the busy check or the version check.
			System.out.println("! exception in AlarmingMacroExtStandard.readNUpdateAlarmListRuntimeParams() " + localException.toString());
		}
	}

	/**
	 * Returns the read state of the last enabled alarm list (online history before offline history before definitions).
	 */
	@Override
	public boolean isReady() {
		// The result defaults to true, so it stays ready when not busy or when no list is enabled.
		boolean readRdy = true;
		try {
			if (Defines.busyFlag) {
				// Each enabled list overwrites readRdy in turn, so the last enabled one decides.
				// With the definitions (filterFlag false) and the online history (filterFlag true)
				// both enabled, the result is true.
				if (this.defonEnabled) {
					readRdy = defonParams.filterFlag;
				}
				if (this.hisoffEnabled) {
					readRdy = hisoffParams.filterFlag;
				}
				if (this.hisonEnabled) {
					readRdy = hisonParams.filterFlag;
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.checkAlarmListReadStateIndexChanged() " + localException.toString());
		}
		return readRdy;
	}

	/**
	 * Reads the alarm list numbers once and shares the offline history list params through the cache.
	 */
	@Override
	public void updateDisplay() {
		try {
			if (Defines.busyFlag) {
				if (this.defonEnabled) {
					if (this.defonSlot01 != null) {
						// The list nr is taken only while it is still empty, so after the first
						// non-empty read it stays fixed for this instance. Both alarmListNr and
						// alarmListPrefix receive the same slot value.
						if (defonParams.alarmListNr.length() <= 0) {
							defonParams.alarmListNr = this.defonSlot01.getSourceValue2();
							defonParams.alarmListPrefix = this.defonSlot01.getSourceValue2();
						}
					}
					else {
						// A missing nr slot is only logged; the list keeps an empty nr, so the
						// later hooks skip it.
						System.out.println("ERROR in AlarmingMacroExtStandard.updateAlarmListNr() DEFONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisonEnabled) {
					if (this.hisonSlot01 != null) {
						if (hisonParams.alarmListNr.length() <= 0) {
							hisonParams.alarmListNr = this.hisonSlot01.getSourceValue2();
							hisonParams.alarmListPrefix = this.hisonSlot01.getSourceValue2();
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.updateAlarmListNr() HISONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisoffEnabled) {
					if (this.hisoffRootContainer != null) {
						if (hisoffParams.alarmListNr.length() <= 0) {
							// The offline list nr comes from the root container's value rather
							// than a numbered slot.
							hisoffParams.alarmListNr = this.hisoffRootContainer.getSourceValue2();
							hisoffParams.alarmListPrefix = this.hisoffRootContainer.getSourceValue2();
							// Sharing through the cache only happens once the container has given
							// a non-empty nr.
							if (hisoffParams.alarmListNr.length() > 0) {
								// Store the list params in the cache or take the cached ones for this container
								if (!Defines.ppoCacheProperties.containsKey(this.hisoffRootContainer.value)) {
									AlarmListHolder holder = new AlarmListHolder();
									holder.refreshFlag = hisoffRefreshFlag;
									holder.params = hisoffParams;
									holder.slot04 = hisoffSlot04;
									// The stored holder always has index 0.
									holder.holderIndex = 0;
									if (Defines.master != null && Defines.ppoCacheProperties != null) {
										Defines.ppoCacheProperties.put(this.hisoffRootContainer.value, holder);
									}
								}
								else {
									AlarmListHolder holder = (AlarmListHolder)Defines.ppoCacheProperties.get(this.hisoffRootContainer.value);
									hisoffRefreshFlag = holder.refreshFlag;
									// This replaces the params object created in the constructor
									// with the shared one, including its rows and alarmListNr.
									hisoffParams = (AlarmListStandard)holder.params;
									hisoffSlot04 = holder.slot04;
								}
							}
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.updateAlarmListNr() HISOFFAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.updateAlarmListNr() " + localException.toString());
		}
	}

	/**
	 * Reads the alarm list configurations and updates the total, page count and page nr infos.
	 */
	@Override
	public void startMacro() {

		String strTrgValue = "";
		int valInt = -1;
		try {
			if (Defines.busyFlag) {
				if (this.defonEnabled) {
					if (this.defonSlot01 != null) {
						if (defonParams.alarmListNr.length() > 0) {
							// The configuration is read before the totals and page counts are
							// written, since they are taken from the params it fills.
							defonParams.readAlarmListCfg();
							this.defonSlot03.setSourceValue2(Integer.toString(defonParams.defTotal), "", "", "", "");
							// The page count is only written with a positive line count. The range
							// check below still calls the max page getter with the current value.
							if (this.displayableLines > 0) {
								this.defonSlot05.setSourceValue2(Integer.toString(defonParams.getDefMaxPageNrForNbrOfDisplayableLines(this.displayableLines)), "", "", "", "");
							}
							// valInt stays -1 when the page text is empty or cannot be parsed, so
							// such a value fails the range check and is reset.
							strTrgValue = this.defonSlot02.getSourceValue2();
							if (strTrgValue.length() > 0) {
								try {
									valInt = Integer.parseInt(strTrgValue.trim());
								}
								catch (Exception localException) {
									System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() while converting def list integer page nr " + localException.toString());
								}
							}
							// For example, with a max page of 4, a page text of "7" or "abc"
							// becomes "0", and "3" is left as it is.
							if (valInt < 0 || valInt > defonParams.getDefMaxPageNrForNbrOfDisplayableLines(this.displayableLines)) { //If we are out of range we need to set to 0!
								this.defonSlot02.setSourceValue2(("0"), "", "", "", "");
							}
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() DEFONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() DEFONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisonEnabled) {
					if (this.hisonSlot01 != null) {
						if (hisonParams.alarmListNr.length() > 0) {
							hisonParams.readAlarmListCfg();
							// The online history writes its total to slot04, while the definition
							// list uses slot03.
							this.hisonSlot04.setSourceValue2(Integer.toString(hisonParams.hisTotal), "", "", "", "");
							if (this.displayableLines > 0) {
								this.hisonSlot05.setSourceValue2(Integer.toString(hisonParams.getHisMaxPageNrForNbrOfDisplayableLines(this.displayableLines)), "", "", "", "");
								//We update the controls specially for version 2.0
								if (hisonParams.alrVersion >= 20 && Defines.master.alr2Active) {
									this.hisonSlot23.setSourceValue2(Integer.toString(hisonParams.getHisMaxFilteredPageNrForNbrOfDisplayableLines(this.displayableLines)), "", "", "", "");
								}
							}
							// Both values are reset so that a page nr parsed for the definition
							// list cannot carry over into the history check.
							strTrgValue = "";
							valInt = -1;
							strTrgValue = this.hisonSlot02.getSourceValue2();
							if (strTrgValue.length() > 0) {
								try {
									valInt = Integer.parseInt(strTrgValue.trim());
								} catch (Exception localException) {
									System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() while converting his list integer page nr " + localException.toString());
								}
							}
							//Out of range page nrs are set to 0 or to the max page nr
							if (valInt < 0) {
								this.hisonSlot02.setSourceValue2(("0"), "", "", "", "");
							}
							if (valInt > hisonParams.getHisMaxPageNrForNbrOfDisplayableLines(this.displayableLines)) {
								this.hisonSlot02.setSourceValue2(Integer.toString(hisonParams.getHisMaxPageNrForNbrOfDisplayableLines(this.displayableLines)), "", "", "", "");
							}
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() HISONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() HISONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisoffEnabled) {
					if (this.hisoffRootContainer != null) {
						if (hisoffParams.alarmListNr.length() > 0) {
							// The offline list shows no pages; it only reports loaded rows against
							// the total.
							hisoffParams.readAlarmListCfg();
							strTrgValue = "";
							// With 25 loaded rows and a total of 100, the text written is "25 /
							// 100".
							strTrgValue += Integer.toString(hisoffParams.alarmRows.size()) + " / " + Integer.toString(hisoffParams.hisTotal);
							this.hisoffSlot01.setSourceValue2(strTrgValue, "", "", "", "");
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() HISOFFAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() HISOFFAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListCfgAndUpdateMacroInfos() " + localException.toString());
		}
	}

	/**
	 * Sorts the offline history alarm rows by the given sort mode and updates the display.
	 * A positive mode puts the higher value first, a negative mode the lower one.
	 * @param sortMode the sort mode, "0" for no sorting
	 */
	@Override
	public void setHeaderText(String sortMode) {
		try {
			if (Defines.busyFlag) {
				if (this.hisoffEnabled) {
					if (this.hisoffRootContainer != null) {
						if (hisoffParams.alarmListNr.length() > 0) {
							// Mode "0" skips the sort but still re-renders the rows below.
							if (!sortMode.equals("0")) {
								AlarmHistStandard curRow;
								AlarmHistStandard prevRow;
								// This is a bubble sort in place on the Vector. Each inner pass
								// walks from the end down to iRow+1 and swaps neighbours, so after
								// pass iRow the row for position iRow is settled. A list with 0 or
								// 1 rows never enters the loop. Because swaps only happen on a
								// strict comparison, equal rows keep their relative order. With
								// 100 rows there are 4950 comparisons, and the text modes rebuild
								// both labels on each one.
								for (int iRow = 0; iRow < (hisoffParams.alarmRows.size() - 1); iRow++) {
									for (int iInnerRow = hisoffParams.alarmRows.size() - 1; iInnerRow > iRow; iInnerRow--) {
										curRow = (AlarmHistStandard) hisoffParams.alarmRows.elementAt(iInnerRow);
										prevRow = (AlarmHistStandard) hisoffParams.alarmRows.elementAt(iInnerRow - 1);
										// In a positive mode, the neighbours swap when the earlier
										// row is smaller, so the higher value ends up first. A
										// negative mode swaps on greater, giving ascending order.
										if (sortMode.equals("1")) { //AlarmId
											if (prevRow.alarmId < curRow.alarmId) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if (sortMode.equals("-1")) { //AlarmId
											if (prevRow.alarmId > curRow.alarmId) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if (sortMode.equals("2")) { //TypeId
											if (prevRow.typeId < curRow.typeId) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if (sortMode.equals("-2")) { //TypeId
											if (prevRow.typeId > curRow.typeId) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if (sortMode.equals("3")) { //Description
											// Labels are compared with String.compareTo, which is
											// case-sensitive and orders by character code.
											if (buildLabel(prevRow.typeId, prevRow).compareTo(buildLabel(curRow.typeId, curRow)) < 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if (sortMode.equals("-3")) { //Description
											if (buildLabel(prevRow.typeId, prevRow).compareTo(buildLabel(curRow.typeId, curRow)) > 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}

										else if ((sortMode.equals("4") && hisoffParams.alrVersion >= 20)) { //Param 1
											if (prevRow.group1 < curRow.group1) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-4") && hisoffParams.alrVersion >= 20)) { //Param 1
											if (prevRow.group1 > curRow.group1) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("5") && hisoffParams.alrVersion >= 20)) { //Param 1 text
											// Group texts are looked up through the params for
											// each comparison using the group prefix. Rows are
											// ordered by that text, not by the number.
											if (hisoffParams.getAlarmDefTextForParam(prevRow.group1, AlarmingMacroExt.GROUP1_PREFIX).compareTo(hisoffParams.getAlarmDefTextForParam(curRow.group1, AlarmingMacroExt.GROUP1_PREFIX)) < 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-5") && hisoffParams.alrVersion >= 20)) { //Param 1 text
											if (hisoffParams.getAlarmDefTextForParam(prevRow.group1, AlarmingMacroExt.GROUP1_PREFIX).compareTo(hisoffParams.getAlarmDefTextForParam(curRow.group1, AlarmingMacroExt.GROUP1_PREFIX)) > 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}

										else if ((sortMode.equals("6") && hisoffParams.alrVersion >= 20)) { //Param 2
											if (prevRow.group2 < curRow.group2) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-6") && hisoffParams.alrVersion >= 20)) { //Param 2
											if (prevRow.group2 > curRow.group2) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("7") && hisoffParams.alrVersion >= 20)) { //Param 2 text
											if (hisoffParams.getAlarmDefTextForParam(prevRow.group2, AlarmingMacroExt.GROUP2_PREFIX).compareTo(hisoffParams.getAlarmDefTextForParam(curRow.group2, AlarmingMacroExt.GROUP2_PREFIX)) < 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-7"))) { //Param 2 text
											if (hisoffParams.getAlarmDefTextForParam(prevRow.group2, AlarmingMacroExt.GROUP2_PREFIX).compareTo(hisoffParams.getAlarmDefTextForParam(curRow.group2, AlarmingMacroExt.GROUP2_PREFIX)) > 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}

										else if ((sortMode.equals("8") && hisoffParams.alrVersion >= 20)) { //Param 3
											if (prevRow.group3 < curRow.group3) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-8") && hisoffParams.alrVersion >= 20)) { //Param 3
											if (prevRow.group3 > curRow.group3) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("9") && hisoffParams.alrVersion >= 20)) { //Param 3 text
											if (hisoffParams.getAlarmDefTextForParam(prevRow.group3, AlarmingMacroExt.GROUP3_PREFIX).compareTo(hisoffParams.getAlarmDefTextForParam(curRow.group3, AlarmingMacroExt.GROUP3_PREFIX)) < 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-9"))) { //Param 3 text
											if (hisoffParams.getAlarmDefTextForParam(prevRow.group3, AlarmingMacroExt.GROUP3_PREFIX).compareTo(hisoffParams.getAlarmDefTextForParam(curRow.group3, AlarmingMacroExt.GROUP3_PREFIX)) > 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}

										else if ((sortMode.equals("10") && hisoffParams.alrVersion >= 20)) { //Priority
											if (prevRow.prio < curRow.prio) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-10") && hisoffParams.alrVersion >= 20)) { //Priority
											if (prevRow.prio > curRow.prio) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("11") && hisoffParams.alrVersion >= 20)) { //Priority text
											if (hisoffParams.getAlarmDefTextForParam(prevRow.prio, AlarmingMacroExt.PRIO_PREFIX).compareTo(hisoffParams.getAlarmDefTextForParam(curRow.prio, AlarmingMacroExt.PRIO_PREFIX)) < 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-11"))) { //Priority text
											if (hisoffParams.getAlarmDefTextForParam(prevRow.prio, AlarmingMacroExt.PRIO_PREFIX).compareTo(hisoffParams.getAlarmDefTextForParam(curRow.prio, AlarmingMacroExt.PRIO_PREFIX)) > 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}

										else if ((sortMode.equals("4") && hisoffParams.alrVersion < 20) || (sortMode.equals("12") && hisoffParams.alrVersion >= 20)) { //Come time
											// Come times are compared in milliseconds. A row
											// without a come time holds 0, so in this descending
											// mode it sorts last.
											if (prevRow.comeTime.getTimeInMs() < curRow.comeTime.getTimeInMs()) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-4") && hisoffParams.alrVersion < 20) || (sortMode.equals("-12") && hisoffParams.alrVersion >= 20)) { //Come time
											if (prevRow.comeTime.getTimeInMs() > curRow.comeTime.getTimeInMs()) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("5") && hisoffParams.alrVersion < 20) || (sortMode.equals("13") && hisoffParams.alrVersion >= 20)) { //Go time
											if (prevRow.goTime.getTimeInMs() < curRow.goTime.getTimeInMs()) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-5") && hisoffParams.alrVersion < 20) || (sortMode.equals("-13") && hisoffParams.alrVersion >= 20)) { //Go time
											if (prevRow.goTime.getTimeInMs() > curRow.goTime.getTimeInMs()) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("6") && hisoffParams.alrVersion < 20) || (sortMode.equals("14") && hisoffParams.alrVersion >= 20)) { //Text
											// The raw alarm text is compared as is, with no
											// wrapping or label building.
											if (prevRow.text.compareTo(curRow.text) < 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
										else if ((sortMode.equals("-6") && hisoffParams.alrVersion < 20) || (sortMode.equals("-14") && hisoffParams.alrVersion >= 20)) { //Text
											if (prevRow.text.compareTo(curRow.text) > 0) {
												hisoffParams.alarmRows.setElementAt(curRow, iInnerRow - 1);
												hisoffParams.alarmRows.setElementAt(prevRow, iInnerRow);
											}
										}
									}
								}
							}
							// The whole sorted row list is rendered again into every enabled
							// list's display text.
							parseReadAlarmsToMacroInfo(hisoffParams.alarmRows);
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.sortHISOFFDisplayStr(" + sortMode + ") HISOFFAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.sortHISOFFDisplayStr(" + sortMode + ") HISOFFAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.sortHISOFFDisplayStr(" + sortMode + ") " + localException.toString());
		}
	}


	/**
	 * Updates the offline history display once when the first load is flagged.
	 */
	@Override
	public void acknowledgeAlarms() {
		try {
			// There is no busy check here; the called method makes that check itself. The flag is
			// cleared even when the update does nothing, so the first-load render is tried only
			// once.
			if (hisoffParams.firstLoad) {
				updateFileViewDisplayStrOfflineAlarms();
				hisoffParams.firstLoad = false;
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.checkHISOFFDisplayStrToUpdate() " + localException.toString());
		}
	}

	/**
	 * Reads the status of each enabled alarm list.
	 */
	@Override
	public void stopMacro() {
		try {
			if (Defines.busyFlag) {
				if (this.defonEnabled) {
					if (this.defonSlot01 != null) {
						if (defonParams.alarmListNr.length() > 0) {
							// Each enabled list with a known nr gets its connection check in turn:
							// definitions, online history, then offline history. A list without a
							// nr is only logged.
							defonParams.checkConnection();
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() DEFONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() DEFONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisonEnabled) {
					if (this.hisonSlot01 != null) {
						if (hisonParams.alarmListNr.length() > 0) {
							hisonParams.checkConnection();
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() HISONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() HISONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisoffEnabled) {
					if (this.hisoffRootContainer != null) {
						if (hisoffParams.alarmListNr.length() > 0) {
							hisoffParams.checkConnection();
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() HISOFFAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() HISOFFAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListStatusAndUpdateMacroInfo() " + localException.toString());
		}
	}

	/**
	 * Updates the display of the offline history alarm rows.
	 */
	public void updateFileViewDisplayStrOfflineAlarms() {
		try {
			if (Defines.busyFlag) {
				if (this.hisoffEnabled) {
					// Unlike the other hooks, this path does not check hisoffRootContainer. It
					// renders whatever rows the offline params currently hold.
					if (hisoffParams.alarmListNr.length() > 0) {
						parseReadAlarmsToMacroInfo(hisoffParams.alarmRows);
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.updateFileViewDisplayStrOfflineAlarms() HISOFFAlarmsListNr is empty");
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.updateFileViewDisplayStrOfflineAlarms() " + localException.toString());
		}
	}


	/**
	 * Checks whether the status or the page nr of an enabled alarm list changed.
	 * @return the result of the last checked list
	 */
	@Override
	public boolean hasPendingAlarm() {

		boolean refresh = false;
		try {
			if (Defines.busyFlag) {
				// defPageNr is shared by both online lists. It starts at 0, so an empty page text
				// passes 0. For the history list, an empty text passes whatever value the
				// definition list left.
				int defPageNr = 0;
				String strTrgValue = "";
				if (this.defonEnabled) {
					if (this.defonSlot01 != null) {
						if (defonParams.alarmListNr.length() > 0) {
							strTrgValue = this.defonSlot02.getSourceValue2();
							if (strTrgValue.length() > 0) {
								try {
									defPageNr = Integer.parseInt(strTrgValue.trim());
									// Unlike startMacro, an out-of-range value here is reset both
									// in the slot and in the value passed on. For example, "9"
									// with a max of 4 becomes 0.
									if (defPageNr < 0 || defPageNr > defonParams.getDefMaxPageNrForNbrOfDisplayableLines(this.displayableLines)) { //If we are out of range we need to set to 0!
										this.defonSlot02.setSourceValue2("0", "", "", "", "");
										defPageNr = 0;
									}
								} catch (Exception localException) {
									System.out.println("! exception in AlarmingMacroExtStandard.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() while converting def list integer page nr " + localException.toString());
								}
							}
							// refresh is overwritten by each later enabled list, so the result
							// reflects only the last one checked, in the same order as isReady.
							refresh = defonParams.checkAndUpdateStatusOrPageNrChanged(defPageNr);
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() DEFONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() DEFONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisonEnabled) {
					if (this.hisonSlot01 != null) {
						if (hisonParams.alarmListNr.length() > 0) {
							strTrgValue = this.hisonSlot02.getSourceValue2();
							if (strTrgValue.length() > 0) {
								try {
									defPageNr = Integer.parseInt(strTrgValue.trim());
									if (defPageNr < 0 || defPageNr > hisonParams.getHisMaxPageNrForNbrOfDisplayableLines(this.displayableLines)) { //If we are out of range we need to set to 0!
										this.hisonSlot02.setSourceValue2("0", "", "", "", "");
										defPageNr = 0;
									}
								} catch (Exception localException) {
									System.out.println("! exception in AlarmingMacroExtStandard.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() while converting his list integer page nr " + localException.toString());
								}
							}
							refresh = hisonParams.checkAndUpdateStatusOrPageNrChanged(defPageNr);
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisoffEnabled) {
					if (this.hisoffRootContainer != null) {
						if (hisoffParams.alarmListNr.length() > 0) {
							// The offline list has no page nr
							refresh = hisoffParams.checkAndUpdateStatusOrPageNrChanged(-1);
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISOFFAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISOFFAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.CheckNUpdateStatusChangedAndUpdateMacroInfo() " + localException.toString());
		}
		return refresh;
	}

	/**
	 * Executes a pending acknowledge or delete action of the online lists.
	 * List actions apply to the whole list, the other actions to the selected rows;
	 * without multi select only the first usable selected row is taken.
	 */
	@Override
	public void mergeItemLists(Vector selectedIds, Vector dataSets, boolean isMultiSelect) {
		String property = "";
		String propertyValue = "";
		try {
			if (Defines.busyFlag) {
				if (this.defonEnabled) {
					if (this.defonSlot06 != null) {
						// The action slot is read each time this runs. "0" means no pending
						// action, and any other value outside the accepted set is only logged.
						if (defonParams.alarmListNr.length() >= 0) {
							//Read the selected online action
							propertyValue = this.defonSlot06.getSourceValue2();
							// Only these six values trigger work on the definition list.
							if (propertyValue.equals("CLEARTRGTLOGFILES") || propertyValue.equals("RESTARTTRGTALARMING") || propertyValue.equals("ACKALRSDEFTYPES") ||
									propertyValue.equals("ACKALRSDEFLIST") || propertyValue.equals("DELALRSDEFTYPES") || propertyValue.equals("DELALRSDEFLIST")) {
								try {
									// Column 1 of a definition display row holds the type id.
									// Column 0 holds the color cell built in
									// parseReadAlarmsToMacroInfo.
									int idxItems = 1;
									if (propertyValue.equals("CLEARTRGTLOGFILES") || propertyValue.equals("RESTARTTRGTALARMING") || propertyValue.equals("ACKALRSDEFLIST") || propertyValue.equals("DELALRSDEFLIST")) {
										//List action, the selection is ignored
										defonParams.makeAckDelAction(propertyValue, "");
									}
									else { //work with the selected items ids
										for (int i = 0; i < selectedIds.size(); i++) {
											// selectedIds hold Integer row indexes into dataSets.
											// A null entry or an index past the end is skipped. A
											// negative index throws and is caught below, which
											// ends the loop.
											Integer selected = (Integer)selectedIds.elementAt(i);
											if (selected != null) {
												int selRow = selected.intValue();
												if (selRow < dataSets.size()) {
													Vector dataSet = (Vector)dataSets.elementAt(selRow);
													if (idxItems < dataSet.size()) {
														property = (String)dataSet.elementAt(idxItems);
														// An empty cell value skips the action for that row,
														// but it still counts as the single row in
														// non-multi-select mode.
														if (property.length() > 0) {
															defonParams.makeAckDelAction(propertyValue, property);
														}
														// Setting i to the size ends the loop after the
														// first row that had the column. For example, with
														// selection [3, 5] and single select, only row 3 is
														// used.
														if (!isMultiSelect) {
															i = selectedIds.size();
														}
													}
												}
											}
										}
									}
								}
								catch (Exception localException) {
									System.out.println("! exception in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() while cheking alarms def online actions " + localException.toString());
								}
								finally {
									// The slot is reset to "0" in finally, so each action runs at
									// most once even when makeAckDelAction throws.
									this.defonSlot06.setSourceValue2("0", "", "", "", "");
								}
							}
							else {
								if (!propertyValue.equals("0")) {
									System.out.println("!ERROR in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() while cheking alarms def online actions ( " + propertyValue + " )");
								}
							}
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() DEFONAlarmsListNr is empty!");
						}
					}
				}
				if (this.hisonEnabled) {
					if (this.hisonSlot06 != null) {
						if (hisonParams.alarmListNr.length() >= 0) {
							//Read the selected online action
							propertyValue = this.hisonSlot06.getSourceValue2();
							// The accepted history actions include group, priority and item
							// variants that the definition list does not have.
							if (propertyValue.equals("CLEARTRGTLOGFILES") || propertyValue.equals("RESTARTTRGTALARMING") || propertyValue.equals("ACKALRSHISTYPES") ||
									propertyValue.equals("DELALRSHISTYPES") || propertyValue.equals("DELALRSHISLIST") || propertyValue.equals("ACKALRSHISLIST") || propertyValue.equals("ACKALRSHISITEMS") ||
									propertyValue.equals("ACKALRSHISGRP1S") || propertyValue.equals("ACKALRSHISGRP2S") || propertyValue.equals("ACKALRSHISGRP3S") || propertyValue.equals("ACKALRSHISPRIOS") || propertyValue.equals("ACKALRSHISADV") || propertyValue.equals("DELALRSHISITEMS")) {
								try {
									// These indexes line up with the history row layout written by
									// parseReadAlarmsToMacroInfo. That layout is: color 0, alarm
									// id 1, type id 2, label 3, then from version 20 on group1 4,
									// group2 6, group3 8 and priority 10, each followed by its
									// text.
									int idxItems = 1;
									int idxTypes = 2;
									int idxGrp1 = 4;
									int idxGrp2 = 6;
									int idxGrp3 = 8;
									int idxPrio = 10;
									// These actions ignore the selection. ACKALRSHISADV is one of
									// them even though it is accepted next to the per-row
									// acknowledge codes.
									if (propertyValue.equals("CLEARTRGTLOGFILES") || propertyValue.equals("RESTARTTRGTALARMING") || propertyValue.equals("ACKALRSHISLIST") || propertyValue.equals("DELALRSHISLIST") || propertyValue.equals("ACKALRSHISADV")) {
										//List action, the selection is ignored
										hisonParams.makeAckDelAction(propertyValue, "");
									}
									else { 
										//work with the selected items ids
										for (int i = 0; i < selectedIds.size(); i++) {
											Integer selected = (Integer)selectedIds.elementAt(i);
											if (selected != null) {
												int selRow = selected.intValue();
												if (selRow < dataSets.size()) {
													Vector dataSet = (Vector)dataSets.elementAt(selRow);
													//History type
													if (propertyValue.equals("ACKALRSHISTYPES") || propertyValue.equals("DELALRSHISTYPES")) {
														if (idxTypes < dataSet.size()) {
															property = (String)dataSet.elementAt(idxTypes);
															if (property.length() > 0) {
																hisonParams.makeAckDelAction(propertyValue, property);
															}
															if (!isMultiSelect) {
																i = selectedIds.size();
															}
														}
													}
													//History group1
													if (propertyValue.equals("ACKALRSHISGRP1S")) {
														if (idxGrp1 < dataSet.size()) {
															property = (String)dataSet.elementAt(idxGrp1);
															if (property.length() > 0) {
																hisonParams.makeAckDelAction(propertyValue, property);
															}
															if (!isMultiSelect) {
																i = selectedIds.size();
															}
														}
													}
													//History group2
													if (propertyValue.equals("ACKALRSHISGRP2S")) {
														if (idxGrp2 < dataSet.size()) {
															property = (String)dataSet.elementAt(idxGrp2);
															if (property.length() > 0) {
																hisonParams.makeAckDelAction(propertyValue, property);
															}
															if (!isMultiSelect) {
																i = selectedIds.size();
															}
														}
													}
													//History group3
													if (propertyValue.equals("ACKALRSHISGRP3S")) {
														if (idxGrp3 < dataSet.size()) {
															property = (String)dataSet.elementAt(idxGrp3);
															if (property.length() > 0) {
																hisonParams.makeAckDelAction(propertyValue, property);
															}
															if (!isMultiSelect) {
																i = selectedIds.size();
															}
														}
													}
													//History priority
													if (propertyValue.equals("ACKALRSHISPRIOS")) {
														if (idxPrio < dataSet.size()) {
															property = (String)dataSet.elementAt(idxPrio);
															if (property.length() > 0) {
																hisonParams.makeAckDelAction(propertyValue, property);
															}
															if (!isMultiSelect) {
																i = selectedIds.size();
															}
														}
													}
													//History item
													if (propertyValue.equals("ACKALRSHISITEMS") || (propertyValue.equals("DELALRSHISITEMS"))) {
														// Item actions use the alarm id in column 1, while
														// type actions use column 2.
														if (idxItems < dataSet.size()) {
															property = (String)dataSet.elementAt(idxItems);
															if (property.length() > 0) {
																hisonParams.makeAckDelAction(propertyValue, property);
															}
															if (!isMultiSelect) {
																i = selectedIds.size();
															}
														}
													}
												}
											}
										}
									}
								}
								catch (Exception localException) {
									System.out.println("! exception in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() while cheking alarms his online actions " + localException.toString());
								}
								finally {
									// The same run-once reset applies to the history action slot.
									this.hisonSlot06.setSourceValue2("0", "", "", "", "");
								}
							}
							else {
								if (!propertyValue.equals("0")) {
									System.out.println("!ERROR in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() while cheking alarms his online actions ( " + propertyValue + " )");
								}
							}
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() HISONAlarmsListNr is empty!");
						}
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.checkForAlarmListDelAckActions() " + localException.toString());
		}
	}

	/**
	 * Lets the user choose a file and saves the offline history alarms to it.
	 * @return true unless saving failed with an exception
	 */
	@Override
	public boolean isAlarmActive() {
		boolean isAlarm = false;
		try {
			// The wait cursor is set before the dialog opens. Each exit path below sets it back to
			// the default cursor.
			Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} 
		catch (Exception localException) {
			System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor");
		}
		try {
			// The dialog is created on first use and kept in the field for later saves.
			if (this.fileDialog == null) {
				this.fileDialog = new FileDialog(Defines.secondaryFrame, "Save file", FileDialog.SAVE);
			}
			this.fileDialog.setTitle("Save");
			String filename = "";
			filename += "Alr_";
			// The proposed name is "Alr_" followed by the current date formatted with DATE_TYPE
			// and style 5, plus the extension chosen below. creationDate is a shared field that is
			// also reused when rendering rows.
			creationDate.setTime(Defines.now());
			filename += Defines.formatDateTime(creationDate, false, Defines.DATE_TYPE, 5);
			//From version 2.0 on with extended history a tsv file is written
			if (hisoffParams != null && hisoffParams.alrVersion >= 20 && Defines.master.alr2Active) {
				filename+=".tsv";
			}
			else {
				filename+=".csv";
			}
			this.fileDialog.setFile(filename);
			// As a modal dialog, setVisible blocks until the user closes it, so the directory and
			// file can be read right after.
			this.fileDialog.setModal(true);
			this.fileDialog.setVisible(true);

			String directory = this.fileDialog.getDirectory();
			filename = this.fileDialog.getFile();

			// A cancelled dialog leaves the file or directory null. That counts as success, so
			// true is returned without writing anything.
			if(filename == null || directory == null) {
				try {
					Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				catch (Exception localExceptionCursor) {
					System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor");
				}
				return true;
			}

			String save_filename;
			// The separator is added only when the directory does not already end with it.
			if(directory.endsWith(File.separator)) save_filename = directory + filename;
			else save_filename = directory + File.separator + filename;

			if(Defines.debugEnabled) System.out.println("AlarmingMacroExtStandard.saveHISOFFAlarmsToFile The save file name is: " + save_filename);

			// FileOutputStream creates or truncates the file. If the file cannot be opened it
			// throws, and the handler at the end returns false.
			FileOutputStream fos = new FileOutputStream(save_filename);
			if(fos == null) {
				System.out.println("Error in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile  the FileOutputStream is null");
				try {
					Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				catch (Exception localExceptionCursor) {
					System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor");
				}
				if (fileDialog != null) {
					fileDialog.setDirectory(null);
					fileDialog.setFile(null);
				}
				return true;
			}

			StringBuffer sb = new StringBuffer();
			if (this.hisoffEnabled) {
				if (this.hisoffRootContainer != null) {
					if (hisoffParams.alarmListNr.length() > 0) {
						if (hisoffParams.alarmRows != null) {
							if (hisoffParams != null && hisoffParams.alrVersion >= 20 && Defines.master.alr2Active) {
								// Write the UTF-8 BOM to the stream
								fos.write(Defines.utf8Bom1);
								fos.write(Defines.utf8Bom2);
								fos.write(Defines.utf8Bom3);
								//Write the alarmrow version to file as first line
								sb.append(Defines.alrVersionHeader);
							}
							// The header goes into the buffer first. It is written together with
							// the first non-null row, or by the final write when there are no
							// rows.
							sb.append(AlarmHistStandard.getCsvHeaderLine(hisoffParams));
							for (int i = 0; i < hisoffParams.alarmRows.size(); i++) {
								AlarmHistStandard parsedAlarmRow = (AlarmHistStandard)hisoffParams.alarmRows.elementAt(i);
								if (parsedAlarmRow != null) {
									// Each line is written as soon as it is built and the buffer
									// is then emptied, so the buffer holds about one line at a
									// time. Version 2 output is encoded with Defines.utf8Charset,
									// while older output uses the platform default charset of
									// getBytes().
									sb.append(parsedAlarmRow.toCsvLine(this, hisoffParams));
									if (hisoffParams.alrVersion >= 20 && Defines.master.alr2Active) {
										fos.write(sb.toString().getBytes(Defines.utf8Charset));
									}
									else {
										fos.write(sb.toString().getBytes());
									}
									sb.delete(0, sb.length());
								}
							}
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile() HISOFFAlarmsListNr is empty");
					}
				}
				else {
					System.out.println("ERROR in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile() HISOFFAlarmsListNrInfo is null!");
				}
			}
			//Write what is left in the buffer
			if (hisoffParams.alrVersion >= 20 && Defines.master.alr2Active) {
				fos.write(sb.toString().getBytes(Defines.utf8Charset));
			}
			else {
				fos.write(sb.toString().getBytes());
			}
			// The stream is flushed and closed only on this success path.
			fos.flush();
			fos.close();

			try {
				Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			catch (Exception localExceptionCursor) {
				System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor");
			}
			//For the following time a save file dialog is shown
			if (fileDialog != null) {
				fileDialog.setDirectory(null);
				fileDialog.setFile(null);
			}
			return true;
		}
		catch (Exception exception) {
			System.out.println("! AlarmingMacroExtStandard.saveHISOFFAlarmsToFile failed, "+exception.toString());
			try {
				Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			} 
			catch (Exception localException) {
				System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor");
			}
			try{
				Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			catch(Exception e){
				System.out.println("Exception in AlarmingMacroExtStandard.saveHISOFFAlarmsToFile when trying to set cursor "+e.getMessage());
			}
			// isAlarm is never set to true, so an exception makes this method return false.
			return isAlarm;
		}
	}


	/**
	 * Builds the display rows of the given alarm rows and writes them to the display infos of the enabled lists.
	 * Each row gets a color cell, the columns separated by "\t" and a trailing "\n".
	 */
	public void parseReadAlarmsToMacroInfo(Vector readRows) {

		// readRows must hold AlarmStandard rows for the definition list and AlarmHistStandard rows
		// for the history lists. A row of the wrong type fails the cast and ends the whole method
		// in the outer handler.
		AlarmStandard parsedAlarmRow;
		AlarmHistStandard hisRow;
		String defAlarmsRawRows = "";
		String hisOnAlarmsRawRows = "";
		String hisOffAlarmsRawRows = "";
		String parsedRow = "";
		try {
			if (Defines.busyFlag) {
				if (this.defonEnabled) {
					if (this.defonSlot01 != null) {
						if (defonParams.alarmListNr.length() > 0) {
							//Add new string lines at the end
							defAlarmsRawRows = this.defonSlot09.getSourceValue2();
							if (!defAlarmsRawRows.endsWith("\u00a2") && !defAlarmsRawRows.endsWith("\\n")) {
								// "\\n", "\\t" and "\\l" in this method are two-character escape
								// sequences, backslash followed by a letter, not real newline or
								// tab characters.
								defAlarmsRawRows+="\\n";
							}
							for (int iRow = 0; iRow < readRows.size(); iRow++) {
								parsedRow="";
								parsedAlarmRow = (AlarmStandard)readRows.elementAt(iRow);
								if (parsedAlarmRow != null) {
									// A definition row starts with the color cell, the type id and
									// the wrapped label, so the type id sits in column 1, where
									// mergeItemLists reads it.
									parsedRow = "#sbc;" + getAlarmColorString(parsedAlarmRow) + "#" + "\\t" + Integer.toString(parsedAlarmRow.typeId) + "\\t" + autoWrapText(buildLabel(parsedAlarmRow.typeId, parsedAlarmRow), EventMacroExtImplDefault.MODE_ONE) + "\\t";
									//From version 2.0 on with extended history
									if (defonParams.alrVersion >= 20 && Defines.master.alr2Active) {
										parsedRow += Integer.toString(parsedAlarmRow.group1) + "\\t" + autoWrapText(defonParams.getAlarmDefTextForParam(parsedAlarmRow.group1, AlarmingMacroExt.GROUP1_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(parsedAlarmRow.group2) + "\\t" + autoWrapText(defonParams.getAlarmDefTextForParam(parsedAlarmRow.group2, AlarmingMacroExt.GROUP2_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(parsedAlarmRow.group3) + "\\t" + autoWrapText(defonParams.getAlarmDefTextForParam(parsedAlarmRow.group3, AlarmingMacroExt.GROUP3_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(parsedAlarmRow.prio) + "\\t" + autoWrapText(defonParams.getAlarmDefTextForParam(parsedAlarmRow.prio, AlarmingMacroExt.PRIO_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
									}
									// A come time of 0 means no time, so the empty field marker is
									// shown instead of a formatted date.
									if (parsedAlarmRow.comeTime.getTimeInMs() == 0) {
										parsedRow += IMasterAlarm.EMPTY_FIELD + "\\t";
									}
									else {
										// With more than one line per row, the formatted time is
										// split at its first space into the part before it, the
										// escape "\\l" and the rest. Text that has no space, or
										// starts with one, is kept whole.
										if (paintOnXLines > 1) {
											String timeTmp = "";
											creationDate.setTime(parsedAlarmRow.comeTime.getTimeInMs());
											timeTmp = Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
											int separatorPosition = timeTmp.indexOf(" ");
											if (separatorPosition > 0) {
												parsedRow += timeTmp.substring(0, separatorPosition) + "\\l";
												parsedRow += timeTmp.substring(separatorPosition+1)+"\\t";
											}
											else {
												parsedRow += timeTmp+"\\t";
											}
										}
										else {
											creationDate.setTime(parsedAlarmRow.comeTime.getTimeInMs());
											parsedRow += Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle) + "\\t";
										}
									}
									if (parsedAlarmRow.goTime.getTimeInMs() == 0) {
										parsedRow += IMasterAlarm.EMPTY_FIELD + "\\t";
									}
									else {
										if (paintOnXLines > 1) {
											String timeTmp = "";
											creationDate.setTime(parsedAlarmRow.goTime.getTimeInMs());
											timeTmp = Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
											int separatorPosition = timeTmp.indexOf(" ");
											if (separatorPosition > 0) {
												parsedRow += timeTmp.substring(0, separatorPosition) + "\\l";
												parsedRow += timeTmp.substring(separatorPosition+1)+"\\t";
											}
											else {
												parsedRow += timeTmp+"\\t";
											}
										}
										else {
											creationDate.setTime(parsedAlarmRow.goTime.getTimeInMs());
											parsedRow += Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle) + "\\t";
										}
									}
									//Without come and go time the text is left out
									if (parsedAlarmRow.comeTime.getTimeInMs() == 0 && parsedAlarmRow.goTime.getTimeInMs() == 0) {
										parsedRow += IMasterAlarm.EMPTY_FIELD + "\\t";
									}
									else {
										parsedRow += parsedAlarmRow.text + "\\t";
									}
									//Last column is the alarm id
									parsedRow += Integer.toString(parsedAlarmRow.alarmId);
								}
								// A null row still adds an empty line, so the line count matches
								// readRows.
								defAlarmsRawRows += parsedRow + "\\n";
							}
							//Save the string with all lines back into the macro info
							this.defonSource.setSourceValue2(defAlarmsRawRows, "", "", "", "");
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() DEFONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() DEFONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisonEnabled) {
					if (this.hisonSlot01 != null) {
						if (hisonParams.alarmListNr.length() > 0) {
							//Add new string lines at the end
							hisOnAlarmsRawRows = this.hisonTextLines.getSourceValue2();
							if (!hisOnAlarmsRawRows.endsWith("\u00a2") && !hisOnAlarmsRawRows.endsWith("\\n")) {
								hisOnAlarmsRawRows+="\\n";
							}
							for (int iRow = 0; iRow < readRows.size(); iRow++) {
								parsedRow = "";
								hisRow = (AlarmHistStandard)readRows.elementAt(iRow);
								if (hisRow != null) {
									// History rows put the alarm id in column 1 and the type id in
									// column 2, the positions mergeItemLists uses for item and
									// type actions.
									parsedRow += "#sbc;" + getAlarmColorString(hisRow) + "#" + "\\t";
									parsedRow += Integer.toString(hisRow.alarmId) + "\\t";
									parsedRow += Integer.toString(hisRow.typeId) + "\\t";
									parsedRow += autoWrapText(buildLabel(hisRow.typeId, hisRow), EventMacroExtImplDefault.MODE_ONE) + "\\t";
									//From version 2.0 on with extended history
									if (hisonParams.alrVersion >= 20 && Defines.master.alr2Active) {
										parsedRow += Integer.toString(hisRow.group1) + "\\t" + autoWrapText(hisonParams.getAlarmDefTextForParam(hisRow.group1, AlarmingMacroExt.GROUP1_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(hisRow.group2) + "\\t" + autoWrapText(hisonParams.getAlarmDefTextForParam(hisRow.group2, AlarmingMacroExt.GROUP2_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(hisRow.group3) + "\\t" + autoWrapText(hisonParams.getAlarmDefTextForParam(hisRow.group3, AlarmingMacroExt.GROUP3_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(hisRow.prio) + "\\t" + autoWrapText(hisonParams.getAlarmDefTextForParam(hisRow.prio, AlarmingMacroExt.PRIO_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
									}
									if (hisRow.comeTime.getTimeInMs() == 0) {
										parsedRow+=IMasterAlarm.EMPTY_FIELD+"\\t";
									}
									else {
										if (paintOnXLines > 1) {
											String timeTmp = "";
											creationDate.setTime(hisRow.comeTime.getTimeInMs());
											timeTmp = Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
											int separatorPosition = timeTmp.indexOf(" ");
											if (separatorPosition > 0) {
												parsedRow += timeTmp.substring(0, separatorPosition) + "\\l";
												parsedRow += timeTmp.substring(separatorPosition+1)+"\\t";
											}
											else {
												parsedRow += timeTmp+"\\t";
											}
										}
										else {
											creationDate.setTime(hisRow.comeTime.getTimeInMs());
											parsedRow += Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle) + "\\t";
										}
									}
									if (hisRow.goTime.getTimeInMs() == 0) {
										parsedRow+=IMasterAlarm.EMPTY_FIELD+"\\t";
									}
									else {
										if (paintOnXLines > 1) {
											String timeTmp = "";
											creationDate.setTime(hisRow.goTime.getTimeInMs());
											timeTmp = Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
											int separatorPosition = timeTmp.indexOf(" ");
											if (separatorPosition > 0) {
												parsedRow += timeTmp.substring(0, separatorPosition) + "\\l";
												parsedRow += timeTmp.substring(separatorPosition+1)+"\\t";
											}
											else {
												parsedRow += timeTmp+"\\t";
											}
										}
										else {
											creationDate.setTime(hisRow.goTime.getTimeInMs());
											parsedRow += Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle) + "\\t";
										}
									}
									//Without come and go time the text is left out
									if (hisRow.comeTime.getTimeInMs() == 0 && hisRow.goTime.getTimeInMs() == 0) {
										// History rows end without a trailing separator, unlike
										// definition rows, which end with the alarm id after the
										// text.
										parsedRow+=IMasterAlarm.EMPTY_FIELD;
									}
									else {
										parsedRow+=hisRow.text;
									}
								}
								hisOnAlarmsRawRows += parsedRow + "\\n";
							}
							//Save the string with all lines back into the macro info
							this.hisonSource.setSourceValue2(hisOnAlarmsRawRows,"","","","");
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() HISONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() HISONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisoffEnabled) {
					if (this.hisoffRootContainer != null) {
						if (hisoffParams.alarmListNr.length() > 0) {
							//Add new string lines at the end
							hisOffAlarmsRawRows = this.hisoffTextLines.getSourceValue2();
							if (!hisOffAlarmsRawRows.endsWith("\u00a2") && !hisOffAlarmsRawRows.endsWith("\\n")) {
								hisOffAlarmsRawRows+="\\n";
							}
							for (int iRow = 0; iRow < readRows.size(); iRow++) {
								parsedRow = "";
								hisRow = (AlarmHistStandard)readRows.elementAt(iRow);
								if (hisRow != null) {
									parsedRow += "#sbc;" + getAlarmColorString(hisRow) + "#" + "\\t";
									parsedRow += Integer.toString(hisRow.alarmId) + "\\t";
									parsedRow += Integer.toString(hisRow.typeId) + "\\t";
									parsedRow += autoWrapText(buildLabel(hisRow.typeId, hisRow), EventMacroExtImplDefault.MODE_ONE) + "\\t";
									//From version 2.0 on with extended history
									if (hisoffParams.alrVersion >= 20 && Defines.master.alr2Active) {
										parsedRow += Integer.toString(hisRow.group1) + "\\t" + autoWrapText(hisoffParams.getAlarmDefTextForParam(hisRow.group1, AlarmingMacroExt.GROUP1_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(hisRow.group2) + "\\t" + autoWrapText(hisoffParams.getAlarmDefTextForParam(hisRow.group2, AlarmingMacroExt.GROUP2_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(hisRow.group3) + "\\t" + autoWrapText(hisoffParams.getAlarmDefTextForParam(hisRow.group3, AlarmingMacroExt.GROUP3_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
										parsedRow += Integer.toString(hisRow.prio) + "\\t" + autoWrapText(hisoffParams.getAlarmDefTextForParam(hisRow.prio, AlarmingMacroExt.PRIO_PREFIX), EventMacroExtImplDefault.MODE_ONE) + "\\t";
									}
									if (hisRow.comeTime.getTimeInMs() == 0) {
										parsedRow+=IMasterAlarm.EMPTY_FIELD+"\\t";
									}
									else {
										if (paintOnXLines > 1) {
											String timeTmp = "";
											creationDate.setTime(hisRow.comeTime.getTimeInMs());
											timeTmp = Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
											int separatorPosition = timeTmp.indexOf(" ");
											if (separatorPosition > 0) {
												parsedRow += timeTmp.substring(0, separatorPosition) + "\\l";
												parsedRow += timeTmp.substring(separatorPosition+1)+"\\t";
											}
											else {
												parsedRow += timeTmp+"\\t";
											}
										}
										else {
											creationDate.setTime(hisRow.comeTime.getTimeInMs());
											parsedRow += Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle) + "\\t";
										}
									}
									if (hisRow.goTime.getTimeInMs() == 0) {
										parsedRow+=IMasterAlarm.EMPTY_FIELD+"\\t";
									}
									else {
										if (paintOnXLines > 1) {
											String timeTmp = "";
											creationDate.setTime(hisRow.goTime.getTimeInMs());
											timeTmp = Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
											int separatorPosition = timeTmp.indexOf(" ");
											if (separatorPosition > 0) {
												parsedRow += timeTmp.substring(0, separatorPosition) + "\\l";
												parsedRow += timeTmp.substring(separatorPosition+1)+"\\t";
											}
											else {
												parsedRow += timeTmp+"\\t";
											}
										}
										else {
											creationDate.setTime(hisRow.goTime.getTimeInMs());
											parsedRow += Defines.formatDateTime(creationDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle) + "\\t";
										}
									}
									//Without come and go time the text is left out
									if (hisRow.comeTime.getTimeInMs() == 0 && hisRow.goTime.getTimeInMs() == 0) {
										parsedRow+=IMasterAlarm.EMPTY_FIELD;
									}
									else {
										parsedRow+=hisRow.text;
									}
								}
								hisOffAlarmsRawRows += parsedRow + "\\n";
							}
							//Save the string with all lines back into the macro info
							this.hisoffSource.setSourceValue2(hisOffAlarmsRawRows,"","","","");
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() HISOFFAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() HISOFFAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.parseReadAlarmsNUpdateMacroInfoV() "+localException.toString());
		}
	}

	/**
	 * Reads the alarms of the current page of the online lists and updates their display.
	 * An out of range page nr is set to 0.
	 * @return whether the view has to be changed
	 */
	@Override
	public boolean isMacroEnabled(int buttonsHeight) {
		// buttonsHeight is used as the number of displayable lines for both the page count and the
		// read indexes. Only the two online lists are read here; the offline list is not touched.
		String strTrgValue = "";
		Vector alarms = null;
		boolean changeView = false;
		try {
			if (Defines.busyFlag) {
				if (this.defonEnabled) {
					if (this.defonSlot01 != null) {
						if (defonParams.alarmListNr.length() > 0) {
							// The page nr starts at -1, so an empty or unparseable page text fails
							// the range check and resets the slot to "0" without reading anything
							// this call.
							int defPageNr  = -1;
							strTrgValue = "";
							strTrgValue = this.defonSlot02.getSourceValue2();
							if (strTrgValue.length() > 0) {
								try {
									defPageNr = Integer.parseInt(strTrgValue.trim());
								} 
								catch (Exception localException) {
									System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() while converting def list integer page nr " + localException.toString());
								}
							} 
							// For example, with a max page of 2 for the given line count, "3" is
							// logged and reset to "0", and page 0 is read on the next call.
							if (defPageNr >= 0 && defPageNr <= defonParams.getDefMaxPageNrForNbrOfDisplayableLines(buttonsHeight)) {
								defonParams.updateDefReadIndexesForPageNrAndNbrOfDisplayableLines(defPageNr , buttonsHeight);
								// The read indexes are computed for the page first. Alarms are
								// read only when both indexes are at least 0.
								if (defonParams.defFirstIndex >= 0 && defonParams.defLastIndex >= 0) {
									alarms = defonParams.readAlarmDefOnListVForDefToReadIndexes(defPageNr );
									//An empty result resets the page nr to 0
									if (alarms.size() == 0) {
										if (Defines.debugEnabled) {
											System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() returns an empty vector so DEFONPageNr may not be correct " + Integer.toString(defPageNr ) + " So sets to 0");
										}
										this.defonSlot02.setSourceValue2(("0"), "", "", "", "");
									}
									//Notify to change view
									changeView = defonParams.defListChanged;
									parseReadAlarmsToMacroInfo(alarms);
								}
							}
							else {
								System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONPageNr not in correct ranges " + " " + Integer.toString(defPageNr) + " So sets to 0");
								this.defonSlot02.setSourceValue2(("0"), "", "", "", "");
							}
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONAlarmsListNrInfo is null!");
					}
				}
				if (this.hisonEnabled) {
					if (this.hisonSlot01 != null) {
						if (hisonParams.alarmListNr.length() > 0) {
							int defPageNr  = -1;
							strTrgValue = "";
							strTrgValue = this.hisonSlot02.getSourceValue2();
							if (strTrgValue.length() > 0) {
								try {
									defPageNr = Integer.parseInt(strTrgValue.trim());
								} 
								catch (Exception localException) {
									System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() while converting his list integer page nr " + localException.toString());
								}
							} 
							if (defPageNr >= 0 && defPageNr <= hisonParams.getHisMaxPageNrForNbrOfDisplayableLines(buttonsHeight)) {
								hisonParams.updateHisReadIndexesForPageNrAndNbrOfDisplayableLines(defPageNr , buttonsHeight);
								if (hisonParams.hisFirstIndex >= 0 && hisonParams.hisLastIndex >= 0) {
									// The history read receives the page nr too, after its indexes
									// have been updated for that page.
									alarms = this.hisonParams.readAlarmHisOnListVForHisToReadIndexes(defPageNr );
									//An empty result resets the page nr to 0
									if (alarms.size() == 0) {
										if (Defines.debugEnabled) {
											System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() returns an empty vector so HISONPageNrInfo may not be correct " + Integer.toString(defPageNr ) + " So sets to 0");
										}
										this.hisonSlot02.setSourceValue2(("0"), "", "", "", "");
									}
									//Notify to change view
									changeView = hisonParams.hisListChanged;
									parseReadAlarmsToMacroInfo(alarms);									
								}
							}
							else {								
								System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONPageNr not in correct ranges " + " "+ Integer.toString(defPageNr)  + " so sets to 0");
								this.hisonSlot02.setSourceValue2(("0"), "", "", "", "");
							}
						}
						else {
							System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONAlarmsListNr is empty");
						}
					}
					else {
						System.out.println("ERROR in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception localException) {
			System.out.println("! exception in AlarmingMacroExtStandard.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() "+localException.toString());
		}	
		// The returned flag comes from the last online list that actually read alarms, and is
		// false when none did.
		return changeView;
	}

}
