/*
 * Runs an external frequency-domain solver as a separate process and brings its results back into
 * the survey. It writes three parameter files from the survey's transmitters, the layering of the
 * first earth model and the first waveform's frequency, and copies the solver's files into the
 * execution directory. It then starts the executable there and reads intout.dat into the survey's
 * data table. The survey and execution directory, set through the setters, are shared by the
 * writer, the execution thread and the importer, so both must be set before the thread starts.
 * Import relies on the output following the same transmitter-then-receiver order used for the
 * receiver lines.
 */
package Algorithms;

import Algorithm.Algorithm_2;

import DataStructures.Complex;
import DataStructures.Point3D;

import Earth.EarthModel;
import Earth.Layer;

import Execution.FileExecution;

import FDData.EHVector;
import FDData.FDDatatable;
import FDData.FDDatatype;
import FDData.FDField;
import FDData.FDVector;

import File.CopyUtils;

import FiniteDifference.FiniteDifference_2;

import Receiver.GenericReceiver;

import Survey.SurveyConfiguration;
import Survey.Survey_2;

import SystemsAnalyst.SystemsAnalyst_2;

import Text.Text_2;

import Transmitter.ElectricBipoleTransmitter;

import Waveform.FrequencyAmplitudePair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class Intem3DEXE implements Algorithm_2{

	FiniteDifference_2 finiteDifference;
	Survey_2 survey;
	SurveyConfiguration configuration;
	FDDatatable table;
	File executionDirectory;	
		
	/**
	 * The finite-difference object is only stored so that create can pass the same one to a new
	 * instance.
	 */
	public Intem3DEXE(FiniteDifference_2 finiteDifference){
		this.finiteDifference = finiteDifference;
	}	
	
	@Override
	public String getName() {
		return "Intem3D CEMI EXE(Not for Distribution)";
	}

	@Override
	public int getType() {
		return 32;
	}

	@Override
	public void setSurvey(Survey_2 survey) {
		this.survey = survey;
	}

	@Override
	public void setConfiguration(SurveyConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public void setFDDatatable(FDDatatable table) {
		this.table = table;
	}

	@Override
	public void setExecutionDirectory(File executionDirectory) {
		this.executionDirectory = executionDirectory;
	}

	@Override
	public ArrayList<File> getAlgorithmFiles() {
		ArrayList<File> files = new ArrayList<File>();
		// This relative path is resolved against the process's working directory, and it is the
		// same folder that initialiseExecutionDirectory copies from.
		files.add(new File("./Algorithms/INTEM3DEXE"));
		return files;
	}
		
	@Override
	public ArrayList<String> getAlgorithmOutputFilenames() {
		// importData ignores its argument and reads intout.dat by a fixed name, so no output list
		// is needed.
		return null;
	}

	@Override
	public void writeInputFile(File directory) {
		// The names are fixed because the solver is started with this directory as its working
		// directory.
		File intempar = new File(directory.getAbsolutePath()+"/"+"intem3d.par");
		File recpar = new File(directory.getAbsolutePath()+"/"+"recpar.dat");
		File sigbody = new File(directory.getAbsolutePath()+"/"+"sigbody.dat");
		writeParameterFiles(intempar, recpar, sigbody);
	}
	
	private void writeParameterFiles(File intemPar, File recPar, File sigbody){
		
		System.out.println(intemPar.getAbsolutePath());
		// The single frequency comes from the first waveform item, and a
		// non-FrequencyAmplitudePair item fails the cast.
		double frequency = ((FrequencyAmplitudePair)survey.waveformTable.getAllItems().get(0)).getFrequency();
		
		// The three files are closed on any exception, which is passed on so that nothing runs on partial input.
		try(BufferedWriter out = new BufferedWriter(new FileWriter(intemPar));					
			BufferedWriter recParOut = new BufferedWriter(new FileWriter(recPar));	
			BufferedWriter sigOut = new BufferedWriter(new FileWriter(sigbody))){
						

			out.write("stg=1:3\n");
	        out.write("wordy=2\n");
	        out.write("mfit=1e-4\n");
	        	        
	        // Maps each transmitter identifier to its 1-based srcpar index in iteration order, so
	        // receiver lines can name the source. For example, identifiers 7 and 9 become
	        // srcpar{1} and srcpar{2}, and receivers under transmitter 9 carry 2.
	        HashMap<Integer, Integer> transmitterIdentifiers = new HashMap<Integer, Integer>();
	        // Source Parameters
	        int srcparIndex = 1;
	        for(int tid : survey.transmitterTable.getAllIdentifiers()){
	        	transmitterIdentifiers.put(tid, srcparIndex);
	        	
	        	ElectricBipoleTransmitter t = (ElectricBipoleTransmitter) survey.transmitterTable.getItem(tid);
	        	ArrayList<Point3D> ends = t.getTransmitterEnds();
	        	Point3D start = ends.get(0);
	        	Point3D end = ends.get(1);
	        	
	        	// Both bipole ends are written with z negated, after the two leading fields 3 and
	        	// 1.
	        	out.write("srcpar{"+srcparIndex+"}=["+3+"\t"+1+"\t"+start.getX()+"\t"+start.getY()+"\t"+(-start.getZ()) +"\t"+end.getX()+"\t"+end.getY()+"\t"+(-end.getZ())+"]"+"\n");
	        	srcparIndex++;
	        }

	        // Background model
	        String cond = "sig0=[";
	        String anis = "an0=[";
	        String hh = "hh0=[";
	        ArrayList<Layer> layering = ((EarthModel)survey.earthTable.getAllItems().get(0)).getAllLayering();
	        for(int i = 0; i < layering.size(); i++){
	        	Layer l = layering.get(i);
	        	cond += (1.0/(l.getResistivity().doubleValue()));
	        	if(i < layering.size() - 1){
	        		cond += "\t";
	        	}
	        	
	        	anis += (l.getAnisotropy()/100.0);
	        	if(i < layering.size() - 1){
	        		anis += "\t";
	        	}
	        	
	        	// The last layer is the half-space and has no thickness entry
	        	if(i < layering.size()-1)hh += l.getThickness();
	        	// A tab follows only entries before the next-to-last layer: three layers give
	        	// hh0=[t0 t1] with one tab, and a single layer gives hh0=[].
	        	if(i < layering.size()-2){
	        		hh += "\t";
	        	}
	        }
	        cond += "]\n";
	        anis += "]\n";
	        hh += "]\n";
	        out.write(cond);
	        out.write(anis);
	        out.write(hh);
	        
	        
	        // Anomalous body
	        
	        int nX = 30;
	        int nY = 2;
	        int nZ = 30;
	        double startX = 18000.0;
	        double endX = 27000.0;
	        double startZ = -1040;
	        double endZ = -440;
	        double slope = (endZ - startZ)/(endX - startX);
	        double intercept = endZ - (slope*endX);
	        
	        // The steps are rounded up to whole metres: ceil(9000/30) is 300 and ceil(600/30) is
	        // 20.
	        int dx = (int)Math.ceil((endX - startX)/nX);
	        int dz = (int)Math.ceil((endZ - startZ)/nZ);
	        
	        String xString = "x=[";
	        String yString = "y=[";
	        String zString = "z=[";
	        String dzString = "dz=[";
	        int nnX = 0, nnY = 0, nnZ = 0;
	        // The bound is endX + dx inclusive, so 32 values from 18000 to 27300 are produced.
	        for(double x = startX; x <= endX + dx; x+=dx){
	        	xString += (x+"\t");
	        	nnX++;
	        }
	        ((EarthModel)survey.earthTable.getAllItems().get(0)).getLayering().get(0).getThickness();
	        for(double z = (startZ); z <= endZ + dz; z+=dz){
	        	// Depths are negated to positive, so -1040 becomes 1040.0.
	        	zString += (-z+"\t");
	        	dzString += (dz+"\t");	        	
	        	System.out.println(z);
	        	nnZ++;
	        }
	        for(double y = -nY*5000; y <= nY*5000; y += 5000){
	        	yString += (y+"\t");
	        	nnY++;
	        }
	
	        ((EarthModel)survey.earthTable.getAllItems().get(0)).bodies.size();
	        
	        int i = 0;
	        
	        System.out.println(nnX+" x "+nnY+" x "+nnZ+" = "+nnX*nnY*nnZ+" == "+i);
	        xString += "]\n";
	        yString += "]\n";
	        zString += "]\n";
	        dzString += "]\n";
	        
	        // These grid lines are written literally, whatever the survey contains.
	        out.write("x=-50:100:50;     % Cell center x-coordinates of the anomalous area (m)\n");
	        out.write("y=-50:100:50;     % Cell center y-coordinates of the anomalous area (m)\n");
	        out.write("z=5150:100:5250;    % Cell center z-coordinates of the anomalous area (m)\n");
	        out.write("dz=[100 100];      % Vertical cell sizes (m)\n");
	        
	        // Anomalous body parameters
	        sigOut.write("0.50\n");
	        sigOut.write("1.00\n");
	        
	        sigOut.write("0.50\n");
	        sigOut.write("1.00\n");
	        
	        sigOut.write("0.02\n");
	        sigOut.write("1.00\n");
	        
	        sigOut.write("0.02\n");
	        sigOut.write("1.00\n");
	        
	        // Process all receivers for all axes for each transmitter
	        out.write("solflag=4\n");

	        // Writes one line per transmitter, receiver and component 1 to 6, with the position
	        // cast to int and z negated. For example, (100.7, -20.2, -50) becomes 100, -20, 50,
	        // because the cast truncates toward zero. importData reads its six lines per pair in
	        // this same nesting order.
	        for(int tid : survey.transmitterTable.getAllIdentifiers()){
	        	for(int rid : survey.receiverTable.getAllIdentifiers()){
	        		for(int component = 1; component <= 6; component++){
	        			int srcpar = transmitterIdentifiers.get(tid);
	        			GenericReceiver r = (GenericReceiver)survey.receiverTable.getItem(rid);	        			
	        			
	        			Point3D p = r.getPosition();
	        			recParOut.write((int)p.getX() + "\t" + (int)p.getY() + "\t" + (int)-p.getZ() + "\t" + component + "\t" + srcpar + "\t" + frequency + "\n");       			
	        		}
	        	}
	        }
	        
		}catch(Exception e){
			// Wrapping the checked exception stops the calling thread.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * This inner class is non-static, so it reads the outer instance's survey and execution
	 * directory directly.
	 */
	public class Intem3DRuntime implements Runnable{
		
		int i = 0;
		/**
		 * Nothing in the shown code sets this back to false, so one instance runs the pipeline at
		 * most once.
		 */
		boolean isRunning = false;
		public int OS = SystemsAnalyst_2.getOSType();		
		
		@Override
		public void run() {
			
			if(!isRunning){
				
				// Clearing the directory first keeps an earlier run's intout.dat from being
				// imported. A failed delete returns false and is ignored.
				for(File f : executionDirectory.listFiles()){
					f.delete();
				}
				
				isRunning = true;
				// The input files are written before the copy, so a same-named file in the solver
				// folder would overwrite them.
				writeInputFile(executionDirectory);
				initialiseExecutionDirectory();
				executeProgram(new File(executionDirectory.getPath()+"/"+"intem3d.exe"), executionDirectory);				
				importData(null);
			}
			
		}		
		
		private void initialiseExecutionDirectory(){
			// Only regular files are copied. A failed copy is printed, and the rest are still
			// copied.
			for(File f : new File("./Algorithms/INTEM3DEXE").listFiles()){
				try{
					if(f.isFile()) CopyUtils.copyFile(f, new File(executionDirectory.getPath()+"/"+f.getName()));
				} catch(Exception e){
					e.printStackTrace();
				}
			}	
		}
		
		private void executeProgram(File exe, File cwd){
			FileExecution.runProcess(exe, cwd);
		}
		
	}

	@Override
	public Thread getExecutionThread() {
		// Each call builds a fresh runtime, so every returned thread starts with isRunning false.
		return new Thread(new Intem3DRuntime());
	}
	
	@Override
	public void importData(ArrayList<File> outputFiles) {
		
		try (BufferedReader in = new BufferedReader(new FileReader(executionDirectory.getAbsoluteFile()+"/intout.dat"))) {
			// Six lines (Ex, Ey, Ez, Hx, Hy, Hz) per receiver for each transmitter
			survey.dataTable.removeAll();
			for(int tid : survey.transmitterTable.getAllIdentifiers()){
				for(int rid : survey.receiverTable.getAllIdentifiers()){					
					String exString = in.readLine();
					String eyString = in.readLine();
					String ezString = in.readLine();
					String hxString = in.readLine();
					String hyString = in.readLine();
					String hzString = in.readLine();
					
					ArrayList<Double> exArray = Text_2.split(exString, " ");					
					ArrayList<Double> eyArray = Text_2.split(eyString, " ");					
					ArrayList<Double> ezArray = Text_2.split(ezString, " ");					
					ArrayList<Double> hxArray = Text_2.split(hxString, " ");					
					ArrayList<Double> hyArray = Text_2.split(hyString, " ");					
					ArrayList<Double> hzArray = Text_2.split(hzString, " ");
					
					// Every entry uses the first waveform and first earth-model identifiers.
					FDDatatype d = new FDDatatype(rid, tid, survey.waveformTable.getAllIdentifiers().get(0), survey.earthTable.getAllIdentifiers().get(0));
					
					// Each component is built with columns 6 and 8 summed as the real part and
					// columns 7 and 9 as the imaginary part. For example, 1.0, 2.0, 0.5 and -1.0
					// give (1.5, 1.0).
					Complex Ex = new Complex(exArray.get(6)+exArray.get(8), exArray.get(7)+exArray.get(9));					
					Complex Ey = new Complex(eyArray.get(6)+eyArray.get(8), eyArray.get(7)+eyArray.get(9));
					Complex Ez = new Complex(ezArray.get(6)+ezArray.get(8), ezArray.get(7)+ezArray.get(9));
					Complex Hx = new Complex(hxArray.get(6)+hxArray.get(8), hxArray.get(7)+hxArray.get(9));
					Complex Hy = new Complex(hyArray.get(6)+hyArray.get(8), hyArray.get(7)+hyArray.get(9));
					Complex Hz = new Complex(hzArray.get(6)+hzArray.get(8), hzArray.get(7)+hzArray.get(9));
					
					FDVector E = new FDVector(Ex, Ey, Ez);
					FDVector H = new FDVector(Hx, Hy, Hz);
					EHVector v = new EHVector(E, H);
					
					d.field = new FDField(v);
					survey.dataTable.addItem(d);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Algorithm_2 create() {
		// The new instance shares only the finite-difference object; its survey, configuration,
		// table and directory must be set again.
		return new Intem3DEXE(finiteDifference);
	}	
}
