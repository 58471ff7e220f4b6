import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CloseWindow extends WindowAdapter
/* this class simply wraps procedure windowClosing */
{
	/**
	 * Hiding instead of disposing lets Show Last Figure open the same frame again.
	 */
	public void windowClosing(WindowEvent e)
	{ e.getWindow().setVisible(false);}
}
