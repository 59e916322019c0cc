package jigplot.engine;

/**
 * Constants shared by the drawing engine.
 */
public class JIGConstants {

	/** The kinds of element a sub-panel can hold. */
	public enum ElementType {
		/** A string drawn at one point. */
		Text,
		/** A filled box spanned by two corner points. */
		Rectangle
	}

	/**
	 * No instances; the class only holds nested types.
	 */
	private JIGConstants(){
	}
}
