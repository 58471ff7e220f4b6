/*
 * Checks the student's mouse clicks on the drawing against the current Question, while its run
 * loop keeps each new question shown. A click counts only while a question is asked; a correct
 * click, or a fifth miss, calls replied(), which wakes any thread waiting in bePatient(). Each
 * question code fixes which region of the drawn tree is correct.
 */
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//********************************************************
class Tutor implements Runnable,MouseListener
{
Question question;
Baobab applet;

public Tutor(Question q,Baobab baobab)
{
question=q;
applet=baobab;
}

public void mouseClicked(MouseEvent e)
{
int x=e.getX();
int y=e.getY();
// asked is set by ask() when a question is shown and cleared by replied() or set().
if ( !question.asked )
	{
	applet.tutorTextArea.setText("Click ignored (no question to answer at this time).");
	Pause.zzz(1000);
	return;
	}
SearchReport r=question.questionReport;
FontMetrics fm=applet.drawCanvas.getFontMetrics(applet.drawCanvas.getFont());
switch( question.questionCode )
	{
	case 0: // click on the root
		if ( applet.tree[0].root != null )
			{
			int anchorX=applet.tree[0].root.anchor.x;
			int anchorY=applet.tree[0].root.anchor.y;
			// Accepts clicks within Manhattan distance 9 of the root anchor: anchor (100,50) and
			// click (104,54) give 8, so correct.
			if ( Math.abs(anchorX-x)+Math.abs(anchorY-y) < 10 ) 
				{
				applet.tutorTextArea.setText("That's correct!");
				Pause.zzz(1000);
				question.replied();
				} else { //not the right place
					// attemptCount starts at 0 from set(), so four misses get a retry and the
					// fifth ends the question.
					if ( question.attemptCount < 4 )
						{
						applet.tutorTextArea.append( " Doh! Try again " );
						question.attemptCount++;
						} else {
							applet.tutorTextArea.setText("Sorry, I am too dumb to help you!  Re-read the lecture notes and/or seek human help.");
							Pause.zzz(2000);
							question.replied();
							}
				} 
				
			} // root != null
		break;
	case 1: // click near the start of the reported arc
		int anchorX=r.node.arcStart[r.pos].x;
		int anchorY=r.node.arcStart[r.pos].y;
		// The accepted box extends one widest character sideways and two line heights up and down
		// from the arc start.
		if ( Math.abs(anchorX-x) < fm.getMaxAdvance() && 
			 Math.abs(anchorY-y) < 2*fm.getHeight() ) 
			{
			applet.tutorTextArea.setText(" * That's correct!");
			Pause.zzz(1000);
			question.replied();
			} else {
				if ( question.attemptCount < 4 ) 
					{				
					applet.tutorTextArea.append( " Doh! Try again " );					
					question.attemptCount++;
					} else {
						applet.tutorTextArea.setText("Sorry, I am too dumb to help you!  Re-read the lecture notes and/or seek human help.");
						Pause.zzz(2000);
						question.replied();
						}	
				}
		break;
	case 2: // click between the reported arc and the next one
	case 3:
	case 4:
	case 5:
	case 6:
	case 7:
	case 8:
	case 9:
	case 10: 
		anchorX=r.node.arcStart[r.pos].x;
		anchorY=r.node.arcStart[r.pos].y;
		// Needs an arc at pos+1; the click must lie horizontally between the two arc starts,
		// inclusive.
		if ( anchorX <= x && x <= r.node.arcStart[r.pos+1].x && 
			 Math.abs(anchorY-y) < 2*fm.getHeight() ) 
			{
			applet.tutorTextArea.setText(" * That's correct!");
			Pause.zzz(1000);
			question.replied();
			} else {
				if ( question.attemptCount < 4 ) 
					{
					applet.tutorTextArea.append( " Doh! Try again " );					
					question.attemptCount++;
					} else {
						applet.tutorTextArea.setText("Sorry, I am too dumb to help you!  Re-read the lecture notes and/or seek human help.");
						Pause.zzz(2000);
						question.replied();
					}	
				}
		break;
	default:  //That can't happen!
		applet.showStatus("panic: unknown question code");
		break;
	} //ENDMATCH (question.questionCode)
}

public void mouseEntered(MouseEvent e)
{
}

public void mouseExited(MouseEvent e)
{	
}

public void mousePressed(MouseEvent e)
{	
}

public void mouseReleased(MouseEvent e)
{	
}

public void run()
{
// ask() itself loops, waiting for each set(), until noMoreQuestions is true.
while ( !question.noMoreQuestions )
	question.ask(applet.tutorTextArea);
}

} //ENDCLASS Tutor
