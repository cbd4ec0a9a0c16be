/*
 * A transmitter given by two Point3D ends; getTransmitterEnds builds a new list each call, start
 * first, so editing that list leaves the transmitter unchanged.
 */
package Transmitter;

import DataStructures.Point3D;

import java.util.ArrayList;

public class ElectricBipoleTransmitter{

	Point3D start;
	Point3D end;

	public ElectricBipoleTransmitter(Point3D start, Point3D end){
		this.start = start;
		this.end = end;
	}

	/** @return the start, then the end */
	public ArrayList<Point3D> getTransmitterEnds(){
		ArrayList<Point3D> ends = new ArrayList<Point3D>();
		ends.add(start);
		ends.add(end);
		return ends;
	}
}
