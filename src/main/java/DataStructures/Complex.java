/*
 * Complex number kept as public, mutable real and imaginary parts.
 */
package DataStructures;

public class Complex{

	public double real;
	public double imaginary;

	public Complex(double real, double imaginary){
		this.real = real;
		this.imaginary = imaginary;
	}
}
