//Just a C struct.
public class SearchReport {
BtreeNode node;
/**
 * Index into node.arcStart. Tutor also reads arcStart[pos+1].
 */
int pos;
boolean found;

public SearchReport()
{
}

} //ENDCLASS SearchReport
