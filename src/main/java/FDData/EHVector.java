/*
 * Pairs two FDVector values, E and H, set at construction.
 */
package FDData;

public class EHVector{

	public FDVector E;
	public FDVector H;

	public EHVector(FDVector E, FDVector H){
		this.E = E;
		this.H = H;
	}
}
