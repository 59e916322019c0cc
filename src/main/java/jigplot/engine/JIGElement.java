package jigplot.engine;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;

import jigplot.engine.JIGConstants.ElementType;

/**
 * One drawable item of a sub-panel: a text placed at one point, or a rectangle spanned by
 * two corner points. Points are in the coordinates of the base panel showing the element.
 * The fields may be changed from any thread; call {@link JIGSubPanel#refreshBasePanel()}
 * afterwards to have the change painted.
 */
public class JIGElement {

	/**
	 * Each field is volatile on its own, so a paint between two setter calls can see one new value
	 * and another old one.
	 */
	private volatile ElementType elementType;
	/**
	 * Null until set; painting needs one point for a text and two for a rectangle.
	 */
	private volatile Point2D[] points;
	private volatile String text;
	private volatile Font font;
	private volatile Color drawColor;
	private volatile Color fillColor;
	/**
	 * Opaque by default.
	 */
	private volatile float fillAlpha = 1.0F;
	/**
	 * The default {0, 0} puts the box's lower left corner at the point.
	 */
	private volatile Float[] relativePosArr = new Float[]{0.0F, 0.0F};

	public JIGElement(){
	}

	/**
	 * A null type is measured and painted as text.
	 */
	public ElementType getElementType(){
		return elementType;
	}

	public void setElementType(ElementType elementType){
		this.elementType = elementType;
	}

	/**
	 * @return the element's own point array (not a copy), so moving a point moves the element
	 */
	public Point2D[] getPoints(){
		return points;
	}

	public void setPoints(Point2D[] points){
		// Stored as given, so later changes to the array by the caller move the element.
		this.points = points;
	}

	public String getText(){
		return text;
	}

	public void setText(String text){
		this.text = text;
	}

	public Font getFont(){
		return font;
	}

	public void setFont(Font font){
		this.font = font;
	}

	/** @return the colour of the text */
	public Color getDrawColor(){
		return drawColor;
	}

	public void setDrawColor(Color drawColor){
		this.drawColor = drawColor;
	}

	/** @return the colour a rectangle is filled with */
	public Color getFillColor(){
		return fillColor;
	}

	public void setFillColor(Color fillColor){
		this.fillColor = fillColor;
	}

	/** @return the opacity of the fill, from 0 (clear) to 1 (opaque) */
	public float getFillAlpha(){
		return fillAlpha;
	}

	public void setFillAlpha(float fillAlpha){
		// Not range-checked here. A value outside 0..1 makes AlphaComposite.getInstance throw
		// IllegalArgumentException when painting.
		this.fillAlpha = fillAlpha;
	}

	/**
	 * Where a text's bounding box sits relative to its point, as {x, y}. With {0, 0} the box's
	 * lower left corner is at the point; each value shifts the box by that share of its width
	 * or height (screen y grows downward), so {-0.5, 0.5} centres the text on the point.
	 */
	public Float[] getRelativePosArr(){
		return relativePosArr;
	}

	public void setRelativePosArr(Float[] relativePosArr){
		// Stored as given. Both entries are unboxed when measuring, so a null entry throws there.
		this.relativePosArr = relativePosArr;
	}
}
