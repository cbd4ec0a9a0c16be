package Earth;

import java.util.ArrayList;

/**
 * A layered earth: the layers from the top down, over a half-space.
 */
public class EarthModel{

	Layer halfSpace;
	ArrayList<Layer> layering = new ArrayList<Layer>();
	public ArrayList<Object> bodies = new ArrayList<Object>();

	public EarthModel(Layer halfSpace){
		this.halfSpace = halfSpace;
	}

	/** The layers above the half-space. */
	public ArrayList<Layer> getLayering(){
		return layering;
	}

	/** The layers above the half-space, then the half-space. */
	public ArrayList<Layer> getAllLayering(){
		ArrayList<Layer> all = new ArrayList<Layer>(layering);
		all.add(halfSpace);
		return all;
	}
}
