//Holds the calling thread for a while, so that a message stays readable.
public class Pause
{

public static void zzz(int milliseconds)
{
try {
	Thread.sleep(milliseconds);
	}
	catch(InterruptedException e) {
		// An interrupt cuts the pause short; it is only reported, never rethrown.
		System.err.println(e.toString());
		}
}

} //ENDCLASS Pause
