/*
 * Keeps the state of one alarm list (configuration texts, filters, totals, page read windows and
 * text caches) in public fields that any code holding the list can read or change. The page
 * helpers turn a page number and a visible line count into a first and last row index and a last
 * page number, bounded by defTotal or hisTotal. The read methods then pass those stored indexes to
 * readAlarmDefOnListV or readAlarmHisOnListV, so the index update must run before the read.
 * checkAndUpdateStatusOrPageNrChanged tells the caller when the page or status moved, and
 * getAlarmDefTextForParam serves definition texts from a lazily filled cache or from applet
 * parameters.
 */
import java.util.Properties;
import java.util.Vector;

public abstract class AlarmListImplDefault implements IMasterAlarmList
{
	public int listMode = 2;
	public String alarmListNr = "";		// on ne lit les alarmes que si on a définit le numéro de la liste
	public String alarmListPrefix = "";	// permet d'identifier la liste d'alarme lue
	/**
	 * Values of 20 or more make both read methods return null unless Defines.master.alr2Active is
	 * set.
	 */
	public int alrVersion = 0;			// défini la version de la commande des macros (ALR, ALR2 ...) 
	public int spareIntG = 0;
	public int spareIntH = 0;
	public int spareIntI = 0;
	public int spareIntJ = 0;
	public int spareIntK = 0;
	public String alarmListKey = "";

	public String macroTextA = AlarmingMacroExt.defaultCodeA;
	public String macroTextB = AlarmingMacroExt.defaultCodeB;
	public String macroTextD = AlarmingMacroExt.COLOR_MODE_DEFAULT;
	public String macroTextK1 = AlarmingMacroExt.COMPARE_MODE_DEFAULT;
	public String macroTextK2 = AlarmingMacroExt.COMPARE_MODE_DEFAULT;
	
	public boolean refreshNeeded = false;
	public boolean useCsvText = false;

	// attributs locaux
	public int lastPageNr = 0;

	public String defStateTextU = Defines.defaultDefStateText;
	public String defStateTextV = Defines.defaultDefStateOnMainText;
	public String defStateTextW = Defines.defaultDefStateOnAltText;
	public String defStateTextX = Defines.defaultDefStateOffMainText;
	public String defStateTextY = Defines.defaultDefStateOffAltText; 

	// paramètre de status
	public int lastStatusValue = -1;
	public int currentStatusValue = -1;

	public String textB = "";
	public String textC = "";
	public String textD = "";
	public String textE = "";
	public String textF = "";
	public String textG = "";
	public String textH = "";
	public String textI = "";
	public String textJ = "";
	public String textK = "";
	public String textL = "";
	public String textM = "";

	public int maxLines = Defines.defaultMaxLines;
	public int pageCountO = 0;
	public int pageCountP = 0;
	public int pageCountQ = 0;
	public int spareIntR = 0;
	public int pageCountS = 0;
	
	public String textT = "";
	public String textU = "";

	public boolean pendingFlag = false;

	// paramètres associés à la lecture des définitions
	public int defSortW = -1;
	public int defSortX = -1;
	/**
	 * -1 until a total is known; any value of 0 or less gives a last page of 0 and a read window
	 * of 0..0.
	 */
	public int defTotal = -1;
	public int defSortZ = -1;
	public int defSortAa = -1;

	// paramètres associés à la lecture de l'historique
	public int hisTotal = -1;
	public int hisFilteredTotal = -1;
	public int defSortAd = -1;
	public int defSortAe = -1;

	public boolean filterFlag = false;

	// index de lecture des définitions et de l'historique
	public int defFirstIndex = -1;
	/**
	 * Inclusive bounds of the next definition read, set by
	 * updateDefReadIndexesForPageNrAndNbrOfDisplayableLines and passed unchanged to
	 * readAlarmDefOnListV; the history pair below works the same way.
	 */
	public int defLastIndex = -1;
	public int hisFirstIndex = -1;
	public int hisLastIndex = -1;

	
	public String textAk = "";
	public String textAl = "";
	
