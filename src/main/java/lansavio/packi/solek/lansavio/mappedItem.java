/*
 * Plain holder that pairs a color character with its count.
 */
package lansavio.packi.solek.lansavio;

public class mappedItem {
	public char color;
	public int count;
}
