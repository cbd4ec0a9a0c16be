package FDData;

/**
 * One frequency-domain datum: the field at a receiver from a transmitter, for a waveform and an earth.
 */
public class FDDatatype{

	public int receiverIdentifier;
	public int transmitterIdentifier;
	public int waveformIdentifier;
	public int earthIdentifier;
	public FDField field;

	public FDDatatype(int receiverIdentifier, int transmitterIdentifier, int waveformIdentifier, int earthIdentifier){
		this.receiverIdentifier = receiverIdentifier;
		this.transmitterIdentifier = transmitterIdentifier;
		this.waveformIdentifier = waveformIdentifier;
		this.earthIdentifier = earthIdentifier;
	}
}
