/*
 * Holds the tick settings of one chart axis and turns a tick index into its label text. load
 * parses an axis line into the start, step and optional limit fields. setMinText and setMaxText
 * store the axis end texts and drop the cached NumberFormat, which getUnitAt rebuilds lazily on
 * its next call from the shape of those texts. With logBase non-zero, labels are spaced
 * geometrically between the two end texts; otherwise each label is start + step * i, replaced by
 * limitValue once it reaches limit. parseIntegral and isPlainInteger leave their parsed number in
 * intValue and floatValue as a side effect.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * paint is empty, so an instance only supplies label values and axis settings.
 */
public class AxisUnit extends ChartElement
{
  public boolean vertical = false;
  public String name = "";
  public float start; // start point
  public float step; // step distance
  public int startInt; // start point as integer
  public int stepInt; // step distance as integer
  /**
   * Cleared by load when start or step is missing or not a number; load never sets it back to
   * true.
   */
  public boolean valid = true;
  /**
   * True when both start and step are whole numbers; getUnitAt recomputes it from minText and
   * maxText whenever both are non-blank.
   */
  public boolean integral = true;
  /**
   * Scratch outputs of parseIntegral and isPlainInteger: the last parsed float and its truncation
   * toward zero.
   */
  public int intValue;
  public float floatValue;
  /**
   * Lazily built label formatter. It stays cached until setMinText or setMaxText sets it back to
   * null, so changing start, step or logBase alone does not rebuild it.
   */
  private NumberFormat format = null;
  private String minText = "";
  private String maxText = "";
  /**
   * Minimum integer digits chosen for the cached format, used to zero-pad labels.
   */
  private int digits = 0;
  /**
   * When hasLimit is set and a computed tick value reaches limit, the label shows limitValue
   * instead.
   */
  public float limit;
  public boolean hasLimit = false;
  public float limitValue = 0.0F;
  public double logBase = 0.0; // non-zero selects logarithmic units


  public AxisUnit()
  {
    // Fixed object type 1007 and class id -1, with empty name and category.
    this(1007, -1, "", "");
  }


  public AxisUnit(int objectType, int classID, String name, String categ)
  {
    super(objectType, classID, name, categ);
  }


  // format: axis (x|y); name; start; step[; limit[; limit value]]
  @Override
  public int load(final String txt)
  {
    // Returns the input length on success, or -1 if txt is null or the axis or name token is
    // missing. Tabs and semicolons both split fields, and an axis token other than x or y leaves
    // vertical unchanged.
    int r = -1;

    try
    {
      // Reset first, so a failure in the first number leaves integral true while valid becomes
      // false.
      integral = true;
      final String txt2 = txt.substring(0);
      final StringTokenizer st = new StringTokenizer(txt2, "\t;");
      final String str1 = st.nextToken();
      if (str1.equals("x"))
      {
        vertical = false;
      }
      else if (str1.equals("y"))
      {
        vertical = true;
      }

      name = st.nextToken();

      try
      {
        boolean intAndIntStep = false;
        boolean intAndFloatStep = false;
        // parseIntegral leaves both its float and truncated int in floatValue and intValue, so
        // they must be copied out before the next call overwrites them. Example: start 0 and step
        // 2.5 give startInt 0, stepInt 2 and integral false.
        intAndIntStep = parseIntegral(st.nextToken());
        startInt = intValue;
        start = floatValue;
        intAndFloatStep = parseIntegral(st.nextToken());
        stepInt = intValue;
        step = floatValue;
        integral = intAndIntStep && intAndFloatStep;
      }
      catch (Exception e)
      {
        // start and step keep whatever values they had before this call.
        valid = false;
      }
      // The limit fields are optional. A bad limit leaves hasLimit unchanged; a bad limit value
      // after a good limit keeps hasLimit true with the previous limitValue.
      try
      {
        if (st.hasMoreTokens())
        {
          final String txtLimit = st.nextToken();
          limit = Float.valueOf(txtLimit.trim()).floatValue();
          hasLimit = true;

          if (st.hasMoreTokens())
          {
            final String strLimitValue = st.nextToken();
            limitValue = Float.valueOf(strLimitValue.trim()).floatValue();
          }
        }
      }
      catch (Exception e)
      {
      }

      r = txt.length();
    }
    catch (Exception e)
    {
      System.out.println("! GUnit.load() failed, " + e.getMessage());
    }

    return r;
  }


