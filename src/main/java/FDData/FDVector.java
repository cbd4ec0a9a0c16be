/*
 * Three complex components x, y and z, each a public Complex.
 */
package FDData;

import DataStructures.Complex;

public class FDVector{

	public Complex x;
	public Complex y;
	public Complex z;

	public FDVector(Complex x, Complex y, Complex z){
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
