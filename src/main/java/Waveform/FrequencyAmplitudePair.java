/*
 * One frequency with its amplitude; only the frequency has a getter.
 */
package Waveform;

public class FrequencyAmplitudePair{

	double frequency;
	double amplitude;

	public FrequencyAmplitudePair(double frequency, double amplitude){
		this.frequency = frequency;
		this.amplitude = amplitude;
	}

	public double getFrequency(){
		return frequency;
	}
}
