/*
 * One earth layer's resistivity, anisotropy in percent and thickness; the shown callers give the
 * half-space thickness 0.
 */
package Earth;

public class Layer{

	Double resistivity;
	double anisotropy;
	double thickness;

	/**
	 * @param anisotropy in percent
	 */
	public Layer(double resistivity, double anisotropy, double thickness){
		this.resistivity = resistivity;
		this.anisotropy = anisotropy;
		this.thickness = thickness;
	}

	public Double getResistivity(){
		return resistivity;
	}

	public double getAnisotropy(){
		return anisotropy;
	}

	public double getThickness(){
		return thickness;
	}
}
