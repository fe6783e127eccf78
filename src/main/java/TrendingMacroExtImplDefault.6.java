import java.util.Date;
import java.util.Vector;

// Extends the trending macro functionality
public class TrendingMacroExtImplDefault implements TrendingMacroExt {

	// command controls for the curve groups handled by this extension
	public InfoSourceNDestination monControl=new InfoSourceNDestination(); // MON curves command control
	public InfoSourceNDestination moftControl=new InfoSourceNDestination(); // MOFT curves command control
	public Vector availableCurves4 = new Vector(); // holds available curves
	public InfoSourceNDestination mofstControl=new InfoSourceNDestination(); // MOFST curves command control
	public InfoSourceNDestination rofstControl=new InfoSourceNDestination(); // ROFST curves command control

	// reads the pending command of the active curve group and runs it
	@Override
	public void checkUpdateAction(IGraphicP gp) {
		try {

			if (gp==null) return;
			
			String command="0";
			if (hasMaxStoredTime==true) command=monControl.getAction();
			if (active==true) command=moftControl.getAction();
			if (dynamicMode==true) command=mofstControl.getAction();
			if (disabled==true) command=rofstControl.getAction();
			
			if (command.length()>0) {

				if (command.equals("0") ) {

				}

				// clears the curve buffers and reinits the available curves
				if (command.equals("REINIT")) {
					if (hasMaxStoredTime==true) {
						try {
							if (clearAvailableCurvesBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed ");
							if (reinitAvailableCurves(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MON available curves failed ");
		
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MON available curves failed "+e.getMessage());
						} finally {
							monControl.setAction("0", "","","","");
						}
					}
					if (active==true) {
							try {
								if (clearAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFT available curves buffers failed ");

								if (reinitAvailableCurves(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MOFT available curves failed ");
			
							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MOFT available curves buffers failed "+e.getMessage());
							}
							finally {
								moftControl.setAction("0", "","","","");
							}
						
					}
					if (dynamicMode==true) {
						try {
							if (clearAvailableCurvesBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFST available curves buffers failed ");
							if (reinitAvailableCurves(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MOFST available curves failed ");
								
		
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() reinit MOFSTavailable curves buffers failed "+e.getMessage());
						} finally {
							mofstControl.setAction("0", "","","","");
						}
					}

					if (disabled==true) {
						try {
							if (clearAvailableCurvesBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear ROFST available curves buffers failed ");
							if (reinitAvailableCurves(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit ROFST available curves failed ");
							
				
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() reinit ROFST available curves buffers failed "+e.getMessage());
						} finally {
							rofstControl.setAction("0", "","","","");
						}
					}

				}

				// stops the loading of the ROFST curves datas
				if (command.equals("STOPLOADINGDATAS")) {
					if (disabled==true) {
					try {
							if (((TrendingMacroExtLoader)this).mode!=3) {
						 		((TrendingMacroExtLoader)this).frameCount=0;
								((TrendingMacroExtLoader)this).mode=3;
					 		}
					} catch (Exception e) {
						System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() stop ROFST available curves loading failed "+e.getMessage());
					} finally {
						rofstControl.setAction("0", "","","","");
					}

					}
				}
				if (command.equals("RELOADLASTDATAS")) {
					if (hasMaxStoredTime==true) {
						try {
							if (reloadLastData(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() forces MON available curves last data reload failed ");
			
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() forces MON available curves last data reload "+e.getMessage());
						} finally {
							monControl.setAction("0", "","","","");
						}
					}

					if (active==true)
					{
							try {
								if (reloadLastData(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() forces MOFT available curves last data reload failed");
							}
							catch (Exception e2) {									
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() forces MOFT available curves last data reload failed "+e2.getMessage());
							}
							finally {
								moftControl.setAction("0", "","","","");
							}
					}
					if (dynamicMode==true) {
						try
						{
							if (reloadLastData(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() forces MOFTS available curves last data reload failed ");
						}
						catch (Exception e2) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() forces MOFTS available curves last data reload failed "+e2.getMessage());
						}
						finally {
							mofstControl.setAction("0", "","","","");
						}
					}

					if (disabled==true) {
						try {
							if (reloadLastData(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() forces ROFTS available curves last data reload failed ");
						}
						catch (Exception e2) {										
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() forces ROFTS available curves last data reload failed "+e2.getMessage());
						}
						finally {
							rofstControl.setAction("0", "","","","");
						}
				
					}

				}

				// clear operations
				if (command.equals("CLEARLOGS")) {

					if (hasMaxStoredTime==true) {
						try {
							if (clearAvailableCurvesBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed ");
					
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed "+e.getMessage());
						} finally {
							monControl.setAction("0", "","","","");
						}
					}

					if (active==true) {
							try {
								if (clearAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFT available curves buffers failed ");
							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFTavailable curves buffers failed "+e.getMessage());
							}
							finally {
								moftControl.setAction("0", "","","","");
							}
					}
					if (dynamicMode==true) {
						try {
							if (clearAvailableCurvesBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFST available curves buffers failed ");
						}
						catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFSTavailable curves buffers failed "+e.getMessage());
						}
						finally {
							mofstControl.setAction("0", "","","","");
						}
					}
					
					if (disabled==true) {
						try {
							if (clearAvailableCurvesBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear ROFST available curves buffers failed ");
						}
						catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear ROFST available curves buffers failed "+e.getMessage());
						}
						finally {
							rofstControl.setAction("0", "","","","");
						}
					}


				}

				// stop operations
				if (command.equals("STOPLOGGING")) {

					// stops logging
					if (hasMaxStoredTime==true ) {

							try {
								if (stopLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MON available curves loging failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MON available curves buffers failed "+e.getMessage());
							}finally {
								monControl.setAction("LOGSWAITING","","","","");
							}

					}
					if (active==true ) {
						try {
							if (stopLogging(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFT available curves loging failed ");
		
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFTavailable curves buffers failed "+e.getMessage());
						} finally {
							moftControl.setAction("LOGSWAITING","","","","");
						}

					}
					
					if (dynamicMode==true) {
						try {
							if (stopLogging(gp)==false)
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFST available curves loging failed ");
										
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() stop MOFSTavailable curves buffers failed "+e.getMessage());
						} finally {
							mofstControl.setAction("LOGSWAITING","","","","");
						}
						
					}

				}

				if (command.equals("CLEARNSTOPLOGS")) {

					if (hasMaxStoredTime==true) {
							try {
								if (clearAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed ");
								if (stopLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MON available curves loging failed ");
							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed "+e.getMessage());
							}
							finally {
								monControl.setAction("LOGSWAITING","","","","");
							}
					}
					if (active==true) {
							try {
								if (clearAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFT available curves buffers failed ");
								if (stopLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFT available curves loging failed ");

							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFTavailable curves buffers failed "+e.getMessage());
							}
							finally {
								moftControl.setAction("LOGSWAITING","","","","");
							}
					}
					if (dynamicMode==true) {
							try {
								if (clearAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFST available curves buffers failed ");
								if (stopLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFST available curves loging failed ");
			
							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFSTavailable curves buffers failed "+e.getMessage());
							}
							finally {
								mofstControl.setAction("LOGSWAITING","","","","");
							}
					}

				}
				// stop operations end
				// start operations

				if (command.equals("LOGSWAITING")) {
				}

				if (command.equals("STARTLOGGING")) {

					// starts logging for the target curves
					if (hasMaxStoredTime==true ) {
							try {
								if (startLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() start MON available curves loging failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() start MON available curves loging failed "+e.getMessage());
							}finally {
								monControl.setAction("0","","","","");
							}
					}
					if (active==true ) {
						try {
							if (startLogging(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() start MOFT available curves loging failed ");
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() start MOFT available curves loging failed "+e.getMessage());
						} finally {
							moftControl.setAction("0","","","","");
						}
					}
					
					if (dynamicMode==true ) {
						try {
							if (startLogging(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() start MOFST available curves loging failed ");
						}catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() start MOFST available curves loging failed "+e.getMessage());
						}
						finally {
							mofstControl.setAction("0","","","","");
						}
					}

				}

				// start operations end

				if (command.equals("CLEARTRGLOGFILES")) {
					if (hasMaxStoredTime==true){
						monControl.setAction("0", "","","","");
					}
					if (active==true){
						try {
							if (clearTargetTrendLogFiles(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear target trends log files  failed ");
	
						}catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear target trends log files  failed "+e.getMessage());
						}finally {
							moftControl.setAction("0", "","","","");
						}
					}
					if (dynamicMode==true) {
						mofstControl.setAction("0", "","","","");
					}
					if (disabled==true) {
						rofstControl.setAction("0", "","","","");
					}
					
				}
				if (command.equals("RESTARTTRGTRENDING")) {
					if (hasMaxStoredTime==true) {
						monControl.setAction("0", "","","","");
					}
					if (active==true) 
					{
						try { 
							if (restartTargetTrending(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() restart target trending  failed ");
						}
						catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() restart target trending  failed "+e.getMessage());
						}
						finally {
							moftControl.setAction("0", "","","","");
						}
							
					}
					if (dynamicMode==true) {
						mofstControl.setAction("0", "","","","");
					}
					if (disabled==true) {
						rofstControl.setAction("0", "","","","");
					}

				}

				if (command.equals("SAVELOGSTOFILE")) {
					if (hasMaxStoredTime==true)
						{
						try {
								monControl.setAction("SAVINGLOGSTOFILE", "","","","");
				
								if (saveAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MON available curves buffers failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MON available curves buffers failed "+e.getMessage());
							}
							finally {
								monControl.setAction("0", "","","","");
							}
						}
					if (active==true)
					{
						try {
								moftControl.setAction("SAVINGLOGSTOFILE", "","","","");
								if (saveAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFT available curves buffers failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFT available curves buffers failed "+e.getMessage());
							}
							finally {
								moftControl.setAction("0", "","","","");
							}
						}
					if (dynamicMode==true)
					{
						try {
								mofstControl.setAction("SAVINGLOGSTOFILE", "","","","");
		
								if (saveAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFST available curves buffers failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFST available curves buffers failed "+e.getMessage());
							}
							finally {
								mofstControl.setAction("0", "","","","");
							}
					}
					if (disabled==true)
					{
						try {
								if (saveAvailableCurvesBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save ROFST available curves buffers failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save ROFST available curves buffers failed "+e.getMessage());
							}
							finally {
								rofstControl.setAction("0", "","","","");
							}
					}


				}

			} // end if
		} // end try

		catch (Exception e) {
			System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() failed, "+e.toString());
		}


	}

	// parse back a saved trend point and add it to the available curve with the given name,
	// registering a new available curve when none has that name
	public void addSavedPoint(String timestampdataformat,
			String curveDS,
			String curveName,
			String timeStamp,
			String pointValue, 
			IGraphicP gp) {

	 try {
		 	boolean foundCurve=false;
		 	if (curveName.trim().length()<=0) return;
			if (timeStamp.trim().length()<=0) return;
			if (pointValue.trim().length()<=0) return;
			
			if (pointValue.indexOf(Defines.decimalCommaText,0)>=0)
					pointValue=pointValue.replace(Defines.decimalCommaChar,Defines.decimalPointChar);

			// old datasource versions keep the timestamp as a formatted date
			if (curveDS.equals("Version_1") ||
					curveDS.equals("Version_2"))
			{
				for (int i=0;((i<availableCurves4.size()) && (foundCurve==false));i++)
				{
					TrendCurve trItem=(TrendCurve)availableCurves4.elementAt(i);
					if ((trItem!=null) && (trItem.dataSource.value.equals(curveName))) {
						foundCurve=true;
						try {
							Date date=Defines.parseDisplayDateTime(timeStamp,true,Defines.savedDateFormat,Defines.savedDateLocale);
							MonPoint pt=new MonPoint(MasterTimeStamp.TYPE_SAIA,
									(Double.valueOf(pointValue.trim())).doubleValue(),
									date.getTime()/1000L);
							trItem.points.addPoint(pt);
						}
						catch(Exception e)
						{
							System.out.println("! Exception in TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() during add read point to available curve "+e.toString());
						}
					}
				}
				if (foundCurve==false){
					TrendCurve curene =new TrendCurve();
					availableCurves4.addElement(curene);
					curene.dataSource.value=curveName;
					try {
						Date date=Defines.parseDisplayDateTime(timeStamp,true,Defines.savedDateFormat,Defines.savedDateLocale);
						MonPoint pt=new MonPoint(MasterTimeStamp.TYPE_SAIA,
								(Double.valueOf(pointValue.trim())).doubleValue(),
								date.getTime()/1000L);
						curene.points.addPoint(pt);
					}
					catch(Exception e)
					{
						System.out.println("! Exception in TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() during add read point to available curve "+e.toString());
					}
				}
			}
	
			// newer datasource versions keep the timestamp as a number
			if (curveDS.equals("Version_3") ||
					curveDS.equals("Version_4") ||
					curveDS.equals("Version_5"))
			{
				for (int i=0;((i<availableCurves4.size()) && (foundCurve==false));i++)
				{
					TrendCurve trItem=(TrendCurve)availableCurves4.elementAt(i);
					 if (trItem!=null)
						{
							 if ((trItem.dataSource.value.equals(curveName))) {
		
									foundCurve=true;
									try {
												MonPoint pt=null;
												if (timestampdataformat.equals("TIMESTAMP=MS")==true)
												 pt=new MonPoint(MasterTimeStamp.TYPE_LOCAL,
																(Double.valueOf(pointValue.trim())).doubleValue(),
																	(Long.valueOf(timeStamp.trim())).longValue());
												else
													pt=new MonPoint(MasterTimeStamp.TYPE_SAIA,
														(Double.valueOf(pointValue.trim())).doubleValue(),
															(Long.valueOf(timeStamp.trim())).longValue());
												
												if (pt!=null)
													trItem.points.addPoint(pt);
			
									}
									catch(Exception e)
									{
											System.out.println("! Exception in TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() during add read point to available curve "+e.toString());
									}
							}
						}
					} // end for

				if (foundCurve==false){
					TrendCurve curene =new TrendCurve();
					availableCurves4.addElement(curene);
					curene.dataSource.value=curveName;
								try {
										MonPoint pt =null;
										if (timestampdataformat.equals("TIMESTAMP=MS")==true)
											pt=new MonPoint(MasterTimeStamp.TYPE_LOCAL,
														(Double.valueOf(pointValue.trim())).doubleValue(),
														(Long.valueOf(timeStamp.trim())).longValue());		
										else
											pt=new MonPoint(MasterTimeStamp.TYPE_SAIA,
													(Double.valueOf(pointValue.trim())).doubleValue(),
													(Long.valueOf(timeStamp.trim())).longValue());		
									
										if (pt!=null)
											curene.points.addPoint(pt);
							}
						catch(Exception e)
						{
							System.out.println("! Exception in TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() during add read point to available curve "+e.toString());
						}
				}
			}
			
		} // end try 
		
		catch (Exception e) {
				System.out.println("! TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() failed, "+e.toString());
			}
	}

	// selects the MON curves group
	public boolean hasMaxStoredTime=false;

	// selects the MOFT curves group
	public boolean active=false;

	// selects the MOFST curves group
	public boolean dynamicMode=false;

	// selects the ROFST curves group
	public boolean disabled=false;

	public Vector items=new Vector();

	String suffix ="0";

	public InfoSourceNDestination baseTrendInfo=new InfoSourceNDestination();
	public InfoSourceNDestination baseTrendSource=new InfoSourceNDestination();
	
	protected String label="";
	protected String description="";
	protected String lastStatus="";
	protected String lastSource="";
	protected String lastTarget="";
	protected String lastUnit="";


}
