package Algorithm;

import FDData.FDDatatable;

import Survey.SurveyConfiguration;
import Survey.Survey_2;

import java.io.File;
import java.util.ArrayList;

/**
 * An algorithm that the loading program hands a survey, runs on its own thread and reads back.
 */
public interface Algorithm_2{

	public String getName();

	public int getType();

	public void setSurvey(Survey_2 survey);

	public void setConfiguration(SurveyConfiguration configuration);

	public void setFDDatatable(FDDatatable table);

	public void setExecutionDirectory(File executionDirectory);

	public ArrayList<File> getAlgorithmFiles();

	public ArrayList<String> getAlgorithmOutputFilenames();

	public void writeInputFile(File directory);

	public Thread getExecutionThread();

	public void importData(ArrayList<File> outputFiles);

	public Algorithm_2 create();
}
