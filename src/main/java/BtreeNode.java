import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Node with count entries kept in ascending order and count+1 branches. A node is a leaf exactly
 * when branch[0] is null; every method tests only that slot.
 */
public class BtreeNode
{

  /* nodes are stored as arrays
  */
  Btree header;
  BtreeNode parent; 
  BtreeEntry entry[];
  BtreeNode branch[];
  int count;      // number of entries in this node; count <= header.max ; hence entry[array] size is header.m
  Point anchor; //position of the node  entries in the global coordinate system
  Point arcStart[]; // positions of the arc starting coordinates  in the global coordinate system; the [] is useful only for btree
  int nodeWidth ;//width of the nodes entries measured by metrics
  int treeWidth; //sum of the with of the entries + width of the branches 

  public BtreeNode(Btree btr,BtreeNode parentNode)
    {
      header=btr;
      parent=parentNode;
      // Size m lets a node hold max+1 entries for a moment before it is split. For example, m=3
      // holds 3 entries until the split.
      entry=new BtreeEntry[header.m];//array size is one greater than strictly needed
                                     // because of the implementation method of method insert (pushInLeaf)
      branch=new BtreeNode[header.m+1]; // one more element when compared to entries
      arcStart=new Point[header.m+1];
    }
  /**
   * Merges branch[i], entry[i] and branch[i+1] into branch[i], then drops entry[i] and branch[i+1]
   * from this node. With m=5 (min 2), a deficient node of 1 plus the separator plus a sibling of 2
   * gives 4 = max.
   */
  void combine(int i)
  {
    BtreeNode sibling =branch[i+1];
    BtreeNode node =branch[i];
    int nodeCount=node.count;

    node.count++;
    node.entry[node.count-1] =entry[i] ;
    // the branch starting point is nodeCount+1
    //In the next 3 statements,
    //we access branch left to branch right because of combination
    node.branch[nodeCount+1] =sibling.branch[0] ;
    for(int j=0; j<sibling.count; j++)
	{
	  node.count++ ;
	  node.entry[node.count-1] = sibling.entry[j] ;
	node.branch[nodeCount+2+j] = sibling.branch[j+1] ;
	}
    // Children taken over from the sibling must point to their new parent.
    if(node.branch[0] != null)
	for(int j=0; j<=node.count; j++)
	    node.branch[j].parent = node ;
    // Closes the gap left by entry[i] and branch[i+1].
    for(int j=i; j<count-1; j++)
        {       
	    entry[j] = entry[j+1] ;
	    branch[j+1] = branch[j+2] ;
	}
    count-- ;
  }
  /**
   * Entries are rebuilt as TokenEntry from toString(), so the copy holds TokenEntry objects
   * whatever type the source held.
   */
  public BtreeNode copyTree(Btree btr,BtreeNode parentNode)
  {
    BtreeNode result= new BtreeNode(btr,parentNode);
    result.count=this.count;
    for(int i=0;i<this.count;i++)
      {
	result.entry[i]=new TokenEntry(this.entry[i].toString());    //warning: aliasing should be avoided
      }
    if(branch[0]== null)    
      return result;
    else {      /* The next statements is a call to copyTree */
      for(int i=0;i <this.count+1;i++)
	result.branch[i]=this.branch[i].copyTree(btr,result);
      return result;
    }
  }
  void drawTree(Graphics g)  // draw this node into the graphics object g, then recursively its children
  {
    // The node is assumed to be correctly located and sized
    for(int i=0; i<count ; i++)
      g.drawString(entry[i].toString(),arcStart[i].x,arcStart[i].y);
    // The box is nodeWidth wide and centred on anchor.x.
    g.drawRoundRect((int)( anchor.x-  (double)nodeWidth/2  ),anchor.y, nodeWidth,(g.getFontMetrics().getHeight() +g.getFontMetrics().getDescent()) , 2,2);
    if(branch[0]== null)
      return;
    for(int i=0;i<= count; i++)
      {
	// The arc to child i starts at the boundary between entry i-1 and entry i.
	g.drawLine(arcStart[i].x,arcStart[i].y,branch[i].anchor.x,branch[i].anchor.y );
	branch[i].drawTree(g);
      }

  }