	// pour savoir si la page a changé
	public int pageNr = -1;
	/**
	 * Because pageNr starts at -1, the first check with any page counts as a change. pageChanged
	 * is true only after a move to a higher page or to page 0.
	 */
	public boolean pageChanged = true;
	
	
	
	// textes des définitions d'alarme
	public Properties defTextMap = new Properties();
	public Properties hisTextMap = new Properties();
	public Properties paramMap = new Properties();
	public Properties csvMap = new Properties();

	public Vector alarmRows = new Vector();
	
	// autres paramètres à usage interne ...
	public boolean firstLoad = true;
	
	public int sortIndexAu = -1;
	public int sortIndexAv = 0;
	public int sortIndexAw = 0;
	public int sortIndexAx = -1;
	public boolean flagAy = false;
	public boolean flagAz = false;
	public String textAA = "";
	public String textAB = "";


	// list parameters read by AlarmListStandard (config answer, runtime filters, acknowledge selections, BACnet columns)
	public String cfgVersion = "";
	public int hisSize = -1;
	public int cfgBlockSize = 1;
	public String ackFilterText = "";
	public String typeFilterText = "";
	public String grp1FilterText = "";
	public String grp2FilterText = "";
	public String grp3FilterText = "";
	public String prioFilterText = "";
	public String ackItemText = "";
	public String ackTypeText = "";
	public String ackGrp1Text = "";
	public String ackGrp2Text = "";
	public String ackGrp3Text = "";
	public String ackPrioText = "";
	public int listType = 0;
	public int showObjectType = 0;
	public int showObjectId = 0;
	public int showEventType = 0;
	public int showFromState = 0;
	public int showToState = 0;
	public String lastDefRequestKey = "";
	public String lastHisRequestKey = "";
	public boolean defListChanged = false;
	public boolean hisListChanged = false;

	public int checkAlarmingReqResponse(String answer)
	{
		// Starts at 1, so this returns 1 when Defines.checkCgiResponse throws; otherwise that
		// method's code is passed through.
		int rc = 1;
		try
		{
			rc = Defines.checkCgiResponse(answer);
		}
		catch(Exception e)
		{
			System.out.println("Exception in AlarmListImplDefault.checkAlarmingReqResponseOK( "+answer+" ) "+e.toString());
		}
		return rc;
	}
	
	/**
	 * last = (pageNr+1)*lineCount-1, capped at defTotal-1 and floored at 0, and first =
	 * pageNr*lineCount, floored at 0. Example: page 2 with 10 lines and defTotal 25 gives first 20
	 * and last 24. first is not capped by defTotal, so pageNr should not exceed
	 * getDefMaxPageNrForNbrOfDisplayableLines(lineCount).
	 */
	public void updateDefReadIndexesForPageNrAndNbrOfDisplayableLines(int pageNr, int lineCount)
	{
		try
		{
			defFirstIndex = -1;
			defLastIndex = -1;
			defLastIndex = ((pageNr + 1) * lineCount) - 1;
			if (defLastIndex >= defTotal)
			{
				defLastIndex = defTotal - 1;
			}
			// Reached when defTotal is 0 or -1 (the cap gives -1), so an empty or unknown list
			// still yields the window 0..0.
			if (defLastIndex < 0)
			{
				defLastIndex = 0;
			}
			defFirstIndex = ((pageNr * lineCount));
			if (defFirstIndex < 0)
			{
				defFirstIndex = 0;
			}
		}
		catch (Exception e)
		{
			System.out.println("! Exception in AlarmListImplDefault.updateDefReadIndexesForPageNrAndNbrOfDisplayableLines()"+e.toString());
		}
	}

	/**
	 * ceil(defTotal / lines) - 1 as a zero-based page number. Example: 25 rows at 10 lines gives
	 * ceil(2.5)-1 = 2, and 20 rows gives 1. The result is 0 when the total is 0 or -1 or lines is
	 * not positive, so it is never negative.
	 */
	public int getDefMaxPageNrForNbrOfDisplayableLines(int nbreOfLines)
	{
		int pageNr = 0;
		try
		{
			// si rien à lire ou si pas d'emplacement disponible pour la lecture
			if (defTotal > 0 && nbreOfLines > 0)
			{
				// retourner le numéro de la dernière page moins 1
				// on sait que defTotal et nbreOfLines sont > 0
				pageNr = ((int) Math.ceil(((double) defTotal / (double) nbreOfLines))) - 1;
			}
		}
		catch (Exception e)
		{
			System.out.println("! Exception in AlarmListImplDefault.getDefMaxPageNrForNbrOfDisplayableLines()"+e.toString());
		}
		return pageNr;
	}

