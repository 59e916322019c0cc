/*
 * Tests the rolling random-choice window. The first test checks how a text's outline is placed
 * from its anchor point and relative position. The second checks that the rolling texts stay in
 * letter order and do not overlap once the roll has wrapped. That test opens the real window,
 * reaches its sub-panel by reflection and samples element positions while the roll keeps moving
 * them on another thread.
 */
package brasalor.bioDoer.RandomChoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jigplot.OtherTools.JIGUtils;
import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGConstants.ElementType;
import jigplot.engine.JIGElement;
import jigplot.engine.JIGSubPanel;

/**
 * Needs a display (xvfb-run).
 */
public class RandomRollingChoiceTest {

    private static JIGElement text(String s, double x, double y) {
        JIGElement ele = new JIGElement();
        ele.setElementType(ElementType.Text);
        ele.setText(s);
        ele.setFont(new Font("Arial", Font.BOLD, 32));
        ele.setPoints(new Point2D[]{new Point2D.Double(x, y)});
        return ele;
    }

    @Test
    public void textShapeIsPlacedByItsRelativePosition() {
        // With no relative position, the anchor (300, 200) gives the box's left x and its bottom
        // y.
        JIGElement ele = text("ABCDE", 300, 200);
        Rectangle2D box = new JIGUtils().calcuShape(ele).getBounds2D();
        assertEquals(300, box.getMinX(), 1e-9);
        assertEquals(200, box.getMaxY(), 1e-9);
        // Offsets of -0.5 and 0.5 move the box half its width left and half its height down, which
        // centres it on the anchor.
        ele.setRelativePosArr(new Float[]{-0.5f, 0.5f});
        box = new JIGUtils().calcuShape(ele).getBounds2D();
        assertEquals(300, box.getCenterX(), 1e-9);
        assertEquals(200, box.getCenterY(), 1e-9);
    }

    /** The texts, read twice 5 ms apart until no tick of the roll falls between the reads. */
    private static List<JIGElement> stableTexts(JIGSubPanel sub) throws InterruptedException {
        // Two reads of every y must agree, so the returned positions form one snapshot and not a
        // mix from before and after a tick.
        while (true) {
            List<JIGElement> texts = new ArrayList<JIGElement>();
            List<Double> ys = new ArrayList<Double>();
            for (JIGElement ele : sub.getElementList()) {
                if (ele.getElementType() == ElementType.Text) {
                    texts.add(ele);
                    ys.add(ele.getPoints()[0].getY());
                }
            }
            Thread.sleep(5);
            boolean same = true;
            for (int i = 0; i < texts.size(); i++) {
                same &= ys.get(i) == texts.get(i).getPoints()[0].getY();
            }
            if (same) {
                return texts;
            }
        }
    }

    @Test(timeout = 30000)
    public void textsStayInOrderAndApartOnceTheRollHasWrapped() throws Exception {
        new randomRollingChoice().randomPanel(null);
        JIGBasePanel base = null;
        // The last visible JFrame found is taken as the window randomPanel opened, and its first
        // content component as the base panel.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isVisible() && frame instanceof JFrame) {
                base = (JIGBasePanel) ((JFrame) frame).getContentPane().getComponent(0);
            }
        }
        // subPanelList is read by reflection with access forced.
        Field subPanels = JIGBasePanel.class.getDeclaredField("subPanelList");
        subPanels.setAccessible(true);
        JIGSubPanel sub = ((List<JIGSubPanel>) subPanels.get(base)).get(0);
        // wait until the first text, A, has wrapped round, then let the roll go on
        Point2D pointOfA = sub.getElementList().get(1).getPoints()[0];
        double lastY = pointOfA.getY();
        // The loop ends at the first sample where A's y is smaller than the one before.
        while (pointOfA.getY() >= lastY) {
            lastY = pointOfA.getY();
            Thread.sleep(1);
        }
        Thread.sleep(1000);
        List<JIGElement> texts = stableTexts(sub);
        SwingUtilities.getWindowAncestor(base).dispose();

        // The height of one bold 32-point text is the least gap allowed between neighbouring
        // texts.
        double height = new JIGUtils().calcuShape(text("ABCDE", 0, 0)).getBounds2D().getHeight();
        // Sorting by y, highest first, gives the roll order. Each next text must be the next
        // letter, going from N back to A, and must be at least one text height away from the one
        // before.
        Collections.sort(texts, new Comparator<JIGElement>() {
            @Override
            public int compare(JIGElement e1, JIGElement e2) {
                return Double.compare(e2.getPoints()[0].getY(), e1.getPoints()[0].getY());
            }
        });
        List<String> letters = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N");
        int first = letters.indexOf(texts.get(0).getText());
        for (int i = 1; i < texts.size(); i++) {
            assertEquals(letters.get((first + i) % 14), texts.get(i).getText());
            double gap = texts.get(i - 1).getPoints()[0].getY() - texts.get(i).getPoints()[0].getY();
            assertTrue("gap " + gap + " at " + texts.get(i).getText(), gap >= height);
        }
    }
}
