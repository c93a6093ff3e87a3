package lansavio.packi.solek.lansavio;

public class GoOption {
	public int xFrom; // a point, or 99 the stick
	public int xTo; // a point, or 88 out of the board
	public GameItem Item;
	public int index; // its place in goList
}
