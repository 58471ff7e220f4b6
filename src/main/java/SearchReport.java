//Just a C struct.
public class SearchReport {
BtreeNode node;
/**
 * Index into node.arcStart. Tutor also reads arcStart[pos+1].
 */
int pos;
boolean condition;

public SearchReport()
{
}

} //ENDCLASS SearchReport
