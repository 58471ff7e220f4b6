/*
 * Drives the applet end to end through AWT events rather than calling its logic directly. Tests
 * fill a text field and dispatch an ActionEvent on the event thread, as Enter would. Because the
 * resulting sequence finishes off that thread, they then poll shared applet fields such as the
 * entry field, operationInhibited and the tutor text. Trees are compared through shape, and both
 * windows are disposed after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the applet as its host joins it: a stub whose context takes showStatus, the applet added
 * to a shown Frame, init() on the event thread, then text typed into the fields and Enter.
 */
public class BaobabTest
{
  Frame host;
  Baobab applet;

  @Before
  public void start() throws Exception
  {
    // Every call on this context returns null, so showStatus and any other request from the applet
    // does nothing.
    AppletContext context=(AppletContext)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[]{AppletContext.class},(p,m,a) -> null);
    // The stub hands out the context above and answers false for boolean methods, because a proxy
    // returning null for a primitive boolean return type throws NullPointerException on unboxing.
    AppletStub stub=(AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[]{AppletStub.class},
        (p,m,a) -> m.getName().equals("getAppletContext")? context : m.getReturnType()==boolean.class? Boolean.FALSE : null);
    applet=new Baobab();
    applet.setStub(stub);
    host=new Frame("host");
    host.setSize(800,600);
    host.add(applet);
    // The frame is shown before init, so the canvas is on screen when the first test checks
    // isShowing.
    host.setVisible(true);
    // invokeAndWait blocks until init and layout have run on the event thread, so no test starts
    // on a half-built applet.
    EventQueue.invokeAndWait(() -> { applet.init(); host.validate(); });
  }

  @After
  public void stop()
  {
    host.dispose();
    // This assumes init always creates lastFigure; a null here would fail every test in teardown.
    applet.lastFigure.dispose();
  }

  @Test
  public void initRunsToItsEndInAShownHost()
  {
    assertNotNull(applet.orderResetTextField);
    assertNotNull(applet.entryTextField);
    assertTrue(applet.drawCanvas.isShowing());
    assertTrue(applet.tutorThread.isAlive());
    assertFalse(applet.welcomed);
  }

  @Test
  public void orderSetsBothTreesAndRejectsOthers() throws Exception
  {
    type(applet.orderResetTextField,"4");
    assertEquals("Order of the Btree set to 4",applet.tutorTextArea.getText());
    assertEquals(4,applet.tree[0].m);
    assertEquals(4,applet.tree[1].m);
    // "2" is below the minimum order of 3 and "x" is not an integer; each is rejected, clears the
    // field and leaves the order at 4.
    for(String bad : new String[]{"2","x"})
      {
	type(applet.orderResetTextField,bad);
	assertEquals("The order of a Btree is an integer larger or equal to 3",applet.tutorTextArea.getText());
	assertEquals("",applet.orderResetTextField.getText());
	assertEquals(4,applet.tree[0].m);
      }
  }

  @Test
  public void entriesNeedTheOrderFirst() throws Exception
  {
    type(applet.entryTextField,"a");
    assertEquals("First, set the order of the Btree",applet.tutorTextArea.getText());
    assertNull(applet.tree[0].root);
  }

  @Test
  public void insertSplitsUpToANewRootAndKeepsDuplicatesOut() throws Exception
  {
    // With at most two entries per node, t, h, w and c each overfill a node and push its middle
    // entry up. For example, the w insert fills the root as [f m t], which then splits, so m
    // becomes the new root of a three-level tree.
    orderThreeWithoutTutor("m f t b h p w a c");
    assertEquals("[m]([b f]([a][c][h])[t]([p][w]))",shape(applet.tree[0].root));
    enter("h");
    assertTrue(applet.tutorTextArea.getText().contains("h  already present!"));
    assertEquals("[m]([b f]([a][c][h])[t]([p][w]))",shape(applet.tree[0].root));
  }

  @Test
  public void removeBorrowsCombinesAndShrinks() throws Exception
  {
    orderThreeWithoutTutor("m f t b h p w a c");
    applet.removeCheckbox.setState(true);
    enter("x");
    assertTrue(applet.tutorTextArea.getText().contains("not found in the Btree"));
    assertEquals("[m]([b f]([a][c][h])[t]([p][w]))",shape(applet.tree[0].root));
    // Each row holds the entries to type and the shape expected afterwards. A leading + switches
    // to insertion, null skips the check, and "" means the tree is empty.
    String[][] steps={
      {"m","[f]([b]([a][c])[p]([h][t w]))"},      // successor; first child combines, last borrows from the left
      {"h","[f]([b]([a][c])[t]([p][w]))"},         // first child borrows from the right
      {"a","[f t]([b c][p][w])"},                  // first child combines, the root shrinks
      {"w","[f]([b c][p t])"},                     // last child combines
      {"p t","[c]([b][f])"},                       // last leaf borrows from the left
      {"+a d g","[c f]([a b][d][g])"},
      {"d","[b f]([a][c][g])"},                    // middle child borrows from the left
      {"+h",null},
      {"c","[b g]([a][f][h])"},                    // middle child borrows from the right
      {"f","[b]([a][g h])"},                       // middle child combines
      {"a b g h",""}};
    for(String[] step : steps)
      {
	boolean insert=step[0].startsWith("+");
	(insert? applet.insertCheckbox : applet.removeCheckbox).setState(true);
	// The + is cut off before typing, so only the entries reach the field.
	enter(insert? step[0].substring(1) : step[0]);
	if(step[1]!=null)
	  assertEquals(step[0],step[1],shape(applet.tree[0].root));
      }
    assertNull(applet.tree[0].root);
    // Removing from the now-empty tree only produces a warning.
    enter("a");
    assertEquals("warning: empty Btree!?",applet.tutorTextArea.getText());
  }

  @Test
  public void tutorGradesClicksAndGivesUp() throws Exception
  {
    type(applet.orderResetTextField,"4");
    enter("m");
    // the first question: the new entry goes left of m
    type(applet.entryTextField,"g");
    // The question object is captured now, because its report later supplies the correct click
    // point.
    Question q=applet.questionToStudent;
    waitForQuestion("Click where the new entry < g > will be pushed in.");
    // x = 900 lies beyond the 800-pixel-wide frame, so this click can never hit a node and always
    // counts as wrong.
    click(900,550);
    assertTrue(applet.tutorTextArea.getText().endsWith(" Doh! Try again "));
    // Clicking the arc start at the reported position hits exactly the spot the tutor expects.
    click(q.questionReport.node.arcStart[q.questionReport.pos].x,q.questionReport.node.arcStart[q.questionReport.pos].y);
    assertTrue(applet.tutorTextArea.getText().contains("That's correct!"));
    waitForSequence();
    assertEquals("[g m]",shape(applet.tree[0].root));
    click(900,550);
    assertEquals("Click ignored (no question to answer at this time).",applet.tutorTextArea.getText());
    // five wrong clicks make the tutor give up, and the insert goes on
    type(applet.entryTextField,"a");
    waitForQuestion("Click where the new entry < a > will be pushed in.");
    // Five misses are enough to make the tutor give up.
    for(int i=0;i<5;i++)
      click(900,550);
    assertTrue(applet.tutorTextArea.getText().startsWith("Sorry, I am too dumb to help you!"));
    waitForSequence();
    assertEquals("[a g m]",shape(applet.tree[0].root));
    // with the box unchecked, a split asks nothing
    applet.tutorCheckbox.setState(false);
    enter("z");
    assertEquals("[g]([a][m z])",shape(applet.tree[0].root));
  }

  @Test
  public void showLastFigureShowsTheTreeBeforeTheLastSequence() throws Exception
  {
    orderThreeWithoutTutor("a b");
    enter("c");
    Button show=null;
    for(Component c : applet.operationPanel.getComponents())
      if(c instanceof Button)
	show=(Button)c;
    press(show);
    assertTrue(applet.lastFigure.isShowing());
    assertEquals("[a b]",shape(applet.tree[1].root));
    // only the second window draws tree[1], so its anchors prove it was painted
    waitFor(() -> applet.tree[1].root.anchor!=null);
    // Closing hides the window rather than destroying it, so the second press can show it again.
    applet.lastFigure.dispatchEvent(new WindowEvent(applet.lastFigure,WindowEvent.WINDOW_CLOSING));
    assertFalse(applet.lastFigure.isVisible());
    press(show);
    assertTrue(applet.lastFigure.isVisible());
  }

  void press(Button b) throws Exception
  {
    EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel())));
    // waitForIdle lets the queued show and paint events run before the assertions.
    new Robot().waitForIdle();
  }

  void orderThreeWithoutTutor(String entries) throws Exception
  {
    applet.tutorCheckbox.setState(false);
    type(applet.orderResetTextField,"3");
    enter(entries);
  }

  /** Types text into a field and presses Enter, as the user does. */
  void type(TextField field,String text) throws Exception
  {
    field.setText(text);
    // Dispatching through invokeAndWait means the field's listeners have already run when this
    // returns, though any thread they started may still be running.
    EventQueue.invokeAndWait(() -> field.dispatchEvent(new ActionEvent(field,ActionEvent.ACTION_PERFORMED,field.getText())));
  }

  /** Types entries and waits for their OperationThread to finish. */
  void enter(String entries) throws Exception
  {
    type(applet.entryTextField,entries);
    waitForSequence();
  }

  /** The OperationThread empties the entry field and lifts operationInhibited when it ends. */
  void waitForSequence() throws Exception
  {
    // Both conditions are needed to be sure the whole sequence has ended and its state is final.
    waitFor(() -> applet.entryTextField.getText().isEmpty() && !applet.operationInhibited);
  }

  void waitForQuestion(String text) throws Exception
  {
    waitFor(() -> applet.questionToStudent.asked && applet.tutorTextArea.getText().equals(text));
    // the anchors come from painting the canvas
    new Robot().waitForIdle();
  }

  void click(int x,int y)
  {
    applet.drawCanvas.dispatchEvent(new MouseEvent(applet.drawCanvas,MouseEvent.MOUSE_CLICKED,System.currentTimeMillis(),0,x,y,1,false));
  }

  static void waitFor(BooleanSupplier condition) throws Exception
  {
    // The condition is polled at most 200 times, 50 ms apart, so each wait lasts up to about 10
    // seconds before failing.
    for(int i=0;i<200 && !condition.getAsBoolean();i++)
      Thread.sleep(50);
    // A condition still false after the last poll fails the test here.
    assertTrue(condition.getAsBoolean());
  }

  /** A node as [entries] followed by its children in parentheses. */
  static String shape(BtreeNode n)
  {
    if(n==null)
      return "";
    StringBuilder s=new StringBuilder("[");
    for(int i=0;i<n.count;i++)
      s.append(i>0? " " : "").append(n.entry[i].toString().trim());
    s.append("]");
    // A null first branch marks a leaf. An inner node with count entries has count + 1 children,
    // so [m] is followed by two subtrees.
    if(n.branch[0]!=null)
      {
	s.append("(");
	for(int i=0;i<=n.count;i++)
	  s.append(shape(n.branch[i]));
	s.append(")");
      }
    return s.toString();
  }
}