  /**
   * Requires findTreeWidth to have run on this subtree. p is the top centre of this node.
   */
  void findAnchor(Point p,FontMetrics fm)
  /* Depth-first traversal. The coordinate system used is that of the system that will be used to draw this node and its children. It is not the coordinate system in which the tree will be drawn. */
  {
    int height=fm.getHeight();
    anchor= new Point(p);
    arcStart[0]=new Point();
    arcStart[0].x=anchor.x -nodeWidth/2;
    arcStart[0].y=anchor.y+height;
    // Running sum of entry widths. Widths 20 and 30 from x=100 give arcStart 100, 120, 150;
    // arcStart[count] is the right end.
    for(int i=1; i<=count; i++)
      {
	  arcStart[i]=new Point(arcStart[i-1]);
	  arcStart[i].x+=entry[i-1].width(fm);
      }
    if(branch[0]== null)
      return;
                     /* Root of the subtree situated left of entry[0].
			This anchor point is situated on the level of the next branch. */
    Point q=new Point();
    // The first child is centred within the leftmost part of this subtree's width.
    q.x =anchor.x -treeWidth/2+branch[0].treeWidth/2;
    q.y= anchor.y+height+header.vertNodeSep ;
    branch[0].findAnchor(q,fm);
    
    for(int i=1; i<=count; i++)
    {
      q= new Point(q);
      // Each next child is placed half of the previous child's width, plus horiNodeSep, plus half
      // of its own width to the right of the previous child's centre.
      q.x=branch[i-1].anchor.x+branch[i-1].treeWidth/2+branch[i].treeWidth/2+header.horiNodeSep;
      branch[i].findAnchor(q,fm);
    }
  }
    // return a reference to a leaf and an integer to say on which gap the search traversal ended.
  SearchReport findLeaf(BtreeEntry e)
  {
      return searchTree( e);
  }

  /**
   * Sum of entry widths, with no padding.
   */
  void findNodeWidth(FontMetrics fm)
  {
    //what a difference between textWidth of fm and via String.length() when L=";" or "." !
    nodeWidth=0;
    for(int i=0 ;i< count;i++ )
      {
	nodeWidth+=entry[i].width(fm);
      }
  }

