/*
 * Keeps twenty named session containers (_NOINITSESSCO_0 to _NOINITSESSCO_19) in the static
 * sessionContainers Properties, created on first write, and passes them between sessions through
 * the system clipboard. writeSessionContainersToClipboard serialises them into one tagged,
 * timestamped string. updateSessionContainersAndClearClipboard reads the clipboard, clears it and
 * hands the text to parseClipboardAndUpdateSessionContainers, which accepts it only within twenty
 * minutes of its timestamp. Every write and read checks the key with isSessionContainerName. The
 * clipboard is taken once from Defines.master's parent toolkit and then reused.
 */
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Properties;

public class MultiLogDefines
{
	public static boolean clipboardImported = false;

	public static Properties sessionContainers = null; // from _NOINITSESSCO_0 to
	// _NOINITSESSCO_19
	public static Clipboard clipboard = null;

	/*
	 * the case sensitive string _NOINITSESSCO_x where x is not ([0-9]|1[0-9]) is not
	 * considered an imasterSessionContainer
	 */
	public static boolean isSessionContainerName(String name)
	{
		boolean rc = false;
		try
		{
			if (name.startsWith("_NOINITSESSCO_"))
			{
				String zero = "_NOINITSESSCO_";
				int i = 0;
				// Exact match against each name, so "_NOINITSESSCO_05" or a trailing space is
				// rejected; a null name throws and yields false.
				while ((i <= 19) && (rc == false))
				{
					rc = name.equals(zero + Integer.toString(i));
					i++;
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.isSessionContainerName( " + name + " ) " + e.getMessage());
		}
		return rc;
	}

	public static boolean containsSessionContainerValue(String name)
	{
		boolean rc = false;
		try
		{
			if (sessionContainers != null)
			{
				if (isSessionContainerName(name))
				{
					rc = sessionContainers.containsKey(name);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.myMultiLogIContainerContainsSessionContainerValue( " + name + " ) "
					+ e.getMessage());
		}
		return rc;
	}

	/**
	 * The string is the prefix, the current time in ms in decimal, then for each index 0 to 19 the
	 * key followed by its value (nothing when absent). With only container 0 = "a" it reads
	 * prefix, time, "_NOINITSESSCO_0a_NOINITSESSCO_1" and so on up to "_NOINITSESSCO_19". It is ""
	 * when the map is null or empty.
	 */
	public static String serialiseSessionContainersForClipboard()
	{
		String rc = "";
		try
		{
			if ((sessionContainers != null) && (sessionContainers.size() > 0))
			{
				String value = "";
				rc = "IMASTERCLIPBOARDSESSIONCO_";
				rc += Long.toString(Defines.now());
				for (int i = 0; i <= 19; i++)
				{
					String key = "_NOINITSESSCO_" + Integer.toString(i);
					rc += key;
					if (containsSessionContainerValue(key))
					{
						value = sessionContainers.getProperty(key, "");
						rc += value;
					}
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.serialiseMySessionContainersForClipboard() " + e.getMessage());
		}
		return rc;
	}

	/**
	 * The text between the prefix and _NOINITSESSCO_0 is the send time. Each value is the text up
	 * to the next key and is stored under the previous key, and the value for _NOINITSESSCO_19 is
	 * whatever follows its key. Always returns 0.
	 */
	public static int parseClipboardAndUpdateSessionContainers(String clipboardStr)
	{
		int rc = 0;
		String str = clipboardStr;
		try
		{
			if ((clipboardStr != null) && (clipboardStr.length() > 0))
			{
				if (clipboardStr.startsWith("IMASTERCLIPBOARDSESSIONCO_"))
				{
					String tmp = clipboardStr.substring("IMASTERCLIPBOARDSESSIONCO_".length());
					if (tmp.length() > 0)
					{
						int firstIndex = -1;
						String firstKey = "";
						long cliSendTime = -1;
						String zerothKey = "";
						String keyOfString = "";
						int index = 0;
						String prcClipboardStr = "";
						
						firstKey = "_NOINITSESSCO_" + Integer.toString(0);

						firstIndex = tmp.indexOf(firstKey);
						// Needs at least one character of timestamp before the first key; without
						// _NOINITSESSCO_0 the text is ignored.
						if (firstIndex > 0)
						{
							// if not there is an empty container so just ignore
							String clipboardSendTimeStr = tmp.substring(0, firstIndex);
							try
							{
								// An unparsable timestamp leaves cliSendTime at -1, so the age
								// test treats the text as expired.
								cliSendTime = Long.parseLong(clipboardSendTimeStr.trim());
							}
							catch (Exception e)
							{
								System.out
										.println("Exception in MultiLogDefines.parseClipboarStringNUpdateMySessionContainers() while trying to convert timestamp "
												+ e.getMessage());
							}
							// check if Clipboard has expired, Clipboard validity window here is fixed to
							// 20 minutes
							if (Defines.now() - cliSendTime < 20 * 60 * 1000)
							{
								prcClipboardStr = tmp.substring(firstIndex + firstKey.length());
								if (prcClipboardStr.length() > 0)
								{
									// we have sessionContainers str to insert
									if (sessionContainers == null)
									{
										sessionContainers = new Properties();
									}
									if (sessionContainers != null)
									{
										String value = "";
										int startIndex = 0;
										// Stops at the first missing key. If _NOINITSESSCO_5 is
										// absent, containers 0 to 3 are updated and 4 onward keep
										// their old values.
										for (int i = 1; (index >= 0) && (i <= 20); i++)
										{
											value = "";
											keyOfString = "_NOINITSESSCO_" + Integer.toString(i);
											zerothKey = "_NOINITSESSCO_" + Integer.toString(i - 1);
											index = prcClipboardStr.indexOf(keyOfString);
											if (index >= 0)
											{
												value = prcClipboardStr.substring(startIndex, index);
												sessionContainers.put(zerothKey, value);
												prcClipboardStr = prcClipboardStr.substring(index + keyOfString.length());
												// no need to increment start index as we gonna get the substring ...
											}
											else
											{
												if (i == 20)
												{
													value = prcClipboardStr;
													sessionContainers.put(zerothKey, value);
												}
											}
										}
									}
								}
							}
							else
							{
								System.out
										.println("session containers valide timeout in MultiLogDefines.parseClipboarStringNUpdateMySessionContainers() ");
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.parseClipboarStringNUpdateMySessionContainers() "
					+ e.getMessage());
		}
		return rc;
	}

	/*
	 * returns 1 when string data could be read from the clipboard; the clipboard is
	 * then cleared and its session containers are taken into this session
	 */
	public static int updateSessionContainersAndClearClipboard()
	{
		int rc = 0;
		try
		{
			try
			{
				if ((clipboard == null) && (Defines.master != null))
				{
					// Without Defines.master no clipboard is obtained and 0 is returned.
					clipboard = Defines.master.getParent().getToolkit().getSystemClipboard();
				}
				if (clipboard != null)
				{
					String clipboardStr = "";
					Transferable content = clipboard.getContents(null);
					if ((content != null) && (content.isDataFlavorSupported(DataFlavor.stringFlavor)))
					{
						clipboardStr = (String) content.getTransferData(DataFlavor.stringFlavor);
						
						// clear the clipboard whatever the parsing gives
						clipboard.setContents(new StringSelection(""), null);

						if ((clipboardStr != null) && (clipboardStr.trim().length() > 0))
						{
							if (sessionContainers == null)
							{
								sessionContainers = new Properties();
							}
							parseClipboardAndUpdateSessionContainers(clipboardStr);
						}
						// Set even for empty clipboard text, so it records that a string was read,
						// not that containers arrived.
						clipboardImported = true;
						rc = 1;
					}
				}
			}
			catch (Exception e)
			{
				System.out
						.println("Exception while trying to read from clipboard in MultiLogDefines.updateMySessionContainersAndClearClipboard() "
								+ e.getMessage());
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.updateMySessionContainersAndClearClipboard() " + e.getMessage());
		}
		return rc;
	}

	/**
	 * Returns 0 even after a successful write; nothing is written when there are no containers.
	 */
	public static int writeSessionContainersToClipboard()
	{
		int rc = 0;
		try
		{
			if ((sessionContainers != null) && (sessionContainers.size() > 0))
			{
				if ((clipboard == null) && (Defines.master != null))
				{
					clipboard = Defines.master.getParent().getToolkit().getSystemClipboard();
				}
				if (clipboard != null)
				{
					try
					{
						StringSelection stringSelection = new StringSelection(serialiseSessionContainersForClipboard());
						clipboard.setContents(stringSelection, null);
					}
					catch (Exception e)
					{
						System.out
								.println("Exception while trying to read from clipboard in MultiLogDefines.writeMySessionContainersInClipboard() "
										+ e.getMessage());
					}
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.writeMySessionContainersInClipboard() " + e.getMessage());
		}
		return rc;
	}

	/**
	 * null when the map is missing, the name is invalid or no value is stored.
	 */
	public static String getSessionContainerValue(String key)
	{
		String rc = null;
		try
		{
			if (sessionContainers != null)
			{
				if (isSessionContainerName(key))
				{
					if (containsSessionContainerValue(key))
					{
						String defaultValue = "default" + key;
						rc = sessionContainers.getProperty(key, defaultValue);
					}
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.getSessionContainerValue( " + key + " ) " + e.getMessage());
		}
		return rc;
	}

	/**
	 * Overwrites any existing value and returns 1; an invalid name gives 0, as does a null value,
	 * because Properties.put then throws.
	 */
	public static int setSessionContainerValue(String key, String value)
	{
		int rc = 0;
		try
		{
			if (isSessionContainerName(key))
			{
				if (sessionContainers == null)
				{
					sessionContainers = new Properties();
				}
				if (sessionContainers != null)
				{
					sessionContainers.put(key, value);
					rc = 1;
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.setSessionContainerValue( " + key + " ) "
					+ e.getMessage());
		}
		return rc;
	}

	/*
	 * returns 1 if sessionContainer list has container Key value pair returns 0 in
	 * case of error
	 */
	public static int addSessionContainer(String key, String value)
	{
		// Unlike setSessionContainerValue, an existing value is kept, and 1 is returned either
		// way.
		int rc = 0;
		try
		{
			if (isSessionContainerName(key))
			{
				if (sessionContainers == null)
				{
					sessionContainers = new Properties();
				}
				if (sessionContainers != null)
				{
					rc = 1;
					if (containsSessionContainerValue(key) == false)
					{
						sessionContainers.put(key, value);
					}
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in MultiLogDefines.addSessionContainer( " + key + " ) " + e.getMessage());
		}
		return rc;
	}

}
