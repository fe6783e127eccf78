import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TrendingMacroExtImplDefault implements TrendingMacroExt {
	public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();
	public InfoSourceNDestination containerAn = new InfoSourceNDestination();
	protected String label = "";
	protected String description = "";
	protected String lastSource = "";
	protected InfoSourceNDestination context = null;
	public Vector items = new Vector();
	public boolean active = false;
	public boolean dynamicMode = false;
	public boolean disabled = false;
	String suffix = "0";
	public boolean hasMaxStoredTime = false;
	public Vector availableCurves2 = new Vector();
	public Vector availableCurves4 = new Vector();
	public Vector availableCurves5 = null;
	public Hashtable loadedFiles = new Hashtable();
	public Hashtable remoteFileIndex = new Hashtable();
	protected String curveName = "";

	public boolean startLogging(IGraphicP graphic) {
		boolean retcode = false;
		if (graphic == null) {  return retcode;  }
		try {
			if (hasMaxStoredTime) {
				Vector cgiProperty = null;
				if ((cgiProperty = (Vector)Defines.cgiProperties.get(context.curveName)) == null) {
					cgiProperty = new Vector();
					Defines.cgiProperties.put(context.curveName, cgiProperty);
				}
				if (cgiProperty != null) {
					for (int i = 0; i < cgiProperty.size(); i++) {
						TrendCurve tc = (TrendCurve)cgiProperty.elementAt(i);
						if (tc != null) { // set them in recording status
							tc.resumeRecording();
						}
					}
				}
				return true; // early exit, the other modes are not checked
			}
			if (disabled) {
				retcode = true;
			}
		}
		catch (Exception ex) {
		    System.out.println("! TrendingMacroExtImplDefault.startLogingAvailableCurves() failed, " + ex.toString());		    			  				
		}
		return retcode;
	}    
	
	public boolean stopLogging(IGraphicP graphic) {
	    boolean retcode = false;
	    if (graphic == null) {  return retcode;  }		    				
	    try {
	    	if (hasMaxStoredTime) {
				Vector cgiProperty = null;
				if ((cgiProperty = (Vector)Defines.cgiProperties.get(context.curveName)) == null) {
					cgiProperty = new Vector();
					Defines.cgiProperties.put(context.curveName, cgiProperty);
				}
				if (cgiProperty != null) {
					for (int i = 0; i < cgiProperty.size(); i++) {
						TrendCurve tc = (TrendCurve)cgiProperty.elementAt(i);
						if (tc != null) { // stop their recording
							tc.pauseRecording();
						}
					}
				}
			    return true;		    	
			}
			if (disabled) {
				retcode = true;
			}
	    }
	    catch (Exception ex) {
	        System.out.println("! TrendingMacroExtImplDefault.stopLogingAvailableCurves() failed, " + ex.toString());		    			  		
	    }      
	    return retcode;
	}

	public int checkServerDirFunction() { // checks once whether the server answers DIR requests, the result is kept in Defines.noneValue
	   	URL url = null;
	   	InputStream urlStream = null;
		DataInputStream readin = null;
		String temp = null, temp2 = null;
		int readFieldType = -1;
	   	StringBuffer loadTextBuffer = new StringBuffer();
	    int retCode = 0;
	    try {
	    	if (Defines.spiderEditorSettings == null) { // no way to open connection without protocol
	       		return retCode;
	    	}
	    	if (Defines.noneValue != -1) { // only one time scan
	    		return retCode;
	    	}
	    	if (hasMaxStoredTime) {
	    		return retCode;
	    	}
	    	if (active) {
	    		return retCode;
	    	}
	    	if (dynamicMode) {
	    		return retCode;
	    	}
	    	if (disabled) {
				String path = Defines.spiderEditorSettings.protocol + "//" + Defines.spiderEditorSettings.host + "/WEB:/DEFPAGES/*.CSV"; 			
				if (Defines.currentPage != null && Defines.currentPage.length() > 0) {
					path = Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/WEB:/DEFPAGES/*.CSV"; 
				}	    				    			
				try {
					url = new URL(path);
				}
				catch (Throwable tr) {					
					Defines.noneValue = 0;
					System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() during DIR request so the DIR request won't be made anytime ");
					url = null;
			    	System.out.println("TrendingMacroExtImplDefault.checkServerDirFunctionImplemented Error during url " + path + " trowable " + tr.getMessage());
				}
				if (url != null) { 
					HttpURLConnection connexion = (HttpURLConnection)url.openConnection();
					if (connexion != null) {	
						try {
							connexion.setUseCaches(false);		    			
						}
						catch (Exception e1) {
							System.out.println("checkServerDirFunctionImplemented() Exception during set url connection caching to false "+e1.getMessage());			    			
						}
						connexion.connect();
						if (connexion != null) {							
							if (Defines.spiderEditorSettings.checkConnection(path, connexion) != 0) {
								System.out.println("Problem in checkServerDirFunctionImplemented() during url connection check for " + path);
							}
							else {
								urlStream = connexion.getInputStream();
								if (urlStream != null) {
									readin = new DataInputStream(new BufferedInputStream(urlStream));							
								}
								// read the response
								if (readin != null) {						
									readFieldType = -1;
									int c = -1;
									while ((c = readin.read()) >= 0) {
										loadTextBuffer.append((char)c);
									}
									String response = loadTextBuffer.toString();
									if (response.length() > 0) {
										int openi = -1, closei = -1;
										int firsti = response.indexOf("[");
										if (firsti >= 0) {
											int lasti = response.indexOf("]", firsti); // could check opening and closing here							
											if (lasti > firsti) {												
												Defines.noneValue = 1; // DIR works if the response is well formed
											}
										}
										else {
											Defines.noneValue = 0;
											System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented during DIR request so the DIR request won't be made anytime ");
										}
									}
									else {
										Defines.noneValue = 0;
										System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() during DIR request so the DIR request won't be made anytime ");
									}
								}
								else {
									Defines.noneValue = 0;
									System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() during DIR request so the DIR request won't be made anytime ");
								}
							}
						}
					}
				}
				else {
					Defines.noneValue = 0;
					System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() during DIR request so the DIR request won't be made anytime "); 
				}
	    	}
	    } 
	    catch (Exception e) {
	      System.out.println("! TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() failed, " + e.toString());
	    }
		return retCode;		   
	}
	public boolean checkRemoteCsvFilesExist() { // refreshes the csv files list of each enabled curve folder from the remote server
	   	URL url = null;
	   	InputStream urlStream = null;
		DataInputStream readin = null;
		String temp = null, temp2 = null;
		int readFieldType = -1;
	   	StringBuffer loadTextBuffer = new StringBuffer();
	    boolean retCode = false;
	    String path = null;
	    try {
	    	if (Defines.spiderEditorSettings == null) { // no way to open connection without protocol
	       		return retCode;
	    	}
	    	if (Defines.noneValue == 0) { // only if current protocol supports DIR command
	    		return retCode;
	    	}
	    	if (hasMaxStoredTime) {
	    		return true;
	    	}
	    	if (active) {
	    		return true;
	    	}
	    	if (dynamicMode) {
	    		return true;
	    	}
	    	if (!disabled) {
	    		return retCode;
	    	}
			
			if (Defines.noneValue == -1) { // test dir command if dont know
				checkServerDirFunction();
			}
			if ((TrendingMacro)this != null) { // only a TrendingMacro gets here, otherwise the cast fails
				remoteFileIndex.clear();
				for (int i = 0; i < availableCurves5.size() && Defines.noneValue != 0; i++) {
					RemoteTrendCurve trend = (RemoteTrendCurve)availableCurves5.elementAt(i);
					if (trend != null && trend.enabled) {
						try {
							String key = (trend.mediaPath + trend.subFolderPath).toLowerCase();
							if (!remoteFileIndex.containsKey(key)) {								
								Hashtable fileList = new Hashtable();
								path = Defines.spiderEditorSettings.protocol + "//" + Defines.spiderEditorSettings.host + "/" + trend.mediaPath  + trend.subFolderPath + "*.csv";
								if (Defines.currentPage != null && Defines.currentPage.length() > 0) { // take an accurate root path here
									path = Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/" + trend.mediaPath  + trend.subFolderPath + "*.csv";
								}
								url = new URL(path);								
								if (url != null) {
									HttpURLConnection connexion = (HttpURLConnection)url.openConnection();								
									if (connexion != null) {	
										try {
											connexion.setUseCaches(false);		    			
										}
										catch (Exception e1) {
											System.out.println("TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() Exception during set url connection caching to false "+e1.getMessage());			    			
										}
										connexion.connect();
										if (connexion != null) {							
											if (Defines.spiderEditorSettings.checkConnection(path, connexion) != 0) {
												System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during url connection check for " + path);
											}
											else {
												urlStream = connexion.getInputStream();
												if (urlStream != null) {
													readin = new DataInputStream(new BufferedInputStream(urlStream));							
												}
												// read the response
												if (readin != null) {						
													readFieldType = -1;
													int c = -1;
													loadTextBuffer.setLength(0);
													while ((c = readin.read()) >= 0) {
														loadTextBuffer.append((char)c);
													}
													String response = loadTextBuffer.toString();
													if (response.length() > 0) {
														int openi = -1, closei = -1;
														int firsti = response.indexOf("[");
														if (firsti >= 0) {
															int lasti = response.indexOf("]", firsti); // could check opening and closing here							
															if (lasti > firsti) {															
																Defines.noneValue = 1; // works if well formed DIR response !!!
																String subStr = response.substring(firsti + 1, lasti).trim();
																if (subStr.length() > 0) {
																	StringTokenizer strtok = new StringTokenizer(subStr, "{}");																
																	while (strtok.hasMoreTokens()) {
																		String nextToken = strtok.nextToken().trim();															
																		// put data in here
																		if (nextToken.length() > 14) {																		
																			String name = "", size = "";
																			StringTokenizer strtok2 = new StringTokenizer(nextToken, "\":,");																		
																			String v1 = "", nameValue = "", v2 = "", sizeValue = "";
																			if (strtok2.countTokens() == 4) { // we must ignore non valid dir found
																				v1 = strtok2.nextToken();
																				nameValue = strtok2.nextToken();
																				v2 = strtok2.nextToken();
																				sizeValue = strtok2.nextToken();
																				if (v1.compareToIgnoreCase("name") == 0 && v2.compareToIgnoreCase("size") == 0) {
																					fileList.put(nameValue.toLowerCase(), sizeValue.toLowerCase());																																				
																				}	
																			}						
																		}
																	}													
																}
															}
															else {
																Defines.noneValue = 0;
																System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");
															}
														}
														else {
															Defines.noneValue = 0;
															System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");
														}
													}
													else {
														Defines.noneValue = 0;
														System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");
													}
												}
											}
										}
									}
									else {
										Defines.noneValue = 0;
										System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");						
									}
								}
								key = (trend.mediaPath + trend.subFolderPath).toLowerCase();
								remoteFileIndex.put(key, fileList);
							}
						}
						catch (Throwable tr) {
							Defines.noneValue = 0;
							System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");
							url = null;
					    	System.out.println("TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist Error during url " + path + " trowable " + tr.getMessage());
						}
					}
				}
			}
			retCode = true;
	    	}
	    catch (Exception e) {
	      System.out.println("! TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() failed, " + e.toString());
	    }
		return retCode;		   
	}

	public boolean forceReloadLastData(IGraphicP graphic) {
		boolean retcode = false;
		if (graphic == null) {  return retcode;  }
		try {
	    	if (hasMaxStoredTime) {
	    		return true;
	    	}
	    	if (active) {
	    		return true;
	    	}
	    	if (dynamicMode) {
	    		return true;
	    	}
	    	if (!disabled) {
	    		return retcode;
	    	}
			TrendingMacro tmbis = (TrendingMacro)this;
			if (tmbis != null) {
					checkRemoteCsvFilesExist();
				    	
				    if (tmbis.loadState < 3) {
				    	tmbis.loadState = 0; 
				    }				    
			    	tmbis.frameCount = 0;
			    	tmbis.mode = 0;
			    	String timeTmp = "";
			    	long x0 = -1L, xm = -1L;
	        		timeTmp = tmbis.containerEf.getSourceValue2();
	        		try { if (timeTmp.length() > 0)  x0 = Long.valueOf(timeTmp.trim()).longValue(); } catch (Exception e1) { System.out.println("! TrendingMacroExtImplDefault.forcesAvailableCurvesReloadLastDatas() exception while trying to convert xmin value read to long, " + e1.toString()); }
	        		timeTmp = "";
	        		timeTmp = tmbis.containerEg.getSourceValue2();
	        		try { if (timeTmp.length() > 0)  xm = Long.valueOf(timeTmp.trim()).longValue(); } catch (Exception e1) { System.out.println("! TrendingMacroExtImplDefault.forcesAvailableCurvesReloadLastDatas() exception while trying to convert xmax value read to long, " + e1.toString()); }
	        		if (xm > x0 && x0 > 0) {
	        			for (int i = 0; i < availableCurves5.size(); i++) {
	        				RemoteTrendCurve trend = (RemoteTrendCurve)availableCurves5.elementAt(i);
	        				if (trend != null && trend.enabled) {
	        					long newi = -1L, oldi = -1L;
	        					String file = "";
	        					trend.stopTimestamp = -1L;
	        					// drop the cached files of the time range so that they are loaded again
	        					newi = x0;
	        					while (oldi < xm) {
	        						oldi = newi;
	        						file = trend.remoteFolderPath + trend.generateFileName(newi);
	        						if (file.length() > 0) {
	        							if (loadedFiles.containsKey(file)) {
	        								loadedFiles.remove(file);
	        							}
	        						}
			        				newi = Math.min(xm, trend.getNextFileTimestamp(newi));
			        				if (newi < 0) {
			        					System.out.println("! Error in TrendingMacroExtImplDefault.forcesAvailableCurvesReloadLastDatas() while generating next to load fileName so stops reinit here ");
			        					trend.stopTimestamp = xm;
			        				}
	        					}
	        				}
	        			}
	        		}   
		    	retcode = true;
			} 
	    }
	    catch (Exception e) {
	      System.out.println("! TrendingMacroExtImplDefault.forcesAvailableCurvesReloadLastDatas() failed, " + e.toString());
	    }
		return retcode;		   
	}

	public boolean reinitAvailableCurves2(IGraphicP graphic) {
		boolean retcode = false;
		if (graphic == null) {  return retcode;  }
		try {
	    	if (disabled) {
				for (int i = 0; i < availableCurves5.size(); i++)  {
					RemoteTrendCurve trend = (RemoteTrendCurve)availableCurves5.elementAt(i); 
					if (trend != null) {
						if (trend.initParams(0) < 0) { 
							System.out.println("reinitAvailableCurves() failed for " + trend.startTimeParam.getSourceValue2());
						}
					}
				}													     			    	
				checkRemoteCsvFilesExist();
		    	retcode = true;
	    	}
	    	else {
	        	System.out.println("reinitAvailableCurves not implemented for that Macro type !!! ");
	    	}
	    	 
	    }
	    catch (Exception e) {
	        System.out.println("! reinitAvailableCurves() failed, " + e.toString());
	    }
		return retcode;		   
	}
	public boolean clearCurveBuffers(IGraphicP graphic) { 
	    boolean retcode = false;
	    if (graphic == null) {  return retcode;  }		    				
	    try {
	    	if (hasMaxStoredTime) {
				Vector cgiProperty = null;
				if ((cgiProperty = (Vector)Defines.cgiProperties.get(context.curveName)) == null) {
					cgiProperty = new Vector();
					Defines.cgiProperties.put(context.curveName, cgiProperty);
				}
				if (cgiProperty != null) {
					for (int i = 0; i < cgiProperty.size(); i++) {
						TrendCurve tc = (TrendCurve)cgiProperty.elementAt(i);
						if (tc != null) {
							tc.clearPoints();
						}
					}
				}
				retcode = true;
	    	}
	    	else if (active) {
				for (int i = 0; i < availableCurves2.size(); i++)  {
					TrendCurve trend = (TrendCurve)availableCurves2.elementAt(i); 
					if (trend != null) {
						trend.points.removeAllElements(); // empty all buffers
					}
				}										
				retcode = true;
	    	}
	    	else if (dynamicMode) {
				for (int i = 0; i < availableCurves4.size(); i++)  {
					TrendCurve trend = (TrendCurve)availableCurves4.elementAt(i);
					if (trend != null) {
						trend.points.removeAllElements(); // empty all buffers
					}
				}										
				availableCurves4.removeAllElements();
				retcode = true;	    		
	    	}
	    	else if (disabled) {
				for (int i = 0; i < availableCurves5.size(); i++)  {
					RemoteTrendCurve trend = (RemoteTrendCurve)availableCurves5.elementAt(i); 
					if (trend != null) {
						trend.points.removeAllElements(); // empty all buffers
					}
				}										     	
				loadedFiles.clear();
				retcode = true;
	    	} 
	    }
	    catch (Exception ex) {
	        System.out.println("! TrendingMacroExtImplDefault.clearAvailableCurvesBuffers() failed, " + ex.toString());		    			  		
	    }
	    return retcode;
	}
}
