/*
 * Decodes a binary TEQ stream into a ChartView model: a version value comes first, then one-byte
 * markers, each followed by its own payload, until an end marker paired with 255 or the end of the
 * stream. Style markers update the shared painterState and, the first time each kind appears, a
 * matching model default. Painter markers build a painter, let it read its body, and add a
 * PainterInfo built from the current painterState to the model's layers. The constructors only
 * choose where the bytes come from (a file, a given stream, or a URL that may be served from zip
 * or memory caches in Defines), and each one ends in parseTeq. Decoding of later records depends
 * on static Defines values such as teqFormatVersion and the display factors, some of them set
 * while parsing.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

/**
 * This is the Teq file parser. It's responsible for parsing the TEQ file,
 * SpiderEditor3 files included.
 */
public class TeqFileReader {
	/**
	 * Overwritten by the first value parseTeq reads; marker 27 handling uses it to restore
	 * Defines.teqFormatVersion after a background file is processed.
	 */
	public long version = 105;

	/**
	 * Output of parsing; parseTeq empties its item list first, so parsing again replaces items
	 * rather than appending.
	 */
	protected ChartView model = new ChartView();

	/**
	 * Running style state: colour, font, outline, visibility, flag and geometry markers change it,
	 * and each painter's PainterInfo is built from its state at that moment, so marker order in
	 * the file decides which style a painter gets.
	 */
	protected PainterLayout painterState = new PainterLayout();
	private File file;
	private DataInputStream stream;

	/**
	 * These flags let only the first occurrence of each style marker also set the model-wide
	 * default; the pen and text colour markers share firstColorPending.
	 */
	private boolean firstFontPending = true;
	private boolean firstColorPending = true;
	private boolean firstFillPending = true;
	private boolean firstOutlineStylePending = true;
	private boolean firstOutlineWidthPending = true;
	/**
	 * Set when a painter had to be created from a fallback class; reset at the start of each
	 * parseTeq.
	 */
	private boolean painterFailed = false;
	/**
	 * Counts nested blocks (marker 20); readPainterIFormat2 and readPainter2 declare a local depth
	 * that hides this field.
	 */
	private int depth = 0;

	/**
	 * Parses at once; the stream is closed in the finally block whether or not parsing worked, and
	 * parse errors are printed rather than passed to the caller.
	 */
	public TeqFileReader(File file, DataInputStream stream) throws IOException {
		try {
			if (file == null) {

				System.out
						.println("Exception in teqFileReader constructor file is null ");
				throw new IOException(
						"Exception in teqFileReader constructor file is null ");
			}
			if (stream == null) {

				System.out
						.println("Exception in teqFileReader constructor can't open data input stream for file "
								+ file.getName());
				throw new IOException(
						"Exception in teqFileReader constructor can't open data input stream file for file "
								+ file.getName());
			}

			// The PainterInfo and the layout point at each other before parsing, as painter
			// readers take their state from painterState.
			PainterInfo tempInfo = new PainterInfo();
			tempInfo.setLayout(this.painterState);
			this.painterState.setPainterInfo(tempInfo);
			// parseTeq reads through these fields, so they must be set before it is called.
			this.stream = stream;
			this.file = file;
			parseTeq();
		} catch (Exception e) {
			System.out.println(" Exception TeqFileReader in parsing teq File "
					+ file.getName() + ", " + e.toString());
		} finally {
			try {
				if (this.stream != null)
					this.stream.close();
			} catch (Exception eS) {
			}
		}

	}

	/**
	 * FileInputStream fails here with FileNotFoundException before the main constructor runs.
	 */
	public TeqFileReader(File file) throws FileNotFoundException, IOException {
		this(file, new DataInputStream(new BufferedInputStream(new FileInputStream(file))));
	}

	/**
	 * Unlike the File constructors, failures here are rethrown as IOException after being printed.
	 */
	public TeqFileReader(URL location) throws IOException {
		ByteArrayOutputStream in = null;
		DataInputStream input = null;
		byte[] buf = null;
		boolean foundInZip = false;
		// Only the name of this File is used for cache keys and messages, and its parent directory
		// for background paths in readBackgroundTeq.
		this.file = new File(location.getFile());
		try {
			// Without a master object there is no caching: the URL is read and parsed directly.
			if (Defines.master == null) {
				PainterInfo tempInfo = new PainterInfo();
				tempInfo.setLayout(this.painterState);
				this.painterState.setPainterInfo(tempInfo);
				this.stream = new DataInputStream(new BufferedInputStream(location.openStream()));
				parseTeq();
			} else {

				// si on trouve le fichier dans le no index
				if (Defines.noIndex >= 0 && Defines.ppoVectorCache != null) {
					// Scans cached zips 0 to noIndex inclusive and stops at the first one whose
					// entry names contain the lower-cased file name.
					for (int i = 0; i <= Defines.noIndex && foundInZip == false; i++) {
						SpiderZip lastZip = (SpiderZip) Defines.ppoVectorCache
								.get(i);
						// A null slot in the cache vector is skipped rather than ending the
						// search.
						if (lastZip != null
								&& lastZip.entryNames
										.contains(this.file.getName().toLowerCase())) {
							foundInZip = true;
							if (Defines.debugEnabled)
								System.out.println("IMaster: unziping "
										+ this.file.getName());
							buf = lastZip.getFileUnzippedBytes(this.file
									.getName());
						}
					}
				}

				// RAM lookup happens only when no zip matched, cacheLevel is at least 7 and a
				// cache mode is set; the second test can take the cached bytes even when the first
				// did not.
				if (!foundInZip && Defines.master.cacheLevel >= 7
						&& Defines.master.cacheMode.length() > 0) {
					// In "all" mode any cached copy is used; in other non-none modes it is used
					// only if the name is also in pendingVector.
					if (Defines.master.cacheMode.equals(IMaster.cacheModeAll)
							&& Defines.defaultValueProperties
									.containsKey(this.file.getName()))
						buf = (byte[]) Defines.defaultValueProperties
								.get(this.file.getName());

					if (!Defines.master.cacheMode.equals(IMaster.cacheModeNone)
							&& Defines.pendingVector.contains(this.file
									.getName())
							&& Defines.defaultValueProperties
									.containsKey(this.file.getName()))
						buf = (byte[]) Defines.defaultValueProperties
								.get(this.file.getName());
				}

				// si on ne l'a pas en RAM
				if (buf == null) {
					// Neither a zip nor the RAM cache supplied bytes, so the whole URL is
					// downloaded into memory.
					System.out
							.println("IMaster: Loading TEQ " + this.file.getName());
					in = new ByteArrayOutputStream();
					input = new DataInputStream(new BufferedInputStream(
							location.openStream()));

					int nb_bytes = 0;
					// Each value read, including the final -1 that ends the loop, is written;
					// write(int) keeps the low eight bits, so the buffer ends with one 0xFF byte.
					int c = input.read();
					in.write(c);
					while (c >= 0) {
						c = input.read();
						in.write(c);
					}
					// The download is kept as an array so it can be cached below and parsed from
					// memory.
					buf = in.toByteArray();
				}

				// on place le fichier temporaire en RAM
				if (buf != null && Defines.master.cacheLevel >= 7
						&& Defines.master.cacheMode.length() > 0) {

					// "all" mode stores every loaded file, replacing any earlier entry under the
					// same name.
					if (Defines.master.cacheMode.equals(IMaster.cacheModeAll))
						Defines.defaultValueProperties
								.put(this.file.getName(), buf);

					// Other non-none modes store a file only if it is pending and not already
					// cached, so the first copy stays.
					if (!Defines.master.cacheMode.equals(IMaster.cacheModeNone)
							&& Defines.pendingVector.contains(this.file
									.getName())
							&& !Defines.defaultValueProperties
									.containsKey(this.file.getName()))
						Defines.defaultValueProperties
								.put(this.file.getName(), buf);
				}

				// on le charge
				PainterInfo tempInfo = new PainterInfo();
				tempInfo.setLayout(this.painterState);
				this.painterState.setPainterInfo(tempInfo);
				// Parsing reads from the in-memory copy, whichever of the three sources filled it.
				this.stream = new DataInputStream(new ByteArrayInputStream(buf));
				parseTeq();

				// on libere les buffers
				if (input != null)
					input.close();
				if (in != null)
					in.close();
			}
		} catch (Exception e) {
			System.out
					.println("Exception in teqFileReader constructor for url "
							+ location + ", " + e.getMessage());
			throw new IOException(
					"Exception in teqFileReader constructor for url "
							+ location + ", " + e.getMessage());
		} finally {
			// The streams may be closed a second time here when the try block already closed them.
			if (input != null)
				input.close();
			if (in != null)
				in.close();
		}
	}

