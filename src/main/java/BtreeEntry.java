import java.awt.FontMetrics;

public interface BtreeEntry
{
  boolean equalTo(BtreeEntry y); // return true if this=y
  boolean lessThan(BtreeEntry y);// return true if this<y
  boolean greaterThan(BtreeEntry y);// return true if this>y
  /**
   * Layout sums these widths, so they must measure toString() with the same metrics used for
   * drawing.
   */
  int width(FontMetrics fm);
  // width of the String returned by toString 

  String toString();
  // conversion to String for display purposes

}
