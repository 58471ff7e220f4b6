/*
 * Canvas that paints one of the applet's two B-trees, picked by treeIndex, or a block of usage
 * text while the applet's welcomed flag is false; the applet builds one with index 0 for its main
 * view and GardenFrame builds one with index 1 for the backup.
 */
import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;

public class Garden extends Canvas
{
  Baobab applet;
  int treeIndex;  // contains 0 or 1 to locate the tree in applet.tree
   


 public Garden(Baobab a, int treeIndex)
    {
      applet=a;
      this.treeIndex=treeIndex;
      setFont(new Font("TimesRoman",Font.PLAIN,16));
    }

public void paint(Graphics g)
{
  // Checked on every paint, so the usage text is shown until welcomed becomes true, and only after
  // that is the tree drawn.
  if(!applet.welcomed)
    {
g.drawString("Welcome to Baobab 1.01; a  Btree visualization tool developed by Alex Moreau,",10,20);
g.drawString("with the support of the Faculty of Information Technology, Example University.",10,40);
g.drawString("(1) Start by setting the order of the Btree in the 'Order/Reset' textfield.",10,70);
g.drawString("(2) Then insert/remove entries by typing them in the 'Entries' textfield.",10,90);
g.drawString("* Re-setting the order of the Btree destroys the current Btree.", 10,120);
g.drawString("* The tutor can be turned on/off with the 'Tutor' button.", 10,140);
g.drawString("* To view the Btree before the last sequence of operations, click on the 'Show Last Figure' button.", 10,160);
    }
  else
    {	applet.tree[treeIndex].drawTree(g); }
}

}
