package brasalor.bioDoer.RandomChoice;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import jigplot.OtherTools.JIGUtils;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants.ElementType;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

public class randomRollingChoice {
	
	private int startX = 300;
	private int startY = 0;
	private int endY = 800;
	private double stepSize = 10;
	private boolean towardStop = false;
	private boolean wait = false;
	private String[] strArr = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"}; 
	private int panelWidth = 800;
	private int panelHieght = 800;
	private JIGElement curHighlightRect = new JIGElement();
	
	private Font curFont = new Font("Arial", Font.BOLD, 32);
	private JIGUtils ju = new JIGUtils();
	public randomRollingChoice(){
		
	}
	
	public JIGSubPanel randomPanel(String[] strArr){
		if(strArr == null){
			strArr = this.strArr;
		}
		final JIGSubPanel curSubPanel = new JIGSubPanel();
		curSubPanel.setPoints(new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(panelWidth, panelHieght)});
		// measure a sample text to get the line height
		JIGElement curTex = new JIGElement();
		curTex.setElementType(ElementType.Text);
		curTex.setText("ABCDE");
		curTex.setFont(curFont);
		curTex.setPoints(new Point2D[]{new Point2D.Double(0.0, 0.0)});
		Rectangle2D rect = ju.calcuShape(curTex).getBounds2D();
		// Only when all lines fit in the panel height is endY pulled in to half the stack height
		// below the centre, e.g. 4 lines of 40 px give 400 + 80 = 480.
		if(rect.getHeight() * strArr.length < panelHieght){
			this.endY = (int) (panelHieght / 2 + rect.getHeight() * strArr.length / 2);
		}
		curHighlightRect.setElementType(ElementType.Rectangle);
		curHighlightRect.setPoints(new Point2D[]{new Point2D.Double(0.0, (panelHieght / 2) - 5), new Point2D.Double(panelWidth, (panelHieght / 2) + 5)});
		curHighlightRect.setFillColor(Color.ORANGE);
		curHighlightRect.setFillAlpha(0.6F);
		curSubPanel.addElement(curHighlightRect);
		
		for(String curS : strArr){
			JIGElement curText = new JIGElement();
			curText.setElementType(ElementType.Text);
			curText.setText(curS);
			curText.setDrawColor(Color.BLACK);
			curText.setFont(curFont);
			curText.setPoints(new Point2D[]{new Point2D.Double(startX, startY)});
			curText.setRelativePosArr(new Float[]{-0.5f, 0.5f});
			// Each later string starts one line height plus 10 px higher, so the list stacks
			// upward from startY with negative y values.
			startY = (int) (startY - (rect.getHeight() + 10));
			curSubPanel.addElement(curText);
		}
		final double fontHeight = rect.getHeight();
		
		final JIGBasePanel curJbp = JIGUtils.quickShow(true, curSubPanel);
		// Enter starts slowing the rolling down, or restarts it after it stopped
		curJbp.registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				towardStop = true;
				wait = false;
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			// Starts at the topmost text, the last element added; after each wrap it holds the
			// text just moved to the top.
			JIGElement topEle = curSubPanel.getElementList().get(curSubPanel.getElementList().size() - 1);
			public void run(){
				if(wait){
					return;
				}
				for(JIGElement curEle : curSubPanel.getElementList()){
					if(curEle.getElementType() != ElementType.Text){
						continue;
					}
					Point2D curP = curEle.getPoints()[0];
					// Text that would pass endY is moved above the topmost text instead of
					// stepping, so the list keeps cycling without new elements.
					if(curP.getY() + stepSize > endY){
						// wrap the text around to above the current top element
						curP.setLocation(curP.getX(), topEle.getPoints()[0].getY() - 10 - fontHeight);
						topEle = curEle;
					} else{
						curP.setLocation(curP.getX(), curP.getY() + stepSize);
						// enlarge and highlight the text crossing the middle bar
						if(ju.calcuShape(curEle).intersects(new Rectangle2D.Double(0, (panelHieght / 2) - 5, panelWidth, 10))){
							curEle.setFont(curFont.deriveFont(1.2F * curFont.getSize()));
							curEle.setDrawColor(Color.RED);
						} else{
							curEle.setDrawColor(Color.BLACK);
							curEle.setFont(curFont);
						}
					}
				}
				// decelerate step by step until stopped, then reset the speed and wait
				if(towardStop){
					if(stepSize > 7){
						stepSize -= 0.05;
					} else if(stepSize > 2){
						stepSize -= 0.02;
					} else if(stepSize > 1){
						stepSize -= 0.01;
					} else if(stepSize > 0){
						stepSize -= 0.001;
					} else{
						// The new speed is 10, 11 or 12, so the next roll lands differently; wait
						// then freezes the timer until Enter clears it.
						stepSize = 10 + (int)(Math.random() * 3);
						towardStop = false;
						
						wait = true;
					}
				}
				curSubPanel.refreshBasePanel();
			}
		}, 200, 10);
		// The panel is shown by quickShow, and callers always receive null.
		return null;
	}
	public static void main(String args[]){
		randomRollingChoice rrc = new randomRollingChoice();
		rrc.randomPanel(new String[]{"1", "2", "3", "4"});
	}
}