	/**
	 * Maps the numeric painter ids of the compact format to class names: 1 gives "XRectangleP", 16
	 * gives "CircularGaugeP", and any id outside 1..16 gives an empty string.
	 */
	public static String painterNameForId(int painterId) {
		String str = "";

		try {
			if (painterId == 1) {
				str = "XRectangleP";
			} else if (painterId == 2)
				str = "XLineP";
			else if (painterId == 3)
				str = "IButtonP";
			else if (painterId == 4)
				str = "IBarGraphP";
			else if (painterId == 5)
				str = "TextFieldP";
			else if (painterId == 6)
				str = "EventP";
			else if (painterId == 7)
				str = "XOvalP";
			else if (painterId == 8)
				str = "XPolygoneP";
			else if (painterId == 9)
				str = "FileViewerP";
			else if (painterId == 10)
				str = "IGraphicP";
			else if (painterId == 11)
				str = "XDegradeVP";
			else if (painterId == 12)
				str = "XMoireP";
			else if (painterId == 13)
				str = "XPolylineP";
			else if (painterId == 14)
				str = "XSphere2P";
			else if (painterId == 15)
				str = "DropDownListP";
			else if (painterId == 16)
				str = "CircularGaugeP";
		} catch (Exception e) {
			System.out
					.println("Exception in TeqFileReader.GetPainterTeqNameForPainterTeqID( "
							+ painterId + ") " + e.getMessage());
		}
		return str;
	}

	public ChartView getModel() {
		return this.model;
	}

	/**
	 * Reads the version, checks it lies in 99..105, then dispatches on one-byte markers until the
	 * stream ends or the end tag is met; markers not listed are ignored and reading goes on with
	 * the next byte.
	 */
	public void parseTeq() {
		// Reset so the flag reflects only this parse.
		painterFailed = false;

		// Clearing items first makes a second call rebuild the model instead of adding to it.
		model.setFile(file);

		// remove all previous items in "model" vector
		model.getItems().removeAllElements();
		int marker = 0;
		Thread th = Thread.currentThread();

		try {
			// The version uses the multibyte encoding; a first byte of 255 gives -1, which the
			// next test treats as an empty file.
			this.version = readMultibyteValue();
			if (version < 0) {
				String message = Defines.teqFileEmptyText;
				System.out.println(message + file.getName());
				if (Defines.master != null
						&& Defines.master.traceMode == 1
						&& th != null) {
					// Oldest trace entries are dropped until there is room, then the new one is
					// added; the 1 ms sleep and repaint let the master display it.
					while (Defines.master.traceMessages.size() >= Defines.master.maxTraceMessages)
						Defines.master.traceMessages.remove(0);
					Defines.master.traceMessages.add(message + file.getName());
					Thread.sleep(1);
					Defines.master.repaint();
				}
				if (Defines.master != null
						&& Defines.master.statusText != null
						&& Defines.master.statusText.length() > 0) {

					// With a limit N and size N-1, the message is added (size N), the third test
					// then adds the overflow notice (size N+1), and the last add is skipped; once
					// past N nothing more is added.
					if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES)
						Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
					if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES)
						Defines.master.messageList.addElement(message);
					if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES)
						Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
					if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES)
						Defines.master.messageList.addElement("  " + file.getName());

