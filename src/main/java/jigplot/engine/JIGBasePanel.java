package jigplot.engine;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import jigplot.OtherTools.JIGUtils;
import jigplot.engine.JIGConstants.ElementType;

/**
 * The Swing panel that paints one or more sub-panels. Element points are taken as panel
 * coordinates; each sub-panel's elements are clipped to its area.
 */
public class JIGBasePanel extends JPanel {

	/**
	 * Sub-panels are painted in the order given, so a later one lies over an earlier one where
	 * they overlap.
	 */
	private final List<JIGSubPanel> subPanelList = new ArrayList<JIGSubPanel>();
	private final JIGUtils ju = new JIGUtils();

	/**
	 * @param subPanels the sub-panels to show; each gets this panel as its base panel
	 */
	public JIGBasePanel(JIGSubPanel... subPanels){
		setBackground(Color.WHITE);
		// Focusable so that quickShow's requestFocusInWindow can give it focus.
		setFocusable(true);
		for(JIGSubPanel curSub : subPanels){
			subPanelList.add(curSub);
			curSub.setBasePanel(this);
		}
	}

	/** The size reaching the far corner of every sub-panel's area. */
	@Override
	public Dimension getPreferredSize(){
		// Starting at 0 keeps the origin inside the size; with no sub-panels the size is 0x0.
		double maxX = 0;
		double maxY = 0;
		for(JIGSubPanel curSub : subPanelList){
			Rectangle2D area = curSub.getArea();
			maxX = Math.max(maxX, area.getMaxX());
			maxY = Math.max(maxY, area.getMaxY());
		}
		// Rounded up so a fractional edge is not cut off: 200.2 becomes 201.
		return new Dimension((int) Math.ceil(maxX), (int) Math.ceil(maxY));
	}

	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		// A copy, so these hints do not carry over to the Graphics that Swing goes on to use.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// same metrics as JIGUtils.calcuShape measures with
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		for(JIGSubPanel curSub : subPanelList){
			// A fresh copy per sub-panel, so each clip starts from the panel's clip instead of
			// narrowing the previous sub-panel's.
			Graphics2D subG = (Graphics2D) g2.create();
			subG.clip(curSub.getArea());
			// The copy-on-write list iterates over a snapshot, so adds from other threads do not
			// disturb this loop.
			for(JIGElement curEle : curSub.getElementList()){
				paintElement(subG, curEle);
			}
			subG.dispose();
		}
		g2.dispose();
	}

	private void paintElement(Graphics2D g2, JIGElement ele){
		Rectangle2D box = ju.calcuShape(ele).getBounds2D();
		if(ele.getElementType() == ElementType.Rectangle){
			// Alpha applies only to fills; it is reset to opaque afterwards so later elements are
			// not faded.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ele.getFillAlpha()));
			g2.setColor(ele.getFillColor());
			g2.fill(box);
			g2.setComposite(AlphaComposite.SrcOver);
		} else{
			// bounds relative to the baseline origin, measured as calcuShape does
			Rectangle2D bounds = ele.getFont().getStringBounds(ele.getText(), new FontRenderContext(null, true, true));
			g2.setColor(ele.getDrawColor());
			g2.setFont(ele.getFont());
			// drawString takes the baseline origin. Subtracting the bounds offset puts the text's
			// box at box, e.g. box y 45 with bounds y -8 gives baseline 53.
			g2.drawString(ele.getText(), (float) (box.getX() - bounds.getX()), (float) (box.getY() - bounds.getY()));
		}
	}
}
