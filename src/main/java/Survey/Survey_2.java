/*
 * Groups a survey's waveform, transmitter, receiver and earth tables with the FDDatatable that
 * callers hand to algorithms for results.
 */
package Survey;

import DataStructures.Datatable;

import FDData.FDDatatable;

public class Survey_2{

	public Datatable waveformTable = new Datatable();
	public Datatable transmitterTable = new Datatable();
	public Datatable receiverTable = new Datatable();
	public Datatable earthTable = new Datatable();
	public FDDatatable dataTable = new FDDatatable();
}