					Defines.errorCount = 1;
				}
				return;
			}

			// Stored globally because readers such as readSize and readBackgroundTeq choose their
			// layout from Defines.teqFormatVersion, not from this field.
			Defines.teqFormatVersion = this.version;

			// Versions 99 to 105 are accepted; anything else is reported as a bad first character
			// below.
			if (Defines.teqFormatVersion <= 105
					&& Defines.teqFormatVersion >= 99) {

				if (Defines.teqFormatVersion == 99
						&& Defines.master == null)
					System.out
							.println(" WARNING IN READING TEQ FILE , First char of teq file is c so it is a spidereditor3 teq file "
									+ "when saving this file while be converted to a spider4 version so if you don't want "
									+ "to please close the file without saving ");

				// marker becomes -1 at end of stream or after a valid end tag, which ends the
				// loop.
				while (marker >= 0) {
					try {
						// read() returns -1 at end of stream instead of throwing, so the normal
						// end is handled by the loop test, not here.
						marker = stream.read();
					} catch (IOException ioe) {
						String message = "Exception1 during teq file parsing "
								+ file.getName() + " : " + ioe.getMessage();
						System.out.println(message);
						if (Defines.master != null
								&& Defines.master.traceMode == 1) {
							System.out.println("IMaster parseTeqFile phase sleep!!!");
							if (th != null) {
								while (Defines.master.traceMessages.size() >= Defines.master.maxTraceMessages)
									Defines.master.traceMessages.remove(0);
								Defines.master.traceMessages.add(message);
								Thread.sleep(1);
								Defines.master.repaint();
								return;
							}
						}
						return;
					}
					// Each marker's reader must consume exactly its payload; if one reads too much
					// or too little, every later marker is read out of place.
					if (marker == 1)
						applyStyleOff();
					else if (marker == 2)
						applyStyleOn();
					else if (marker == 3)
						readPenColor();
					else if (marker == 4)
						applyFlagOff();
					else if (marker == 5)
						applyFlagOn();
					else if (marker == 6)
						readFillColor();
					else if (marker == 11)
						readFont();
					else if (marker == 16)
						readSize();
					else if (marker == 20)
						readNestedBlock();
					else if (marker == 21)
						skipTag();
					else if (marker == 22)
						readTextColor();
					else if (marker == 23) {
						// Before version 105 painters use the fixed layout of readPainter2; from
						// 105 they use the flag-driven layout of readPainterIFormat2.
						if (Defines.teqFormatVersion < 105)
							readPainter2();
						else
							readPainterIFormat2();
					} else if (marker == 27) {
						// The shared depth counter lets readBackgroundTeq stop after more than
						// five nested backgrounds.
						Defines.backgroundTeqDepth++;
						readBackgroundTeq();
						// Resets the global version to this file's own, so markers after the
						// background step are decoded with this file's format.
						Defines.teqFormatVersion = version;
						Defines.backgroundTeqDepth--;
					} else if (marker == 30)
						readOutlineStyle();
					else if (marker == 31)
						readOutlineWidth();
					else if (marker == 32)
						readFontIFormat();
					else if (marker == 33)
						readCrc();
					else if (marker == 34)
						readTextUTF();
					else if (marker == 36)
						readExtraParameters();
					else if (marker == 35) {
						// the end tag must be followed by 255
						marker = stream.read();
						// A 35 not followed by 255 stops parsing with a warning; the painters read
						// so far stay in the model.
						if (marker != 255) {
							String message = "Warning during teq file parsing END OF TEQ TAG is not OK : "
									+ file.getName();
							System.out.println(message);
							if (Defines.master != null
									&& Defines.master.traceMode == 1
									&& th != null) {
								while (Defines.master.traceMessages.size() >= Defines.master.maxTraceMessages)
									Defines.master.traceMessages.remove(0);
								Defines.master.traceMessages.add(message);
								Thread.sleep(1);
								Defines.master.repaint();
							}
							return;
						} else {
							// -1 ends the loop the same way end of stream does.
							marker = -1;
						}
					}
				}

			} else {
				// Version outside 99..105: the same trace and message list handling as the empty
				// file case, then parsing ends with no items.
				String message = Defines.teqFileFirstCharErrorText;
				System.out.println(message + file.getName());
				if (Defines.master != null
						&& Defines.master.traceMode == 1
						&& th != null) {
					while (Defines.master.traceMessages.size() >= Defines.master.maxTraceMessages)
						Defines.master.traceMessages.remove(0);
					Defines.master.traceMessages.add(message + file.getName());
					Thread.sleep(1);
					Defines.master.repaint();
				}
				if (Defines.master != null
						&& Defines.master.statusText != null
						&& Defines.master.statusText.length() > 0) {

					if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES)
						Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
					if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES)
						Defines.master.messageList.addElement(message);
					if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES)
						Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
					if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES)
						Defines.master.messageList.addElement("  " + file.getName());

					Defines.errorCount = 1;
				}
			}

		} catch (Exception eParse) {
			// Any other exception ends parsing; items already added stay in the model.
			String message = "Exception2 during teq file parsing "
					+ file.getName() + " : " + eParse.getMessage();
			System.out.println(message);
			if (Defines.master != null && Defines.master.traceMode == 1
					&& th != null) {
				while (Defines.master.traceMessages.size() >= Defines.master.maxTraceMessages)
					Defines.master.traceMessages.remove(0);
				Defines.master.traceMessages.add(message);
				try {
					Thread.sleep(1);
				} catch (Exception eT) {
				}
				Defines.master.repaint();
			}

			return;
		}
	}

	/**
	 * Reads three unsigned bytes as red, green and blue; a read that fails keeps 255 for that
	 * channel and the ones after it, so a fully failed read yields white.
	 */
	public Color readColor() {
		int r = 255, g = 255, b = 255;
		try {
			r = stream.readUnsignedByte();
			g = stream.readUnsignedByte();
			b = stream.readUnsignedByte();
		} catch (Exception e) {
			System.out
					.println("Exception 4  while reading a color in teq File -- "
							+ e.getMessage());
		}

		Color tColor = new Color(r, g, b);
		return tColor;
	}

	/**
	 * Uses this reader's stream; the static form below lets other code decode the same encoding
	 * from another stream.
	 */
	public long readMultibyteValue() {
		return readMultibyteValue(this.stream);
	}

	/**
	 * A 1 to 5 bytes multibyte value
	 * 
	 * 0XXXXXXX one byte values 10XXXXXX XXXXXXXX two bytes values 110XXXXX
	 * XXXXXXXX XXXXXXXX three bytes values 1110XXXX XXXXXXXX XXXXXXXX
	 * XXXXXXXX four bytes values 11110XXX XXXXXXXX XXXXXXXX XXXXXXXX XXXXXXXX
	 * five bytes values
	 */
	static public long readMultibyteValue(DataInputStream stream) {
		long result = 0;
		try {
			// The number of leading one bits in the first byte gives how many bytes follow, and
			// the remaining low bits of that byte are the top bits of the value.
			long byte1 = stream.read();
			// 255 is checked first because it would otherwise match the prefix tests; it marks an
			// end or empty value, and callers test for -1.
			if (byte1 == 255) {
				// end of teq file
				return -1;
			} else if ((byte1 & 0x80) == 0) {
				// one byte value
				return (byte1 & 0x7F);
			} else {
				// more bytes
				long byte2 = stream.read();
				// Example: bytes 0x81 0x02 give ((0x81 & 0x3F) << 8) | 0x02 = 258; a single 0x7F
				// gives 127.
				if ((byte1 & 0x40) == 0) {
					// two bytes value
					return ((byte1 & 0x3F) << 8) | (byte2 & 0xff);
				} else {
					// more bytes
					long byte3 = stream.read();
					if ((byte1 & 0x20) == 0) {
						// three bytes value
						return ((byte1 & 0x1F) << 16) | ((byte2 & 0xff) << 8)
								| (byte3 & 0xff);
					} else {
						// more bytes
						long byte4 = stream.read();
						if ((byte1 & 0x10) == 0) {
							// four bytes value
							return ((byte1 & 0xF) << 24)
									| ((byte2 & 0xff) << 16)
									| ((byte3 & 0xff) << 8) | (byte4 & 0xff);
						}
						// more bytes
						long byte5 = stream.read();
						// The shifts are done in long, so five-byte values up to 35 bits do not
						// wrap.
						if ((byte1 & 0x08) == 0) {
							// five bytes value
							return ((byte1 & 0x7) << 32) | ((byte2 & 0xff) << 24)
									| ((byte3 & 0xff) << 16)
									| ((byte4 & 0xff) << 8) | (byte5 & 0xff);
						}
						// A prefix of five or more ones reads one more byte and falls through to
						// return 0.
						System.out.println("6 bytes multibytes not implemented!");
						stream.read();
					}
				}
			}
		} catch (java.io.IOException ioe) {
			System.out
					.println("ioException 1 while reading MultibyteInt in teq File -- "
							+ ioe.getMessage());
			return result;
		} catch (Exception e) {
			System.out
					.println("Exception 1 while reading MultibyteInt in teq File -- "
							+ e.getMessage());
			return result;
		}
		// Reached only by the unsupported long-prefix case.
		return 0;
	}

	/**
	 * Fixed three-byte pair layout, used before version 105 and for polygon and polyline points.
	 */
	public boolean readPair(Dimension dim) {
		return readPair(this.stream, dim);
	}

	/** return true if the end flag (bit 22) is set **/
	static public boolean readPair(DataInputStream stream, Dimension dim) {
		long bytes3 = 0;
		long a = 0, b = 0;
		boolean finished = false;

		try {
			// Three bytes are combined big-endian into 24 bits: 11 bits for width, 11 for height,
			// and bit 22 as the end flag.
			bytes3 = stream.read();
			bytes3 = (bytes3 << 8) | stream.read();
			bytes3 = (bytes3 << 8) | stream.read();
		} catch (java.io.IOException ioe) {
			System.out
					.println("ioException 5 while reading a pair in teq File -- "
							+ ioe.getMessage());
		} catch (Exception e) {
			System.out.println("Exception 5 while reading a pair in teq File -- "
					+ e.getMessage());
		}

		// two 11 bit values packed in 3 bytes
		a = ((bytes3 >> 11) & 0x7FF);
		// Example: bytes 0x00 0x08 0x05 give 0x000805, so width = 0x805 >> 11 = 1 and height =
		// 0x805 & 0x7FF = 5.
		b = ((bytes3 >> 0) & 0x7FF);
		// Shifting an 11-bit field to the top of an int and back down copies its top bit into the
		// sign, so 0x7FF becomes -1 and 0x400 becomes -1024.
		a = ((int) a << 21);
		b = ((int) b << 21);
		a = (a >> 21);
		b = (b >> 21);

		dim.setSize((int) a, (int) b);
		// Bit 22 of the 24 is reported to the caller; the width and height are stored in dim
		// either way.
		finished = ((bytes3 >> 22) & 1) != 0 ? true : false;
		return finished;
	}

	/**
	 * Variable-length pair used from version 105; the first byte chooses three- or four-byte
	 * packing.
	 */
	public boolean readMultibytePair(Dimension dim) {
		return readMultibytePair(this.stream, dim);
	}

	/** always returns false **/
	static public boolean readMultibytePair(DataInputStream stream, Dimension dim) {

		// Stays false on every path, so callers cannot use the result to detect the end of a list.
		boolean finished = false;
		byte bitstype = 0;
		int a = 0, m = 0, l;
		int b = 0, n = 0, k;
		long bytes3 = 0;

		try {
			// The first byte is kept as a signed byte: its low six bits are value bits and the
			// bits above them, taken by the shift into k, pick the layout.
			bitstype = (byte) stream.read();
			// l is the top six bits of the packed value in both layouts.
			l = (bitstype & 0x3F);
			k = (bitstype >> 6);

			// Short form: l plus two more bytes make 22 bits, split into two signed 11-bit values
			// as in readPair.
			if ((k & Defines.bitFlag1) == 0x0) {
				// two 11 bit values packed in 3 bytes
				bytes3 = (l << 8) | ((byte) stream.read() & 0xFF);
				bytes3 = (bytes3 << 8) | ((byte) stream.read() & 0xFF);
				// Same sign extension as readPair: the 11-bit field is moved to the top of an int
				// and shifted back.
				a = (((int) ((bytes3 >> 11) & 0x7FF)) << 21) >> 21;
				b = (((int) (bytes3 & 0x7FF)) << 21) >> 21;
			} else {
				// two 15 bit values packed in 4 bytes
				a = ((l << 8) | ((byte) stream.read() & 0xFF));

				// Long form: width takes l, the second byte and the top bit of the third (15
				// bits); height takes the low seven bits of the third byte and the fourth (15
				// bits); neither is sign-extended.
				bytes3 = (byte) stream.read();

				// Example: l = 0, second byte 0x01, third byte 0x80 gives width (0x01 << 1) | 1 =
				// 3 and height 0 << 8 | fourth byte.
				m = (int) ((bytes3 & 0xFF) >> 7);
				a = (a << 1) | m;
				n = (int) (bytes3 & 0x7F);
				b = (n << 8) | ((byte) stream.read() & 0xFF);
			}

			// When bitFlag2 is set in k, two trailing bytes are read and discarded so the stream
			// stays aligned.
			if ((k & Defines.bitFlag2) == Defines.bitFlag2) {
				bytes3 = (byte) stream.read();
				bytes3 = (byte) stream.read();
			}

		} catch (java.io.IOException ioe) {
			System.out.println("ioException while reading a MultibytePair in teq File -- "
					+ ioe.getMessage());
			return finished;
		} catch (Exception e) {
			System.out
					.println("Exception 5 while reading a MultibytePair in teq File -- "
							+ e.getMessage());
			return finished;
		}

		// Reached only when no exception was thrown; on failure dim keeps its earlier value.
		dim.setSize(a, b);

		return finished;
	}

	/**
	 * Length-prefixed string: one unsigned byte gives the length (0..255), then each byte becomes
	 * one char with the same code.
	 */
	public String readString() {
		int length = 0;
		char[] cArray = null;
		try {
			length = stream.readUnsignedByte();
			cArray = new char[length];
			// Bytes are mapped to chars one to one, so no multi-byte character encoding is decoded
			// here.
			for (int i = 0; i < length; i++)
				cArray[i] = (char) stream.readUnsignedByte();
		} catch (Exception e) {
			System.out
					.println("Exception 6 while reading a string in teq File -- "
							+ e.getMessage());
		}

		String str = new String(cArray);
		return str;
	}

	/**
	 * Skips a nested block; only the depth counter is kept.
	 **/
	public void readNestedBlock() {
		// One Dimension is reused for every pair because the values are thrown away.
		Dimension position = new Dimension();
		// The count goes up even though nothing else about the block is kept.
		this.depth++;

		// Payload order: two multibyte pairs, two 16.16 fixed-point numbers, then two more
		// multibyte pairs; all six must be read to reach the next marker.
		readMultibytePair(position);
		readMultibytePair(position);
		readFloat();
		readFloat();
		readMultibytePair(position);
		readMultibytePair(position);
	}

	/**
	 * unsupported tag
	 **/
	public void skipTag() {
		// ******** ignore this tag **********
	}

	/**
	 * a 32 bit fixed point number with 16 fractional bits
	 * 
	 * @return
	 */
	public float readFloat() {
		// Four bytes are combined big-endian into a signed int, then divided by 65536 to give 16
		// fractional bits.
		int content = 0;
		try {
			// read() gives 0..255 per byte, so only the shifts place each byte.
			content = stream.read(); // value treated as an unsigned value
			content = (content << 8) | stream.read();
			content = (content << 8) | stream.read();
			content = (content << 8) | stream.read();
		} catch (java.io.IOException ioe) {
			System.out.println("ioException 7 while reading a float in teq File -- "
					+ ioe.getMessage());
		} catch (Exception e) {
			System.out.println("Exception 7 while reading a float in teq File -- "
					+ e.getMessage());
		}
		// Example: bytes 00 01 80 00 give 0x00018000 = 98304, and 98304 / 65536 = 1.5; 0xFFFF0000
		// gives -1.0.
		return (float) content / 65536.0f;
	}

	/**
	 * Marker 1: painters read after this get a hidden layout until marker 2 turns visibility back
	 * on.
	 */
	public void applyStyleOff() {
		this.painterState.setVisible(false);
	}

	public void applyStyleOn() {
		this.painterState.setVisible(true);
	}

	/**
	 * Reads the enabled byte and the background path; for non-.itq files it also adds a
	 * BackgroundPainters item to the model.
	 */
	public void readBackgroundTeq() {
		String path = "";
		int nb = 0;
		BackgroundPainters back = null;
		try {
			// .itq files get no BackgroundPainters object, yet the enabled byte and path are still
			// read below so the stream stays aligned.
			if (!file.getName().toLowerCase().endsWith(".itq"))
				back = new BackgroundPainters();

			// Zero disables the background; any other value enables it.
			nb = stream.read();
			if (back != null) {
				if (nb == 0)
					back.setEnabled(false);
				else
					back.setEnabled(true);
			}

			// on recupere le nom du fichier
			if (Defines.teqFormatVersion < 105)
				path = readString();
			else
				path = stream.readUTF();

			// The depth test comes after the path is read, so an over-deep background is still
			// consumed from the stream before returning.
			if (Defines.backgroundTeqDepth > 5) {

				System.out
						.println("WARNING in Loading Background Teq Max Recursivity (5) reached ");
				return;
			}
			if (back != null) {
				// The path is resolved against the directory of the file being parsed.
				back.setBackgroundFile(new File(file.getParent(), path));
				// Each path is added to pendingVector only once; the URL constructor checks that
				// vector when it decides what to cache.
				if (Defines.pendingVector != null
						&& !Defines.pendingVector.contains(path))
					Defines.pendingVector.addElement(path);
				// The background item is added to the model whether or not its painters are loaded
				// below.
				model.getItems().addElement(back);

				// on le charge si c une applet
				if (Defines.applet != null) {
					// Painters of the background file are loaded and merged into this model's
					// layers only when Defines.applet is set.
					back.loadBackPainters();
					if (back.getPainters() != null
							&& back.getPainters().size() > 0)
						for (int i = 0; i < back.getPainters().size(); i++) {
							PainterInfo pi = (PainterInfo) back.getPainters()
									.elementAt(i);
							// Painters of a disabled background get zOrder 1 before they are
							// added.
							if (!back.isEnabled())
								pi.zOrder = 1;
							model.getLayers().addPainterInfo(pi);
						}
				}
			}
		} catch (Exception ex) {
			System.out
					.println("Exception in TeqFileReader.readBackgroundTeq()");
		}
	}

	/**
	 * content = color in RGB (3 unsigned bytes)
	 */
	public void readPenColor() {
		// Marker 3 sets the pen colour for later painters; the first of markers 3 and 22 also sets
		// the model's fore colour.
		Color color = readColor();
		painterState.setPenColor(color);
		// firstColorPending is shared with readTextColor, so whichever colour marker comes first
		// sets the model default.
		if (firstColorPending) {
			firstColorPending = false;
			model.setForeColor(color);
		}
	}

	public void applyFlagOff() {
		this.painterState.setFlag(false);
	}

	public void applyFlagOn() {
		this.painterState.setFlag(true);
	}

	// content = outline style (unsigned byte)
	public void readOutlineStyle() {
		// Marker 30: one unsigned byte, 0..255.
		int style = 0;

		try {
			// The style goes to painterState for every occurrence.
			style = stream.readUnsignedByte();
			painterState.setOutlineStyle(style);
			// Only the first outline style marker of the file is also passed to model.setOriginX.
			if (firstOutlineStylePending) {
				firstOutlineStylePending = false;
				model.setOriginX(style);
			}
		} catch (java.io.IOException ioe) {
			System.out.println("ioException in readOutlineStyle -- "
					+ ioe.getMessage());
		} catch (Exception e) {
			System.out.println("Exception in readOutlineStyle -- " + e.getMessage());
		}
	}

	// *************************************************************************************
	// readOutlineWidth
	//
	// content = outline width (unsigned byte)
	// ************************************************************************************
	public void readOutlineWidth() {
		// Marker 31: one unsigned byte, scaled by the default display factor.
		int Zoom = 1;
		int new_Zoom = 1;

		try {
			Zoom = stream.readUnsignedByte();

			// The product is truncated toward zero.
			new_Zoom = (int) (((float) Zoom) * Defines.defaultDisplayFactor);
			// A nonzero width never scales to 0: with a factor of 0.5, width 1 gives 0 and is
			// raised to 1, and width 3 gives 1; width 0 stays 0.
			if (Zoom >= 1) {
				if (new_Zoom < 1) {
					new_Zoom = 1;
				}
			}
			// Every occurrence sets the pen width for later painters.
			painterState.setOutlineWidth(new_Zoom);
			// The first width in the file also becomes the model's zoom value.
			if (firstOutlineWidthPending) {
				firstOutlineWidthPending = false;
				model.setZoom(new_Zoom);
			}
		} catch (java.io.IOException ioe) {
			System.out.println("ioException in readOutlineWidth -- "
					+ ioe.getMessage());
		} catch (Exception e) {
			System.out.println("Exception in readOutlineWidth -- "
					+ e.getMessage());
		}
	}

	// *************************************************************************************
	// readFillColor
	//
	// content = fill color in RGB (3 unsigned bytes)
	// ************************************************************************************
	public void readFillColor() {
		// Marker 6: the fill colour of later painters; the first fill marker also sets the model's
		// background colour.
		Color fillColor = readColor();
		painterState.setColor(fillColor);
		if (firstFillPending) {
			firstFillPending = false;
			model.setBackColor(fillColor);
		}
	}

	// *************************************************************************************
	// read Font IFormat
	// content = style flags (multibyte), font height (multibyte),
	// font name (UTF or string), optional extra parameters
	// ************************************************************************************
	public void readFontIFormat() {
		// Marker 32, used from version 105: multibyte style flags, multibyte height, then the
		// name.
		String fName = "";
		int height = 0;
		int fSize = 0;
		Font FontTemp = null;
		try {
			// Style bits are read before the height, and both before the name, so flags that
			// describe the name are known when it is read.
			long style = readMultibyteValue();
			height = (int) readMultibyteValue();

			// Example: height 12 with a display factor of 1.5 and a font factor of 1.0 gives size
			// 18, truncated to an int.
			fSize = (int) (((float) height)
					* Defines.defaultDisplayFactor * Defines.defaultFontFactor);

			// bitFlag16 in the style selects a UTF-encoded name; otherwise a one-byte
			// length-prefixed name follows.
			if ((style & Defines.bitFlag16) == Defines.bitFlag16)
				fName = stream.readUTF();
			else
				fName = readString();
			// bitFlag64 means extra parameters follow the name; they are skipped, not used.
			if ((style & Defines.bitFlag64) == Defines.bitFlag64)
				skipExtraParameters();

			// Only the low four bits of the flags become the AWT font style; higher bits only
			// control the layout of the record.
			FontTemp = new Font(fName,
					(int) (style & 15), fSize);

			// Only the first font marker of either kind becomes the model font.
			if (firstFontPending) {
				firstFontPending = false;
				model.setFont(FontTemp);
			}

			painterState.setFont(FontTemp);
		} catch (java.io.IOException ioe) {
			System.out
					.println("Exception in parsing teq file while readFontIFormat "
							+ ioe.getMessage());
		}
	}

	// *************************************************************************************
	// read Font
	//
	// content = font name (string), followed by
	// font style (unsigned byte), followed by
	// font size (unsigned byte)
	// ************************************************************************************
	public void readFont() {
		// Marker 11, older layout: name first, then style and size as unsigned bytes.
		String fName = readString();
		Font FontTemp = null;
		try {
			int style = stream.readUnsignedByte();
			// The size byte is scaled by the same two factors as in readFontIFormat.
			int fSize = (int) (((float) stream.readUnsignedByte())
					* Defines.defaultDisplayFactor * Defines.defaultFontFactor);

			FontTemp = new Font(fName, style, fSize);

			if (firstFontPending) {
				firstFontPending = false;
				model.setFont(FontTemp);
			}
			painterState.setFont(FontTemp);
		} catch (java.io.IOException ioe) {
			System.out.println("Exception in parsing teq file while readFont "
					+ ioe.getMessage());
		}
	}

	// *************************************************************************************
	// read View Size
	//
	// content = size pair
	// ************************************************************************************
	public void readSize() {
		// Marker 16: the view size, with the pair layout chosen by file version.
		Dimension size = new Dimension();
		// Old files use the fixed three-byte pair; version 105 files use the variable-length pair.
		if (Defines.teqFormatVersion < 105)
			readPair(size);
		else
			readMultibytePair(size);
		// width goes to setWidth and height to setHeight, taken from the pair's two halves.
		model.setHeight(size.height);
		model.setWidth(size.width);
	}

	// ************************************************************************************
	// readTextColor
	//
	// content = text color in RGB (3 unsigned bytes)
	// the painters draw their text in the pen colour, so it is the pen colour from here on
	// ************************************************************************************
	public void readTextColor() {
		// Marker 22 changes the same pen colour as marker 3.
		Color textColor = readColor();
		painterState.setPenColor(textColor);

		// Shares firstColorPending with readPenColor.
		if (firstColorPending) {
			firstColorPending = false;
			model.setForeColor(textColor);
		}
	}

	/**
	 * Unlike C/C++ UTF format, the UTF implemented in java supports Unicode!
	 **/
	public void readTextUTF() {
		// Marker 34: a multibyte pair then a Java modified-UTF string; both are read only to move
		// past them.
		Dimension size = new Dimension();
		try {
			// The pair's layout does not depend on version here.
			readMultibytePair(size);
			String str = stream.readUTF();
		} catch (java.io.IOException ioe) {
			System.out
					.println("Exception in parsing teq file while readTextUTFIFormat "
							+ ioe.getMessage());
		}
	}

	/**
	 * Marker 33: two bytes read big-endian into one 16-bit value that is only consumed, not
	 * checked.
	 */
	public void readCrc() {

		try {
			int crc = (stream.readUnsignedByte() << 8)
					| (stream.readUnsignedByte() & 0xFF);

		} catch (java.io.IOException ioe) {
			System.out.println("Exception in parsing teq file while readTeqCRC "
					+ ioe.getMessage());
		}
	}

	/**
	 * extraParam holds an arbitrary number of items. The values are ignored, only their size is
	 * used to skip them.
	 **/
	public void readExtraParameters() {
		// Marker 36: the payload is consumed so the next byte read is a marker.
		skipExtraParameters();
	}

	/**
	 * Skips a count followed by (type, length, bytes) entries.
	 **/
	public void skipExtraParameters() {
		// Also used by readFontIFormat and readPainterIFormat2 when their extra parameters flag is
		// set.
		skipExtraParameters(this.stream);
	}

	/**
	 * Static so other code can skip an extra parameter list in a stream of its own.
	 */
	static public void skipExtraParameters(DataInputStream stream) {
		int sizeVector = 0;

		int sizeNameVector = 0, type = 0, skip = 0, skipp = 0;
		try {
			// A count of 0, or -1 from a 255 byte, skips nothing.
			sizeVector = (int) readMultibyteValue(stream);
			// Per entry: a multibyte type, a multibyte length, then that many raw bytes.
			if (sizeVector > 0)
				for (int i = 0; i < sizeVector; i++) {
					// The type is read only to advance past it.
					type = (int) readMultibyteValue(stream);
					sizeNameVector = (int) readMultibyteValue(stream);
					// read() returns -1 at end of stream without throwing, so a short stream does
					// not end this loop early.
					if (sizeNameVector > 0)
						for (int j = 0; j < sizeNameVector; j++)
							skipp = stream.read();
				}
		} catch (java.io.IOException ioe) {
			System.out.println("Exception in parsing teq file while skipExtraParameters "
					+ ioe.getMessage());
		}
	}

	/**
	 * Body of a DefaultTextP painter: a UTF string, then two big-endian ints for alignment.
	 */
	public void readDefaultTextP(TextFieldP tP) {
		try {
			// The string becomes the painter's initial value.
			String entry = stream.readUTF();

			// Both alignment ints must be read to keep the stream aligned, though only the string
			// is stored.
			int txtAlign = stream.readInt();
			int verticalAlign = stream.readInt();
			// Settings, controls and entries are replaced with fresh lists, so any earlier
			// contents are dropped.
			tP.settings = new EventList();
			tP.controls = new MouseActionList();
			tP.entries = new debugLabel();

			// The entry is passed on as a string-type value inside an edit-source repaint entry.
			RuntimeRepaint paintValue = new RuntimeRepaint(
					RuntimeRepaint.editSource);
			paintValue.painter.valueType = InfoSourceNDestination.stringType;
			paintValue.painter.value = entry;
			tP.entries.addRepaint(paintValue);

		} catch (Exception ioe) {
			System.out.println("Exception in TeqFileReader.readDefaultTextP() "
					+ ioe.toString());
		}
	}

	/**
	 * Body of a DefaultLineP painter: two big-endian ints give the end point.
	 */
	public void readDefaultLineP(XLineP xlP) {
		try {
			xlP.endX = stream.readInt();
			xlP.endY = stream.readInt();
			// Set so the line is treated as not yet drawn.
			xlP.firstPaint = true;

		} catch (Exception ioe) {
			System.out.println("Exception in TeqFileReader.readDefaultLineP() "
					+ ioe.toString());
		}
	}

	/**
	 * This and the next four default painters read nothing, so for these types the byte after the
	 * header is read as the next marker.
	 */
	public void readDefaultOvalP(XOvalP xoP) {

	}

	public void readDefaultDegradeP(XDegradeVP gP) {

	}

	public void readDefaultSphereP(XSphere2P xP) {

	}

	public void readDefaultRectangleP(XRectangleP xP) {

	}

	public void readDefaultMoireP(XMoireP xmP) {

	}

	/**
	 * Body of a DefaultPolygoneP painter: a four-byte count, then that many three-byte pairs in
	 * the fixed readPair layout whatever the file version.
	 */
	public void readDefaultPolygoneP(XPolygoneP xpP) {
		try {
			xpP.setPoints(new Vector());
			// A count of 0 or less leaves the point list empty.
			int count = stream.readInt();

			// The end flag returned by readPair is not used; the count alone decides how many
			// pairs are read.
			for (int i = 0; i < count; i++) {
				Dimension pair = new Dimension();
				readPair(stream, pair);
				xpP.getPoints().addElement(pair);
			}

		} catch (java.io.IOException ioe) {
			System.out
					.println("Exception in TeqFileReader.readDefaultPolygoneP() "
							+ ioe.toString());
		}
	}

	/**
	 * Same layout as a polygon body, followed by recording the last point.
	 */
	public void readDefaultPolylineP(XPolylineP xplP) {
		try {
			xplP.setPoints(new Vector());
			int count = stream.readInt();

			for (int i = 0; i < count; i++) {
				Dimension pair = new Dimension();
				readPair(stream, pair);
				xplP.getPoints().addElement(pair);
			}

			// store the last point
			if (count >= 1) {
				// The last point read is handed to setLastPoint as x = width and y = height.
				Dimension pair = (Dimension) xplP.getPoints().elementAt(
						count - 1);
				xplP.setLastPoint(pair.width, pair.height);
			}
		} catch (java.io.IOException ioe) {
			System.out
					.println("Exception in TeqFileReader.readDefaultPolylineP() "
							+ ioe.toString());
		}
	}

	// *************************************************************************************
	// read PainterIFormat
	//
	// read a painter data
	// ************************************************************************************
	public void readPainterIFormat2() {
		// Reads one painter in the flag-driven layout: a multibyte flag word says which optional
		// fields follow, and those fields must be read in this exact order.
		String painterName = "";
		String spiderClassName = "";
		// This local depth is the painter's layer and hides the field of the same name.
		int depth = 0;
		int teqMode = 0;
		Dimension dimSize = new Dimension();
		Dimension offset = new Dimension();
		int byteCount = 0;
		// Also decides how the painter body is consumed further down.
		int error = 0; // 0-> ok,1-> loaded with spiderClassName,2-> default XRectangleP

		// parseTeq calls this method only for version 105, so this test always holds on that path.
		if (Defines.teqFormatVersion >= 104) {
			try {
				// A flag byte of 255 gives -1 and the painter is not read.
				long flags = readMultibyteValue();
				if (flags == -1) {
					System.out
							.println("ERROR in TeqFileReader read Painter Flag ( == -1)");
					return;
				}

				// Without bitFlag1 the painter has no size or offset in the file: size becomes 10
				// by 10 and offset stays 0, 0.
				if ((flags & Defines.bitFlag1) == Defines.bitFlag1) {
					readMultibytePair(dimSize);
					readMultibytePair(offset);
				} else {
					dimSize.setSize(0, 0);
					dimSize.setSize(10, 10);
				}

				// Optional layer number; without it the painter is put on layer 0.
				if ((flags & Defines.bitFlag16) == Defines.bitFlag16)
					depth = (int) readMultibyteValue();

				// bitFlag8 gives the class name as UTF; otherwise a multibyte id follows, where 0
				// means a UTF name comes after it and other ids go through painterNameForId.
				if ((flags & Defines.bitFlag8) == Defines.bitFlag8)
					painterName = stream.readUTF();
				else {
					int painterZID = (int) readMultibyteValue();
					if (painterZID == 0)
						painterName = stream.readUTF();
					else
						painterName = painterNameForId(painterZID);
				}

				// spiderClassName starts empty, so here it always equals painterName and the
				// second loader attempt below uses the same name as the first.
				if (spiderClassName.length() == 0)
					spiderClassName = painterName;

				// The mode is also stored globally in Defines.painterTeqMode, set to 0 when the
				// flag is missing.
				if ((flags & Defines.bitFlag4) == Defines.bitFlag4)
					teqMode = (int) readMultibyteValue();
				Defines.painterTeqMode = teqMode;

				// bitFlag128 and bitFlag256 each mark one multibyte value that is read and
				// dropped.
				if ((flags & Defines.bitFlag128) == Defines.bitFlag128)
					readMultibyteValue();

				if ((flags & Defines.bitFlag256) == Defines.bitFlag256)
					readMultibyteValue();

				// bitFlag512 marks a UTF string that is read and dropped.
				if ((flags & Defines.bitFlag512) == Defines.bitFlag512)
					stream.readUTF();

				// Extra parameters here are keyed by defaultBitFlag64, not by the bitFlag64 that
				// readFontIFormat tests.
				if ((flags & Defines.defaultBitFlag64) == Defines.defaultBitFlag64)
					skipExtraParameters();

				// byteCount is the size of the painter body; it is needed to skip bodies that
				// cannot be read. Without bitFlag2 it stays 0 and nothing is skipped.
				if ((flags & Defines.bitFlag2) == Defines.bitFlag2)
					byteCount = (int) readMultibyteValue();

				// Size and offset are scaled by the default display factor and truncated: width
				// 100 with factor 1.5 gives 150. offset.height goes to setOffsetHeight and
				// offset.width to setOffsetWidth.
				painterState.setWidth((int) (((float) dimSize.width) * Defines.defaultDisplayFactor));
				painterState.setHeight((int) (((float) dimSize.height) * Defines.defaultDisplayFactor));
				painterState.setOffsetHeight((int) (((float) offset.height) * Defines.defaultDisplayFactor));
				painterState.setOffsetWidth((int) (((float) offset.width) * Defines.defaultDisplayFactor));

				Painter painter = null;

				// Built-in names are created directly and their bodies read by the readDefault
				// methods; several names share a class and differ only by an extra repaint entry.
				if (painterName.equals("DefaultLineP")) {
					painter = new XLineP();
					((XLineP) painter).format = teqMode;
					readDefaultLineP((XLineP) painter);
				} else if (painterName.equals("IMoireP")) {
					painter = new XMoireP();
					((XMoireP) painter).format = teqMode;
					readDefaultMoireP((XMoireP) painter);
				} else if (painterName.equals("DefaultOvalP")) {
					painter = new XOvalP();
					((XOvalP) painter).format = teqMode;
					readDefaultOvalP((XOvalP) painter);
				} else if (painterName.equals("DefaultRectangleP")) {
					painter = new XRectangleP();
					((XRectangleP) painter).format = teqMode;
					readDefaultRectangleP((XRectangleP) painter);
				} else if (painterName.equals("IRoundRectangleP")) {
					// Round rectangles are plain rectangles plus a round-rectangle repaint entry.
					painter = new XRectangleP();
					((XRectangleP) painter).format = teqMode;
					readDefaultRectangleP((XRectangleP) painter);
					XRectangleP rectP = (XRectangleP) painter; // painter is XRectangleP
					RuntimeRepaint paintEngine = new RuntimeRepaint(
							RuntimeRepaint.paintAsRoundRectangle);
					rectP.entries.addRepaint(paintEngine);
				} else if (painterName.equals("DefaultPolygoneP")) {
					painter = new XPolygoneP();
					((XPolygoneP) painter).format = teqMode;
					readDefaultPolygoneP((XPolygoneP) painter);

				} else if (painterName.equals("DefaultPolylineP")) {
					painter = new XPolylineP();
					((XPolylineP) painter).format = teqMode;
					readDefaultPolylineP((XPolylineP) painter);

				} else if (painterName.equals("IDegradeHP")) {
					// Horizontal gradients reuse the vertical gradient class with a horizontal
					// repaint entry.
					painter = new XDegradeVP();
					((XDegradeVP) painter).format = teqMode;
					readDefaultDegradeP((XDegradeVP) painter);
					XDegradeVP iDegradeV = (XDegradeVP) painter; // painter is iDegradeP
					RuntimeRepaint paintEngine = new RuntimeRepaint(
							RuntimeRepaint.paintHorizontal);
					iDegradeV.entries.addRepaint(paintEngine);
				} else if (painterName.equals("IDegradeVP")) {
					painter = new XDegradeVP();
					((XDegradeVP) painter).format = teqMode;
					readDefaultDegradeP((XDegradeVP) painter);
				} else if (painterName.equals("ISphere2P")) {
					painter = new XSphere2P();
					((XSphere2P) painter).format = teqMode;
					readDefaultSphereP((XSphere2P) painter);
				} else if (painterName.equals("ISphere4P")) {
					painter = new XSphere2P();
					((XSphere2P) painter).format = teqMode;
					readDefaultSphereP((XSphere2P) painter);
					XSphere2P elpP = (XSphere2P) painter; // painter is elpP
					RuntimeRepaint paintEngine = new RuntimeRepaint(
							RuntimeRepaint.paintAsSphere);
					elpP.entries.addRepaint(paintEngine);
				} else if (painterName.equals("DefaultTextP")) {
					painter = new TextFieldP();
					((TextFieldP) painter).format = teqMode;
					readDefaultTextP((TextFieldP) painter);
					// The text painter gets an info object here; a second one built from the same
					// state replaces it further down.
					PainterInfo tempInfo = new PainterInfo((EPainter) painter,
							painterState.getState());
					tempInfo.setPainter((EPainter) painter);
					((EPainter) painter).setInfo(tempInfo);

				} // painter is not one of the default painters: it is loaded by its class name
				else {
					// Other names are loaded by class name; "ImagesViewerP" is loaded as
					// "IButtonP".
					if (painterName.equals("ImagesViewerP")) {
						painterName = "IButtonP";
					}
					PainterLoader loader = null;
					// Loader fallback: the painter name (error 0), then spiderClassName (error 1),
					// then "XRectangleP" (error 2).
					try {
						loader = new PainterLoader(painterName);
						error = 0;
					} catch (Exception e) {
						System.out
								.println("Exception 10 in TeqFileReader readPainterIFormat() while trying to convert a painterName in a painter "
										+ e.getMessage());
						System.out.println("for the painterName " + painterName);
						System.out
								.println("So the reader will now try to instanciate it with its default Name "
										+ spiderClassName);
						// Reached only when the first name cannot be loaded.
						try {
							loader = new PainterLoader(spiderClassName);
							error = 1;
						} catch (Exception e2) {
							System.out
									.println("Exception 11 in TeqFileReader readPainterIFormat() while trying to convert a painterName in a painter "
											+ e2.getMessage());
							System.out.println("for the painterName " + spiderClassName);

							System.out
									.println("So the reader will now instanciate a defaultRectangleP");

							// Last fallback; error 2 means the body will be skipped unread.
							try {
								loader = new PainterLoader("XRectangleP");
								error = 2;
							} catch (Exception e3) {
								System.out
										.println("Exception 12 in TeqFileReader readPainterIFormat() while trying to convert a painterName in a painter "
												+ e3.getMessage());
								System.out.println("for the XRectangleP ");
							}
						}
					}
					// When every loader attempt fails, loader stays null and the null test below
					// substitutes a rectangle.
					if (loader != null) {
						painter = loader.createPainter();
					}
					// createPainter may give null as well; this is treated like the last fallback.
					if (painter == null) {
						error = 2;
						painter = new XRectangleP();
					}

					// A fallback rectangle cannot read the real body, so byteCount bytes are
					// skipped.
					if (error == 2) { // a)
						// the painter data can't be read: skip it
						painterFailed = true;
						synchronizeReader(byteCount);

					} else if (error == 1) { // b)
						// painter loaded with spiderClassName: read what it can, then skip the rest
						painterFailed = true;
						try {
							// available() before and after the load measures what the painter
							// consumed.
							int AvId = stream.available();
							if (painter instanceof EPainter) {
								((EPainter) painter).loadFromIFormat(stream);
							}
							// Example: byteCount 40, available 500 before and 470 after means 30
							// bytes were read, so 10 more are skipped.
							int AvIf = stream.available();
							// the painter has read AvId-AvIf bytes
							synchronizeReader(byteCount - (AvId - AvIf));
						} catch (Exception e) {
							System.out
									.println("Exception 13 in teqFileReader.readPainterIFormat "
											+ e.getMessage());
						}

					} else { // c)
						// painter created well: read it directly from the teq file
						try {
							// error is always 0 here; the painter reads its own body with
							// loadFromIFormat.
							if (error == 0) {
								if (painter instanceof EPainter) {
									((EPainter) painter).loadFromIFormat(stream);
								}
							}
						} catch (Exception e) {
							System.out
									.println("Exception 14 while parsing teqFile readPainterIFormat() "
											+ e.getMessage());
						}
					}

				}

				// Layer, info and the fixes below apply to built-in and loaded painters alike.
				if (painter instanceof EPainter)
					((EPainter) painter).setLayer(depth);

				// The info is built after the body is read, from painterState as it is at this
				// marker.
				PainterInfo tempInfo = new PainterInfo(painter, painterState.getState());

				if (painter instanceof EPainter) {
					((EPainter) painter).setInfo(tempInfo);
					// The AWT component entry is added before the visibility test below, so a
					// visible mode 1 text field gets it and is then hidden as well.
					if (painter instanceof TextFieldP) {
						if (((TextFieldP) painter).mode == 1
								&& tempInfo != null && tempInfo.getLayout().isVisible()) {
							RuntimeRepaint paintEngine = new RuntimeRepaint(
									RuntimeRepaint.useAwtComponent);
							((TextFieldP) painter).entries.addRepaint(paintEngine);
						}
						// For modes below 3 the layout is set hidden.
						if (((TextFieldP) painter).mode < 3
								&& tempInfo != null && tempInfo.getLayout().isVisible())
							tempInfo.getLayout().setVisible(false);
					} else if (painter instanceof IButtonP) {
						// 3D Pressed
						if (((IButtonP) painter).mode < 3
								&& tempInfo != null && tempInfo.getLayout().isVisible()) {
							RuntimeRepaint paintEngine = new RuntimeRepaint(
									RuntimeRepaint.use3DFrame);
							((IButtonP) painter).entries.addRepaint(paintEngine);
						}

					} else if (painter instanceof IBarGraphP) {
						if (((IBarGraphP) painter).mode == 1
								&& tempInfo != null && tempInfo.getLayout().isVisible()) {
							RuntimeRepaint paintEngine = new RuntimeRepaint(
									RuntimeRepaint.useAwtComponent);
							((IBarGraphP) painter).entries.addRepaint(paintEngine);
						}
					} else if (painter instanceof FileViewerP) {

						if (((FileViewerP) painter).mode == 1
								&& tempInfo != null && tempInfo.getLayout().isVisible()) {
							RuntimeRepaint paintEngine = new RuntimeRepaint(
									RuntimeRepaint.useAwtComponent);
							((FileViewerP) painter).entries.addRepaint(paintEngine);
						}

					} else if (painter instanceof XLineP) {
						// These adjustments run only when the default and current display factors
						// differ; the width and height flags are compared with the default factor
						// truncated to an int.
						if (Defines.defaultDisplayFactor != Defines.displayFactor) {
							if (tempInfo != null) {
								if (tempInfo.getLayout().getWidthFlag() == (int) (Defines.defaultDisplayFactor))
									tempInfo.getLayout().setOffsetHeight(1);
								if (tempInfo.getLayout().getHeightFlag() == (int) (Defines.defaultDisplayFactor))
									tempInfo.getLayout().setOffsetWidth(1);
							}
						}
					} else if (painter instanceof XPolygoneP) {
						// Polygon and polyline points are scaled in place by the default factor
						// and truncated: with factor 2, point (3, 4) becomes (6, 8).
						if (Defines.defaultDisplayFactor != Defines.displayFactor) {
							XPolygoneP xpP = (XPolygoneP) painter;
							Vector tV = xpP.getPoints();
							for (int i = 0; i < tV.size(); i++) {
								Dimension d = (Dimension) tV.elementAt(i);
								d.width = (int) (d.width * Defines.defaultDisplayFactor);
								d.height = (int) (d.height * Defines.defaultDisplayFactor);
							}
							xpP.setPoints(tV);
						}
					} else if (painter instanceof XPolylineP) {
						if (Defines.defaultDisplayFactor != Defines.displayFactor) {
							XPolylineP xpP = (XPolylineP) painter;
							Vector tV = xpP.getPoints();
							for (int i = 0; i < tV.size(); i++) {
								Dimension d = (Dimension) tV.elementAt(i);
								d.width = (int) (d.width * Defines.defaultDisplayFactor);
								d.height = (int) (d.height * Defines.defaultDisplayFactor);
							}
							xpP.setPoints(tV);

						}
					}
				}

				// Every painter that gets this far is added, including fallback rectangles.
				model.getLayers().addPainterInfo(tempInfo);
			} catch (Exception eFlag) {
				System.out
						.println("Exception in TeqFileReader readPainterIFormat "
								+ eFlag.getMessage());
				return;
			}
		}
	}

	// *************************************************************************************
	// read Painter2
	//
	// read a painter data
	// ************************************************************************************
	public void readPainter2() {
		// Reads one painter in the fixed layout used before version 105; each field is read in its
		// own try, so a failed read leaves its default and reading goes on.
		String painterName = "";
		String spiderClassName = "";
		byte depth = 0;
		byte teqMode = 0;
		Dimension dimSize = new Dimension();
		Dimension offset = new Dimension();
		int byteCount = 0;
		int error = 0; // 0-> ok,1-> loaded with spiderClassName,2-> default XRectangleP

		// Size and offset always come first as three-byte pairs.
		readPair(dimSize);
		readPair(offset);

		// Before version 104, two length-prefixed strings give the painter name and spider class
		// name.
		if (Defines.teqFormatVersion < 104) {
			painterName = readString();
			spiderClassName = readString();
		}

		// From version 104, a signed byte layer and a signed byte id replace the names; id 0 means
		// a UTF name follows.
		if (Defines.teqFormatVersion >= 104) {
			try {
				depth = stream.readByte();
			} catch (Exception eFlag) {
				System.out.println("Exception 9 in TeqFileReader readPainter Layer Info "
						+ eFlag.getMessage());
			}

			try {
				// Ids come from a signed byte, so values 128..255 in the file become negative and
				// map to an empty name.
				int classPainterID = stream.readByte();
				if (classPainterID == 0)
					painterName = stream.readUTF();
				else
					painterName = painterNameForId(classPainterID);

			} catch (Exception eFlag) {
				System.out.println("Exception 9 in TeqFileReader readPainter teq ID "
						+ eFlag.getMessage());
			}
		}

		if (spiderClassName.length() == 0)
			spiderClassName = painterName;

		// The mode byte is present only from version 100; older files leave it 0.
		if (Defines.teqFormatVersion >= 100) {
			try {
				teqMode = stream.readByte();
			} catch (Exception eFlag) {
				System.out.println("Exception 9 in TeqFileReader readPainter PLCPainterId "
						+ eFlag.getMessage());
			}
		}

		Defines.painterTeqMode = teqMode;

		try {
			// The body size is always a four-byte big-endian int in this layout.
			byteCount = stream.readInt();
		} catch (Exception eFlag) {
			System.out.println("Exception 9 in TeqFileReader readPainter "
					+ eFlag.getMessage());
		}

		// Scaled and truncated exactly as in readPainterIFormat2.
		painterState.setWidth((int) (((float) dimSize.width) * Defines.defaultDisplayFactor));
		painterState.setHeight((int) (((float) dimSize.height) * Defines.defaultDisplayFactor));
		painterState.setOffsetHeight((int) (((float) offset.height) * Defines.defaultDisplayFactor));
		painterState.setOffsetWidth((int) (((float) offset.width) * Defines.defaultDisplayFactor));

		Painter painter = null;

		try {
			// Same name dispatch as readPainterIFormat2; loaded painters here read their bodies
			// with loadFrom instead of loadFromIFormat.
			if (painterName.equals("DefaultLineP")) {
				painter = new XLineP();
				((XLineP) painter).format = teqMode;
				readDefaultLineP((XLineP) painter);
			} else if (painterName.equals("IMoireP")) {
				painter = new XMoireP();
				((XMoireP) painter).format = teqMode;
				readDefaultMoireP((XMoireP) painter);
			} else if (painterName.equals("DefaultOvalP")) {
				painter = new XOvalP();
				((XOvalP) painter).format = teqMode;
				readDefaultOvalP((XOvalP) painter);
			} else if (painterName.equals("DefaultRectangleP")) {
				painter = new XRectangleP();
				((XRectangleP) painter).format = teqMode;
				readDefaultRectangleP((XRectangleP) painter);
			} else if (painterName.equals("IRoundRectangleP")) {
				painter = new XRectangleP();
				((XRectangleP) painter).format = teqMode;
				readDefaultRectangleP((XRectangleP) painter);
				XRectangleP rectP = (XRectangleP) painter; // painter is XRectangleP
				RuntimeRepaint paintEngine = new RuntimeRepaint(
						RuntimeRepaint.paintAsRoundRectangle);
				rectP.entries.addRepaint(paintEngine);
			} else if (painterName.equals("DefaultPolygoneP")) {
				painter = new XPolygoneP();
				((XPolygoneP) painter).format = teqMode;
				readDefaultPolygoneP((XPolygoneP) painter);

			} else if (painterName.equals("DefaultPolylineP")) {
				painter = new XPolylineP();
				((XPolylineP) painter).format = teqMode;
				readDefaultPolylineP((XPolylineP) painter);

			} else if (painterName.equals("IDegradeHP")) {
				painter = new XDegradeVP();
				((XDegradeVP) painter).format = teqMode;
				readDefaultDegradeP((XDegradeVP) painter);
				XDegradeVP iDegradeV = (XDegradeVP) painter; // painter is iDegradeP
				RuntimeRepaint paintEngine = new RuntimeRepaint(
						RuntimeRepaint.paintHorizontal);
				iDegradeV.entries.addRepaint(paintEngine);
			} else if (painterName.equals("IDegradeVP")) {
				painter = new XDegradeVP();
				((XDegradeVP) painter).format = teqMode;
				readDefaultDegradeP((XDegradeVP) painter);
			} else if (painterName.equals("ISphere2P")) {
				painter = new XSphere2P();
				((XSphere2P) painter).format = teqMode;
				readDefaultSphereP((XSphere2P) painter);
			} else if (painterName.equals("ISphere4P")) {
				painter = new XSphere2P();
				((XSphere2P) painter).format = teqMode;
				readDefaultSphereP((XSphere2P) painter);
				XSphere2P elpP = (XSphere2P) painter; // painter is elpP
				RuntimeRepaint paintEngine = new RuntimeRepaint(
						RuntimeRepaint.paintAsSphere);
				elpP.entries.addRepaint(paintEngine);
			} else if (painterName.equals("DefaultTextP")) {
				painter = new TextFieldP();
				((TextFieldP) painter).format = teqMode;
				readDefaultTextP((TextFieldP) painter);
				PainterInfo tempInfo = new PainterInfo((EPainter) painter,
						painterState.getState());
				tempInfo.setPainter((EPainter) painter);
				((EPainter) painter).setInfo(tempInfo);

			} else {
				if (painterName.equals("ImagesViewerP"))
					painterName = "IButtonP";
				// Here spiderClassName can differ from painterName when files before version 104
				// give both strings, so the second attempt can load another class.
				PainterLoader loader = null;
				try {
					loader = new PainterLoader(painterName);
					error = 0;
				} catch (Exception e) {
					System.out
							.println("Exception 10 in TeqFileReader readPainter() while trying to convert a painterName in a painter "
									+ e.getMessage());
					System.out.println("for the painterName " + painterName);
					System.out
							.println("So the reader will now try to instanciate it with its default Name "
									+ spiderClassName);
					try {
						loader = new PainterLoader(
								spiderClassName);
						error = 1;
					} catch (Exception e2) {
						System.out
								.println("Exception 11 in TeqFileReader readPainter() while trying to convert a painterName in a painter "
										+ e2.getMessage());
						System.out
								.println("for the painterName " + spiderClassName);

						System.out
								.println("So the reader will now instanciate a defaultRectangleP");

						try {
							loader = new PainterLoader(
									"XRectangleP");
							error = 2;
						} catch (Exception e3) {
							System.out
									.println("Exception 12 in TeqFileReader readPainter() while trying to convert a painterName in a painter "
											+ e3.getMessage());
							System.out.println("for the XRectangleP ");
						}
					}
				}
				if (loader != null) {
					painter = loader.createPainter();
				}
				if (painter == null) {
					error = 2;
					painter = new XRectangleP();
				}

				if (error == 2) { // a)
					// the painter data can't be read: skip it
					painterFailed = true;
					synchronizeReader(byteCount);

				} else if (error == 1) { // b)
					// painter loaded with spiderClassName: read what it can, then skip the rest
					painterFailed = true;
					try {
						// Same measurement as in readPainterIFormat2: the remainder of byteCount
						// after the painter's own read is skipped.
						int AvId = stream.available();
						if (painter instanceof EPainter) {
							((EPainter) painter).loadFrom(stream);
						}
						int AvIf = stream.available();
						// the painter has read AvId-AvIf bytes
						synchronizeReader(byteCount - (AvId - AvIf));
					} catch (Exception e) {
						System.out
								.println("Exception 13 in teqFileReader.readPainter() "
										+ e.getMessage());
					}

				} else { // c)
					// painter created well: read it directly from the teq file
					try {
						if (error == 0) {
							if (painter instanceof EPainter) {
								((EPainter) painter).loadFrom(stream);
							}
						}
					} catch (Exception e) {
						System.out
								.println("Exception 14 while parsing teqFile readPainter() "
										+ e.getMessage());
					}
				}

			}
		} catch (Exception e) {
			System.out
					.println("Exception 15 while parsing teqFile readPainter() "
							+ e.getMessage());
		}

		// A signed byte layer value is passed to setLayer.
		if (painter instanceof EPainter)
			((EPainter) painter).setLayer(depth);

		PainterInfo tempInfo = new PainterInfo(painter, painterState.getState());

		// Same visibility, repaint and scaling fixes as in readPainterIFormat2.
		if (painter instanceof EPainter) {
			((EPainter) painter).setInfo(tempInfo);
			if (painter instanceof TextFieldP) {
				if (((TextFieldP) painter).mode == 1
						&& tempInfo != null && tempInfo.getLayout().isVisible()) {
					RuntimeRepaint paintEngine = new RuntimeRepaint(
							RuntimeRepaint.useAwtComponent);
					((TextFieldP) painter).entries.addRepaint(paintEngine);
				}
				if (((TextFieldP) painter).mode < 3
						&& tempInfo != null && tempInfo.getLayout().isVisible())
					tempInfo.getLayout().setVisible(false);
			} else if (painter instanceof IButtonP) {
				// 3D Pressed
				if (((IButtonP) painter).mode < 3
						&& tempInfo != null && tempInfo.getLayout().isVisible()) {
					RuntimeRepaint paintEngine = new RuntimeRepaint(
							RuntimeRepaint.use3DFrame);
					((IButtonP) painter).entries.addRepaint(paintEngine);
				}

			} else if (painter instanceof IBarGraphP) {
				if (((IBarGraphP) painter).mode == 1
						&& tempInfo != null && tempInfo.getLayout().isVisible()) {
					RuntimeRepaint paintEngine = new RuntimeRepaint(
							RuntimeRepaint.useAwtComponent);
					((IBarGraphP) painter).entries.addRepaint(paintEngine);
				}
			} else if (painter instanceof FileViewerP) {

				if (((FileViewerP) painter).mode == 1
						&& tempInfo != null && tempInfo.getLayout().isVisible()) {
					RuntimeRepaint paintEngine = new RuntimeRepaint(
							RuntimeRepaint.useAwtComponent);
					((FileViewerP) painter).entries.addRepaint(paintEngine);
				}

			} else if (painter instanceof XLineP) {
				if (Defines.defaultDisplayFactor != Defines.displayFactor) {
					if (tempInfo != null) {
						if (tempInfo.getLayout().getWidthFlag() == (int) (Defines.defaultDisplayFactor))
							tempInfo.getLayout().setOffsetHeight(1);
						if (tempInfo.getLayout().getHeightFlag() == (int) (Defines.defaultDisplayFactor))
							tempInfo.getLayout().setOffsetWidth(1);
					}
				}
			} else if (painter instanceof XPolygoneP) {
				if (Defines.defaultDisplayFactor != Defines.displayFactor) {
					XPolygoneP xpP = (XPolygoneP) painter;
					Vector tV = xpP.getPoints();
					for (int i = 0; i < tV.size(); i++) {
						Dimension d = (Dimension) tV.elementAt(i);
						d.width = (int) (d.width * Defines.defaultDisplayFactor);
						d.height = (int) (d.height * Defines.defaultDisplayFactor);
					}
					xpP.setPoints(tV);
				}
			} else if (painter instanceof XPolylineP) {
				if (Defines.defaultDisplayFactor != Defines.displayFactor) {
					XPolylineP xpP = (XPolylineP) painter;
					Vector tV = xpP.getPoints();
					for (int i = 0; i < tV.size(); i++) {
						Dimension d = (Dimension) tV.elementAt(i);
						d.width = (int) (d.width * Defines.defaultDisplayFactor);
						d.height = (int) (d.height * Defines.defaultDisplayFactor);
					}
					xpP.setPoints(tV);

				}
			}
		}
		// Unlike readPainterIFormat2, this line is outside any try, so it runs even after an
		// exception while creating the painter.
		model.getLayers().addPainterInfo(tempInfo);
	}

	/**
	 * Reads and discards up to nbBytesToRead bytes; 0 or less reads nothing.
	 */
	protected void synchronizeReader(int nbBytesToRead) {
		int i = 0;
		if (stream != null) {
			// One byte at a time, so a failing read stops exactly where it failed.
			while (i < nbBytesToRead) {
				try {
					// i is raised before the read, so the log shows how many reads were tried,
					// counting the failed one.
					i++;
					stream.readByte();
				} catch (Exception eFlag) {
					System.out
							.println("Exception 15 in teqFileReader synchronizeReader i=  "
									+ i
									+ " nbBytesToRead = "
									+ nbBytesToRead
									+ ", " + eFlag.getMessage());
					// On a failed read, usually end of stream, the loop stops rather than
					// retrying.
					i = nbBytesToRead;
				}
			}
		}
	}

}
