import java.awt.TextComponent;

//This class is shared by the applet and the thread Tutor
class Question
{
boolean noMoreQuestions=false;
boolean ready=false;
boolean asked;
boolean answered=false;
int attemptCount;
String questionToStudent;
int questionCode;
SearchReport questionReport;

public Question()
{
}

/**
 * Runs on the Tutor thread and shows each set() question exactly once. It returns only when
 * noMoreQuestions is true at a wakeup.
 */
synchronized void ask(TextComponent t)
{
while ( !noMoreQuestions )
	{
	if ( ready )
		{// A new question has been set()
		t.setText(questionToStudent);
		ready=false; //disable this 'if' branch
		asked=true;
		}
	else { // question not set() yet, or an old question still being asked
		try {
			wait();
			}
		catch(InterruptedException e) {
			System.err.println(e.toString());
			}
		}
	}
}

/**
 * Waits at most once, so any notifyAll ends the wait, whether from set() or replied().
 */
synchronized void bePatient()
{
if ( !answered ) // don't wait for an answer that is already there ...
	try {
		wait();
	}
	catch(InterruptedException e) {
		System.err.println(e.toString());
		}
}

synchronized void replied() 
{
// The student has replied
answered=true;
asked=false;
notifyAll();
}

/**
 * Each new question clears the answered state and restarts the attempt count at zero.
 */
synchronized void set(String question,int code,SearchReport sr)
{
questionToStudent=new String(question);
questionReport=sr;
questionCode=code;
ready=true; // enable the corresponding 'if' branch in ask()
asked=false;
answered=false;
attemptCount=0;
notifyAll();
}

} //ENDCLASS Question
