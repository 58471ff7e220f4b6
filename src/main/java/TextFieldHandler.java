/*
 * Handles Enter in the applet's text fields: the order field creates a fresh tree of the given
 * order, and any other field starts an OperationThread, but only once an order has been set and
 * while no operation is running.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//**********************************************************
class TextFieldHandler implements ActionListener
{
private Baobab applet;

public TextFieldHandler(Baobab baobab)
{
applet=baobab;
}

public void actionPerformed(ActionEvent event)
{
applet.showStatus(event.getActionCommand());
// Events arriving while an operation runs are dropped after the status update.
if ( applet.operationInhibited )
	return;
if ( event.getSource() == applet.orderResetTextField ) 
	{//set Btree order
	try {
		int order=Integer.parseInt(applet.orderResetTextField.getText());
		// Orders below 3 and non-numeric text both clear the field and show the same message; "2"
		// or "x" is rejected, "3" is accepted.
		if ( order < 3 )
			{
			applet.tutorTextArea.setText("The order of a Btree is an integer larger or equal to 3");
		    	applet.orderResetTextField.setText("");
			} else { //order >= 3
				applet.welcomed=true;
				applet.tree[0]=new Btree(order,applet);
				// tree[1] is rebuilt from the new tree[0] so both start from the same state.
				applet.tree[1]=new Btree(applet.tree[0]);
			    	applet.drawCanvas.setFont(applet.getFont()); 
			    	applet.lastFigure.drawCanvas.setFont(applet.getFont());
				applet.drawCanvas.repaint();
				applet.tutorTextArea.setText(new StringBuffer("Order of the Btree set to ").append(Integer.toString(order)).toString());
				} //order >= 3
		} //TRY
		catch(NumberFormatException e) {
			applet.tutorTextArea.setText("The order of a Btree is an integer larger or equal to 3");
		    	applet.orderResetTextField.setText("");
			}
	} else { // event.getSource() != applet.orderResetTextField
		if ( applet.welcomed == false )
			applet.tutorTextArea.setText("First, set the order of the Btree");
		     else {
			    applet.tutorTextArea.setText("");
			    // Inhibited here, before the thread starts, so a second Enter cannot start another one.
			    applet.operationInhibited=true;
			    new OperationThread(applet).start();
			  }
		} // event.getSource() != applet.orderResetTextField
}

}
