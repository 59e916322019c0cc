package jigplot.engine;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An area of a base panel holding elements. Its elements are painted in the order they were
 * added, so later elements lie on top of earlier ones.
 */
public class JIGSubPanel {

	/**
	 * The two corners, in either order; getArea cannot be called until they are set.
	 */
	private volatile Point2D[] points;
	// copy-on-write so a painting thread can iterate while another thread adds
	private final List<JIGElement> elementList = new CopyOnWriteArrayList<JIGElement>();
	private volatile JIGBasePanel basePanel;

	/** Sets the two corners of the area this sub-panel covers. */
	public void setPoints(Point2D[] points){
		this.points = points;
	}

	/** @return the area spanned by the two corner points */
	Rectangle2D getArea(){
		// A new rectangle on every call, so callers may change it freely.
		Rectangle2D area = new Rectangle2D.Double();
		area.setFrameFromDiagonal(points[0], points[1]);
		return area;
	}

	public void addElement(JIGElement element){
		// Each add copies the array; a paint already running keeps seeing the elements it started
		// with.
		elementList.add(element);
	}

	/** @return the elements, in the order they were added (the live list, not a copy) */
	public List<JIGElement> getElementList(){
		return elementList;
	}

	/** Called by the base panel that shows this sub-panel. */
	void setBasePanel(JIGBasePanel basePanel){
		// Only the latest base panel is kept, so refreshBasePanel repaints that one alone.
		this.basePanel = basePanel;
	}

	/** Asks the base panel showing this sub-panel to repaint; safe from any thread. */
	public void refreshBasePanel(){
		// Read once, so the null check and the repaint use the same panel.
		JIGBasePanel bp = basePanel;
		if(bp != null){
			bp.repaint();
		}
	}
}