	/**
	 * Same window arithmetic as the definition version, bounded by hisTotal and not by
	 * hisFilteredTotal.
	 */
	public void updateHisReadIndexesForPageNrAndNbrOfDisplayableLines(int pageNr, int lineCount)
	{
		try
		{
			hisFirstIndex = -1;
			hisLastIndex = -1;
			hisLastIndex = ((pageNr + 1) * lineCount) - 1;
			if (hisLastIndex >= hisTotal)
			{
				hisLastIndex = hisTotal - 1;
			}
			if (hisLastIndex < 0)
			{
				hisLastIndex = 0;
			}
			hisFirstIndex = ((pageNr * lineCount));
			if (hisFirstIndex < 0)
			{
				hisFirstIndex = 0;
			}
		}
		catch (Exception e)
		{
			System.out.println("! Exception in AlarmListImplDefault.updateHisReadIndexesForPageNrAndNbrOfDisplayableLines()"+e.toString());
		}
	}

	/**
	 * Counts pages over hisFilteredTotal, whereas getHisMaxPageNrForNbrOfDisplayableLines uses
	 * hisTotal; the same ceil-minus-one rule applies.
	 */
	public int getHisMaxFilteredPageNrForNbrOfDisplayableLines(int nbreOfLines)
	{
		int pageNr = 0;
		try
		{
			// si rien à lire ou si pas d'emplacement disponible pour la lecture
			if (hisFilteredTotal > 0 && nbreOfLines > 0)
			{
				// retourner le numéro de la dernière page 
				// on sait que hisFilteredTotal et nbreOfLines sont > 0
				pageNr = ((int) Math.ceil(((double) hisFilteredTotal / (double) nbreOfLines))) - 1;
			}
		}
		catch (Exception e)
		{
			System.out.println("! Exception in AlarmListImplDefault.getHisMaxFilteredPageNrForNbrOfDisplayableLines()"+e.toString());
		}
		return pageNr;
	}
	
	public int getHisMaxPageNrForNbrOfDisplayableLines(int nbreOfLines)
	{
		int pageNr = 0;
		try
		{
			// si rien à lire ou si pas d'emplacement disponible pour la lecture
			if (hisTotal > 0 && nbreOfLines > 0)
			{
				// retourner le numéro de la dernière page 
				// on sait que hisTotal et nbreOfLines sont > 0
				pageNr = ((int) Math.ceil(((double) hisTotal / (double) nbreOfLines))) - 1;
			}
		}
		catch (Exception e)
		{
			System.out.println("! Exception in AlarmListImplDefault.getHisMaxPageNrForNbrOfDisplayableLines()"+e.toString());
		}
		return pageNr;
	}
	
	
	
	/**
	 * Returns true when pageNr differs from the stored page. When alarmListNr is set, it also
	 * returns true if currentStatusValue, read after checkConnection() has run, differs from the
	 * value kept by the previous call; the kept value is then updated. Without a list number only
	 * a page change counts.
	 */
	public boolean checkAndUpdateStatusOrPageNrChanged(int pageNr)
	{
		boolean rc = false;
		
		if(this.pageNr != pageNr)
		{
			// A lower page clears pageChanged and a higher one sets it, while an unchanged page
			// leaves it as it was. Example: 3 to 1 gives false and 1 to 2 gives true.
			pageChanged = false;
			if(pageNr > this.pageNr)
			{
				pageChanged = true;
			}
			this.pageNr = pageNr;
			rc = true;
		}
		
		if (alarmListNr.length() > 0)
		{
			checkConnection();
			rc = rc || (lastStatusValue != currentStatusValue);
			lastStatusValue = currentStatusValue;
		}
		else
		{
			System.out.println("ERROR in AlarmListImplDefault.CheckNUpdateStatusOrPageNrChanged() the alarmListNr is empty");
		}
		
		// la première page compte toujours comme un changement de page
		if(pageNr == 0)
		{
			pageChanged = true;
		}
		
		return rc;
	}
	
	
	
