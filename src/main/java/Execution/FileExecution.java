package Execution;

import java.io.File;

public class FileExecution{

	/**
	 * Runs exe in cwd, passing its output through, and returns once it has ended.
	 */
	public static void runProcess(File exe, File cwd){
		try{
			Process process = new ProcessBuilder(exe.getAbsolutePath()).directory(cwd).inheritIO().start();
			int exitCode = process.waitFor();
			if(exitCode != 0){
				System.err.println(exe.getAbsolutePath()+" exited with code "+exitCode);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