  /**
   * treeWidth is the larger of nodeWidth and the children's widths plus count separators. Children
   * of 40, 50 and 60 with count 2 and separator 10 give 170.
   */
  void findTreeWidth(FontMetrics fm)
  //width of this tree assuming it is drawn with the rightmost point of current tree at 0 x-coordinate.
  { 
    findNodeWidth(fm);
    if(branch[0]== null)
      {
	treeWidth= nodeWidth;
	return;
      }
    else {
      treeWidth=0;
      for(int i=0 ;i<=count;i++)
	{
	  branch[i].findTreeWidth(fm);
	  treeWidth+=branch[i].treeWidth;
	}
      treeWidth+=count*header.horiNodeSep ;
      treeWidth=Math.max(nodeWidth,treeWidth);
    }
  }
  /**
   * parent must list this node among its branches; otherwise the scan runs past the array.
   */
  int indexInParent()  // assume parent!=null
  {
    int i=0;
    while(parent.branch[i]!=this)
      i++;
    return i;
  }
  /**
   * A duplicate entry only shows a message and leaves the tree unchanged.
   */
  BtreeNode insert(BtreeEntry e)// insert e and return the new root
  {
    SearchReport sr;
    sr=findLeaf(e);
    if(sr.found)
      {
	header.applet.tutorTextArea.setText(e.toString()+" already present!");
	Pause.zzz(1000);
	return this;
      } 
    BtreeNode node=sr.node;
    // The tutor is queried before the leaf changes, so the canvas still shows the old state.
    if(header.applet.tutorCheckbox.getState())
      {
	SearchReport demo = new SearchReport();
	demo.node = node;
	demo.pos = sr.pos;
	header.applet.drawCanvas.repaint(); 
	header.applet.questionToStudent.set("Click where the new entry <"+e.toString()+"> will be pushed in.",1,demo);
	header.applet.questionToStudent.bePatient();
      } 

    boolean overflow;
    // May leave the leaf with count = max+1, which the arrays allow.
    overflow=  node.pushInLeaf(e,sr.pos);
    while(overflow && node.parent != null)
      {
	BtreeNode newSibling;
	BtreeEntry boundaryEntry;// we will promote the entry at position sibling_position-1 of this Btree
	int siblingPosition;
	SearchReport searchReport;
	// The left node keeps entries 0..min-1, entry[min] is promoted and the rest move right. With
	// m=4 and 4 entries, 1 stays, 1 is promoted and 2 move.
	siblingPosition=header.min+1;
	if(header.applet.tutorCheckbox.getState())
	  {
	    SearchReport demo = new SearchReport();
	    demo.node = node;
	    demo.pos = header.min;

	    header.applet.drawCanvas.repaint(); 
	    header.applet.questionToStudent.set("Click on the entry that will be promoted.",2, demo);
	    header.applet.questionToStudent.bePatient();
	  } 

	newSibling=new BtreeNode(this.header,node.parent);
	int i;
	for(i=siblingPosition;i<=header.max ;i++)
	  {
	    newSibling.entry[i- siblingPosition ]=node.entry[i];
	    newSibling.branch[i- siblingPosition ]=node.branch[i];
	  }
	// Moves the last branch, index max+1 = m, which fits in the m+1 slots.
	newSibling.branch[i- siblingPosition ]=node.branch[i] ;
	// !!!must be executed before "for(int j=0 ...)": 
	newSibling.count=header.max -siblingPosition+1;
	if(newSibling.branch[0]!=null)
	  {
	    for(int j=0;j<=newSibling.count;j++)
	      newSibling.branch[j].parent= newSibling;
	  }

	// Entries from min onward stay in the array but are ignored from now on.
	node.count=header.min;
	boundaryEntry=node.entry[siblingPosition-1];
	// The promoted entry is absent from the parent, so the search yields the gap that leads to
	// node.
	searchReport=node.parent.searchNode(boundaryEntry);
	    
	// The parent may overflow in turn, and the loop then splits it.
	overflow=node.parent.promote(boundaryEntry,searchReport.pos,newSibling);
	node=node.parent;
      }
    if(!overflow)
      return this;
    //Here node.parent == null
    int siblingPosition=header.min+1;
    int gapOfEntryToPromote=siblingPosition-1;

    if(header.applet.tutorCheckbox.getState())
      {
	SearchReport demo = new SearchReport();
	demo.node = node;
	demo.pos = header.min;

	header.applet.drawCanvas.repaint(); 
	header.applet.questionToStudent.set("Click on the entry that will be promoted.",2, demo);
	header.applet.questionToStudent.bePatient();
      } 

    
    // A new root with this node as its left branch makes the tree one level taller.
    parent=new BtreeNode(header,null);
    BtreeNode newSibling;
    newSibling=new BtreeNode(header,parent);
    int i;
    for(i=siblingPosition;i<=header.max ;i++)
      {
	newSibling.entry[i-siblingPosition]=entry[i];
	newSibling.branch[i-siblingPosition]=branch[i];
      }
    newSibling.branch[i-siblingPosition]=branch[i];
    newSibling.count=header.max-siblingPosition+1;
    if(newSibling.branch[0]!=null)
      for(int j=0;j<=newSibling.count;j++)
	newSibling.branch[j].parent=newSibling;
    //now modifying the current node that becomes the left branch of future new parent
    count=header.min;// entry[gapOfEntryToPromote] will be promoted ;
    parent.count=1;
    parent.entry[0]=entry[gapOfEntryToPromote];
    parent.branch[0]=this;//and right branch==newSibling
    parent.branch[1]=newSibling;
    return parent;
  } 
  /**
   * The caller must ensure the right sibling has more than min entries.
   */
  void moveLeft(int parentGap)
  /*Entry at parentGap (of this) is moved into this.branch[parentGap]; The leftmost (in entry array) entry of this.branch[parentGap+1] takes its place (as entry of this). */
   {
     BtreeNode node,sibling;
     sibling=branch[parentGap+1];
     node=branch[parentGap];// deficient

     node.count++;
     node.entry[node.count-1]=entry[parentGap];
     // After the increment, node.count indexes the new rightmost branch.
     node.branch[node.count]=sibling.branch[0];
     if(node.branch[node.count]!=null)
       node.branch[node.count].parent=node;

     entry[parentGap]=sibling.entry[0];
     for( int i=0; i<sibling.count-1 ;i++)
       {
	 sibling.entry[i]=sibling.entry[i+1];
	 sibling.branch[i]=sibling.branch[i+1];
       }
     // Shifts the last branch, which the loop leaves out.
     sibling.branch[sibling.count-1]=sibling.branch[sibling.count];
     sibling.count--;
  }
  /**
   * The caller must ensure the left sibling has more than min entries.
   */
  void moveRight(int parentGap)
  /* entry[parentGap]  is moved to node.entry[0]; node.count is incremented. node's rightmost entry of node takes the place of entry[parentGap]; node.entry is shifted to the right, node.branch[0] is set to be equal to the branch of the node before it became deficient. node.branchLeft=node.branchRight.*/
  {
    BtreeNode node,sibling;
    sibling=branch[parentGap];
    node=branch[parentGap+1];// deficient
    // Shifting starts at the far end so no slot is overwritten before it is copied.
    node.branch[node.count+1]=node.branch[node.count];
    for( int i=node.count-1; i>=0 ;i--)
      {
	node.entry[i+1]=node.entry[i];
	node.branch[i+1]=node.branch[i];
      }
    node.count++;
    node.entry[0]=entry[parentGap];
    entry[parentGap]=sibling.entry[sibling.count-1];
    node.branch[0]=sibling.branch[sibling.count];// that was the rightmost branch of sibling
    if(node.branch[0]!=null)
      node.branch[0].parent=node;
    //and modify sibling
    sibling.count--;
  }