	/**
	 * Without CSV texts, a non-blank param yields just the id in decimal. A blank param yields the
	 * cached definition text, loaded through readAlarmDefText(id) on a miss, or "" if still
	 * absent. A null param throws inside the try and also gives "".
	 */
	public String getAlarmDefTextForParam(int id, String param)
	{
		String text = "";
		try
		{
			if(useCsvText == false)
			{
				if(param.trim().isEmpty() == false)
				{
					text = Integer.toString(id);
				}
				else
				{
					if(defTextMap.containsKey(new Integer(id)) == false)
					{
						readAlarmDefText(id);
					}
					// Tested again because readAlarmDefText may have stored nothing for this id.
					if(defTextMap.containsKey(new Integer(id)))
					{
						text = (String)defTextMap.get(new Integer(id));
					}
				}
			}
			else
			{
				text = getAlarmDefTextIntFromCSV(id, param);
			}
		}
		catch(Exception e)
		{
			System.out.println("! Exception in AlarmListImplDefault.getAlarmDefTextForParam()"+e.toString());
		}
		return text;
	}

	/**
	 * The parameter name is alarmListPrefix + Defines.alarmTextKeySeparator + trimmed param + id;
	 * param " A " with id 7 ends the name in "A7". The method returns that applet parameter's
	 * value, or the name itself when no such parameter exists.
	 */
	public String getAlarmDefTextIntFromCSV(int id, String param)
	{
		String text = "";
		try
		{
			text = alarmListPrefix + Defines.alarmTextKeySeparator + param.trim() + Integer.toString(id);
			if(Defines.applet.getParameter(text) != null)
			{
				text = Defines.applet.getParameter(text);
			}
		}
		catch(Exception e)
		{
			System.out.println("! Exception in AlarmListImplDefault.getAlarmDefTextIntFromCSV("+id+" , "+param+")"+e.toString());
		}
		return text;
	}
	
	
	//Alarm2 SPECIFIC
	public Vector readAlarmHisOnListVForHisToReadIndexes(int paramInt)
	{
		// Reads rows hisFirstIndex..hisLastIndex as last set by
		// updateHisReadIndexesForPageNrAndNbrOfDisplayableLines. It returns null when ALR2 is
		// required but not active, and an empty Vector when alarmListNr is empty or the read
		// throws.
		Vector rc = new Vector();
		if(alrVersion >= 20 && Defines.master.alr2Active == false)
		{
			System.out.println("ERROR Alarm2 His Online Macro : ALR2 not supported on server side, please upgrade your Server side");
			return null;
		}
		
		if(alarmListNr.length() > 0)
		{
			try
			{
				rc = readAlarmHisOnListV(hisFirstIndex, hisLastIndex, paramInt);
			}
			catch (Exception e)
			{
				System.out.println("Exception in AlarmListImplDefault.readAlarmHisOnListVForHisToReadIndexes "+e.toString());
			}
		}
		return rc;
	}
	
	
	//Alarm2 SPECIFIC
	public Vector readAlarmDefOnListVForDefToReadIndexes(int opt)
	{
		// Definition counterpart over defFirstIndex..defLastIndex, with the same null and
		// empty-Vector results.
		Vector rc = new Vector();
		if(alrVersion >= 20 && Defines.master.alr2Active == false)
		{
			System.out.println("ERROR Alarm2 Def Online Macro : ALR2 not supported on server side, please upgrade your Server side");
			return null;
		}
		if(alarmListNr.length() > 0)
		{
			try
			{
				rc = readAlarmDefOnListV(defFirstIndex, defLastIndex, opt); 
			}
			catch (Exception e)
			{
				System.out.println("Exception in AlarmListImplDefault.readAlarmDefOnListVForDefToReadIndexes "+e.toString());
			}
		}
		return rc;
	}
	
	
}
