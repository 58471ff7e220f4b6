import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class Btree
{
  Baobab applet;
  int horiNodeSep =10 ;
  int vertNodeSep =30 ;
  int m, min ,max; /* m is the maximun number of branches of this Btree,
			     min is the minumum  number of entries to be stored in a node
			     in order to have more than one node in this Btree,
			     and max is the maximum  number of entries to be stored in a node . */
  
  BtreeNode root;
  
  public Btree(int m)
    {
      this.m= m;
      // For example, m=4 gives min 1 and max 3; m=5 gives min 2 and max 4.
      min=(int)Math.ceil((double)this.m/2)-1;
      max=this.m-1;
      root=null;
    }

    public Btree(int m,Baobab a)
    {
      applet=a;
      this.m= m;
      min=(int)Math.ceil((double)this.m/2)-1;
      max=this.m-1;
      root=null;
    }
  /**
   * Nodes are copied, but the applet reference is shared.
   */
  public Btree(Btree t)
    {
      applet=t.applet; //warning: aliasing 
      m=t.m;
      min=(int)Math.ceil((double)m/2)-1;
      max=m-1;
      if(t.root==null)
	 root=null;
      else
	root=t.root.copyTree(this,null);
    }
  void drawTree(Graphics g)  
  {
    FontMetrics fm;
    fm= g.getFontMetrics();
    if(root != null)
      {
	findHowToPaint(fm);
	root.drawTree(g);
	
      }
  }

  /**
   * Widths must be computed before anchors, because findAnchor reads nodeWidth and treeWidth of
   * every node.
   */
  private void findHowToPaint(FontMetrics fm)

  {
    if(root == null)
       return;
    root.findTreeWidth(fm);
    Point p= new Point();
    // Centres the root so the tree's left edge sits 3*horiNodeSep = 30 px from the border; the top
    // leaves room for two text lines.
    p.x=3*horiNodeSep +root.treeWidth/2;
    p.y=2*fm.getHeight();
    root.findAnchor(p,fm);
  }
  
  public void insert(BtreeEntry e)
  {
    if(root==null)
      {
	// A single-entry root with null branches counts as a leaf.
	root= new BtreeNode(this,null);
	root.entry[0]=e;
	root.branch[0]=null;
	root.branch[1]= null;
	root.count=1;
      }
    else
      root=root.insert(e);
  }
  public void remove(BtreeEntry e)
  {
    if(root==null)
      {
	applet.tutorTextArea.setText("warning: empty Btree!?");
	// The pause keeps the warning readable before the next operation.
	Pause.zzz(1000);	
      } 
    else
      root=root.remove(e);
  }
}
