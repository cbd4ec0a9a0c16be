/*
 * Wraps one EHVector; readers reach it as field.vector.E and field.vector.H.
 */
package FDData;

public class FDField{

	public EHVector vector;

	public FDField(EHVector vector){
		this.vector = vector;
	}
}
