/*
 * Wraps a string token as a B-tree entry, ordering by String.compareTo and measuring its drawn
 * width with the given font metrics.
 */
import java.awt.FontMetrics;

//*****************************************************
public class TokenEntry implements BtreeEntry
{
String token;

public TokenEntry(String s)
{
token=new String(s);
}

public boolean equalTo(BtreeEntry o)
{
TokenEntry other=(TokenEntry)o;
return (token.compareTo(other.token) == 0);
}

public boolean greaterThan(BtreeEntry o)
{
TokenEntry other=(TokenEntry)o;
// Also true when the tokens are equal, since compareTo then returns 0.
return (token.compareTo(other.token) >= 0);
}

public boolean lessThan(BtreeEntry o)
{
TokenEntry other=(TokenEntry)o;
return (token.compareTo(other.token) < 0);
}

public String toString()
{
return new String(token);
}

public int width(FontMetrics fm)
{
return fm.stringWidth(token);
}

} //ENDCLASS TokenEntry
