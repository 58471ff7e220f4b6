import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applet that wires the controls, the two trees and the tutor thread. tree[0] is edited and shown
 * on the main canvas; tree[1] is shown only in the separate frame.
 */
public class Baobab extends Applet implements ActionListener{
  
  Btree tree[];           // the first tree is the current one. The second tree is a backup used when a sequence of operations is launched (only displayed on demand). 

  CheckboxGroup treeOperation; 
  Checkbox insertCheckbox, removeCheckbox,tutorCheckbox;
  Label  orderResetLabel,  entryLabel;
  TextField orderResetTextField, entryTextField;

  TextArea tutorTextArea;

  TextFieldHandler handlerTF;

  Panel southPanel, tutorPanel, entryPanel, operationPanel;

  Garden drawCanvas;
  ScrollPane drawCanvasScroller;

  GardenFrame lastFigure;
  private Button showLastFigure;

  Question questionToStudent;   //used for communication between tutor and main applet
  Tutor tutor;
  Thread tutorThread;

  boolean operationInhibited;

  /**
   * While false, both canvases paint the welcome text instead of a tree.
   */
  boolean welcomed=false;
  

  /**
   * Only the Show Last Figure button registers this listener, so every event here opens the frame
   * showing the backup tree.
   */
  public void actionPerformed(ActionEvent e)
  {
    lastFigure.repaint();
    lastFigure.setVisible(true);
  }

  public String getAppletInfo()
    {
      return ("Name: Baobab\r\n"
	      + "Author: Alex Moreau\r\n"
	      + "Created with amusement");
    }
  
  public void init() 
    {
      setFont(new Font("TimesRoman",Font.BOLD,18));

      //the operation panel is the upper part of the Applet. It contains several widgets that allow the user to set up the B-tree (eg., its order). 
      operationPanel=new Panel( new FlowLayout());

      orderResetTextField=new TextField(3);
      orderResetLabel= new Label("Order/Reset");
      treeOperation= new CheckboxGroup();
      insertCheckbox=new Checkbox("Insert",treeOperation,true);
      removeCheckbox=new Checkbox("Remove",treeOperation,false);
      tutorCheckbox=new Checkbox("Tutor",true);

      operationPanel.add(tutorCheckbox);
      operationPanel.add(orderResetLabel);
      operationPanel.add(orderResetTextField);
      operationPanel.add(insertCheckbox);
      operationPanel.add(removeCheckbox);

      showLastFigure=new Button("Show Last Figure");
      operationPanel.add(showLastFigure);

      
  //This part is the lower one. It contains an entry part where the user enters the BtreeEntries to be inserted/removed 
      //and the message area where the tutor displays is advice to the user.
  //The main part of this Applet is a drawCanvas on which the B-tree will be painted later on.
      entryPanel=new Panel( new FlowLayout());

      entryLabel= new Label("Entries");
      entryTextField= new TextField(20);
      entryPanel.add(entryLabel);
      entryPanel.add(entryTextField);

      southPanel=new Panel(new GridLayout(2,1));

      southPanel.add(entryPanel);
      tutorTextArea = new TextArea(2,20);
      southPanel.add(tutorTextArea);
      tutorTextArea.setEditable(false);
      tutorTextArea.setVisible(true);


      // Index 0 makes this canvas draw tree[0], the current tree.
      drawCanvas=new Garden(this,0);
      // The canvas is larger than its scroller, so the scrollbars give access to wide trees.
      drawCanvas.setSize(1000,600);
      drawCanvas.setBackground(Color.yellow);
      drawCanvasScroller=new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
      drawCanvasScroller.add(drawCanvas);
      drawCanvasScroller.setSize(300,250);
      drawCanvasScroller.getHAdjustable().setUnitIncrement(25);
      drawCanvasScroller.getVAdjustable().setUnitIncrement(25);

      setLayout( new BorderLayout(1,1));
      // the three different panels are put together
      add(drawCanvasScroller,"Center");
      add(southPanel,"South");
      add(operationPanel,"North");

      // One handler serves both text fields.
      handlerTF=new TextFieldHandler(this);
      orderResetTextField.addActionListener(handlerTF);
      entryTextField.addActionListener(handlerTF);

      showLastFigure.addActionListener(this); 

// two trees are initialized; the second one is identical to the first one. Two trees are used because the user can launch a chain of operations with a single return key. If a problem occurs, the last tree before the chain of operations is displayed on demand(with the Show Last FigureButton)
      tree= new Btree[2];  
      // Starting order 3 gives min = ceil(3/2)-1 = 1 and max = 2 entries per node.
      tree[0]= new Btree(3,this);
      // Deep copy, so later changes to tree[0] leave the backup untouched.
      tree[1]= new Btree(tree[0]);
      lastFigure= new GardenFrame("Btree before last sequence",this);

      operationInhibited=false;

      // The tutor thread is started last, once the widgets and trees exist. The Question object is
      // shared between that thread and the tree operations, and the tutor receives clicks on the
      // main canvas.
      questionToStudent=new Question();
      tutor=new Tutor(questionToStudent,this);
      drawCanvas.addMouseListener(tutor);
      tutorThread=new Thread(tutor);
      tutorThread.start();
    }


  public void paint(Graphics g) 
    {
      // The host may paint the applet while init() is still building it (setFont repaints at once).
      if(drawCanvas!=null)
	drawCanvas.repaint();
    }


}