  /**
   * Inserts boundaryEntry at boundaryPosition with newSibling as its right branch; the left branch
   * stays in place. Returns true on overflow.
   */
  boolean promote(BtreeEntry boundaryEntry,int boundaryPosition, BtreeNode newSibling)
  {
    int i=count;
    while(i>=boundaryPosition+1)
      {
	entry[i]=entry[i-1];   /* inserts boundaryEntry at position boundaryPosition in entry array; then inserts newSibling in branch array. */
	branch[i+1]=branch[i];
	i--;
      }
    branch[boundaryPosition+1]=newSibling;
    entry[boundaryPosition]=boundaryEntry;
    count++;
    return count>header.max;
  }

  boolean pushInLeaf(BtreeEntry e,int p)
    //insert e in this node at position p; Return true iff count exceed  header.max

  {
    branch[count+1]=null;//useful to detect that this is a leaf
    // p ranges from 0 to count. Walking down from the end avoids overwriting.
    for(int i=count-1; i>=p;i--) // shift to the right of one position entries from p .. count-1
      entry[i+1]=entry[i];
    entry[p]=e;
    count++;
    return count>header.max;
  }

  /**
   * Removes entry p and branch p+1; branch p stays.
   */
  void remove(int p)// p< count :valid entries in this node are 0 to count -1
  {
    for(int i=p+1; i< count;i++)
      {
	entry[i-1]=entry[i];
	branch[i]=branch[i+1];
      }
    count--;
  }