  /**
   * Parses txt and reports whether its value is a whole number; throws NumberFormatException for
   * non-numeric text. Example: "2.5" sets floatValue 2.5 and intValue 2 and returns false; "1e2"
   * returns true.
   */
  public boolean parseIntegral(final String txt)
  {
    floatValue = Float.valueOf(txt.trim()).floatValue(); //throws exception
    intValue = (int) floatValue;
    return (floatValue == intValue);
  }

  /**
   * Stricter than parseIntegral: it also rejects text written with an exponent or a decimal point,
   * so "3.0" and "1e2" return false even though their values are whole. The non-short-circuit &
   * still evaluates every test.
   */
  public boolean isPlainInteger(final String txt)
  {
    floatValue = Float.valueOf(txt.trim()).floatValue(); //throws exception
    intValue = (int) floatValue;
    return (floatValue == intValue & (txt.toLowerCase().indexOf("e") < 0) & (txt.trim().indexOf(".") < 0));
  }

  /**
   * Clearing format makes getUnitAt rebuild it from the new text.
   */
  public void setMinText(final String txt)
  {
    minText = txt;
    format = null;
  }


  public void setMaxText(final String txt)
  {
    maxText = txt;
    format = null;
  }


  /**
   * Builds the label for tick index i. The log branch treats 0 and 10 as the two ends; the linear
   * branch puts no upper bound on i.
   */
  public String getUnitAt(final int i)
  {
    String str = "";
    // supports formatting of text for integer values and exponential notation
    if (logBase != 0.0D)
    {
      try
      {
        // In log mode, blank end texts yield an empty label for every tick.
        if ((minText.trim().length() > 0) && (maxText.trim().length() > 0))
        {
          if (i == 0)
          {
            str = minText;
          }
          else if (i == 10)
          {
            str = maxText;
          }
          else
          {
            // Non-numeric end text throws here and lands in the catch below, leaving an empty
            // label.
            final double minD = Double.valueOf(minText.trim()).doubleValue();
            final double maxD = Double.valueOf(maxText.trim()).doubleValue();
            // The logarithms need min above zero and max above min; otherwise the label stays
            // empty.
            if ((minD > 0) & (maxD > minD))
            {
              // Geometric interpolation: exp(i/10 * ln max + (10-i)/10 * ln min). Example: min 1,
              // max 100 and i 5 give exp(0.5 * ln 100) = 10.
              final double value = ((double) Math.exp( (double) ( (double) i * 0.1 * Math.log(maxD) + (double) ( (double) (10 - i) * 0.1 * Math.log(minD)))));
              // Unformatted fallback, kept if the formatting below throws.
              str = Double.toString(value);
              if (minText.toLowerCase().indexOf("e") < 0 &&
                    maxText.toLowerCase().indexOf("e") < 0)
              {
                // Fixed-point format. Fraction digits are the most digits after the point in
                // either end text, and minimum integer digits are the most before it, with signs
                // removed. Example: "0.01" and "100" give 2 fraction and 3 integer digits, so a
                // value of 1 prints as 001.00.
                if (format == null)
                {
                  format = NumberFormat.getInstance();
                  String minDecimal;
                  String maxDecimal;
                  int fractionDigits;

                  minDecimal = minText.trim();
                  maxDecimal = maxText.trim();
                  if (minDecimal.trim().startsWith("-"))
                  {
                    minDecimal = minDecimal.substring(1);
                  }
                  if (maxDecimal.trim().startsWith("-"))
                  {
                    maxDecimal = maxDecimal.substring(1);
                  }

                  fractionDigits = 0;
                  if (minDecimal.indexOf(".") >= 0)
                  {
                    fractionDigits = minDecimal.length() - (minDecimal.indexOf(".") + 1);
                    digits = minDecimal.indexOf(".");
                  }
                  else
                  {
                    digits = minDecimal.length();
                  }

                  if (maxDecimal.indexOf(".") >= 0)
                  {
                    fractionDigits = Math.max(fractionDigits, maxDecimal.length() - (maxDecimal.indexOf(".") + 1));
                    digits = Math.max(digits, maxDecimal.indexOf("."));
                  }
                  else
                  {
                    digits = Math.max(digits, maxDecimal.length());
                  }

                  format.setMinimumFractionDigits(fractionDigits);
                  format.setMaximumFractionDigits(fractionDigits);
                  format.setMinimumIntegerDigits(digits);
                  format.setGroupingUsed(false);
                }
              }
              else
              {
                // Scientific format, with fraction digits counted between the point and the
                // exponent marker. Example: "1.5e3" yields the pattern 0.#E0 and prints 1500 as
                // 1.5E3; end texts without a point give the pattern 0E0.
                if (format == null)
                {
                  String dFormat = "0";
                  String minDecimal;
                  String maxDecimal;
                  int fractionDigits;

                  minDecimal = minText.trim();
                  maxDecimal = maxText.trim();
                  if (minDecimal.trim().startsWith("-"))
                  {
                    minDecimal = minDecimal.substring(1);
                  }
                  if (maxDecimal.trim().startsWith("-"))
                  {
                    maxDecimal = maxDecimal.substring(1);
                  }
                  fractionDigits = 0;
                  if ( (minDecimal.indexOf(".") >= 0)
                      && (minDecimal.toLowerCase().indexOf("e") >= 0))
                  {
                    fractionDigits = minDecimal.toLowerCase().indexOf("e") - minDecimal.indexOf(".") - 1;
                  }
                  if ( (maxDecimal.indexOf(".") >= 0)
                      && (maxDecimal.toLowerCase().indexOf("e") >= 0))
                  {
                    fractionDigits = Math.max(fractionDigits,
                                              maxDecimal.toLowerCase().indexOf("e") - maxDecimal.indexOf(".") - 1);
                  }

                  if (fractionDigits > 0)
                  {
                    dFormat = dFormat + ".";
                  }
                  for (int z = fractionDigits; z > 0; z--)
                  {
                    dFormat = dFormat + "#";
                  }
                  dFormat = dFormat + "E0";

                  format = new DecimalFormat(dFormat);

                  format.setMinimumFractionDigits(fractionDigits);
                  format.setMaximumFractionDigits(fractionDigits);
                  format.setGroupingUsed(false);
                }
              }
              str = String.valueOf(format.format(value));
            }
          }
        }
      }
      catch (Exception exception)
      {
        System.out.println("!!ERROR in gunit.getUnitAt() for LOG displaying curves!");
      }
    }
    else
    {
      if ((minText.trim().length() > 0) && (maxText.trim().length() > 0))
      {
        // Overrides the integral value set by load whenever both end texts are present, and
        // overwrites intValue and floatValue.
        integral = isPlainInteger(minText.trim()) & isPlainInteger(maxText.trim());
      }

      if ((minText.trim().length() > 0) && (maxText.trim().length() > 0))
      {
        if (integral)
        {
          // Integer labels are zero-padded to the length of the longer unsigned end text. Example:
          // "-5" and "120" give 3 digits, so 7 prints as 007.
          if (format == null)
          {
            format = NumberFormat.getInstance();
            String minIntegral;
            String maxIntegral;

            minIntegral = minText.trim();
            maxIntegral = maxText.trim();
            if (minIntegral.trim().startsWith("-"))
            {
              minIntegral = minIntegral.substring(1);
            }
            if (maxIntegral.trim().startsWith("-"))
            {
              maxIntegral = maxIntegral.substring(1);
            }
            digits = Math.max(minIntegral.length(), maxIntegral.length());

            format.setMinimumIntegerDigits(digits);
            format.setGroupingUsed(false);
          }
        }
        else if ( (minText.toLowerCase().indexOf("e") < 0) &&
                 (maxText.toLowerCase().indexOf("e") < 0))
        {
          if (format == null)
          {
            format = NumberFormat.getInstance();
            String minDecimal;
            String maxDecimal;
            int fractionDigits;

            minDecimal = minText.trim();
            maxDecimal = maxText.trim();
            if (minDecimal.trim().startsWith("-"))
            {
              minDecimal = minDecimal.substring(1);
            }
            if (maxDecimal.trim().startsWith("-"))
            {
              maxDecimal = maxDecimal.substring(1);
            }

            fractionDigits = 0;
            if (minDecimal.indexOf(".") >= 0)
            {
              fractionDigits = minDecimal.length() - (minDecimal.indexOf(".") + 1);
              digits = minDecimal.indexOf(".");
            }
            else
            {
              digits = minDecimal.length();
            }

            if (maxDecimal.indexOf(".") >= 0)
            {
              fractionDigits = Math.max(fractionDigits, maxDecimal.length() - (maxDecimal.indexOf(".") + 1));
              digits = Math.max(digits, maxDecimal.indexOf("."));
            }
            else
            {
              digits = Math.max(digits, maxDecimal.length());
            }

            format.setMinimumFractionDigits(fractionDigits);
            format.setMaximumFractionDigits(fractionDigits);
            format.setMinimumIntegerDigits(digits);
            format.setGroupingUsed(false);
          }
        }
        else
        {
          if (format == null)
          {
            String dFormat = "0";
            String minDecimal;
            String maxDecimal;
            int fractionDigits;

            minDecimal = minText.trim();
            maxDecimal = maxText.trim();
            if (minDecimal.trim().startsWith("-"))
            {
              minDecimal = minDecimal.substring(1);
            }
            if (maxDecimal.trim().startsWith("-"))
            {
              maxDecimal = maxDecimal.substring(1);
            }
            fractionDigits = 0;
            if ( (minDecimal.indexOf(".") >= 0) &&
                (minDecimal.toLowerCase().indexOf("e") >= 0))
            {
              fractionDigits = minDecimal.toLowerCase().indexOf("e") - minDecimal.indexOf(".") - 1;
            }
            if ( (maxDecimal.indexOf(".") >= 0) &&
                (maxDecimal.toLowerCase().indexOf("e") >= 0))
            {
              fractionDigits = Math.max(fractionDigits,
                                        maxDecimal.toLowerCase().indexOf("e") - maxDecimal.indexOf(".") - 1);
            }

            if (fractionDigits > 0)
            {
              dFormat = dFormat + ".";
            }
            for (int z = fractionDigits; z > 0; z--)
            {
              dFormat = dFormat + "#";
            }
            dFormat = dFormat + "E0";

            format = new DecimalFormat(dFormat);

            format.setMinimumFractionDigits(fractionDigits);
            format.setMaximumFractionDigits(fractionDigits);
            format.setGroupingUsed(false);
          }
        }
        // Example: start 0, step 2.5 and i 3 give 7.5; with hasLimit set and limit 5, this becomes
        // limitValue.
        double value = start + step * i;
        if (hasLimit && value >= limit)
        {
          value = limitValue;
        }
        if (integral)
        {
          // Truncates toward zero before formatting.
          value = ( (int) value);
        }
        str = String.valueOf(format.format(value));
      }
      else if (integral)
      {
        // Integer arithmetic on the truncated start and step, with limitValue truncated as well.
        // Example: startInt 10, stepInt 5 and i 4 give 30.
        int j = startInt + i * stepInt;
        if (hasLimit && j >= limit)
        {
          j = (int) limitValue;
        }
        str = String.valueOf(j);
      }
      else
      {
        final double value = start + step * i;
        if (format == null)
        {
          // Fraction digits come from the decimal text of step at the first call. Example: step
          // 0.25 prints as "0.25", which gives 2 digits.
          final String num = String.valueOf(step);
          final int dec = num.length() - num.indexOf( ('.')) - 1;
          format = NumberFormat.getInstance();
          format.setMinimumFractionDigits(dec);
          format.setMaximumFractionDigits(dec);
          format.setGroupingUsed(false);
        }
        if (hasLimit && value >= limit)
        {
          str = String.valueOf(format.format(limitValue));
        }
        else
        {
          str = String.valueOf(format.format(value));
        }
      }
    }
    return str;
  }


  @Override
  public void paint( final Graphics g,
                     final double xScale,
                     final double yScale,
                     final int xImageOffset,
                     final int yImageOffset,
                     final double xMin,
                     final double yMin,
                     final double xMax,
                     final double yMax,
                     final Color c,
                     final int imageMaxX,
                     final int imageMaxY,
                     final int clipMinX,
                     final int clipMinY)
  {
  }


  @Override
  public String toString()
  {
    return getClass().getName() + " "+name+" Start Point=" + start + " Step=" + step;
  }


}
