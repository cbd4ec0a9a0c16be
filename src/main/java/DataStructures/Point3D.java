/*
 * A point's x, y and z, set by the constructor and read through getters.
 */
package DataStructures;

public class Point3D{

	double x;
	double y;
	double z;

	public Point3D(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX(){
		return x;
	}

	public double getY(){
		return y;
	}

	public double getZ(){
		return z;
	}
}
