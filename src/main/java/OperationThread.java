/*
 * Runs the typed whitespace-separated tokens against the applet's tree off the event thread,
 * inserting or removing each per the checkboxes, then clears the field, repaints and re-enables
 * operations.
 */
import java.util.StringTokenizer;

/**.PUBLIC CLASS OperationThread
***************************************************************/
public class OperationThread extends Thread
{
	Baobab applet;

/**.PUBLIC CONSTRUCTOR OperationThread()
***************************************************************/
public OperationThread(Baobab baobab)
{
applet=baobab;
}

/**.PUBLIC METHOD run()
***************************************************************/
public void run() 
{
applet.operationInhibited=true;
String tokenList=applet.entryTextField.getText();
StringTokenizer st=new StringTokenizer(tokenList);
// tree[1] is built from tree[0] before any token changes it.
applet.tree[1]=new Btree(applet.tree[0]);
while ( st.hasMoreTokens() )
	{
	String s=new String(st.nextToken());
	// Each token is padded with a space on each side: "ab" becomes " ab ".
	TokenEntry e=new TokenEntry(new StringBuffer(" ").append(s).append(" ").toString());
	if ( applet.insertCheckbox.getState() )
		applet.tree[0].insert(e);
		else {
		if ( applet.removeCheckbox.getState() )
				applet.tree[0].remove(e);
			 }
	}
applet.entryTextField.setText("");
applet.drawCanvas.repaint();
applet.operationInhibited=false;
} //ENDMETHOD run()

} /**.ENDCLASS OperationThread
***************************************************************/
