/*
 * Builds a small survey by hand, runs Intem3DEXE on it and prints every computed field. The survey
 * holds one waveform at 0.25, one bipole transmitter from (-500, 0, 10) to (500, 0, 10), three
 * receivers and an earth of two layers over a half-space. The algorithm is given the survey, a
 * configuration and the survey's own dataTable, so the results are read back from
 * survey.dataTable. All setters, the execution directory included, are called before
 * getExecutionThread, and the thread is joined before the table is read.
 */
import Algorithm.Algorithm_2;

import Algorithms.Intem3DEXE;

import DataStructures.Point3D;

import Earth.EarthModel;
import Earth.Layer;

import FDData.FDDatatype;
import FDData.FDVector;

import FiniteDifference.FiniteDifference_2;

import Receiver.GenericReceiver;

import Survey.SurveyConfiguration;
import Survey.Survey_2;

import Transmitter.ElectricBipoleTransmitter;

import Waveform.FrequencyAmplitudePair;

import java.io.File;
import java.nio.file.Files;

/**
 * Does the loading program's part: builds a survey, runs Intem3DEXE on it and prints the fields.
 * Run from stubs/: java -cp ../target/classes ../examples/RunIntem3D.java [execution directory]
 */
public class RunIntem3D{

	public static void main(String[] args) throws Exception{
		Survey_2 survey = new Survey_2();
		survey.waveformTable.addItem(new FrequencyAmplitudePair(0.25, 1.0));
		survey.transmitterTable.addItem(new ElectricBipoleTransmitter(new Point3D(-500, 0, 10), new Point3D(500, 0, 10)));
		// x takes 1000, 2000 and 3000, so there are three receivers, all at y = 200 and z = 0.
		for(int x = 1000; x <= 3000; x += 1000){
			survey.receiverTable.addItem(new GenericReceiver(new Point3D(x, 200, 0)));
		}
		EarthModel earth = new EarthModel(new Layer(100, 100, 0));
		earth.getLayering().add(new Layer(0.3, 100, 1000));
		earth.getLayering().add(new Layer(10, 150, 500));
		survey.earthTable.addItem(earth);

		Algorithm_2 algorithm = new Intem3DEXE(new FiniteDifference_2()).create();
		algorithm.setSurvey(survey);
		algorithm.setConfiguration(new SurveyConfiguration());
		algorithm.setFDDatatable(survey.dataTable);
		// Without an argument a new temporary directory is used; mkdirs only matters for a
		// directory given on the command line.
		File directory = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("intem3d").toFile();
		directory.mkdirs();
		algorithm.setExecutionDirectory(directory);

		Thread thread = algorithm.getExecutionThread();
		thread.start();
		thread.join();

		for(Object item : survey.dataTable.getAllItems()){
			FDDatatype d = (FDDatatype)item;
			FDVector E = d.field.vector.E;
			FDVector H = d.field.vector.H;
			System.out.println("receiver "+d.receiverIdentifier+", transmitter "+d.transmitterIdentifier
				+": E = ("+E.x.real+" + "+E.x.imaginary+"i, "+E.y.real+" + "+E.y.imaginary+"i, "+E.z.real+" + "+E.z.imaginary+"i)"
				+", H = ("+H.x.real+" + "+H.x.imaginary+"i, "+H.y.real+" + "+H.y.imaginary+"i, "+H.z.real+" + "+H.z.imaginary+"i)");
		}
	}
}
