/*
 * Drives Intem3DEXE through the Algorithm_2 interface on a small survey and checks three things:
 * the input files it writes, the thread that copies and runs its executable and then loads the
 * results, and the parsing of a hand-written intout.dat. Each test first calls setUp with its
 * transmitter count, which fills the per-instance survey and creates the run directory inside the
 * rule's temporary folder, so each test starts with an empty directory. lines reads a file from
 * that directory, and assertComplex compares both parts of a complex value to within 1e-9.
 */
package Algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Algorithm.Algorithm_2;

import DataStructures.Complex;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Intem3DEXETest{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Survey_2 survey = new Survey_2();
	Algorithm_2 algorithm;
	File directory;

	// The given number of transmitters and two receivers over two layers and a half-space, joined as the loading program does.
	void setUp(int transmitters) throws Exception{
		survey.waveformTable.addItem(new FrequencyAmplitudePair(0.5, 1.0));
		for(int t = 0; t < transmitters; t++){
			// Transmitter t lies along y = t with end z values 10 and 20; intem3d.par is expected
			// to carry them negated.
			survey.transmitterTable.addItem(new ElectricBipoleTransmitter(new Point3D(-100, t, 10), new Point3D(100, t, 20)));
		}
		// Receivers sit at z = -5, and recpar.dat is expected to carry 5.
		survey.receiverTable.addItem(new GenericReceiver(new Point3D(1000, 50, -5)));
		survey.receiverTable.addItem(new GenericReceiver(new Point3D(2000, 60, -5)));
		EarthModel earth = new EarthModel(new Layer(100, 100, 0));
		earth.getLayering().add(new Layer(2, 150, 300));
		earth.getLayering().add(new Layer(50, 100, 700));
		survey.earthTable.addItem(earth);
		algorithm = new Intem3DEXE(new FiniteDifference_2()).create();
		algorithm.setSurvey(survey);
		algorithm.setConfiguration(new SurveyConfiguration());
		algorithm.setFDDatatable(survey.dataTable);
		// newFolder needs the rule to be active, which is why setUp runs inside each test; a
		// second call in one test would ask for the same folder name again.
		directory = folder.newFolder("run");
		algorithm.setExecutionDirectory(directory);
	}

	List<String> lines(String name) throws Exception{
		return Files.readAllLines(new File(directory, name).toPath());
	}

	void assertComplex(double real, double imaginary, Complex c){
		assertEquals(real, c.real, 1e-9);
		assertEquals(imaginary, c.imaginary, 1e-9);
	}

	@Test
	public void writeInputFileWritesSourcesLayeringAndReceivers() throws Exception{
		setUp(2);
		algorithm.writeInputFile(directory);

		List<String> par = lines("intem3d.par");
		// srcpar entries are numbered from 1 in transmitter order, tab-separated, with each end's
		// z negated, so 10 becomes -10.
		assertTrue(par.contains("srcpar{1}=[3\t1\t-100.0\t0.0\t-10.0\t100.0\t0.0\t-20.0]"));
		assertTrue(par.contains("srcpar{2}=[3\t1\t-100.0\t1.0\t-10.0\t100.0\t1.0\t-20.0]"));
		// Resistivities 2, 50 and 100 (the half-space) are expected as their reciprocals 0.5, 0.02
		// and 0.01.
		assertTrue(par.contains("sig0=[0.5\t0.02\t0.01]"));
		// Anisotropy percentages 150, 100 and 100 divided by 100.
		assertTrue(par.contains("an0=[1.5\t1.0\t1.0]"));
		// Only the two layers above the half-space are listed; the half-space's 0 is left out.
		assertTrue(par.contains("hh0=[300.0\t700.0]"));

		List<String> rec = lines("recpar.dat");
		// One line for each transmitter, receiver and counter value 1 to 6: 2 × 2 × 6 = 24.
		assertEquals(2 * 2 * 6, rec.size());
		// Coordinates print as integers with z negated, followed by the counter, the srcpar number
		// and the frequency 0.5.
		assertEquals("1000\t50\t5\t1\t1\t0.5", rec.get(0));
		// Index 11 is the second receiver with counter 6 under source 1, and index 12 starts
		// source 2 with the first receiver, so sources form the outer loop, then receivers, then
		// the counter.
		assertEquals("2000\t60\t5\t6\t1\t0.5", rec.get(11));
		assertEquals("1000\t50\t5\t1\t2\t0.5", rec.get(12));
		// The two layer conductivities, 0.50 and 0.02 to two decimals, each appear twice and are
		// each followed by 1.00; the half-space does not appear.
		assertEquals(Arrays.asList("0.50", "1.00", "0.50", "1.00", "0.02", "1.00", "0.02", "1.00"), lines("sigbody.dat"));
	}

	@Test
	public void executionThreadRunsTheExecutableAndImportsItsFields() throws Exception{
		setUp(2);
		// A leftover intout.dat must not reach the imported results.
		File stale = new File(directory, "intout.dat");
		Files.write(stale.toPath(), "stale".getBytes());

		Thread thread = algorithm.getExecutionThread();
		thread.start();
		thread.join();

		File source = algorithm.getAlgorithmFiles().get(0);
		// The executable is expected byte for byte as in the first algorithm-file directory.
		assertTrue(Arrays.equals(Files.readAllBytes(new File(source, "intem3d.exe").toPath()), Files.readAllBytes(new File(directory, "intem3d.exe").toPath())));
		assertFalse(lines("intout.dat").contains("stale"));
		// The stand-in's columns 6+8 give x*component + z + source, and 7+9 give (y + frequency)*component.
		ArrayList<Object> data = survey.dataTable.getAllItems();
		// Two transmitters × two receivers give four items.
		assertEquals(4, data.size());
		for(int k = 0; k < data.size(); k++){
			FDDatatype d = (FDDatatype)data.get(k);
			// Items are ordered transmitter first: k / 2 picks the transmitter and k % 2 picks the
			// receiver.
			assertEquals(survey.transmitterTable.getAllIdentifiers().get(k / 2).intValue(), d.transmitterIdentifier);
			assertEquals(survey.receiverTable.getAllIdentifiers().get(k % 2).intValue(), d.receiverIdentifier);
			Point3D p = ((GenericReceiver)survey.receiverTable.getItem(d.receiverIdentifier)).getPosition();
			// For k = 3 (source 2, receiver at 2000, 60), E.x is expected as 2000 + 5 + 2 = 2007
			// and 60 + 0.5 = 60.5, and H.z as 12000 + 5 + 2 = 12007 and 6 × 60.5 = 363.
			double srcparIndex = k / 2 + 1;
			assertComplex(p.getX() + 5 + srcparIndex, p.getY() + 0.5, d.field.vector.E.x);
			assertComplex(6 * p.getX() + 5 + srcparIndex, 6 * (p.getY() + 0.5), d.field.vector.H.z);
		}

		// A transmitter that is not an electric bipole: the input files cannot be written, so the executable must not run.
		survey.transmitterTable.addItem(new Object());
		final ArrayList<Throwable> failures = new ArrayList<Throwable>();
		thread = algorithm.getExecutionThread();
		// The failure ends the thread uncaught, and the handler collects it so the test can count
		// it.
		thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
			public void uncaughtException(Thread t, Throwable e){
				failures.add(e);
			}
		});
		thread.start();
		thread.join();
		assertEquals(1, failures.size());
		// The first run left an intout.dat, so its absence shows that this failed run removed it.
		assertFalse(new File(directory, "intout.dat").exists());
	}

	@Test
	public void importDataSumsPrimaryAndAnomalousColumns() throws Exception{
		setUp(1);
		StringBuilder out = new StringBuilder();
		// Twelve rows, six per receiver for the single transmitter; zero-based field 3 counts 1 to
		// 6, and fields 6 and 9 vary with the row.
		for(int line = 0; line < 12; line++){
			out.append("  1   2   3   " + (line % 6 + 1) + "   1   0.5   " + line + "   0.25    10    " + (line * 2) + "\n");
		}
		Files.write(new File(directory, "intout.dat").toPath(), out.toString().getBytes());

		// The argument is null, so the data must come from the intout.dat in the execution
		// directory.
		algorithm.importData(null);

		// One item for each of the two receivers.
		assertEquals(2, survey.dataTable.getAllItems().size());
		FDDatatype second = (FDDatatype)survey.dataTable.getAllItems().get(1);
		FDVector E = second.field.vector.E;
		FDVector H = second.field.vector.H;
		// The second item takes rows 6 to 11; for row 6, zero-based fields 6 + 8 give 6 + 10 = 16
		// and fields 7 + 9 give 0.25 + 12 = 12.25.
		assertComplex(16, 12.25, E.x);
		assertComplex(17, 14.25, E.y);
		assertComplex(18, 16.25, E.z);
		assertComplex(19, 18.25, H.x);
		assertComplex(20, 20.25, H.y);
		// The last row gives 11 + 10 = 21 and 0.25 + 22 = 22.25.
		assertComplex(21, 22.25, H.z);
	}
}
