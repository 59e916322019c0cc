package jigplot.OtherTools;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants.ElementType;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * Helpers for measuring and showing elements.
 */
public class JIGUtils {

	// anti-aliased, fractional metrics, no transform: needs no display
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	/**
	 * The outline of an element: the rectangle spanned by a rectangle's two points, or the
	 * bounding box of a text placed at its point by its relative position.
	 */
	public Shape calcuShape(JIGElement ele){
		// A Rectangle uses p[0] and p[1]; a text uses only p[0].
		Point2D[] p = ele.getPoints();
		if(ele.getElementType() == ElementType.Rectangle){
			Rectangle2D rect = new Rectangle2D.Double();
			// setFrameFromDiagonal orders the corners, so the two points may be given in either
			// order.
			rect.setFrameFromDiagonal(p[0], p[1]);
			return rect;
		}
		// Any type other than Rectangle is measured as text.
		Rectangle2D bounds = ele.getFont().getStringBounds(ele.getText(), FRC);
		double w = bounds.getWidth();
		double h = bounds.getHeight();
		// With w=40, h=10, point (100,50) and rel {-0.5,0.5}, the box spans x 80..120 and y
		// 45..55, centred on the point.
		Float[] rel = ele.getRelativePosArr();
		// lower left corner at the point, then shifted by shares of width and height
		return new Rectangle2D.Double(p[0].getX() + rel[0] * w, p[0].getY() - h + rel[1] * h, w, h);
	}

	/**
	 * Shows the sub-panels in a new frame sized to their areas.
	 *
	 * @param exitOnClose whether closing the frame ends the program (else it is just disposed)
	 * @return the base panel showing the sub-panels
	 */
	public static JIGBasePanel quickShow(boolean exitOnClose, JIGSubPanel... subPanels){
		// Each sub-panel gets bp as its base panel.
		JIGBasePanel bp = new JIGBasePanel(subPanels);
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(exitOnClose ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(bp);
		// pack uses getPreferredSize, which is the far corner of all areas.
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// Called after setVisible because a focus request only succeeds on a showing component.
		bp.requestFocusInWindow();
		return bp;
	}
}
