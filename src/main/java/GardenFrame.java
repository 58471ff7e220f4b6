/*
 * Separate window that shows the backup tree, tree[1], on a scrollable canvas; the applet makes it
 * visible from its Show Last Figure button, and CloseWindow only hides it, so it can be shown
 * again.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ScrollPane;

public class GardenFrame extends Frame
// separate window displaying the backup tree
{
  Baobab applet;
  Garden drawCanvas;
  ScrollPane drawCanvasScroller;



  public GardenFrame(String title, Baobab a)
    {
      super(title);
      applet=a;
      this.setSize(300,200);
this.addWindowListener(new CloseWindow());

      drawCanvas=new Garden(a,1);
      drawCanvas.setSize(1200,600);
      drawCanvas.setBackground(Color.yellow);
      drawCanvasScroller=new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
      drawCanvasScroller.add(drawCanvas);
      drawCanvasScroller.setSize(400,300);
      drawCanvasScroller.getHAdjustable().setUnitIncrement(25);
      drawCanvasScroller.getVAdjustable().setUnitIncrement(25);

      add(drawCanvasScroller,"Center");    

  }
  /**
   * Forwards painting to the canvas, which redraws tree[1].
   */
  public void paint(Graphics g)
    {
      drawCanvas.repaint();
    }
}
