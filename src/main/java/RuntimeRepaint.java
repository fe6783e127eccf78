/*
 * Describes one repaint command attached to a painter: a command name in source, the painter's
 * value source, and the condition group that gates it. Either loader fills these from a sequential
 * stream in a fixed order (command code, painter, then condition), so each step must consume
 * exactly its own bytes for the next read to line up. Numeric command codes are mapped to the
 * string constants below. For PPO-typed painters, the loaded painter is swapped for a twin of a
 * shared entry in Defines.pageHashtable, and that entry is created the first time its value is
 * seen. Read errors are caught and printed, leaving any fields already assigned.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class RuntimeRepaint {
	public int pointCount = 16;
	//source
	public InfoSourceNDestination painter = new InfoSourceNDestination();
	/**
	 * This is a new String equal to noRepaint but not the same object, so compare it against the
	 * constants with equals() until a loader assigns a constant itself.
	 */
	public String source = new String(noRepaint);;
	//command
	public Vector repaintCommands = new Vector();
	//condition
	public ConditionLogic painterGroup = new ConditionLogic();

	/**
	 * Only this constructor seeds repaintCommands with noRepaint. The String constructor keeps the
	 * empty Vector from the field initializer.
	 */
	public RuntimeRepaint(){
		repaintCommands = new Vector();
		repaintCommands.addElement(noRepaint);
	}

	/**
	 * Sets the command name only, so painter and painterGroup keep their default instances.
	 */
	public RuntimeRepaint(String commandName){
		source = commandName;
	}


	/**
	 * Each constant is a distinct String object. The loaders assign these exact objects to source,
	 * so an identity check against a constant succeeds only for a loaded command.
	 */
	public static final String noRepaint = new String ("NO REPAINT");
	public static final String paintSource = new String ("PAINT A SOURCE");
	public static final String hidePainter = new String ("HIDE THE PAINTER");
	public static final String inhibitPainter = new String ("INHIBIT THE PAINTER");
	public static final String showPainterPressed = new String ("SHOWPAINTERPRESSED");
	public static final String editSource = new String ("EDIT A SOURCE");
	public static final String textHeightCentered = new String("TEXT HEIGHT CENTERED");
	public static final String textWidthCentered = new String("TEXT WIDTH CENTERED");
	public static final String textRightJustified = new String("TEXT RIGTH JUSTIFIED");
	public static final String imageSizeAdjusted = new String("IMAGE SIZE ADJUSTED ON PAINTER SIZE");
	public static final String showArrayLines = new String ("SHOW Array's LINES");
	public static final String showArrayRows = new String ("SHOW Array's ROWS");
	public static final String showVerticalScroller = new String ("SHOW VERTICAL SCROLLER");
	public static final String useYMinValue = new String ("USE YMin Value");
	public static final String useYMaxValue = new String ("USE YMax Value");
	public static final String useXMinValue = new String ("USE XMin Value");
	public static final String useXMaxValue = new String ("USE XMax Value");
	public static final String showYMinLimitValue = new String ("SHOW YMIN LIMITE VALUE");
	public static final String showYMaxLimitValue = new String ("SHOW YMAX LIMITE VALUE");
	public static final String useYMinLimitValue = new String ("USE YMIN LIMITE VALUE");
	public static final String useYMaxLimitValue = new String ("USE YMAX LIMITE VALUE");
	public static final String paintVertical = new String ("PAINT VERTICAL");
	public static final String paintHorizontal = new String ("PAINT HORIZONTAL");
	public static final String useXScaleSpacing = new String ("USE X SCALE SPACEMENT");
	public static final String useYScaleSpacing = new String ("USE Y SCALE SPACEMENT");
	public static final String showXScale = new String ("SHOW X SCALE");
	public static final String showYScale = new String ("SHOW Y SCALE");
	public static final String useNbOfPointsToStore = new String ("USE NB OF POINTS TO STORE");
	public static final String reloadSourceEachRepaint = new String ("RELOAD THE SOURCE EACH xx REPAINT");
	public static final String showVerticalTouchscreenScroller = new String ("SHOW VERTICAL TOUCHSCREEN SCROLLER");
	public static final String textBottomJustified = new String ("TEXT BOTTOM JUSTIFIED");

	public static final String invertGrowDirection = new String ("INVERT GROW DIRECTION ");
	/**
	 * Neither loader maps a code to this name, so codes 32 and 33 fall through to their decimal
	 * text.
	 */
	public static final String paintInCircleGauge = new String ("PAINT IN A CIRCLE GAUGE");
	public static final String angleDegreForMinValue = new String ("ANGLE DEGRE FOR MIN VALUE");
	public static final String angleDegreForMaxValue = new String ("ANGLE DEGRE FOR MAX VALUE");
	public static final String hideXAxis = new String ("HIDE X AXIS");
	public static final String hideYAxis = new String ("HIDE Y AXIS");
	public static final String useOutlineColor = new String ("USE OUTLINE COLOR");
	public static final String useInteriorColor = new String ("USE INTERIOR COLOR");
	public static final String hasOutlineOnCondition = new String ("HAS OULTINE ON CONDITITON");
	public static final String hasInteriorOnCondition = new String ("HAS INTERIOR ON CONDITION");
	public static final String useFont = new String ("USE FONT");
	public static final String useAwtComponent = new String ("USE AWT COMPONENT");
	public static final String use3DFrame = new String ("USE 3D FRAME");
	public static final String paintAsRoundRectangle = new String ("PAINT AS ROUND RECTANGLE");
	public static final String paintAsSphere = new String ("PAINT AS SPHERE 4P");

	public static final String paintEndLineAs = new String ("PAINT END LINE AS");

	public static final String isMultiselect = new String ("IS MULTISELECT");
	public static final String selectIndexesOnce = new String ("SELECT INDEXES ONCE");
	public static final String enableAutoadjustMultilineText = new String ("ENABLE AUTOADJUST MULTILINE TEXT");

	public static final String hidePainterGroup = new String ("HIDE THE PAINTER GROUP");
	public static final String usePainterXOffset = new String ("USE PAINTER X OFFSET");
	public static final String usePainterYOffset = new String ("USE PAINTER Y OFFSET");
	public static final String usePainterWOffset = new String ("USE PAINTER W OFFSET");
	public static final String usePainterHOffset = new String ("USE PAINTER H OFFSET");
	public static final String usePainterAngleOffset = new String ("USE PAINTER ANGLE OFFSET");

	public static final String drawCellTextOnXLines = new String ("DRAW CELL TEXT ON X LINES");
	public static final String useBarColor = new String ("USE BAR COLOR");
	public static final String bargraphRepaintMode = new String ("BARGRAPH REPAINT MODE");
	public static final String fastRedraw = new String ("FAST REDRAW");
	public static final String plethysmograph = new String ("PLETYSMOGRAPH");
	public static final String useTextColor = new String ("USE TEXT COLOR");
	public static final String useRotateCxRelOffset = new String ("USE ROTATE CX REL OFFSET");
	public static final String useRotateCyRelOffset = new String ("USE ROTATE CY REL OFFSET");
	public static final String useRotateCxAbsOffset = new String ("USE ROTATE CX ABS OFFSET");
	public static final String useRotateCyAbsOffset = new String ("USE ROTATE CY ABS OFFSET");

	public static final String useFormat = new String("USE FORMAT");
	public static final String useTransparentColor = new String("USE TRANSPARENT COLOR");
	public static final String disableSpecialCharsCheck = new String("DISABLE SPECIAL CHARS CHECK");
	public static final String showPressedState = new String("SHOW PRESSED STATE");
	public static final String showDisabledState = new String("SHOW DISABLED STATE");
	public static final String useAlternativKeypad = new String ("USE ALTERNATIV KEYPAD");
	public static final String invertScalePosition = new String ("INVERT SCALE POSITION");
	public static final String paintScaleText = new String ("PAINT SCALE TEXT");
	public static final String endPlcRepaintsList = new String ("END PLC REPAINTS LIST");
	public static final String drawMultilineText = new String ("DRAW MULTILINE TEXT");

	public static final String paintSourceOnPressed = new String ("PAINT A SOURCE ON PRESSED");
	public static final String paintSourceOnDisabled = new String ("PAINT A SOURCE ON DISABLED");
	public static final String blendSource = new String ("BLEND A SOURCE");

	public static final String localTcrFormat = new String ("LOCAL TCR FORMAT");
	public static final String localTcrMinValue = new String ("LOCAL TCR MIN VALUE");
	public static final String localTcrMaxValue = new String ("LOCAL TCR MAX VALUE");
	public static final String localTcrUnit = new String ("LOCAL TCR UNIT");
	public static final String useOutlineWidth = new String ("USE OUTLINE WIDTH");

	public static final String histogramTopPpo = new String ("HISTOGRAM TOP PPO");
	public static final String histogramBottomPpo = new String ("HISTOGRAM BOTTOM PPO");
	public static final String histogramOffset = new String ("HISTOGRAM OFFSET");
	public static final String histogramGain = new String ("HISTOGRAM\tGAIN");

	public static final String innerFillRect = new String ("INNER FILL RECT");
	public static final String drawFrameOverImage = new String ("DRAW FRAME OVER IMAGE");
	public static final String useScaleLabelWidth = new String ("USE SCALE LABEL WIDTH");




	/**
	 * Reads the multibyte layout: a mask, optional extra parameters, the command code, the
	 * painter, then a full condition group. Unlike loadFrom, this layout has no mode that skips
	 * the condition.
	 */
	public void loadFromIFormat(DataInputStream in){
		int cmd2 = -1;
		String cmdName = new String(noRepaint);
		int maskVAlue = -1;
		try {
			// The mask is only tested for one flag. When every bit of Defines.defaultBitFlag64 is
			// set, the extra parameters are skipped so that the next read lands on the command
			// code.
			maskVAlue = (int)TeqFileReader.readMultibyteValue(in);
			if ((maskVAlue & Defines.defaultBitFlag64) == Defines.defaultBitFlag64) {
				TeqFileReader.skipExtraParameters(in);
			}
			// Read as a multibyte value and narrowed to int, so codes are not capped at 127 as
			// they are in loadFrom.
			cmd2 = (int)TeqFileReader.readMultibyteValue(in);

			// Codes 1..31 and 34..91 map to the constants above. Keep this chain identical to the
			// one in loadFrom.
			if (cmd2 == 1){
				cmdName = paintSource;
			}else if (cmd2 == 2){
				cmdName = hidePainter;
			}else if (cmd2 == 3){
				cmdName = inhibitPainter;
			}else if (cmd2 == 4){
				cmdName = showPainterPressed;
			}else if (cmd2 == 5){
				cmdName = editSource;
			}else if (cmd2 == 6){
				cmdName = textHeightCentered;
			}else if (cmd2 == 7){
				cmdName = textWidthCentered;
			}else if (cmd2 == 8){
				cmdName = textRightJustified;
			}else if (cmd2 == 9){
				cmdName = imageSizeAdjusted;
			}else if (cmd2 == 10){
				cmdName = showArrayLines;
			}else if (cmd2 == 11){
				cmdName = showArrayRows;
			}else if (cmd2 == 12){
				cmdName = showVerticalScroller;
			}else if (cmd2 == 13){
				cmdName = useYMinValue;
			}else if (cmd2 == 14){
				cmdName = useYMaxValue;
			}else if (cmd2 == 15){
				cmdName = useXMinValue;
			}else if (cmd2 == 16){
				cmdName = useXMaxValue;
			}else if (cmd2 == 17){
				cmdName = showYMinLimitValue;
			}else if (cmd2 == 18){
				cmdName = showYMaxLimitValue;
			}else if (cmd2 == 19){
				cmdName = useYMinLimitValue;
			}else if (cmd2 == 20){
				cmdName = useYMaxLimitValue;
			}else if (cmd2 == 21){
				cmdName = paintVertical;
			}else if (cmd2 == 22){
				cmdName = paintHorizontal;
			}else if (cmd2 == 23){
				cmdName = useXScaleSpacing;
			}else if (cmd2 == 24){
				cmdName = useYScaleSpacing;
			}else if (cmd2 == 25){
				cmdName = showXScale;
			}else if (cmd2 == 26){
				cmdName = showYScale;
			}else if (cmd2 == 27){
				cmdName = useNbOfPointsToStore;
			}else if (cmd2 == 28){
				cmdName = reloadSourceEachRepaint;
			}else if (cmd2 == 29){
				cmdName = showVerticalTouchscreenScroller;
			}else if (cmd2 == 30){
				cmdName = textBottomJustified;
			}else if (cmd2 == 31){
				cmdName = invertGrowDirection;
			}else if (cmd2 == 34){
				cmdName = angleDegreForMinValue;
			}else if (cmd2 == 35){
				cmdName = angleDegreForMaxValue;
			}else if (cmd2 == 36){
				cmdName = hideXAxis;
			}else if (cmd2 == 37){
				cmdName = hideYAxis;
			}else if (cmd2 == 38){
				cmdName = useOutlineColor;
			}else if (cmd2 == 39){
				cmdName = useInteriorColor;
			}else if (cmd2 == 40){
				cmdName = hasOutlineOnCondition;
			}else if (cmd2 == 41){
				cmdName = hasInteriorOnCondition;
			}else if (cmd2 == 42){
				cmdName = useFont;
			}else if (cmd2 == 43){
				cmdName = useAwtComponent;
			}else if (cmd2 == 44){
				cmdName = use3DFrame;
			}else if (cmd2 == 45){
				cmdName = paintAsRoundRectangle;
			}else if (cmd2 == 46){
				cmdName = paintAsSphere;
			}else if (cmd2 == 47){
				cmdName = paintEndLineAs;
			}else if (cmd2 == 48){
				cmdName = isMultiselect;
			}else if (cmd2 == 49){
				cmdName = selectIndexesOnce;
			}else if (cmd2 == 50){
				cmdName = enableAutoadjustMultilineText;
			}else if (cmd2 == 51){
				cmdName = hidePainterGroup;
			}else if (cmd2 == 52){
				cmdName = usePainterXOffset;
			}else if (cmd2 == 53){
				cmdName = usePainterYOffset;
			}else if (cmd2 == 54){
				cmdName = usePainterWOffset;
			}else if (cmd2 == 55){
				cmdName = usePainterHOffset;
			}else if (cmd2 == 56){
				cmdName = usePainterAngleOffset;
			}else if (cmd2 == 57){
				cmdName = drawCellTextOnXLines;
			}else if (cmd2 == 58){
				cmdName = useBarColor;
			}else if (cmd2 == 59){
				cmdName = bargraphRepaintMode;
			}else if (cmd2 == 60){
				cmdName = fastRedraw;
			}else if (cmd2 == 61){
				cmdName = plethysmograph;
			}else if (cmd2 == 62){
				cmdName = useTextColor;
			}else if (cmd2 == 63){
				cmdName = useRotateCxRelOffset;
			}else if (cmd2 == 64){
				cmdName = useRotateCyRelOffset;
			}else if (cmd2 == 65){
				cmdName = useRotateCxAbsOffset;
			}else if (cmd2 == 66){
				cmdName = useRotateCyAbsOffset;
			}else if (cmd2 == 67){
				cmdName = useFormat;
			}else if (cmd2 == 68){
				cmdName = useTransparentColor;
			}else if (cmd2 == 69){
				cmdName = disableSpecialCharsCheck;
			}else if (cmd2 == 70){
				cmdName = showPressedState;
			}else if (cmd2 == 71){
				cmdName = showDisabledState;
			}else if (cmd2 == 72){
				cmdName = useAlternativKeypad;
			}else if (cmd2 == 73){
				cmdName = invertScalePosition;
			}else if (cmd2 == 74){
				cmdName = paintScaleText;
			}else if (cmd2 == 75){
				cmdName = endPlcRepaintsList;
			}else if (cmd2 == 76){
				cmdName = drawMultilineText;
			}else if (cmd2 == 77){
				cmdName = paintSourceOnPressed;
			}else if (cmd2 == 78){
				cmdName = paintSourceOnDisabled;
			}else if (cmd2 == 79){
				cmdName = blendSource;
			}else if (cmd2 == 80){
				cmdName = localTcrFormat;
			}else if (cmd2 == 81){
				cmdName = localTcrMinValue;
			}else if (cmd2 == 82){
				cmdName = localTcrMaxValue;
			}else if (cmd2 == 83){
				cmdName = localTcrUnit;
			}else if (cmd2 == 84){
				cmdName = useOutlineWidth;
			}else if (cmd2 == 85){
				cmdName = histogramTopPpo;
			}else if (cmd2 == 86){
				cmdName = histogramBottomPpo;
			}else if (cmd2 == 87){
				cmdName = histogramOffset;
			}else if (cmd2 == 88){
				cmdName = histogramGain;
			}else if (cmd2 == 89){
				cmdName = innerFillRect;
			}else if (cmd2 == 90){
				cmdName = drawFrameOverImage;
			}else if (cmd2 == 91){
				cmdName = useScaleLabelWidth;
			}else if (cmd2 > 0){
				cmdName = Integer.toString(cmd2);
			}
			// Assigned before the painter is read, so a failure in the painter or condition load
			// still leaves the new command name in place.
			source = cmdName;
			//source
			painter.direction = "SOURCE";
			painter.loadFromIFormat(in);
			//PPOS
			if ((painter.valueType.equals(InfoSourceNDestination.ppoType)) || (painter.valueType.equals(InfoSourceNDestination.passwordPpoType))) {
				// Shared PPO handling happens only when the page table exists. With a null table
				// the painter stays exactly as loaded, even for PPO types.
				if (Defines.pageHashtable != null){
					//not already config must add a default config
					if (!Defines.pageHashtable.containsKey(painter.value)){
						// On first sight of this PPO value, a default extended entry is built from
						// the painter and aliased by its value.
						InfoSourceNDestinationExtended lg = new InfoSourceNDestinationExtended();
						//copy info as default and put in hashtable
						painter.copyTo(lg);
						lg.alias = lg.value;//value of ppo is also it's alias
						Defines.pageHashtable.put(lg.value, lg);
					}
					//if a config have been set for this ppo then assign it to the painter
					if (Defines.pageHashtable.containsKey(painter.value)){
						// This check runs whether or not an entry was just added. The stored entry
						// is not used directly: its twin() is passed to the painter's copyTo and
						// then becomes the painter, so later code sees an
						// InfoSourceNDestinationExtended.
						InfoSourceNDestinationExtended lg = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.pageHashtable.get(painter.value)).twin();
						painter.copyTo(lg);
						painter = lg;
					}
				}
			}
			// Always read in this format, and only after the painter, because the stream is
			// sequential.
			painterGroup.loadFromIFormat(in);
		}
		catch (Exception e) {
			// Any failure, including reaching the end of the stream, stops the load here with
			// earlier fields already changed.
			System.out.println("Exception in RuntimeRepaint loadFromIFormat " + e.getMessage());
		}
	}

	/**
	 * Reads the byte layout: a mode byte, the command byte, the painter, then a condition whose
	 * form the mode selects.
	 */
	public void loadFrom(DataInputStream dataInput) {
		byte mode;
		int m;
		byte cmd1;
		int cmd2;
		String cmdName = new String(noRepaint);
		try {
			// readByte is signed and new Byte(...).intValue() keeps the sign, so a stored 0xFF
			// gives m = -1 and no condition is read.
			mode = dataInput.readByte();
			m = new Byte(mode).intValue();

			cmd1 = dataInput.readByte();
			// The command byte is signed too. Values above 127 come out negative (0xC8 gives -56)
			// and map to noRepaint, so only codes 1..127 can name a command.
			cmd2 = new Byte(cmd1).intValue();

			// Same code-to-name pairs as loadFromIFormat, including the fallback of unmapped
			// positive codes to their decimal text.
			if (cmd2 == 1){
				cmdName = paintSource;
			}else if (cmd2 == 2){
				cmdName = hidePainter;
			}else if (cmd2 == 3){
				cmdName = inhibitPainter;
			}else if (cmd2 == 4){
				cmdName = showPainterPressed;
			}else if (cmd2 == 5){
				cmdName = editSource;
			}else if (cmd2 == 6){
				cmdName = textHeightCentered;
			}else if (cmd2 == 7){
				cmdName = textWidthCentered;
			}else if (cmd2 == 8){
				cmdName = textRightJustified;
			}else if (cmd2 == 9){
				cmdName = imageSizeAdjusted;
			}else if (cmd2 == 10){
				cmdName = showArrayLines;
			}else if (cmd2 == 11){
				cmdName = showArrayRows;
			}else if (cmd2 == 12){
				cmdName = showVerticalScroller;
			}else if (cmd2 == 13){
				cmdName = useYMinValue;
			}else if (cmd2 == 14){
				cmdName = useYMaxValue;
			}else if (cmd2 == 15){
				cmdName = useXMinValue;
			}else if (cmd2 == 16){
				cmdName = useXMaxValue;
			}else if (cmd2 == 17){
				cmdName = showYMinLimitValue;
			}else if (cmd2 == 18){
				cmdName = showYMaxLimitValue;
			}else if (cmd2 == 19){
				cmdName = useYMinLimitValue;
			}else if (cmd2 == 20){
				cmdName = useYMaxLimitValue;
			}else if (cmd2 == 21){
				cmdName = paintVertical;
			}else if (cmd2 == 22){
				cmdName = paintHorizontal;
			}else if (cmd2 == 23){
				cmdName = useXScaleSpacing;
			}else if (cmd2 == 24){
				cmdName = useYScaleSpacing;
			}else if (cmd2 == 25){
				cmdName = showXScale;
			}else if (cmd2 == 26){
				cmdName = showYScale;
			}else if (cmd2 == 27){
				cmdName = useNbOfPointsToStore;
			}else if (cmd2 == 28){
				cmdName = reloadSourceEachRepaint;
			}else if (cmd2 == 29){
				cmdName = showVerticalTouchscreenScroller;
			}else if (cmd2 == 30){
				cmdName = textBottomJustified;
			}else if (cmd2 == 31){
				cmdName = invertGrowDirection;
			}else if (cmd2 == 34){
				cmdName = angleDegreForMinValue;
			}else if (cmd2 == 35){
				cmdName = angleDegreForMaxValue;
			}else if (cmd2 == 36){
				cmdName = hideXAxis;
			}else if (cmd2 == 37){
				cmdName = hideYAxis;
			}else if (cmd2 == 38){
				cmdName = useOutlineColor;
			}else if (cmd2 == 39){
				cmdName = useInteriorColor;
			}else if (cmd2 == 40){
				cmdName = hasOutlineOnCondition;
			}else if (cmd2 == 41){
				cmdName = hasInteriorOnCondition;
			}else if (cmd2 == 42){
				cmdName = useFont;
			}else if (cmd2 == 43){
				cmdName = useAwtComponent;
			}else if (cmd2 == 44){
				cmdName = use3DFrame;
			}else if (cmd2 == 45){
				cmdName = paintAsRoundRectangle;
			}else if (cmd2 == 46){
				cmdName = paintAsSphere;
			}else if (cmd2 == 47){
				cmdName = paintEndLineAs;
			}else if (cmd2 == 48){
				cmdName = isMultiselect;
			}else if (cmd2 == 49){
				cmdName = selectIndexesOnce;
			}else if (cmd2 == 50){
				cmdName = enableAutoadjustMultilineText;
			}else if (cmd2 == 51){
				cmdName = hidePainterGroup;
			}else if (cmd2 == 52){
				cmdName = usePainterXOffset;
			}else if (cmd2 == 53){
				cmdName = usePainterYOffset;
			}else if (cmd2 == 54){
				cmdName = usePainterWOffset;
			}else if (cmd2 == 55){
				cmdName = usePainterHOffset;
			}else if (cmd2 == 56){
				cmdName = usePainterAngleOffset;
			}else if (cmd2 == 57){
				cmdName = drawCellTextOnXLines;
			}else if (cmd2 == 58){
				cmdName = useBarColor;
			}else if (cmd2 == 59){
				cmdName = bargraphRepaintMode;
			}else if (cmd2 == 60){
				cmdName = fastRedraw;
			}else if (cmd2 == 61){
				cmdName = plethysmograph;
			}else if (cmd2 == 62){
				cmdName = useTextColor;
			}else if (cmd2 == 63){
				cmdName = useRotateCxRelOffset;
			}else if (cmd2 == 64){
				cmdName = useRotateCyRelOffset;
			}else if (cmd2 == 65){
				cmdName = useRotateCxAbsOffset;
			}else if (cmd2 == 66){
				cmdName = useRotateCyAbsOffset;
			}else if (cmd2 == 67){
				cmdName = useFormat;
			}else if (cmd2 == 68){
				cmdName = useTransparentColor;
			}else if (cmd2 == 69){
				cmdName = disableSpecialCharsCheck;
			}else if (cmd2 == 70){
				cmdName = showPressedState;
			}else if (cmd2 == 71){
				cmdName = showDisabledState;
			}else if (cmd2 == 72){
				cmdName = useAlternativKeypad;
			}else if (cmd2 == 73){
				cmdName = invertScalePosition;
			}else if (cmd2 == 74){
				cmdName = paintScaleText;
			}else if (cmd2 == 75){
				cmdName = endPlcRepaintsList;
			}else if (cmd2 == 76){
				cmdName = drawMultilineText;
			}else if (cmd2 == 77){
				cmdName = paintSourceOnPressed;
			}else if (cmd2 == 78){
				cmdName = paintSourceOnDisabled;
			}else if (cmd2 == 79){
				cmdName = blendSource;
			}else if (cmd2 == 80){
				cmdName = localTcrFormat;
			}else if (cmd2 == 81){
				cmdName = localTcrMinValue;
			}else if (cmd2 == 82){
				cmdName = localTcrMaxValue;
			}else if (cmd2 == 83){
				cmdName = localTcrUnit;
			}else if (cmd2 == 84){
				cmdName = useOutlineWidth;
			}else if (cmd2 == 85){
				cmdName = histogramTopPpo;
			}else if (cmd2 == 86){
				cmdName = histogramBottomPpo;
			}else if (cmd2 == 87){
				cmdName = histogramOffset;
			}else if (cmd2 == 88){
				cmdName = histogramGain;
			}else if (cmd2 == 89){
				cmdName = innerFillRect;
			}else if (cmd2 == 90){
				cmdName = drawFrameOverImage;
			}else if (cmd2 == 91){
				cmdName = useScaleLabelWidth;
			}else if (cmd2 > 0){
				cmdName = Integer.toString(cmd2);
			}
			// Set before the painter is read, as in the other loader.
			source = cmdName;
			//source
			painter.direction = "SOURCE";
			painter.loadFrom(dataInput);
			//PPOS
			if ((painter.valueType.equals(InfoSourceNDestination.ppoType)) || (painter.valueType.equals(InfoSourceNDestination.passwordPpoType))) {
				// Same shared-entry substitution as in loadFromIFormat: create the entry if
				// absent, then replace the painter with a twin of it.
				if (Defines.pageHashtable != null){
					//not already config must add a default config
					if (!Defines.pageHashtable.containsKey(painter.value)){
						InfoSourceNDestinationExtended lg = new InfoSourceNDestinationExtended();
						//copy info as default and put in hashtable
						painter.copyTo(lg);
						lg.alias = lg.value;//value of ppo is also it's alias
						Defines.pageHashtable.put(lg.value, lg);
					}
					//if a config have been set for this ppo then assign it to the painter
					if (Defines.pageHashtable.containsKey(painter.value)){
						InfoSourceNDestinationExtended lg = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.pageHashtable.get(painter.value)).twin();
						painter.copyTo(lg);
						painter = lg;
					}
				}
			}
			//condition
			if (m == 1){
				//condition
				Condition firstCond = new Condition();
				// Mode 1 carries one bare condition in the loadFrom4 layout instead of a full
				// group, so a group is built around it with operator ONE and the condition as its
				// first expression.
				firstCond.loadFrom4(dataInput);
				painterGroup.operator = ConditionLogic.ONE;
				painterGroup.firstExpr = new ExpressionCondition();
				painterGroup.firstExpr.type = ExpressionCondition.CONDITION;
				painterGroup.firstExpr.condition = firstCond;
				// Replaced so that no expression from an earlier load survives in the second slot.
				painterGroup.secondExpr = new ExpressionCondition();
			}else if (m >= 2){
				// Mode 2 and above read a full group. Mode 0 or a negative mode reads nothing
				// further and leaves painterGroup as it was.
				painterGroup.loadFrom(dataInput);
			}
		} catch (Exception e) {
			// Errors are only printed, so the caller cannot tell a complete load from a partial
			// one.
			System.out.println("Exception in RuntimeRepaint loadFrom " + e.getMessage());
		}
	}
}