  BtreeNode remove(BtreeEntry e)//return the new root
  {
    SearchReport sr;
    sr=searchTree(e);
    if(!sr.found)
      {
	header.applet.tutorTextArea.setText("warning:"+e.toString()+"not found in the Btree");
	Pause.zzz(1000);
	return this;
      }  
    BtreeNode node=sr.node; int pos=sr.pos;
    // An internal entry is overwritten by its successor, and the successor's leaf copy is then
    // removed instead. The search finds it because it is the smallest entry of branch[pos+1].
    if(node.branch[0]!=null)
      {
	node.successor(pos);
	SearchReport sr2=node.branch[pos+1].searchTree(node.entry[pos]);
	node=sr2.node; pos=sr2.pos;
      }
    node.remove(pos);
    //removal ends by checking if underflow is repaired
    boolean underflow = node.count < header.min? true:false ;
    while(underflow && node.parent !=null)
      {
	// The index must be taken before moving up to the parent.
	pos=node.indexInParent();
	node=node.parent;
	// A combine takes one entry from the parent, which may then underflow.
	node.restore(pos);
	underflow=node.count < header.min? true:false ;
      }
    //at this point, either node is not deficient or node is the root;
    //the root holds everything and may have count <header.min
    if(node.parent != null ||  node.count>0)
      return this;
    if(branch[0]!=null && branch[0].count>0)
      {
	branch[0].parent=null;
	return branch[0];
      }
    return null;
  }
  /**
   * Borrows from a sibling with spare entries, the left one first, and otherwise merges. The first
   * and last branches have only one sibling.
   */
  void restore(int i)// restore deficiency of branch[i]
  {
    if(i==0)
      if(branch[1].count>header.min)
	{
	  if(header.applet.tutorCheckbox.getState())
	    {
	      SearchReport demo = new SearchReport();
	      demo.node = branch[1];
	      demo.pos = 0;
	      header.applet.drawCanvas.repaint(); 
	      header.applet.questionToStudent.set("Click on the entry (of a sibling of the deficient node) that will be moved left.",4, demo);
	      header.applet.questionToStudent.bePatient();
	    } 
	  moveLeft(0);
	}
      else {
	if(header.applet.tutorCheckbox.getState())
	  {
	    SearchReport demo = new SearchReport();
	    demo.node = this;
	    demo.pos = 0;
	    header.applet.drawCanvas.repaint(); 
	    header.applet.questionToStudent.set("Click on the entry that will be moved down in the node combination.",5, demo);
	    header.applet.questionToStudent.bePatient();
	  } 

	combine(0);
      }
    else 
      if(i==count)
	if(branch[i-1].count>header.min)
	  {
	    if(header.applet.tutorCheckbox.getState())
	      {
		SearchReport demo = new SearchReport();
		demo.node = branch[i-1] ;
		demo.pos = branch[i-1].count-1;
		header.applet.drawCanvas.repaint(); 
		header.applet.questionToStudent.set("Click on the entry (of a sibling of the deficient node) that will be moved right.",6, demo);
		header.applet.questionToStudent.bePatient();
	      } 
	    moveRight(i-1);
	  }
	else {
	  if(header.applet.tutorCheckbox.getState())
	    {
		SearchReport demo = new SearchReport();
		demo.node = this;
		demo.pos = count-1;
		header.applet.drawCanvas.repaint(); 
		header.applet.questionToStudent.set("Click on the entry that will be moved down in the node combination.",7, demo);
		header.applet.questionToStudent.bePatient();
	    } 
	  combine(i-1); 
	}
      else
	if(branch[i-1].count>header.min)
	  {
	    if(header.applet.tutorCheckbox.getState())
	      {
		SearchReport demo = new SearchReport();
		demo.node = branch[i-1] ;
		demo.pos = branch[i-1].count-1;
		header.applet.drawCanvas.repaint(); 
		header.applet.questionToStudent.set("Click on the entry (of a sibling of the deficient node) that will be moved right.",8, demo);
		header.applet.questionToStudent.bePatient();
	      } 
	    moveRight(i-1);
	  }
	else
	  if(branch[i+1].count>header. min)
	    {
	      if(header.applet.tutorCheckbox.getState())
		{
		  SearchReport demo = new SearchReport();
		  demo.node = branch[i+1] ;
		  demo.pos = 0;
		  header.applet.drawCanvas.repaint(); 
		  header.applet.questionToStudent.set("Click on the entry (of a sibling of the deficient node) that will be moved left.",9, demo);
		  header.applet.questionToStudent.bePatient();
		} 
	      moveLeft(i);
	    }
	  else {
	    if(header.applet.tutorCheckbox.getState())
	      {
		SearchReport demo = new SearchReport();
		demo.node = this;
		demo.pos = i;
		header.applet.drawCanvas.repaint(); 
		header.applet.questionToStudent.set("Click on the entry that will be moved down in the node combination.",10, demo);
		header.applet.questionToStudent.bePatient();
	      } 
	    combine(i);
	  }
  }
  /**
   * Returns the index of the equal entry, or else the gap index. With entries 10, 20, 30: 25 gives
   * pos 2, 20 gives pos 1 with found true, 5 gives pos 0. Requires count >= 1.
   */
  SearchReport searchNode(BtreeEntry e) 
  {
    SearchReport s = new SearchReport();
    int p;
    s.node=this;
    if(e.lessThan(entry[0]))
      {
	s.found=false;
	s.pos=0;
	return s;
      }
    // The loop stops at the last entry not greater than e; p stays >= 0 because e is not less than
    // entry[0].
    for(p=count-1;p>=0 && e.lessThan(entry[p]);p--);

    s.found=e.equalTo(entry[p]) ;
    s.pos=s.found? p :p+1;
    return s;
  }
  SearchReport searchTree(BtreeEntry e) 
  {
    /* descend the tree until either an entry equal to e is found or a leaf is reached */	    
    SearchReport sr = searchNode(e);

    if(sr.found)
      return sr;

    if(branch[0]== null) return sr ;

    return branch[sr.pos].searchTree(e); 
  }


  /**
   * The successor is the first entry of the leftmost leaf in branch[i+1]. That leaf still holds it
   * afterwards.
   */
  void successor(int i) // sets entry[i] to be the smallest entry in subTree branch[i+1]
  {
    BtreeNode node=branch[i+1];
    while(node.branch[0]!= null) 
      node=node.branch[0];
    if(header.applet.tutorCheckbox.getState())
      {
	SearchReport demo = new SearchReport();
	demo.node = node;
	demo.pos = 0;
	header.applet.drawCanvas.repaint(); 
	header.applet.questionToStudent.set("Click on the successor of the entry <"+entry[i].toString()+">.",3, demo);
	header.applet.questionToStudent.bePatient();
      } 
    entry[i]=new TokenEntry(node.entry[0].toString());//warning: aliasing should be avoided
   }
  
}
